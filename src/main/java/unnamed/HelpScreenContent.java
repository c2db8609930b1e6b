/*
 * Composable lambda body that renders one of two UIs depending on variant; the ten constructor
 * arguments are packed into shared untyped slots and cast back in invoke. Variant 1 remembers a
 * CameraPermissionRequest action and shows it as either a ShellButton or a Material Button.
 * Variant 0 draws the help dialog: a remembered PreviewStopper effect, a centred card column with
 * header text, either a topic view or a sections panel, and a footer. Each constructor puts
 * different arguments into the same slots, so each branch of invoke must cast the slots to the
 * types its own constructor stored.
 */
package unnamed;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.material3.ButtonKt;
import androidx.lifecycle.Lifecycle;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class HelpScreenContent implements Function2<Composer, Integer, Unit> {
    // Selects which of the two composables this instance renders.
    public final int variant;
    /**
     * contentA through contentH are untyped slots whose meaning depends on variant. For example,
     * contentC holds a MutableIntState in variant 0 but a Lifecycle in variant 1.
     */
    public final Object contentA;
    public final Object contentB;
    public final Object contentC;
    public final Object contentD;
    public final Object contentE;
    public final Object contentF;
    public final Object contentG;
    public final Object contentH;
    /**
     * In variant 0 this sets the card width cap (820 versus 680), the title size (22 versus 24)
     * and the surface and card modifiers. In variant 1 it chooses ShellButton over Button.
     */
    public final boolean enabled;
    /**
     * In variant 0 its String value keys the LaunchedEffect and it is passed into both dialog
     * lambdas. In variant 1 it is a remember key and goes into the CameraPermissionRequest.
     */
    public final MutableState valueState;

    /**
     * Variant 0 constructor for the help dialog. The two FocusRequesters go into contentD and
     * contentE and are passed on to the topic view and the footer.
     */
    public HelpScreenContent(boolean z, SourceList sourceList, List list, MutableIntState mutableIntState, MutableState mutableState, FocusRequester callbackHolder, FocusRequester callbackHolder2, ScrollState scrollState, ArrayList arrayList, Function0 activityTask) {
        this.variant = 0;
        this.enabled = z;
        this.contentA = sourceList;
        this.contentB = list;
        this.contentC = mutableIntState;
        this.valueState = mutableState;
        this.contentD = callbackHolder;
        this.contentE = callbackHolder2;
        this.contentF = scrollState;
        this.contentG = arrayList;
        this.contentH = activityTask;
    }

    /**
     * Variant 1 constructor for the permission button. Here enabled comes seventh, and the three
     * trailing MutableStates fill contentF, contentG and contentH.
     */
    public HelpScreenContent(Context context, CoroutineScope coroutineScope, Lifecycle windowListenerRegistry, MutableState mutableState, CameraInvitation cameraInvitation, ManagedActivityResultLauncher launcherForwarder, boolean z, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.variant = 1;
        this.contentA = context;
        this.contentB = coroutineScope;
        this.contentC = windowListenerRegistry;
        this.valueState = mutableState;
        this.contentD = cameraInvitation;
        this.contentE = launcherForwarder;
        this.enabled = z;
        this.contentF = mutableState2;
        this.contentG = mutableState3;
        this.contentH = mutableState4;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        Unit unit = Unit.INSTANCE;
        // empty is Compose's marker for a remember slot that was never filled. Each remember block
        // below builds its value when the slot holds this marker or a key has changed.
        Object empty = Composer.Companion.getEmpty();
        switch (this.variant) {
            case 1:
                {
                    Context context = (Context) this.contentA;
                    CoroutineScope scope = (CoroutineScope) this.contentB;
                    Lifecycle registry = (Lifecycle) this.contentC;
                    CameraInvitation invitation = (CameraInvitation) this.contentD;
                    ManagedActivityResultLauncher forwarder = (ManagedActivityResultLauncher) this.contentE;
                    MutableState dialogState = (MutableState) this.contentF;
                    MutableState stateG = (MutableState) this.contentG;
                    MutableState stateH = (MutableState) this.contentH;
                    Composer composer2 = (Composer) obj;
                    int intValue2 = (Integer) obj2;
                    if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                        // The action is rebuilt whenever any of these inputs changes, so the
                        // lambda does not hold an outdated context, scope, lifecycle, value state,
                        // invitation or launcher. changedInstance compares by identity, while
                        // changed compares by equality.
                        boolean changed = composer2.changedInstance(context) | composer2.changedInstance(scope) | composer2.changedInstance(registry);
                        MutableState mutableState = this.valueState;
                        boolean changedAll = changed | composer2.changed(mutableState) | composer2.changed(invitation) | composer2.changedInstance(forwarder);
                        Object remembered = composer2.rememberedValue();
                        if (changedAll || remembered == empty) {
                            CameraPermissionRequest request = new CameraPermissionRequest(context, invitation, forwarder, scope, dialogState, registry, mutableState, stateG, stateH);
                            composer2.updateRememberedValue(request);
                            remembered = request;
                        }
                        Function0 activityTask = (Function0) remembered;
                        // The two branches use distinct replace-group keys, so toggling enabled
                        // replaces one button with the other instead of reusing its slots. Both
                        // buttons receive the negation of dialogState; for Button that is the
                        // enabled parameter.
                        if (this.enabled) {
                            composer2.startReplaceGroup(-62345635);
                            // The trailing integers are the changed and default bitmasks for this
                            // call. They describe which arguments are supplied, so they must be
                            // updated whenever the argument list changes.
                            HostScreenKt.ShellButton(true, activityTask, null, !(Boolean) dialogState.getValue(), false, false, true, false, ModifierFactory.enabledContent, composer2,
                                    806879238, 436);
                            composer2.endReplaceGroup();
                        } else {
                            composer2.startReplaceGroup(-1932596108);
                            ButtonKt.Button(activityTask, null, !(Boolean) dialogState.getValue(), null, null, null, null, null, null, ModifierFactory.disabledContent, composer2, 805306368, 506);
                            composer2.endReplaceGroup();
                        }
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    SourceList source = (SourceList) this.contentA;
                    List list = (List) this.contentB;
                    MutableIntState selectedIndex = (MutableIntState) this.contentC;
                    FocusRequester primaryAction = (FocusRequester) this.contentD;
                    FocusRequester secondaryAction = (FocusRequester) this.contentE;
                    ScrollState scrollState = (ScrollState) this.contentF;
                    ArrayList sections = (ArrayList) this.contentG;
                    Function0 task = (Function0) this.contentH;
                    Composer composer = obj;
                    int intValue = obj2;
                    if ((intValue & 3) != 2 || !composer.getSkipping()) {
                        // visible is true when the window has input focus. It is read together
                        // with the focus manager from composition locals, and both feed the
                        // effect's remember keys.
                        boolean visible = ((WindowInfo) composer.consume(CompositionLocalsKt.getLocalWindowInfo())).isWindowFocused();
                        FocusManager viewModel = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
                        MutableState valueState = this.valueState;
                        String str = (String) valueState.getValue();
                        boolean enabled = this.enabled;
                        Boolean enabledValue = enabled;
                        Boolean visibleValue = visible;
                        // The PreviewStopper is recreated when enabled, window focus, the focus
                        // manager, source, list or selectedIndex changes, so the effect lambda
                        // holds current values.
                        boolean changed = composer.changed(enabled) | composer.changed(visible) | composer.changedInstance(viewModel)
                                | composer.changedInstance(source) | composer.changedInstance(list) | composer.changed(selectedIndex);
                        Object effect = composer.rememberedValue();
                        if (changed || effect == empty) {
                            PreviewStopper stopper = new PreviewStopper(enabled, visible, viewModel, source, list, primaryAction, selectedIndex);
                            composer.updateRememberedValue(stopper);
                            effect = stopper;
                        }
                        // LaunchedEffect restarts its coroutine only when the String value,
                        // enabled or window focus changes. A new effect lambda on its own does not
                        // restart it.
                        EffectsKt.LaunchedEffect(str, enabledValue, visibleValue, (Function2) effect, composer, 0);
                        // The root box fills the screen inside the safe drawing insets, centres
                        // its child and applies the surface look chosen by enabled.
                        Modifier rootModifier = WindowInsetsPadding_androidKt.safeDrawingPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)).then(HelpLayout.surfaceModifier(enabled, composer, 0));
                        MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                        int rootHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rootContext = composer.getCurrentCompositionLocalMap();
                        Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
                        // Layout nodes are emitted in this order: start a reusable node, create it
                        // on first insertion or reuse the existing one, then set the measure
                        // policy, composition locals, key hash and modifier. The same sequence is
                        // repeated for the column below.
                        composer.startReusableNode();
                        boolean inserting = composer.getInserting();
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        if (inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeUpdater.set(setMeasurePolicy, composer, rootPolicy);
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposeUpdater.set(setLocalMap, composer, rootContext);
                        Integer rootHashValue = rootHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        ComposeUpdater.set(setKeyHash, composer, rootHashValue);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposeUpdater.set(setModifier, composer, rootMaterialized);
                        // The card is capped at 820 when enabled and at 680 otherwise. It fills
                        // the available width up to that cap, takes 90% of the height and carries
                        // the help-dialog test tag.
                        float maxWidth = enabled ? 820.0F : 680.0F;
                        Modifier base = Modifier.Companion;
                        Modifier cardModifier = HelpLayout.cardModifier(TestTagKt.testTag(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(UiKit.maxWidthIn(base, maxWidth), 1.0F), 0.9F), "help-dialog"), enabled, composer,
                                0);
                        // The inner column stacks its children from the top, aligned to the start
                        // edge.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int columnHash = composer.getCompoundKeyHash();
                        CompositionLocalMap columnContext = composer.getCurrentCompositionLocalMap();
                        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        ComposeUpdater.set(setLocalMap, composer, columnContext);
                        ComposeUpdater.setKeyHash(columnHash, composer, setKeyHash, composer);
                        ComposeUpdater.set(setModifier, composer, columnMaterialized);
                        long accent = UiKit.ACCENT;
                        FontFamily font = FontFamily.Companion.getDefault();
                        // Header: a small accent label, an 8 gap, the Help title and the localized
                        // help_guide text, then a 24 gap before the body.
                        UiKit.text("SUN STREAM", null, accent, UiKit.sp(12), null, font, 0L, 0, composer, 0);
                        SpacerKt.Spacer(UiKit.height(base, 8.0F), composer, 0);
                        UiKit.text("Help", null, UiKit.CONTENT, UiKit.sp(enabled ? 22 : 24), FontWeight.Companion.getSemiBold(), font, 0L, 0, composer, 0);
                        UiKit.text(MediaUtils.getLocalizedString("help_guide"), null, UiKit.MUTED, UiKit.sp(14), null, font, 0L, 0, composer, 0);
                        SpacerKt.Spacer(UiKit.height(base, 24.0F), composer, 0);
                        // With no source, the sections panel takes the remaining height through
                        // weight 1 with fill; with a source, the topic view takes that weight
                        // instead.
                        if (source == null) {
                            composer.startReplaceGroup(1231517862);
                            // rememberComposableLambda keeps one lambda instance under this key
                            // across recompositions and updates the HelpDialogContent it wraps.
                            HelpLayout.panel(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), 1.0F),
                                    (Function3) ComposableLambdaKt.rememberComposableLambda(2059672732, true, new HelpDialogContent(enabled, scrollState, sections, list, selectedIndex, valueState), composer, 54), composer, 48);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1232927649);
                            // The movable group is keyed by source.key, so a source with a
                            // different key gets a fresh group, and state from one topic is not
                            // carried into another.
                            composer.startMovableGroup(1563793177, source.key);
                            HelpScreens.HelpTopicContent(source, enabled, primaryAction, secondaryAction, ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), composer, 3456);
                            composer.endMovableGroup();
                            composer.endReplaceGroup();
                        }
                        // The footer is drawn after the body whichever branch ran. Its content
                        // receives the two focus requesters in the reverse order from
                        // HelpTopicContent, along with the source and the task.
                        HelpLayout.footer(TestTagKt.testTag(base, "help-footer"),
                                (Function3) ComposableLambdaKt.rememberComposableLambda(-1254365946, true, new HelpDialogContent(source, enabled, valueState, secondaryAction, primaryAction, task), composer, 54), composer, 0);
                        // Closes the column node, then the root box node, matching the two
                        // startReusableNode calls.
                        composer.endNode();
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
