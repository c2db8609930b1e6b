/*
 * Compose screens for camera access and camera stream settings, built from snapshot states
 * remembered across recompositions and from effects keyed on the values they react to.
 * CameraSettingsPanel follows the access gate's invitation flow and, while an invitation is
 * present, shows an alert dialog whose lambdas share a permission launcher and the busy, error and
 * remember-this-PC states. StreamControls launches a one-time loader over the camera list and two
 * remembered indices, then derives the selected camera and format, distinct resolutions and frame
 * rates, and compares the parsed edit with a saved baseline. ToggleRow and ResolutionSection are
 * the row building blocks. parseBitrate turns the bitrate text into StreamSettings, and
 * applyCameraConfig either saves the settings or sends a reconfigure intent to CameraService when
 * a stream is active. Each composable computes change flags, skips when nothing changed, and
 * registers a lambda that calls it again on restart.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import com.sun.stream.android.webcam.CameraService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The camera invitation dialog (CameraSettingsPanel): a PC's request for this device's camera, shown
 * over the main screen while the access gate holds one; and the camera settings dialog
 * (StreamControls) that the stream settings sheet opens from its camera button, with its rows.
 */
public abstract class CameraScreenKt {

    /**
     * Draws nothing while the gate's state is null. With an invitation present, it builds
     * per-invitation flags, a permission launcher and two effects, then shows the alert dialog.
     * The error text, busy flag and pending request live for as long as the panel is composed. The
     * handled and remember-this-PC flags are replaced whenever the invitation value changes.
     */
    public static final void CameraSettingsPanel(final boolean isOverLock, Composer composer, final int changed) {
        composer = composer.startRestartGroup(-897737116);
        // isOverLock is the only argument, so its change flag sits in bits 1–2, as 4 when changed
        // and 2 when not. The next check skips the body only when the flags masked by 3 equal 2,
        // meaning bit 0 is clear and the argument is unchanged, and the composer also allows
        // skipping.
        int dirty = changed | (composer.changed(isOverLock) ? 4 : 2);
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // collectAsState stays subscribed while the panel is composed. Each new gate value
            // recomposes this function, and a null value removes the dialog below.
            State invitationState = SnapshotStateKt.collectAsState(CameraAccessGate.stateView, null, composer, 0, 1);
            Object scopeSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeSlot == empty) {
                // The canceller wraps a scope created once for this call site and cancels it when
                // the panel leaves composition. This stops any coroutine the dialog's callbacks
                // started from this scope.
                scopeSlot = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer));
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller) scopeSlot).getCoroutineScope();
            Object errorSlot = composer.rememberedValue();
            if (errorSlot == empty) {
                errorSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(errorSlot);
            }
            MutableState errorText = (MutableState) errorSlot;
            Object busySlot = composer.rememberedValue();
            if (busySlot == empty) {
                busySlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(busySlot);
            }
            MutableState busy = (MutableState) busySlot;
            Object requestSlot = composer.rememberedValue();
            if (requestSlot == empty) {
                // pendingRequest starts null. It is handed both to the permission result handler
                // and to the content lambda that holds the launcher, so it is the state those two
                // share.
                requestSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(requestSlot);
            }
            MutableState pendingRequest = (MutableState) requestSlot;
            // composer.changed compares the invitation with the value stored in its slot on the
            // previous composition, using equals. An equal invitation published again by the gate
            // therefore keeps the current flags.
            boolean invitationChanged = composer.changed((CameraInvitation) invitationState.getValue());
            Object handledSlot = composer.rememberedValue();
            // A new invitation value forces a fresh false state. Each invitation therefore starts
            // unhandled and with "remember this PC" off.
            if (invitationChanged || handledSlot == empty) {
                handledSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(handledSlot);
            }
            MutableState handled = (MutableState) handledSlot;
            // A second comparison is needed because each changed call reads and writes its own
            // slot. Reusing the first result would leave the slot order different from the
            // previous composition.
            boolean invitationChanged2 = composer.changed((CameraInvitation) invitationState.getValue());
            Object rememberSlot = composer.rememberedValue();
            if (invitationChanged2 || rememberSlot == empty) {
                rememberSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberSlot);
            }
            MutableState rememberPc = (MutableState) rememberSlot;
            // The current-state flow of the local lifecycle is collected, so the invitation effect
            // below can use the stage as a key. Moving between, for example, STARTED and RESUMED
            // restarts that effect.
            Lifecycle lifecycle = ((LifecycleOwner) composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner())).getLifecycle();
            StateFlow stateSource = lifecycle.getCurrentStateFlow();
            State lifecycleState = SnapshotStateKt.collectAsState(stateSource, null, composer, 0, 1);
            ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
            // The changed calls are joined with a non-short-circuit |, so every call runs and
            // updates its slot on each composition, whatever the earlier results were.
            boolean callbackChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(context) | composer.changedInstance(lifecycle) | composer.changed(rememberPc);
            Object callbackSlot = composer.rememberedValue();
            // The launcher callback is rebuilt when the scope, context, lifecycle or remember
            // flag changes. Otherwise it would keep calling into stale captures.
            if (callbackChanged || callbackSlot == empty) {
                LauncherResultHandler handler = new LauncherResultHandler(pendingRequest, coroutineScope, busy, context, lifecycle, rememberPc, errorText);
                composer.updateRememberedValue(handler);
                callbackSlot = handler;
            }
            // rememberLauncherForActivityResult keeps one registration across recompositions and
            // calls the latest callback. Swapping the handler above therefore does not register
            // the launcher again.
            ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) callbackSlot, composer, 0);
            CameraInvitation invitation = (CameraInvitation) invitationState.getValue();
            // An empty replace group stands in for the dialog. Switching between no invitation and
            // an invitation then replaces one group at this position instead of misaligning the
            // remembered slots that follow.
            if (invitation == null) {
                composer.startReplaceGroup(276431170);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(276431171);
                Lifecycle.State stage = (Lifecycle.State) lifecycleState.getValue();
                // The effect lambda is rebuilt when any captured value changes. LaunchedEffect
                // restarts only when its keys, the invitation or the lifecycle stage, change, so a
                // rebuilt lambda alone does not cancel the running effect.
                boolean effectChanged = composer.changed(handled) | composer.changed(lifecycleState) | composer.changedInstance(context) | composer.changed(invitation) | composer.changedInstance(coroutineScope) | composer.changedInstance(lifecycle)
                        | composer.changed(rememberPc);
                Object effectSlot = composer.rememberedValue();
                if (effectChanged || effectSlot == empty) {
                    InvitationStateEffect effect = new InvitationStateEffect(context, invitation, handled, lifecycleState, coroutineScope, busy, lifecycle, rememberPc, errorText, null);
                    composer.updateRememberedValue(effect);
                    effectSlot = effect;
                }
                EffectsKt.LaunchedEffect(invitation, stage, (Function2) effectSlot, composer, 0);
                boolean resetChanged = composer.changed(invitation);
                Object resetSlot = composer.rememberedValue();
                if (resetChanged || resetSlot == empty) {
                    resetSlot = new ScopedTask(invitation, errorText, null, 11);
                    composer.updateRememberedValue(resetSlot);
                }
                // Keyed only on the invitation, this second effect runs once per distinct
                // invitation. It receives errorText and is not restarted by lifecycle stage
                // changes.
                EffectsKt.LaunchedEffect(invitation, (Function2) resetSlot, composer, 0);
                // The dismiss action is rebuilt for each invitation value, so dismissing acts on
                // the invitation currently shown and not on one captured earlier.
                Shape shape = UiKit.roundedCorner(20.0F);
                long containerColor = InvitationDialogParts.SURFACE;
                boolean dismissChanged = composer.changed(invitation);
                Object dismissSlot = composer.rememberedValue();
                if (dismissChanged || dismissSlot == empty) {
                    dismissSlot = new InvitationDismissAction(invitation, 0);
                    composer.updateRememberedValue(dismissSlot);
                }
                // All three content lambdas receive the same remembered states and isOverLock.
                // rememberComposableLambda keeps one instance per key and updates its captures in
                // place, so the dialog's slots recompose without being rebuilt.
                InvitationDialogParts.alertDialog((Function0) dismissSlot,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-402299077, true, new HelpScreenContent(context, coroutineScope, lifecycle, rememberPc, invitation, launcher, isOverLock, busy, errorText, pendingRequest), composer, 54),
                        null, (Function2) ComposableLambdaKt.rememberComposableLambda(-312238787, true, new DateLambdaB(invitation, isOverLock, busy), composer, 54), null, InvitationDialogParts.title,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(1970335296, true, new InvitationDialogBody(2, invitation, rememberPc, errorText, isOverLock), composer, 54), shape, containerColor, composer, 0);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when the body read no state that could invalidate it.
        // Otherwise the registered lambda calls the panel again with the original change flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CameraLambda(isOverLock, changed, 2));
        }
    }

    public static final int STABILITY;
    /**
     * The palette shared by this code. ColorAccent is the default fill of enabled rows and the
     * option menu's background. ColorOutline fills danger rows without large text. ColorDanger is
     * the default row content colour. ColorMuted colours section labels and disabled content.
     * ColorSuccess goes only to the text field colours.
     */
    public static final long ColorAccent;
    public static final long ColorDanger;
    public static final long ColorMuted;
    public static final long ColorSuccess;
    public static final long ColorOutline;

    static {
        STABILITY = 0;
        ColorKt.Color(4279309593L);
        ColorAccent = ColorKt.Color(4280296748L);
        ColorDanger = ColorKt.Color(4294243320L);
        ColorMuted = ColorKt.Color(4289376962L);
        ColorSuccess = ColorKt.Color(4282665557L);
        ColorOutline = ColorKt.Color(4285543876L);
    }

    /**
     * A button row. label is drawn through rowLabel, subtitle is used only as the test tag, and
     * toggled is passed as the Button's enabled flag. defaults marks omitted arguments: bit 4 sets
     * toggled to true, bit 8 sets danger to false and bit 16 uses Modifier.Companion. Example:
     * defaults 8, as ResolutionSection passes, keeps the given toggled and modifier and forces
     * danger to false.
     */
    public static final void ToggleRow(String label, String subtitle, boolean toggled, boolean danger, Modifier modifier, Function0 onToggle, Composer composer, int changed, int defaults) {
        composer = composer.startRestartGroup(608060035);
        // Bit flags recording which arguments changed since the last composition.
        int dirty;
        // Each argument has its own group of flag bits, each group three bits further up than the
        // last: label uses mask 6, subtitle 0x30, toggled 0x180, danger 0xc00, modifier 0x6000 and
        // onToggle 0x30000. A comparison is made only when the caller left that group at zero.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(subtitle) ? 32 : 16;
        }
        int toggledDefault = defaults & 4;
        if (toggledDefault != 0) {
            // A defaulted argument gets both bits of its group. This includes the lower bit that
            // the skip check reads as unchanged, so a value supplied here never forces the body to
            // run.
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(toggled) ? 256 : 128;
        }
        int dangerDefault = defaults & 8;
        if (dangerDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(danger) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            modifier2 = modifier;
        } else if ((changed & 0x6000) == 0) {
            modifier2 = modifier;
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        int dirty2 = (0x30000 & changed) == 0 ? dirty | (composer.changedInstance(onToggle) ? 131072 : 65536) : dirty;
        boolean highlighted = true;
        // The mask 0x12493 keeps bit 0 and the lower flag bit of each of the six groups. The body
        // is skipped only when the result equals 0x12492, meaning no forced run and every argument
        // unchanged, and the composer also allows skipping.
        if ((0x12493 & dirty2) != 74898 || !composer.getSkipping()) {
            // Defaults are substituted only when the body runs. On a skip, the values composed
            // last time stay in place.
            if (toggledDefault != 0) {
                toggled = true;
            }
            if (dangerDefault != 0) {
                danger = false;
            }
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            Object remembered = composer.rememberedValue();
            // The interaction source is remembered so that one instance tracks focus across
            // recompositions. A new source on each pass would lose the collected focus state.
            MutableInteractionSource interactionSource = (MutableInteractionSource) (remembered == Composer.Companion.getEmpty() ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : remembered);
            State pressedState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, composer, 6);
            // highlighted stays true only when the compact-layout local is on, the button holds
            // focus and the row is enabled. Any one of the three being false clears it.
            if (!(Boolean) composer.consume(StreamSettingsKt.LocalCompactLayout) || !(Boolean) pressedState.getValue() || !toggled) {
                highlighted = false;
            }
            // The row is at least 48 units tall and has 12-unit rounded corners.
            Modifier modifier3 = TestTagKt.testTag(UiKit.minHeightIn(modifier2, 48.0F), subtitle);
            Shape shape = UiKit.roundedCorner(12.0F);
            composer.startReplaceGroup(230159869);
            long accent = ColorAccent;
            // Container colour: a highlighted row uses UiKit.ACCENT. Otherwise, with large text
            // on, danger rows also use UiKit.ACCENT and the rest a fixed colour. Without large
            // text, danger rows use ColorOutline and the rest ColorAccent. Example: danger on,
            // large text off and no focus gives ColorOutline.
            long containerColor = highlighted ? UiKit.ACCENT : ((Boolean) composer.consume(StreamSettingsKt.LocalLargeText)).booleanValue() ? danger ? UiKit.ACCENT : ColorKt.Color(4280954173L) : danger ? ColorOutline : accent;
            composer.endReplaceGroup();
            composer.startReplaceGroup(230166667);
            // Content colour follows the same precedence but has only two outcomes. It is
            // UiKit.ON_ACCENT when the row is highlighted or when large text and danger are both
            // on, and ColorDanger in every other case.
            long contentColor = highlighted ? UiKit.ON_ACCENT : ((Boolean) composer.consume(StreamSettingsKt.LocalLargeText)).booleanValue() && danger ? UiKit.ON_ACCENT : ColorDanger;
            composer.endReplaceGroup();
            // Disabled colours are the accent and muted colours at half alpha. The flags passed on
            // move onToggle's group (bits 16–18) down to bits 1–3 by shifting right by 15, and
            // keep toggled's group at 0x380. These match Button's onClick and enabled positions.
            ButtonKt.Button(onToggle, modifier3, toggled, shape, CameraScreenParts.buttonColors(containerColor, contentColor, UiKit.withAlpha(0.5F, accent), UiKit.withAlpha(0.5F, ColorMuted), composer, 0), null, null, null, interactionSource,
                    (Function3) CameraScreenParts.rowLabel(label, composer, 0), composer, dirty2 >> 15 & 0xe | 0x36000000 | dirty2 & 0x380, 224);
        } else {
            composer.skipToGroupEnd();
        }
        // Register a restart so the row recomposes with the same arguments.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart captures the resolved values, and defaults is passed through unchanged,
            // so a restart substitutes the same defaults again.
            final boolean toggledValue = toggled;
            final boolean dangerValue = danger;
            final Modifier modifierValue = modifier2;
            scope.updateScope((c, f) -> {
                // changed | 1 sets bit 0, which the skip check treats as a forced run. A restart
                // therefore always executes the body.
                ToggleRow(label, subtitle, toggledValue, dangerValue, modifierValue, onToggle, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * profiles holds pairs of option name and a supported flag. With the large-text local on, the
     * section becomes a ChoiceSetting. Otherwise it draws a column holding a muted label and a box
     * that contains a ToggleRow, which opens an option menu, and the menu itself.
     */
    public static final void ResolutionSection(final String label, final String subtitle, final String bitrate, final boolean supportedOnly, final ArrayList profiles, final Function1 onProfileSelect, Composer composer, final int changed) {
        composer = composer.startRestartGroup(319022543);
        // profiles is compared with changedInstance, which checks identity, so a new list instance
        // counts as changed even when its contents are equal.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(label) ? 4 : 2) : changed) | (composer.changed(subtitle) ? 32 : 16) | (composer.changed(supportedOnly) ? 2048 : 1024)
                | (composer.changedInstance(profiles) ? 16384 : 8192);
        int dirty2 = (changed & 0x30000) == 0 ? dirty | (composer.changedInstance(onProfileSelect) ? 131072 : 65536) : dirty;
        ScopeUpdateScope scope;
        Function2 restart;
        if ((dirty2 & 0x12493) != 74898 || !composer.getSkipping()) {
            if ((Boolean) composer.consume(StreamSettingsKt.LocalLargeText)) {
                composer.startReplaceGroup(-761865036);
                // Each pair is rebuilt with its flag ANDed with supportedOnly. Example:
                // supportedOnly false turns every option off; supportedOnly true with (A, true)
                // and (B, false) keeps (A, true) and (B, false).
                ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                int size = profiles.size();
                int index = 0;
                while (index < size) {
                    Object item = profiles.get(index);
                    index++;
                    Pair entry = (Pair) item;
                    String name = (String) entry.getFirst();
                    boolean supported = (Boolean) entry.getSecond();
                    Boolean enabled = supportedOnly && supported;
                    options.add(new Pair(name, enabled));
                }
                // Only label and subtitle keep their own flags (0x7e). The bitrate group (0x6000)
                // is marked unchanged, and onProfileSelect's flags (0x70000) pass through as they
                // are. This branch registers its restart and returns, so the column code below
                // never runs in large-text mode.
                StreamSettingsKt.ChoiceSetting(label, subtitle, options, null, bitrate, onProfileSelect, composer, dirty2 & 0x7e | 0x6000 | dirty2 & 0x70000, 8);
                composer.endReplaceGroup();
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = (c, f) -> {
                        ResolutionSection(label, subtitle, bitrate, supportedOnly, profiles, onProfileSelect, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                        return Unit.INSTANCE;
                    };
                    scope.updateScope(restart);
                    return;
                }
                return;
            }
            // An empty group stands in for the large-text group, so both branches open exactly one
            // replace group at this position.
            composer.startReplaceGroup(-761712237);
            composer.endReplaceGroup();
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // expanded starts false and is remembered once. The row's open callback, the menu's
            // close callback and the menu itself all read or write this one state.
            if (remembered == empty) {
                remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remembered);
            }
            MutableState expanded = (MutableState) remembered;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int hashCode = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier base = Modifier.Companion;
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, locals);
            Integer compositeKey = hashCode;
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKey, composer, compositeKey);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, columnModifier);
            long fontSize = UiKit.sp(13);
            // The section label is drawn in ColorMuted at 13 sp above the box.
            UiKit.text(label, null, ColorMuted, fontSize, null, null, 0L, 0, composer, 0);
            // A second node, a box aligned top-start, holds the row and the menu, so both are
            // children of the same parent inside the column.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxHashCode = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, boxPolicy);
            ComposeUpdater.set(setLocals, composer, boxLocals);
            ComposeUpdater.setKeyHash(boxHashCode, composer, setKey, composer);
            ComposeUpdater.set(setModifier, composer, boxModifier);
            Modifier fillWidth = SizeKt.fillMaxWidth(base, 1.0F);
            Object expandSlot = composer.rememberedValue();
            if (expandSlot == empty) {
                // Both callbacks capture only the remembered expanded state, so each is built once
                // and stays the same instance across recompositions.
                expandSlot = new StateFlagSetter(expanded, 21);
                composer.updateRememberedValue(expandSlot);
            }
            Function0 onExpand = (Function0) expandSlot;
            // Shifting the flags right by 3 moves subtitle's group into the row's label group and
            // supportedOnly's group into its toggled group. This matches subtitle becoming the
            // row's label and supportedOnly its enabled flag. 0x36030 marks the bitrate, modifier
            // and callback groups as unchanged.
            int shifted = dirty2 >> 3;
            ToggleRow(subtitle, bitrate, supportedOnly, false, fillWidth, onExpand, composer, shifted & 0xe | 0x36030 | shifted & 0x380, 8);
            boolean isExpanded = (Boolean) expanded.getValue();
            Object collapseSlot = composer.rememberedValue();
            if (collapseSlot == empty) {
                collapseSlot = new StateFlagSetter(expanded, 20);
                composer.updateRememberedValue(collapseSlot);
            }
            // The menu is limited to 320 units tall over a ColorAccent rectangle. It receives the
            // profiles, the selection callback and the expanded state.
            SettingsRowParts.optionMenu(isExpanded, (Function0) collapseSlot, UiKit.maxHeightIn(UiKit.background(base, ColorAccent, RectangleShapeKt.getRectangleShape()), 320.0F),
                    profiles, onProfileSelect, expanded, composer, 0);
            // The two endNode calls close the box and then the column, in the reverse order they
            // were opened.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = (c, f) -> {
            ResolutionSection(label, subtitle, bitrate, supportedOnly, profiles, onProfileSelect, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        };
        scope.updateScope(restart);

    }

    /**
     * Shows the camera settings either inside an expandable settings group or inside a dialog,
     * depending on the lock flag and orientation. A confirm step is composed on top while
     * confirmVisible is true. Its inputs are the service's status and session flows, the stored
     * preferences and the loaded camera list. Edits are applied through the task built for the
     * confirm step.
     */
    public static final void StreamControls(boolean isOverLock, Function0 onClose, Composer composer, final int changed) {
        composer = composer.startRestartGroup(1639789088);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(isOverLock) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirty2 = (changed & 0x30) == 0 ? dirty | (composer.changedInstance(onClose) ? 32 : 16) : dirty;
        boolean closeChanged = true;
        // 0x13 keeps bit 0 and the unchanged bits of both arguments. 18 means isOverLock and
        // onClose were both reported unchanged and no forced run was requested.
        if ((dirty2 & 0x13) != 18 || !composer.getSkipping()) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object settingsSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (settingsSlot == empty) {
                // CameraSettings is built once from the context and remembered, so every
                // preference read below uses the same instance.
                settingsSlot = new CameraSettings(context);
                composer.updateRememberedValue(settingsSlot);
            }
            CameraSettings settings = (CameraSettings) settingsSlot;
            State status = SnapshotStateKt.collectAsState(CameraService.STATUS_FLOW, null, composer, 0, 1);
            State activeSession = SnapshotStateKt.collectAsState(CameraService.CAMERA_STATE_FLOW, null, composer, 0, 1);
            // active is true only for the statuses Connecting, Ready and Streaming. Any other
            // string, including null, leaves it false. It is passed to the content lambda and to
            // the apply task.
            boolean active = Intrinsics.areEqual((String) status.getValue(), "Connecting") || Intrinsics.areEqual((String) status.getValue(), "Ready")
                    || Intrinsics.areEqual((String) status.getValue(), "Streaming");
            Object requestedSlot = composer.rememberedValue();
            if (requestedSlot == empty) {
                requestedSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(requestedSlot);
            }
            MutableState requestedSettings = (MutableState) requestedSlot;
            Object confirmSlot = composer.rememberedValue();
            if (confirmSlot == empty) {
                confirmSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(confirmSlot);
            }
            MutableState confirmVisible = (MutableState) confirmSlot;
            Object applyingSlot = composer.rememberedValue();
            if (applyingSlot == empty) {
                applyingSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(applyingSlot);
            }
            MutableState applying = (MutableState) applyingSlot;
            Object pendingSlot = composer.rememberedValue();
            if (pendingSlot == empty) {
                pendingSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(pendingSlot);
            }
            // requestedSettings, pendingSession and statusMessage start null, and applying starts
            // false. The effects, the content lambda and the apply task all receive these same
            // states, which is how an apply started in the confirm step reaches the status and
            // close effects.
            MutableState pendingSession = (MutableState) pendingSlot;
            Object messageSlot = composer.rememberedValue();
            if (messageSlot == empty) {
                messageSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(messageSlot);
            }
            MutableState statusMessage = (MutableState) messageSlot;
            // canEdit is false while the status is Connecting or an apply is in progress. The
            // confirm step treats either case as invalid.
            boolean canEdit = !Intrinsics.areEqual((String) status.getValue(), "Connecting") && !readFlag(applying);
            Boolean applyingValue = readFlag(applying);
            Object timeoutSlot = composer.rememberedValue();
            if (timeoutSlot == empty) {
                NativeCaptureSession timeoutTask = new NativeCaptureSession(applying, requestedSettings, pendingSession, statusMessage, 5, false);
                composer.updateRememberedValue(timeoutTask);
                timeoutSlot = timeoutTask;
            }
            // Keyed on the boxed applying value, this effect restarts each time the flag flips.
            // Its task captures only remembered states, so it is built once.
            EffectsKt.LaunchedEffect(applyingValue, (Function2) timeoutSlot, composer, 0);
            String statusValue = (String) status.getValue();
            boolean statusChanged = composer.changed(status);
            Object statusSlot = composer.rememberedValue();
            if (statusChanged || statusSlot == empty) {
                statusSlot = new ConnectionLambdaB(status, applying, statusMessage, requestedSettings, pendingSession, null, 1);
                composer.updateRememberedValue(statusSlot);
            }
            // Keyed on the status string, this effect restarts on every status change. Its lambda
            // is rebuilt only when the State object itself is replaced.
            EffectsKt.LaunchedEffect(statusValue, (Function2) statusSlot, composer, 0);
            Object camerasSlot = composer.rememberedValue();
            Iterable emptyList = CollectionsKt.emptyList();
            if (camerasSlot == empty) {
                camerasSlot = SnapshotStateKt.mutableStateOf(emptyList, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(camerasSlot);
            }
            MutableState cameras = (MutableState) camerasSlot;
            Object cameraIndexSlot = composer.rememberedValue();
            if (cameraIndexSlot == empty) {
                cameraIndexSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(cameraIndexSlot);
            }
            // cameras starts as an empty list and both indices start at 0. The loader effect
            // receives all three together with errorText.
            MutableIntState cameraIndex = (MutableIntState) cameraIndexSlot;
            Object formatIndexSlot = composer.rememberedValue();
            if (formatIndexSlot == empty) {
                formatIndexSlot = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(formatIndexSlot);
            }
            MutableIntState formatIndex = (MutableIntState) formatIndexSlot;
            Object errorSlot = composer.rememberedValue();
            if (errorSlot == empty) {
                errorSlot = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(errorSlot);
            }
            MutableState errorText = (MutableState) errorSlot;
            Object rotationSlot = composer.rememberedValue();
            if (rotationSlot == empty) {
                // The initial rotation is the stored preference, or 0 when absent. It is read only
                // once, so later preference changes do not reach this state.
                int savedRotation = settings.prefs.getInt("rotation", 0);
                MutableIntState initialRotation = SnapshotIntStateKt.mutableIntStateOf(savedRotation);
                composer.updateRememberedValue(initialRotation);
                rotationSlot = initialRotation;
            }
            MutableIntState rotation = (MutableIntState) rotationSlot;
            Object cameraMenuSlot = composer.rememberedValue();
            if (cameraMenuSlot == empty) {
                cameraMenuSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(cameraMenuSlot);
            }
            MutableState cameraMenuExpanded = (MutableState) cameraMenuSlot;
            Object formatMenuSlot = composer.rememberedValue();
            if (formatMenuSlot == empty) {
                formatMenuSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(formatMenuSlot);
            }
            MutableState formatMenuExpanded = (MutableState) formatMenuSlot;
            Object accessSlot = composer.rememberedValue();
            if (accessSlot == empty) {
                CameraAccessGate gate = CameraAccessGate.INSTANCE;
                accessSlot = SnapshotStateKt.mutableStateOf(CameraAccessGate.loadRememberedPermissions(context), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(accessSlot);
            }
            MutableState accessAllowed = (MutableState) accessSlot;
            Object bitrateSlot = composer.rememberedValue();
            if (bitrateSlot == empty) {
                // The stored bitrate is in bits per second and is shown in Mbps as the text of a
                // double. Example: 4000000 gives 4.0 and the text "4.0"; a missing key gives
                // "0.0".
                bitrateSlot = SnapshotStateKt.mutableStateOf(String.valueOf(settings.prefs.getInt("bitrate", 0) / 1E06), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(bitrateSlot);
            }
            MutableState bitrateText = (MutableState) bitrateSlot;
            Object profileSlot = composer.rememberedValue();
            if (profileSlot == empty) {
                profileSlot = SnapshotStateKt.mutableStateOf(settings.getProfile(), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(profileSlot);
            }
            MutableState qualityProfile = (MutableState) profileSlot;
            Object savedSlot = composer.rememberedValue();
            if (savedSlot == empty) {
                // savedSettings is the baseline used for hasChanges. It starts from the same
                // stored bitrate and profile as the editable fields. Example: a stored 4000000
                // becomes "4.0", parses back to 4000000 and is compared with this baseline.
                savedSlot = SnapshotStateKt.mutableStateOf(new StreamSettings(settings.prefs.getInt("bitrate", 0), settings.getProfile()), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(savedSlot);
            }
            MutableState savedSettings = (MutableState) savedSlot;
            boolean loaderChanged = composer.changedInstance(context) | composer.changedInstance(settings);
            Object loaderSlot = composer.rememberedValue();
            if (loaderChanged || loaderSlot == empty) {
                loaderSlot = new PairingCoroutineB(context, settings, cameras, cameraIndex, formatIndex, errorText, null);
                composer.updateRememberedValue(loaderSlot);
            }
            // Keyed on Unit, the loader runs once when the dialog enters composition. Rebuilding
            // its lambda after a context or settings change does not run it again.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) loaderSlot, composer, 6);
            CameraSessionInfo sessionValue = (CameraSessionInfo) activeSession.getValue();
            List cameraList = (List) cameras.getValue();
            boolean sessionChanged = composer.changed(activeSession);
            Object syncSlot = composer.rememberedValue();
            if (sessionChanged || syncSlot == empty) {
                syncSlot = new SuspendTaskB(activeSession, cameras, cameraIndex, formatIndex, bitrateText, qualityProfile, savedSettings, rotation, pendingSession, applying, statusMessage, null);
                composer.updateRememberedValue(syncSlot);
            }
            // Keyed on the active session and the camera list, this effect reruns when the service
            // reports a new session or the list is replaced. It receives every editable state,
            // including both indices, the bitrate text, profile, baseline and rotation.
            EffectsKt.LaunchedEffect(sessionValue, cameraList, (Function2) syncSlot, composer, 0);
            List currentCameras = (List) cameras.getValue();
            // getOrNull returns null for an index outside the list. An empty list or an
            // out-of-range index therefore yields no camera, and with it no format.
            CameraEntry camera = (CameraEntry) CollectionsKt.getOrNull(currentCameras, cameraIndex.getIntValue());
            CameraEntry2 format;
            if (camera != null) {
                List cameraFormats = camera.modes;
                format = (CameraEntry2) CollectionsKt.getOrNull(cameraFormats, formatIndex.getIntValue());
            } else {
                format = null;
            }
            Iterable formats;
            if (camera != null) {
                formats = camera.modes;
            } else {
                formats = null;
            }
            if (formats == null) {
                formats = emptyList;
            }
            // Resolutions are collected as (width, height) pairs, made distinct through a set and
            // sorted by width and then height. Example: modes 1280x720@30, 640x480@30 and
            // 1280x720@60 give [(640,480), (1280,720)].
            ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(formats, 10));
            for (CameraEntry2 entry : (Iterable<CameraEntry2>) formats) {
                Integer width = entry.mode.width;
                Integer height = entry.mode.height;
                sizes.add(new Pair(width, height));
            }
            List distinctSizes = CollectionsKt.toList(CollectionsKt.toSet(sizes));
            Object firstKeySlot = composer.rememberedValue();
            if (firstKeySlot == empty) {
                // The key selectors capture nothing, so each is remembered once and reused by the
                // comparator on every composition.
                firstKeySlot = (Function1) size -> (Integer) ((Pair) size).getFirst();
                composer.updateRememberedValue(firstKeySlot);
            }
            Function1 firstKey = (Function1) firstKeySlot;
            Object secondKeySlot = composer.rememberedValue();
            if (secondKeySlot == empty) {
                secondKeySlot = (Function1) size -> (Integer) ((Pair) size).getSecond();
                composer.updateRememberedValue(secondKeySlot);
            }
            List sortedSizes = CollectionsKt.sortedWith(distinctSizes, ComparisonsKt.compareBy(firstKey, (Function1) secondKeySlot));
            Iterable cameraFormats;
            if (camera != null) {
                cameraFormats = camera.modes;
            } else {
                cameraFormats = null;
            }
            Iterable source = cameraFormats != null ? cameraFormats : emptyList;
            // Formats with the same resolution as the selected one, used to offer frame rates.
            ArrayList matching = new ArrayList<>();
            for (Object item : source) {
                CameraEntry2 candidate = (CameraEntry2) item;
                // With no selected format nothing matches, so the frame-rate list comes out empty.
                if (format != null) {
                    CameraMode selected = format.mode;
                    CameraMode other = candidate.mode;
                    if (other.width == selected.width && other.height == selected.height) {
                        matching.add(item);
                    }
                }
            }
            ArrayList fpsValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matching, 10));
            int size = matching.size();
            int index = 0;
            while (index < size) {
                Object item = matching.get(index);
                index++;
                fpsValues.add(Integer.valueOf(((CameraEntry2) item).mode.fps));
            }
            // Frame rates of the matching formats, deduplicated and sorted ascending. Example: a
            // selected 1280x720 with modes at 60 and 30 fps gives [30, 60].
            List fpsList = CollectionsKt.sorted(CollectionsKt.toList(CollectionsKt.toSet(fpsValues)));
            Object parsed;
            try {
                // A parse failure is captured instead of thrown, so invalid text typed during
                // editing yields a null edit and composition continues.
                parsed = parseBitrate(bitrateText, qualityProfile);
            } catch (Throwable e) {
                parsed = new ResultFailure(e);
            }
            StreamSettings edited = (StreamSettings) (parsed instanceof ResultFailure ? null : parsed);
            // An edit that does not parse is null, and so counts as a change against any non-null
            // baseline.
            boolean hasChanges = !Intrinsics.areEqual(edited, (StreamSettings) savedSettings.getValue());
            boolean changesChanged = composer.changed(hasChanges);
            int closeBits = dirty2 & 0x70;
            // closeBits equal to 32 means the caller reported onClose as changed. Callbacks that
            // capture onClose are then rebuilt so they call the current one.
            boolean dismissChanged = changesChanged | closeBits == 32;
            Object dismissSlot = composer.rememberedValue();
            if (dismissChanged || dismissSlot == empty) {
                dismissSlot = new CameraRotateTask(hasChanges, onClose, applying, confirmVisible);
                composer.updateRememberedValue(dismissSlot);
            }
            Function0 onDismiss = (Function0) dismissSlot;
            CameraSessionInfo currentSession = (CameraSessionInfo) activeSession.getValue();
            String currentStatus = (String) status.getValue();
            StreamSettings requested = (StreamSettings) requestedSettings.getValue();
            // This effect restarts whenever the session, the status text or the requested settings
            // change. It is given onClose along with the requested, status and session states.
            boolean closeTaskChanged = composer.changed(status) | composer.changed(activeSession) | closeBits == 32;
            Object closeSlot = composer.rememberedValue();
            if (closeTaskChanged || closeSlot == empty) {
                SuspendTask closeTask = new SuspendTask(onClose, requestedSettings, status, activeSession, null, 0);
                composer.updateRememberedValue(closeTask);
                closeSlot = closeTask;
            }
            EffectsKt.LaunchedEffect(currentSession, currentStatus, requested, (Function2) closeSlot, composer, 0);
            long danger = ColorDanger;
            long muted = ColorMuted;
            long accent = ColorAccent;
            long outline = ColorOutline;
            long success = ColorSuccess;
            TextFieldColors colors = CameraScreenParts.fieldColors(danger, muted, accent, outline, success, muted, composer, 0);
            // The content lambda receives every derived value and shared state. Because
            // rememberComposableLambda updates its captures in place, the same lambda serves both
            // containers below.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-731433681, true,
                    new CameraSettingsContent(format, canEdit, camera, sortedSizes, active, context, settings, fpsList, isOverLock, colors,
                    statusMessage, cameras, bitrateText, qualityProfile, savedSettings, rotation, pendingSession, applying, cameraIndex, formatIndex, errorText, cameraMenuExpanded, status,
                    accessAllowed, formatMenuExpanded), composer, 54);
            boolean useDialog;
            // Over the lock the expandable group is always used. Otherwise the group is used when
            // isLandscape reports true, and the plain dialog when it reports false.
            if (isOverLock) {
                composer.startReplaceGroup(10296963);
                composer.endReplaceGroup();
                useDialog = true;
            } else {
                composer.startReplaceGroup(-415309339);
                useDialog = StreamSettingsKt.isLandscape(isOverLock, composer);
                composer.endReplaceGroup();
            }
            if (useDialog) {
                composer.startReplaceGroup(10357300);
                // Shifting the flags left by 9 and masking with 0x1c00 moves isOverLock's group
                // into the group's fourth argument slot, which is where isOverLock is passed.
                StreamSettingsKt.ExpandableSettingsGroup(MediaUtils.getLocalizedString("ui_7e16a4c5f343"), onDismiss, false, isOverLock, null, ComposableLambdaKt.rememberComposableLambda(936718783, true, new CloseActionButton(onDismiss, 2, (byte) 0), composer, 54),
                        null, null, null, content, composer, dirty2 << 9 & 0x1c00 | 0x30030000, 468);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(10618537);
                // Back press and outside taps both call onDismiss, the same handler the expandable
                // group's close button uses.
                AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false), (Function2) ComposableLambdaKt.rememberComposableLambda(-870168635, true, CameraScreenParts.dialogCard(onDismiss, ColorKt.Color(4279309593L), (Function3) content), composer, 54), composer, 432, 0);
                composer.endReplaceGroup();
            }
            // The confirm step is composed on top of whichever container is showing, and only
            // while confirmVisible is true.
            if ((Boolean) confirmVisible.getValue()) {
                composer.startReplaceGroup(-415271617);
                boolean valid;
                // valid needs editing to be allowed, a selected format, and a bitrate that both
                // parses and passes the format's minimum, maximum and mode checks. An exception
                // from either step makes it false.
                if (canEdit && format != null) {
                    Object result;
                    try {
                        StreamSettings candidate = parseBitrate(bitrateText, qualityProfile);
                        CameraMode mode = format.mode;
                        candidate.validate(format.minBitrate, format.maxBitrate, mode);
                        result = Unit.INSTANCE;
                    } catch (Throwable e1) {
                        result = new ResultFailure(e1);
                    }
                    if (!(result instanceof ResultFailure)) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
                Object hideSlot = composer.rememberedValue();
                if (hideSlot == empty) {
                    hideSlot = new StateFlagSetter(confirmVisible, 19);
                    composer.updateRememberedValue(hideSlot);
                }
                Function0 hideConfirm = (Function0) hideSlot;
                int closeFlag = closeBits == 32 ? 1 : 0;
                Object discardSlot = composer.rememberedValue();
                // The discard action is rebuilt whenever onClose is reported changed. It hides the
                // confirm step first and then calls the current onClose.
                if (closeFlag != 0 || discardSlot == empty) {
                    discardSlot = (Function0) () -> {
                        confirmVisible.setValue(Boolean.FALSE);
                        onClose.invoke();
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(discardSlot);
                }
                Function0 discard = (Function0) discardSlot;
                // The apply task is rebuilt when the camera, format, active flag, parsed edit,
                // context or settings change. The last term reduces to the onClose change flag.
                boolean applyChanged = composer.changedInstance(camera) | composer.changedInstance(format) | composer.changed(active) | composer.changed(edited) | composer.changedInstance(context) | composer.changedInstance(settings)
                        | (closeBits != 32 ? false : closeChanged);
                Object applySlot = composer.rememberedValue();
                if (applyChanged || applySlot == empty) {
                    PreviewTask apply = new PreviewTask(camera, format, active, edited, onClose, confirmVisible, requestedSettings, context, settings, bitrateText, qualityProfile,
                            savedSettings, rotation, pendingSession, statusMessage, applying, cameras, cameraIndex, formatIndex, errorText);
                    composer.updateRememberedValue(apply);
                    applySlot = apply;
                }
                // dirty2 & 0xe passes isOverLock's flags through, since it is also the first
                // argument here.
                ComposeUtils.ComposeDialogContent(isOverLock, valid, hideConfirm, discard, (Function0) applySlot, false, composer, dirty2 & 0xe | 0x180, 32);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(12034338);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                StreamControls(isOverLock, onClose, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Throws IllegalArgumentException for text that is not a number or values outside 0 to 200
     * Mbps. A valid value is converted to bits per second.
     */
    public static final StreamSettings parseBitrate(MutableState bitrateText, MutableState appliedProfile) {
        String value = (String) bitrateText.getValue();
        Double parsed;
        try {
            if (StringsKt.toDoubleOrNull(value) != null) {
                parsed = Double.parseDouble(value);
            } else {
                parsed = null;
            }
        } catch (NumberFormatException e) {
            parsed = null;
        }
        if (parsed != null) {
            double mbps = parsed;
            // The finiteness test rejects infinities, and NaN fails every comparison, so only
            // finite values from 0 to 200 inclusive pass. Example: "2.5" becomes 2.5 × 1e6 =
            // 2500000 bits per second. 200 gives 200000000, which is within int range, and any
            // fraction of a bit is truncated by the cast.
            if (Math.abs(mbps) <= Double.MAX_VALUE && mbps >= 0.0 && mbps <= 200.0) {
                return new StreamSettings((int) (mbps * 1E06), (CameraProfile) appliedProfile.getValue());
            }
            // Numbers out of range, including negatives, get this message. Text that is not a
            // number reaches the "Invalid bitrate" case instead.
            Logger2.throwIllegalArgument("Bitrate must be 0 or 0.1\u2013200 Mbps");
            return null;
        }
        Logger2.throwIllegalArgument("Invalid bitrate");
        return null;
    }

    /**
     * Unboxes the flag. The states passed here are created with Boolean.FALSE, so the first read
     * is not null.
     */
    public static final boolean readFlag(MutableState flagState) {
        return (Boolean) flagState.getValue();
    }

    /**
     * Validates the chosen settings against the format, then either sends a running stream's new
     * configuration to CameraService or saves it locally. Afterwards it points the indices at the
     * chosen camera and format. useEdited picks the parsed text fields; false reuses the saved
     * baseline. Every failure is captured and turned into rolled-back state and an error text.
     */
    public static final void applyCameraConfig(boolean active, Context context, CameraSettings settings, MutableState bitrateText, MutableState qualityProfile, MutableState savedSettings, MutableIntState rotation,
            MutableState pendingSession, MutableState statusMessage, MutableState applying, MutableState cameras, MutableIntState cameraIndex, MutableIntState formatIndex, MutableState errorText, CameraEntry camera, CameraEntry2 format,
            boolean useEdited) {
        Object result;
        try {
            StreamSettings streamSettings;
            if (useEdited) {
                streamSettings = parseBitrate(bitrateText, qualityProfile);
            } else {
                streamSettings = (StreamSettings) savedSettings.getValue();
            }
            CameraMode mode = format.mode;
            // Validation runs before any state is written, so a bitrate outside the format's range
            // reaches the failure handling without the pending session or the apply flag having
            // been set.
            streamSettings.validate(format.minBitrate, format.maxBitrate, mode);
            if (active) {
                // A running stream is reconfigured by the service.
                pendingSession.setValue(new CameraSessionInfo(camera.lensFacing, format.mode, rotation.getIntValue(), 0, streamSettings.profile, streamSettings.bitrate));
                statusMessage.setValue("camera_applying");
                // applying is set before startService. If starting the service throws, the catch
                // below resets the flag and the pending session together.
                applying.setValue(Boolean.TRUE);
                // The profile is sent as its enum ordinal and the bitrate in bits per second,
                // alongside the camera id and the mode's width, height and fps.
                context.startService(new Intent(context, CameraService.class)
                        .setAction("com.sun.stream.android.webcam.RECONFIGURE").putExtra("camera", camera.id)
                        .putExtra("width", mode.width).putExtra("height", mode.height).putExtra("fps", mode.fps)
                        .putExtra("rotation", rotation.getIntValue()).putExtra("bitrate", streamSettings.bitrate)
                        .putExtra("qualityProfile", streamSettings.profile.ordinal()));
            } else {
                // Without a running stream only the stored settings change. The baseline is
                // updated to the applied value, so the edit compares equal to it afterwards.
                settings.saveSettings(camera, mode, rotation.getIntValue(), streamSettings);
                savedSettings.setValue(streamSettings);
                statusMessage.setValue("camera_changes_applied");
            }
            // indexOf returns -1 when the camera or format is not in the current lists. getOrNull
            // later turns that index into no selection.
            cameraIndex.setIntValue(((List) cameras.getValue()).indexOf(camera));
            formatIndex.setIntValue(camera.modes.indexOf(format));
            // A successful apply clears any earlier error text.
            errorText.setValue("");
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        Throwable error = ResultUtils.exceptionOf(result);

        // On a failure from parsing, validation, a missing format or starting the service, the
        // apply state is rolled back and the exception message is shown. A fixed fallback is used
        // when the message is null.
        if (error != null) {
            applying.setValue(Boolean.FALSE);
            pendingSession.setValue(null);
            statusMessage.setValue(null);
            String message = error.getMessage();
            errorText.setValue(message == null ? "Camera configuration failed" : message);
        }
    }
}
