/*
 * Draws the controller's main screen inside a Box with a radial background, then stacks optional
 * overlays on top of it in a fixed order. On each composition it reads the shared MutableState
 * fields and shows TvHomeContent when isCompact is true, or ShellScreen otherwise. It then adds
 * each of the following only when its state asks for it: the loading overlay, the settings panel,
 * host details, the error dialog, the exit dialog, the cancel-connection dialog and the
 * preview-ended dialog. Callbacks for these screens are built from the same captured states and
 * cached in the composer's remembered slots. So a click in one overlay writes state that opens or
 * closes another on the next recomposition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the Function3 form of a composable lambda with a BoxScope receiver: invoke gets the
 * scope, the current Composer and the changed-bits int, and returns Unit. Every field is set once
 * by the constructor and only read in invoke. The MutableState fields are the same objects the
 * builder passed in, so writes made by the actions built here are seen by every other holder of
 * those objects.
 */
public final class ControllerScreenContent implements Function3<BoxScope, Composer, Integer, Unit> {
    /**
     * True selects TvHomeContent and false selects ShellScreen. It is also needed for the loading
     * overlay, is passed on to SettingsPanel, host details and the error dialog, and leaves the
     * preview-ended group empty when true.
     */
    public final boolean isCompact;
    public final String sessionId;
    public final ArrayList entries;
    public final Activity activity;
    public final CoroutineScope scope;
    public final Context context;
    public final Configuration configuration;
    /**
     * Holds a StreamState whose getRunning() becomes featureEnabled. It is checked with
     * composer.changed, which compares by equality, before the connect, Steam and host-details
     * actions are rebuilt.
     */
    public final State featureState;
    /**
     * Boolean read on every composition and passed as busy to whichever home screen is shown.
     */
    public final MutableState busyState;
    /**
     * Id of the host being connected. The cancel dialog compares it with each HostInfo.getId() in
     * hosts to find a display name.
     */
    public final MutableState connectingHostId;
    public final MutableState statusText;
    public final MutableState statusDetail;
    public final State uiState;
    /**
     * A Pair of title and message. A non-null value opens ErrorDialog and null shows nothing.
     */
    public final MutableState errorPair;
    /**
     * Its long value is the last data argument of TvHomeContent, and the state itself is handed to
     * every RefreshHostsTask.
     */
    public final MutableLongState sessionState;
    /**
     * List of HostInfo scanned by the cancel dialog.
     */
    public final MutableState hosts;
    public final MutableState connectionError;
    public final String clientName;
    public final MutableState errorDismissed;
    public final MutableState pendingConnection;
    /**
     * HostInfo or null. Non-null opens the host-details view, and its close action is given this
     * same state.
     */
    public final MutableState selectedHost;
    /**
     * True shows SettingsPanel, unless loadingVisible is also true.
     */
    public final MutableState hostPickerVisible;
    /**
     * When true on a compact screen it shows DeviceSection. On any screen, true suppresses the
     * settings panel.
     */
    public final State loadingVisible;
    public final String shareText;
    /**
     * Boolean that opens the exit confirmation dialog.
     */
    public final MutableState exitDialogVisible;
    /**
     * Boolean that opens the cancel-connection dialog.
     */
    public final MutableState cancelDialogVisible;
    /**
     * Boolean read to choose the preview-ended confirm label and given to that dialog's confirm
     * action.
     */
    public final MutableState adPreparing;

