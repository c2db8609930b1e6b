package unnamed;

import com.sun.stream.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Three composable bodies chosen by switchId: 0 emits a column plus an optional placeholder, 1
 * emits a scrollable row of controller cards, and any other value emits the video settings
 * section. The captured objects are cast per case, so their types must match switchId.
 */
public final class VideoSettingsContent implements ComposeFunction {
    public final int switchId;
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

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
                        int hashCode = Long.hashCode(composer.compositionKey);
                        CompositionLocals locals = composer.getCompositionContext();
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
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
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
                        composer.startReplaceGroup(-1511351528);
                        // size is read once, so the list must not shrink while the loop runs.
                        int size = controllers.size();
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
                            boolean selected = selection.selectedId() == controller.id;
                            Integer icon = R.drawable.lucide_gamepad_2;
                            // The click action is rebuilt only when controller changed or nothing
                            // has been remembered yet.
                            boolean changed = composer.changed(controller);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new PairLambda(21, controller, selection);
                                composer.updateRememberedValue(onClick);
                            }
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
            default:
                {
                    NodeSetter setModifier = LayoutConstants.setModifier;
                    NodeSetter setKeyHash = LayoutConstants.setCompositeKeyHash;
                    NodeSetter setLocals = LayoutConstants.setCompositionLocals;
                    NodeSetter setPolicy = LayoutConstants.setMeasurePolicy;
                    ModifierAnchor anchor = (ModifierAnchor) capturedA;
                    MutableState state = (MutableState) capturedB;
                    JSONObject capabilities = (JSONObject) capturedC;
                    BlockScope scope = (BlockScope) obj;
                    Composer composer = (Composer) obj2;
                    int flags = (Integer) obj3;
                    AlignmentValue rowAlignment = LayoutConstants.rowAlignment;
                    scope.getClass();
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // Three sections in order: codec choices in one row, HDR choices in a
                        // second row, then pacing choices with notes.
                        ComposeSettingsItems.SectionTitle("Video codec", composer, 6);
                        RowMeasurePolicy codecPolicy = RowLayout.measurePolicy(
                                new SpacedArrangement(8.0F, new SpacingAlignment()), rowAlignment, composer, 6);
                        int codecKeyHash = Long.hashCode(composer.compositionKey);
                        CompositionLocals codecLocals = composer.getCompositionContext();
                        Modifier codecModifier = LayoutNodes.rememberWithKey(composer, modifier);
                        Alignments.instance.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setPolicy, composer, codecPolicy);
                        Updater.set(setLocals, composer, codecLocals);
                        Updater.set(setKeyHash, composer, codecKeyHash);
                        Updater.apply(composer);
                        Updater.set(setModifier, composer, codecModifier);
                        composer.startReplaceGroup(-1608745955);
                        // Four fixed codec options. Each chip gets WeightModifier(1.0F, true), so
                        // the equal weights split the row width evenly.
                        for (ValuePair option : (List<ValuePair>) CollectionUtils.listOf(new ValuePair[]{
                                new ValuePair("auto", "Auto"), new ValuePair("h264", "H.264"),
                                new ValuePair("hevc", "HEVC"), new ValuePair("av1", "AV1")})) {
                            String codec = (String) option.first;
                            String label = (String) option.second;
                            // candidate is the current settings copied with this codec. It is
                            // tested against capabilities and also handed to the click action.
                            StreamingSettings candidate = StreamingSettings.copy((StreamingSettings) state.getValue(),
                                    0, 0, 0, 0, false, codec, false, false, 0, false, 0, false,
                                    false, false, false, false, false, false, false, null, false, false, false, false,
                                    false, false, false, null, false, false, false, false, null, null, null, false,
                                    -33, 15);
                            // Selection compares the stored codec string, so a stored codec
                            // outside these four selects no chip.
                            boolean selected = StreamUtilsKt.areEqual(((StreamingSettings) state.getValue()).codec,
                                    codec);
                            boolean supported = candidate.isSupportedBy(capabilities);
                            // Only the auto chip is anchored and tagged codec-auto.
                            Modifier chipModifier = new WeightModifier(1.0F, true).then(
                                    StreamUtilsKt.areEqual(codec, "auto")
                                            ? ModifierTags.tag(MediaUtils.anchored(modifier, anchor), "codec-auto")
                                            : modifier);
                            // The remembered action is keyed on the candidate instance, so a new
                            // candidate rebuilds it.
                            boolean changed = composer.changedInstance(candidate);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new SettingsUpdateLambda(candidate, state, 1);
                                composer.updateRememberedValue(onClick);
                            }
                            ComposeSettingsItems.ChoiceItem(label, selected, supported, chipModifier, false,
                                    (Action) onClick, composer, 0, 16);
                        }
                        // Closes the codec group, then the codec row node.
                        composer.end(false);
                        composer.end(true);
                        ComposeSettingsItems.SectionTitle("HDR", composer, 6);
                        RowMeasurePolicy hdrPolicy = RowLayout.measurePolicy(
                                new SpacedArrangement(8.0F, new SpacingAlignment()), rowAlignment, composer, 6);
                        int hdrKeyHash = Long.hashCode(composer.compositionKey);
                        CompositionLocals hdrLocals = composer.getCompositionContext();
                        Modifier hdrModifier = LayoutNodes.rememberWithKey(composer, modifier);
                        Alignments.instance.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setPolicy, composer, hdrPolicy);
                        Updater.set(setLocals, composer, hdrLocals);
                        Updater.set(setKeyHash, composer, hdrKeyHash);
                        Updater.apply(composer);
                        Updater.set(setModifier, composer, hdrModifier);
                        composer.startReplaceGroup(-311891816);
                        // The HDR off choice comes first, then on.
                        Iterator iterator = CollectionUtils.listOf(new Boolean[]{Boolean.FALSE, Boolean.TRUE})
                                .iterator();
                        while (iterator.hasNext()) {
                            boolean hdrEnabled = (Boolean) iterator.next();
                            String label = MediaUtils.getLocalizedString(hdrEnabled ? "hdr_on" : "hdr_off");
                            boolean selected = ((StreamingSettings) state.getValue()).hdr == hdrEnabled;
                            // The on choice is always passed as unavailable.
                            boolean available = !hdrEnabled;
                            WeightModifier weight = new WeightModifier(1.0F, true);
                            boolean changed = composer.changedBoolean(hdrEnabled);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new BooleanLambda(hdrEnabled, state, 4);
                                composer.updateRememberedValue(onClick);
                            }
                            ComposeSettingsItems.ChoiceItem(label, selected, available, weight, false,
                                    (Action) onClick, composer, 0, 16);
                        }
                        composer.end(false);
                        composer.end(true);
                        // The AV1 caption shows only when a copy of the current settings with
                        // codec av1 fails isSupportedBy. This check does not depend on which codec
                        // is currently chosen.
                        if (!StreamingSettings.copy((StreamingSettings) state.getValue(), 0, 0, 0, 0, false, "av1",
                                false, false, 0, false, 0, false,
                                false, false, false, false, false, false, false, null, false, false, false, false,
                                false, false, false, null, false, false, false, false, null, null, null, false, -33, 15)
                                .isSupportedBy(capabilities)) {
                            composer.startReplaceGroup(-309487826);
                            ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("av1_unavailable"), composer,
                                    0);
                        } else {
                            composer.startReplaceGroup(-1004154377);
                        }
                        composer.end(false);
                        // This caption is shown unconditionally.
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("hdr_player_unavailable"),
                                composer, 0);
                        ComposeSettingsItems.SectionTitle(MediaUtils.getLocalizedString("settings_pacing"), composer,
                                0);
                        // Pacing choices have a replace group but no row node, so a single
                        // end(false) closes them.
                        composer.startReplaceGroup(-309474282);
                        ValuePair[] pacingOptions = new ValuePair[4];
                        String latencyLabel = MediaUtils.getLocalizedString("pacing_latency");
                        pacingOptions[0] = new ValuePair("latency", latencyLabel);
                        String balancedLabel = MediaUtils.getLocalizedString("pacing_balanced");
                        pacingOptions[1] = new ValuePair("balanced", balancedLabel);
                        String limitedLabel = MediaUtils.getLocalizedString("pacing_limited");
                        pacingOptions[2] = new ValuePair("limited", limitedLabel);
                        String smoothLabel = MediaUtils.getLocalizedString("pacing_smooth");
                        pacingOptions[3] = new ValuePair("smooth", smoothLabel);
                        for (ValuePair option : (List<ValuePair>) CollectionUtils.listOf(pacingOptions)) {
                            String pacing = (String) option.first;
                            String label = (String) option.second;
                            boolean selected = StreamUtilsKt.areEqual(((StreamingSettings) state.getValue()).pacing,
                                    pacing);
                            Modifier fillModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                            boolean changed = composer.changed(pacing);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new StringStateLambda(6, pacing, state);
                                composer.updateRememberedValue(onClick);
                            }
                            // Every pacing choice is passed as available.
                            ComposeSettingsItems.ChoiceItem(label, selected, true, fillModifier, false,
                                    (Action) onClick, composer, 3456, 16);
                        }
                        composer.end(false);
                        // The key is built from the stored pacing: balanced gives
                        // pacing_balanced_note, and a null pacing gives pacing_null_note.
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString(
                                "pacing_" + ((StreamingSettings) state.getValue()).pacing + "_note"), composer, 0);
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("stream_engine_pacing_note"),
                                composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
