/*
 * Emits one of two Compose bodies depending on switchId. Case 0 builds a column layout node with
 * 8dp spacing around content, then, outside the column, the placeholder when trailing is null.
 * Case 1 builds a horizontally scrollable row with 12dp spacing, holding one controller card per
 * list entry, each half the available width with a remembered click action. Both cases follow the
 * same node steps: open a node, create or reuse it, set its properties, emit children and close
 * it.
 */
package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Three composable bodies chosen by switchId: 0 emits a column plus an optional placeholder, 1
 * emits a scrollable row of controller cards, and any other value emits the video settings
 * section. The captured objects are cast per case, so their types must match switchId. The video
 * settings section (the stream settings dialog's) is in the build
 * (src/main/java/unnamed/VideoSettingsContent.java); cases 0 and 1 stay here: nothing in the build
 * constructs them.
 */
public final class VideoSettingsContent implements ComposeFunction {
    public final int switchId;
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

    /**
     * The argument order is capturedA, capturedB, switchId, capturedC. A switchId other than 0 or
     * 1 matches no case and returns Unit without calling the composer.
     */
    public VideoSettingsContent(Object obj, Object obj2, int i, Object obj3) {
        this.switchId = i;
        this.capturedA = obj;
        this.capturedB = obj2;
        this.capturedC = obj3;
    }

    /**
     * The arguments are a scope, the Composer and an Integer of change flags. Each case casts them
     * differently and always returns Unit.
     */
    @Override // unnamed.ComposeFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // These are read once for both cases. empty is compared with remembered values,
        // nodeConstructor is passed to createNode, and modifier is the base that both layout
        // chains start from.
        EmptyValue empty = ComposerDefaults.empty;
        final Unit unit = Unit.instance;
        NodeFactory nodeConstructor = UiNodeFactories.nodeConstructor;
        EmptyModifier modifier = EmptyModifier.instance;
        switch (this.switchId) {
            case 0:
                {
                    ComposeFunction trailing = (ComposeFunction) capturedA;
                    Content placeholder = (Content) capturedB;
                    Content content = (Content) capturedC;
                    BlockScope scope = (BlockScope) obj;
                    Composer composer = (Composer) obj2;
                    int flags = (Integer) obj3;
                    // Children receive 6 as their flags argument, the same value passed to each
                    // measurePolicy call.
                    Integer six = 6;
                    // getClass serves only as a null check: a null scope throws
                    // NullPointerException here.
                    scope.getClass();
                    // The body runs only when shouldExecute allows it. Its second argument is
                    // false exactly when (flags & 0x11) == 16, for example with flags 16 or 18.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        ColumnMeasurePolicy policy = ColumnLayout.measurePolicy(
                                new SpacedArrangement(8.0F, new SpacingAlignment()), LayoutConstants.columnAlignment,
                                composer, 6);
                        // The 64-bit compositionKey is folded into an int hash, which is later
                        // stored on the node through setCompositeKeyHash.
                        int hashCode = Long.hashCode(composer.compositionKey);
                        CompositionLocals locals = composer.getCompositionContext();
                        // Here the base modifier is used as is; case 1 passes its scrollable chain
                        // instead.
                        Modifier materialized = LayoutNodes.rememberWithKey(composer, modifier);
                        Alignments.instance.getClass();
                        // Node setup order is start, create or reuse, set policy, locals and key
                        // hash, apply, then modifier. Every startNode is closed by end(true).
                        composer.startNode();
                        // A new node is created only while inserting. Otherwise the existing node
                        // is reused.
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(LayoutConstants.setMeasurePolicy, composer, policy);
                        Updater.set(LayoutConstants.setCompositionLocals, composer, locals);
                        Integer keyHash = hashCode;
                        Updater.set(LayoutConstants.setCompositeKeyHash, composer, keyHash);
                        Updater.apply(composer);
                        Updater.set(LayoutConstants.setModifier, composer, materialized);
                        // content runs inside the column node, so it gets the column's 8dp
                        // spacing.
                        content.invoke(composer, six);
                        composer.end(true);
                        // The placeholder is emitted after the column node is closed, so it is a
                        // sibling of the column rather than a child. It appears only when trailing
                        // is null.
                        if (trailing == null) {
                            // Each branch opens a replace group with its own key so the two
                            // outcomes stay apart. Both branches are closed by the end(false)
                            // below.
                            composer.startReplaceGroup(90149424);
                            placeholder.invoke(composer, six);
                        } else {
                            composer.startReplaceGroup(-1500325540);
                        }
                        composer.end(false);
                    } else {
                        // When skipped, neither the column nor the placeholder is emitted in this
                        // pass.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // controllers must hold ControllerEntry objects, session is read only to test
                    // for null, and selection supplies the selected id and goes into every click
                    // action.
                    ArrayList controllers = (ArrayList) capturedA;
                    State session = (MutableState) capturedB;
                    ControllerSelection selection = (ControllerSelection) capturedC;
                    ConstraintsScope scope = (ConstraintsScope) obj;
                    Composer composer = (Composer) obj2;
                    int flags = (Integer) obj3;
                    scope.getClass();
                    // If the scope bits are not yet set, record whether scope changed: 4 if it
                    // changed, 2 if it did not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(scope) ? 4 : 2;
                    }
                    // With bits 16 and 2 set and bit 1 clear, the masked value is 18 and
                    // shouldExecute gets false. A changed scope sets 4 instead, leaving bit 2
                    // clear, so the value cannot be 18.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // two tiles per row with 12dp spacing between them
                        float tileWidth = (scope.maxWidth() - 12.0F) / 2.0F;
                        // For maxWidth 400 each tile is (400 - 12) / 2 = 194 wide. The row is
                        // scrollable, so cards past the first two are reached by scrolling.
                        Modifier scrollModifier = ScrollModifiers.scrollable(modifier,
                                ScrollModifiers.rememberScrollState(composer), true, false);
                        RowMeasurePolicy policy = RowLayout.measurePolicy(
                                new SpacedArrangement(12.0F, new SpacingAlignment()), LayoutConstants.rowAlignment,
                                composer, 6);
                        int hashCode = Long.hashCode(composer.compositionKey);
                        CompositionLocals locals = composer.getCompositionContext();
                        Modifier materialized = LayoutNodes.rememberWithKey(composer, scrollModifier);
                        Alignments.instance.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(LayoutConstants.setMeasurePolicy, composer, policy);
                        Updater.set(LayoutConstants.setCompositionLocals, composer, locals);
                        Integer keyHash = hashCode;
                        Updater.set(LayoutConstants.setCompositeKeyHash, composer, keyHash);
                        Updater.apply(composer);
                        Updater.set(LayoutConstants.setModifier, composer, materialized);
                        // The cards are emitted inside this replace group, which is closed by the
                        // end(false) after the loop.
                        composer.startReplaceGroup(-1511351528);
                        // size is read once, so the list must not shrink while the loop runs.
                        int size = controllers.size();
                        // position walks the list and index counts the cards emitted. They advance
                        // together, with index set to number after each card.
                        int index = 0;
                        int position = 0;
                        while (position < size) {
                            Object item = controllers.get(position);
                            position++;
                            int number = index + 1;
                            // index is negative only after int overflow, which is reported by
                            // throwing.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            ControllerEntry controller = (ControllerEntry) item;
                            // Titles are numbered from 1: the first controller gets number 1.
                            String title = StringConcat.withNumber(number, "Controller ");
                            // The tag comes from controller.id rather than the position, so
                            // reordering the list does not change it.
                            String tag = StringConcat.withNumber(controller.id, "test-controller-");
                            Modifier tileModifier = SizeModifiers.width(modifier, tileWidth);
                            // noSession is true while the session state holds null.
                            boolean noSession = (ControllerSession) session.getValue() == null;
                            // selected compares ids, so two entries with the same id are both
                            // shown as selected.
                            boolean selected = selection.selectedId() == controller.id;
                            Integer icon = R.drawable.lucide_gamepad_2;
                            // The click action is rebuilt only when controller changed or nothing
                            // has been remembered yet.
                            boolean changed = composer.changed(controller);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                // The action captures both controller and selection. Only
                                // controller is passed to changed, so a new selection object alone
                                // does not rebuild it.
                                onClick = new PairLambda(21, controller, selection);
                                composer.updateRememberedValue(onClick);
                            }
                            // icon, false, 0 and 32 are the same for every card; title, tag,
                            // selected and onClick vary per controller.
                            ControllerCards.ControllerCard(title, tag, tileModifier, noSession, selected, false, icon,
                                    (Action) onClick, composer, 0, 32);
                            index = number;
                        }
                        // Closes the replace group first, then the row node opened by startNode.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
        // Reached only when switchId is neither 0 nor 1, so nothing is emitted.
        return unit;
    }
}