    /**
     * Stores each argument as given, with no checks or copies. The action objects built in invoke
     * later capture these same state objects.
     */
    public ControllerScreenContent(boolean isCompact, String sessionId, ArrayList entries, Activity activity, CoroutineScope scope,
            Context context, Configuration configuration, State featureState, MutableState busyState, MutableState connectingHostId,
            MutableState statusText, MutableState statusDetail, State uiState, MutableState errorPair, MutableLongState sessionState, MutableState hosts,
            MutableState connectionError, String clientName, MutableState errorDismissed, MutableState pendingConnection, MutableState selectedHost,
            MutableState hostPickerVisible, State loadingVisible, String shareText, MutableState exitDialogVisible,
            MutableState cancelDialogVisible, MutableState adPreparing) {
        this.isCompact = isCompact;
        this.sessionId = sessionId;
        this.entries = entries;
        this.activity = activity;
        this.scope = scope;
        this.context = context;
        this.configuration = configuration;
        this.featureState = featureState;
        this.busyState = busyState;
        this.connectingHostId = connectingHostId;
        this.statusText = statusText;
        this.statusDetail = statusDetail;
        this.uiState = uiState;
        this.errorPair = errorPair;
        this.sessionState = sessionState;
        this.hosts = hosts;
        this.connectionError = connectionError;
        this.clientName = clientName;
        this.errorDismissed = errorDismissed;
        this.pendingConnection = pendingConnection;
        this.selectedHost = selectedHost;
        this.hostPickerVisible = hostPickerVisible;
        this.loadingVisible = loadingVisible;
        this.shareText = shareText;
        this.exitDialogVisible = exitDialogVisible;
        this.cancelDialogVisible = cancelDialogVisible;
        this.adPreparing = adPreparing;
    }

    @Override
    public final Unit invoke(BoxScope boxScope, Composer composer, Integer changedArg) {
        int changed = changedArg;
        // The body is skipped only when changed & 0x11 equals 16 and the composer reports
        // skipping. For example, changed 16 gives 16, so a skipping composer jumps to the group
        // end; changed 17 gives 17, which forces the body to run.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            Modifier modifier = Modifier.Companion;
            long[] colorList = {858750975L, 0L};
            // Two floats (180, 140) packed into one long
            long packedSize = (long) Float.floatToRawIntBits(180.0F) << 32 | Float.floatToRawIntBits(140.0F) & 0xffffffffL;
            // Masking the low half keeps a negative float's sign-extended bits out of the upper 32
            // bits, so 180 stays in the high word and 140 in the low word.
            Modifier background = ShellScreensKt.radialBackground(modifier, colorList, packedSize);
            // Box policy placing children at top-start, with the minimum constraints not
            // propagated to them.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            // The key hash and composition locals are read before the node starts, so they
            // describe the enclosing group the node is placed in.
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, background);
            // Opens the layout node that endNode closes at the end. Everything composed in between
            // becomes its children, drawn in call order, so later overlays appear above earlier
            // ones.
            composer.startReusableNode();
            // While inserting, which means no node yet exists at this position, a fresh node is
            // made from ComposeUiNode's constructor. Otherwise the existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // These property writes follow the inserting branch in this fixed order: measure
            // policy, composition locals, key hash, then modifier.
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, compositeKeyHash);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // Composer.Empty is the marker compared with each rememberedValue() result. An action
            // is built and stored only when that result is the marker or one of its changed
            // checks returns true. Otherwise the stored object is passed on unchanged.
            Object empty = Composer.Companion.getEmpty();
            if (isCompact) {
                // The two branches use distinct replace-group keys, so flipping isCompact discards
                // the other branch's remembered actions instead of reading its slots.
                composer.startReplaceGroup(435446756);
                boolean busy = (Boolean) busyState.getValue();
                String connectingId = (String) connectingHostId.getValue();
                String status = (String) statusText.getValue();
                String detail = (String) statusDetail.getValue();
                ProUpgradeState state = (ProUpgradeState) uiState.getValue();
                // changedInstance compares by reference, so a new Activity object rebuilds the
                // action and the cached one never keeps an old activity.
                boolean activityChanged = composer.changedInstance(activity);
                // Each rememberedValue call reads the next slot of the current group. These
                // remember steps must keep the same order on every composition; adding or removing
                // one shifts every later slot.
                Object activityAction = composer.rememberedValue();
                if (activityChanged || activityAction == empty) {
                    activityAction = new ActivityStateAction(activity, errorPair, 0);
                    composer.updateRememberedValue(activityAction);
                }
                boolean featureEnabled = ((StreamState) featureState.getValue()).getRunning();
                // Bitwise | is used instead of || so that every changed check runs each time. Each
                // check also records its argument in the slot table, and short-circuiting would
                // skip those records and misalign later slots.
                boolean launchChanged = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(configuration);
                Object launchAction = composer.rememberedValue();
                if (launchChanged || launchAction == empty) {
                    launchAction = new RefreshHostsTask(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 0);
                    composer.updateRememberedValue(launchAction);
                }
                // context and scope are checked by reference, and featureState by equality.
                boolean connectChanged = composer.changedInstance(context) | composer.changed(featureState) | composer.changedInstance(scope);
                Object connectAction = composer.rememberedValue();
                if (connectChanged || connectAction == empty) {
                    connectAction = new HostConnectAction(context, scope, connectionError, errorPair, featureState,
                            connectingHostId, statusDetail, clientName, errorDismissed, pendingConnection,
                            selectedHost, 0);
                    composer.updateRememberedValue(connectAction);
                }
                // There is no input check, so this is built once, when composer.rememberedValue() returns the
                // marker.
                Object pickerAction = composer.rememberedValue();
                if (pickerAction == empty) {
                    pickerAction = new CameraSettingsHandler(hostPickerVisible, 12);
                    composer.updateRememberedValue(pickerAction);
                }
                // Only TvHomeContent gets pickerAction and the sessionState long. ShellScreen in
                // the other branch takes neither.
                HostScreenKt.TvHomeContent(sessionId, entries, busy, connectingId, status, detail, state,
                        (Function0) activityAction, featureEnabled, (Function0) launchAction, (Function1) connectAction,
                        (Function0) pickerAction, sessionState.getLongValue(), composer, 0, 0);
                composer.endReplaceGroup();
            } else {
                // Same reads and remember steps as the compact branch, but each action gets
                // trailing argument 1 instead of 0 and there is no picker action.
                composer.startReplaceGroup(435875300);
                boolean busy = (Boolean) busyState.getValue();
                String connectingId = (String) connectingHostId.getValue();
                String status = (String) statusText.getValue();
                String detail = (String) statusDetail.getValue();
                ProUpgradeState state = (ProUpgradeState) uiState.getValue();
                boolean activityChanged = composer.changedInstance(activity);
                Object activityAction = composer.rememberedValue();
                if (activityChanged || activityAction == empty) {
                    activityAction = new ActivityStateAction(activity, errorPair, 1);
                    composer.updateRememberedValue(activityAction);
                }
                boolean featureEnabled = ((StreamState) featureState.getValue()).getRunning();
                boolean launchChanged = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(configuration);
                Object launchAction = composer.rememberedValue();
                if (launchChanged || launchAction == empty) {
                    launchAction = new RefreshHostsTask(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 1);
                    composer.updateRememberedValue(launchAction);
                }
                boolean connectChanged = composer.changedInstance(context) | composer.changed(featureState) | composer.changedInstance(scope);
                Object connectAction = composer.rememberedValue();
                if (connectChanged || connectAction == empty) {
                    connectAction = new HostConnectAction(context, scope, connectionError, errorPair, featureState,
                            connectingHostId, statusDetail, clientName, errorDismissed, pendingConnection,
                            selectedHost, 1);
                    composer.updateRememberedValue(connectAction);
                }
                HostScreenKt.ShellScreen(sessionId, entries, busy, connectingId, status, detail, state,
                        (Function0) activityAction, featureEnabled, (Function0) launchAction, (Function1) connectAction, composer, 0, 0);
                composer.endReplaceGroup();
            }
            // Drawn only when loading is visible and the screen is compact. On the non-compact
            // layout loadingVisible draws nothing here but still hides the settings panel below.
            if ((Boolean) loadingVisible.getValue() && isCompact) {
                composer.startReplaceGroup(436219896);
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    // Built once; it captures no state.
                    dismissAction = new SimpleAction(19);
                    composer.updateRememberedValue(dismissAction);
                }
                // The gamepad test's overlay (its device section), highlight off, the touchpad
                // handler left to its default.
                GamepadTestScreen.DeviceSection(false, null, (Function0) dismissAction, composer, 384, 3);
                composer.endReplaceGroup();
            } else {
                // An empty group with its own key keeps the slot table shape matching the branch
                // not taken, so remembered values after this point stay aligned.
                composer.startReplaceGroup(436306386);
                composer.endReplaceGroup();
            }
            // Requires the picker flag on and the loading flag off. For example, with both true
            // nothing is drawn here.
            if ((Boolean) hostPickerVisible.getValue() && !(Boolean) loadingVisible.getValue()) {
                composer.startReplaceGroup(436388908);
                List hostList = (List) hosts.getValue();
                boolean showBack = !isCompact;
                boolean launchChanged = composer.changedInstance(scope) | composer.changedInstance(context) | composer.changedInstance(configuration);
                Object selectAction = composer.rememberedValue();
                // This third RefreshHostsTask, with trailing 2, is a separate object from the 0/1
                // instance built in the screen branch above.
                if (launchChanged || selectAction == empty) {
                    selectAction = new RefreshHostsTask(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 2);
                    composer.updateRememberedValue(selectAction);
                }
                // Remembered once with no input check. It is given hostPickerVisible, the state
                // that opens this panel, and is passed to SettingsPanel as its Function0.
                Object closeAction = composer.rememberedValue();
                if (closeAction == empty) {
                    closeAction = new CameraSettingsHandler(hostPickerVisible, 5);
                    composer.updateRememberedValue(closeAction);
                }
                // The picker's own body (StreamedPacketView.HostPicker, with hostList, selectAction
                // and showBack) is in no first-commit file: the shell's settings panel opens here.
                ShellScreensKt.SettingsPanel(isCompact, MediaUtils.getLocalizedString("settings"), (Function0) closeAction, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(436685330);
                composer.endReplaceGroup();
            }
            // Keys differ for null and non-null so the two cases keep separate slots. Any non-null
            // host opens the details view.
            HostInfo host = (HostInfo) selectedHost.getValue();
            if (host == null) {
                composer.startReplaceGroup(436746616);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(436746617);
                String gamepadText;
                // Intrinsics.areEqual is null-safe, so a null platform just counts as not equal.
                // For example, "windows" with a null driver gets the "gamepad_no_info" string,
                // while any other platform gets null.
                if (Intrinsics.areEqual(host.getPlatform(), "windows")) {
                    GamepadDriverInfo gamepad = host.getGamepadDriver();
                    gamepadText = gamepad != null ? gamepad.toDisplayString() : MediaUtils.getLocalizedString("gamepad_no_info");
                } else {
                    gamepadText = null;
                }
                Function1 steamAction;
                // The Steam action exists only when the union CollectionsKt.plus builds from host.tags and
                // StreamHostUtils.desktopModes contains "steam_game". Otherwise null is passed,
                // and the empty group still opens and closes.
                if (CollectionsKt.plus((Iterable) host.getFeatures(), (Iterable) StreamHostUtils.desktopModes).contains("steam_game")) {
                    composer.startReplaceGroup(-1515227162);
                    // The host itself is also compared, so selecting a different host rebuilds the
                    // Steam action around that host.
                    boolean steamChanged = composer.changedInstance(context) | composer.changed(featureState) | composer.changedInstance(scope)
                            | composer.changedInstance(host);
                    Object steamRemembered = composer.rememberedValue();
                    if (steamChanged || steamRemembered == empty) {
                        steamRemembered = new SteamGameAction(scope, selectedHost, connectionError, errorPair,
                                connectingHostId, statusDetail, errorDismissed, pendingConnection, featureState, host,
                                context, clientName);
                        composer.updateRememberedValue(steamRemembered);
                    }
                    steamAction = (Function1) steamRemembered;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1515093274);
                    composer.endReplaceGroup();
                    steamAction = null;
                }
                // The two HostDetailsAction objects share the same inputs and checks and differ
                // only by trailing 0 and 1. They become the first and second Function0 of
                // ComposableCall.
                boolean firstChanged = composer.changedInstance(context) | composer.changed(featureState) | composer.changedInstance(scope)
                        | composer.changedInstance(host);
                Object firstAction = composer.rememberedValue();
                if (firstChanged || firstAction == empty) {
                    firstAction = new HostDetailsAction(host, selectedHost, context, scope, connectionError, errorPair,
                            featureState, connectingHostId, statusDetail, clientName, errorDismissed,
                            pendingConnection, 0);
                    composer.updateRememberedValue(firstAction);
                }
                boolean secondChanged = composer.changedInstance(context) | composer.changed(featureState) | composer.changedInstance(scope)
                        | composer.changedInstance(host);
                Object secondAction = composer.rememberedValue();
                if (secondChanged || secondAction == empty) {
                    secondAction = new HostDetailsAction(host, selectedHost, context, scope, connectionError,
                            errorPair, featureState, connectingHostId, statusDetail, clientName, errorDismissed,
                            pendingConnection, 1);
                    composer.updateRememberedValue(secondAction);
                }
                // Built once with selectedHost, the same state whose value opens this view.
                Object closeAction = composer.rememberedValue();
                if (closeAction == empty) {
                    closeAction = new CameraSettingsHandler(selectedHost, 6);
                    composer.updateRememberedValue(closeAction);
                }
                // ComposableCall is not remembered: a new one is built on every composition and
                // invoked at once with the current composer.
                new ComposableCall(isCompact, host, shareText, (Function0) firstAction, (Function0) secondAction,
                        (Function0) closeAction, gamepadText, steamAction, 0).invoke(composer, 0);
                composer.endReplaceGroup();
            }
            Pair error = (Pair) errorPair.getValue();
            if (error == null) {
                composer.startReplaceGroup(437743824);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(437743825);
                String errorTitle = (String) error.getFirst();
                String errorMessage = (String) error.getSecond();
                // May be null. Whatever it holds is passed to ErrorDialog alongside the title and
                // message.
                HostInfo details = (HostInfo) connectionError.getValue();
                Object toggleAction = composer.rememberedValue();
                if (toggleAction == empty) {
                    // Remembered once. It receives the three states this dialog depends on:
                    // errorPair, connectionError and errorDismissed.
                    toggleAction = new ToggleTask(errorPair, connectionError, errorDismissed, 1);
                    composer.updateRememberedValue(toggleAction);
                }
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    // Unlike the toggle action, this one is given only errorDismissed.
                    dismissAction = new CameraSettingsHandler(errorDismissed, 7);
                    composer.updateRememberedValue(dismissAction);
                }
                HostScreenKt.ErrorDialog(isCompact, errorTitle, errorMessage, details, (Function0) toggleAction,
                        (Function0) dismissAction, composer, 0);
                composer.endReplaceGroup();
            }
            if ((Boolean) exitDialogVisible.getValue()) {
                composer.startReplaceGroup(438457724);
                String title = MediaUtils.getLocalizedString("exit_question");
                String description = MediaUtils.getLocalizedString("exit_desc");
                String confirmText = MediaUtils.getLocalizedString("exit_yes");
                // The confirm action is rebuilt whenever the activity instance changes. The
                // dismiss action below is built only once.
                boolean activityChanged = composer.changedInstance(activity);
                Object confirmAction = composer.rememberedValue();
                if (activityChanged || confirmAction == empty) {
                    confirmAction = new ThemeAwareAction(activity, exitDialogVisible, 0);
                    composer.updateRememberedValue(confirmAction);
                }
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new CameraSettingsHandler(exitDialogVisible, 13);
                    composer.updateRememberedValue(dismissAction);
                }
                // The same dismissAction fills two Function0 slots. The first argument is the
                // literal true rather than isCompact, and the slot that takes continueText in the
                // cancel dialog gets "".
                new ConfigChangeComposable(true, title, description, confirmText, (Function0) confirmAction,
                        (Function0) dismissAction, false, "", false, false, false, 0, (Function0) dismissAction, false, true, 0, null, false,
                        null, 0, 0, 0, 524224).invoke(composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(438923282);
                composer.endReplaceGroup();
            }
            if ((Boolean) cancelDialogVisible.getValue()) {
                composer.startReplaceGroup(438996039);
                HostInfo connectingHost = null;
                // Linear scan in list order; the first host whose id equals connectingHostId wins.
                // Because areEqual is null-safe, a null connectingHostId matches a host with a
                // null id.
                for (Object item : (List) hosts.getValue()) {
                    if (Intrinsics.areEqual(((HostInfo) item).getId(), (String) connectingHostId.getValue())) {
                        connectingHost = (HostInfo) item;
                        break;
                    }
                }
                String deviceName;
                // Falls back to the "device" string when no host matches or the match has a null
                // name. For example, an unknown id produces the "still_connecting" text built with
                // that fallback.
                if (connectingHost == null || (deviceName = connectingHost.getName()) == null) {
                    deviceName = MediaUtils.getLocalizedString("device");
                }
                String title = MediaUtils.getLocalizedString("cancel_connection");
                // The template key is combined with one pair, name mapped to deviceName.
                String description = MediaUtils.formatTemplate("still_connecting", new Pair("name", deviceName));
                String confirmText = MediaUtils.getLocalizedString("cancel_yes");
                String continueText = MediaUtils.getLocalizedString("continue_connecting");
                // Remembered once with no input check. It holds the dialog flag,
                // pendingConnection, connectingHostId and statusDetail.
                Object confirmAction = composer.rememberedValue();
                if (confirmAction == empty) {
                    confirmAction = new CancelConnectionAction(cancelDialogVisible, pendingConnection, 5,
                            connectingHostId, statusDetail);
                    composer.updateRememberedValue(confirmAction);
                }
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new CameraSettingsHandler(cancelDialogVisible, 14);
                    composer.updateRememberedValue(dismissAction);
                }
                // Same layout as the exit dialog, but continueText fills the slot where that
                // dialog passes "".
                new ConfigChangeComposable(true, title, description, confirmText, (Function0) confirmAction,
                        (Function0) dismissAction, false, continueText, false, false, false, 0, (Function0) dismissAction, false, true, 0, null,
                        false, null, 0, 0, 0, 524096).invoke(composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(439806162);
                composer.endReplaceGroup();
            }
            if (((ProUpgradeState) uiState.getValue()).getPreviewEnded()) {
                composer.startReplaceGroup(439882360);
                // On compact screens the preview-ended state only opens and closes an empty group.
                if (isCompact) {
                    composer.startReplaceGroup(439895628);
                    // Its compact view (Utils.ConnectionStatus(activity)) is in no first-commit file.
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(568383532);
                    String title = MediaUtils.getLocalizedString("preview_finished");
                    String description = MediaUtils.getLocalizedString("preview_end_desc");
                    // Reading adPreparing during composition subscribes this body to it, so the
                    // label changes from "watch_ad" to "preparing_ad" when the flag becomes true.
                    String confirmText = MediaUtils.getLocalizedString((Boolean) adPreparing.getValue() ? "preparing_ad" : "watch_ad");
                    boolean activityChanged = composer.changedInstance(activity);
                    Object confirmAction = composer.rememberedValue();
                    if (activityChanged || confirmAction == empty) {
                        // Rebuilt when the activity instance changes. It receives adPreparing, the
                        // same state that picks the label.
                        confirmAction = new ThemeAwareAction(activity, adPreparing, 1);
                        composer.updateRememberedValue(confirmAction);
                    }
                    Object dismissAction = composer.rememberedValue();
                    if (dismissAction == empty) {
                        // Built once and used for both dismiss slots of this dialog.
                        dismissAction = new SimpleAction(18);
                        composer.updateRememberedValue(dismissAction);
                    }
                    // isCompact is always false here because this is the non-compact branch.
                    new ConfigChangeComposable(isCompact, title, description, confirmText, (Function0) confirmAction,
                            (Function0) dismissAction, false, "", false, false, false, 0, (Function0) dismissAction, false, false, 0, null,
                            false, null, 0, 0, 0, 524224).invoke(composer, 0);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(440645394);
                composer.endReplaceGroup();
            }
            // Closes the node opened by startReusableNode. Every branch above ends its own replace
            // group first, so all groups nest inside the node.
            composer.endNode();
        } else {
            // Keeps the earlier content and all remembered actions untouched.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
