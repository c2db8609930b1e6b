package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the controller screen: one background box holding either the compact or the regular
 * host screen, then the loading overlay, host picker, host details sheet, error dialog, exit and
 * cancel dialogs, and the preview-ended view, in that order. Each holder is read with getValue()
 * while this runs.
 */
public final class ControllerScreenContent implements mr0 {
    public final boolean isCompact;
    public final String sessionId;
    public final ArrayList entries;
    public final Activity activity;
    public final y50 scope;
    public final Context context;
    public final Configuration configuration;
    public final jo2 featureState;
    public final ip1 busyState;
    public final ip1 connectingHostId;
    public final ip1 statusText;
    public final ip1 statusDetail;
    public final ip1 uiState;
    public final ip1 errorPair;
    public final SessionState sessionState;
    public final ip1 hosts;
    public final ip1 connectionError;
    public final String clientName;
    public final ip1 errorDismissed;
    public final ip1 pendingConnection;
    public final ip1 selectedHost;
    public final ip1 hostPickerVisible;
    public final jo2 loadingVisible;
    public final String shareText;
    public final ip1 exitDialogVisible;
    public final ip1 cancelDialogVisible;
    public final ip1 adPreparing;

    public ControllerScreenContent(boolean isCompact, String sessionId, ArrayList entries, Activity activity, y50 scope,
            Context context, Configuration configuration, jo2 featureState, ip1 busyState, ip1 connectingHostId,
            ip1 statusText, ip1 statusDetail, ip1 uiState, ip1 errorPair, SessionState sessionState, ip1 hosts,
            ip1 connectionError, String clientName, ip1 errorDismissed, ip1 pendingConnection, ip1 selectedHost,
            ip1 hostPickerVisible, jo2 loadingVisible, String shareText, ip1 exitDialogVisible,
            ip1 cancelDialogVisible, ip1 adPreparing) {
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
    public final Object d(Object boxScope, Object composerArg, Object changedArg) {
        gt0 composer = (gt0) composerArg;
        int changed = (Integer) changedArg;
        // Whether the body runs is decided by composer.R from bit 0 of changed and from whether
        // the 0x11 bits are anything but exactly 16. For example, changed = 16 passes false as the
        // second argument and 17 passes true. When R returns false, only composer.U() runs.
        if (composer.R(changed & 1, (changed & 0x11) != 16)) {
            jl0 modifier = tk2.c;
            xx[] colors = new xx[2];
            long startColor = d35.b(858750975);
            colors[0] = new xx(startColor);
            long endColor = xx.h;
            colors[1] = new xx(endColor);
            List colorList = j05.x(colors);
            // Two floats (180, 140) packed into one long
            long packedSize = (long) Float.floatToRawIntBits(180.0F) << 32 | Float.floatToRawIntBits(140.0F) & 0xffffffffL;
            // The 0xffffffffL mask stops the low float's bits from sign-extending over the high
            // half. 140.0F has a positive bit pattern, so here the mask changes nothing, but a
            // float with its sign bit set would otherwise overwrite the 180.0F half.
            vm1 background = za2.h(modifier, new i62(packedSize, colorList), null, 6);
            ti1 measurePolicy = wp.d(r5.n, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            a02 localMap = composer.l();
            vm1 materialized = v41.Q(composer, background);
            composer.d0();
            if (composer.S) {
                composer.k(r91.b0);
            } else {
                composer.n0();
            }
            // These property writes follow the composer.S branch in this fixed order: r5.N, r5.M,
            // r5.O, then li1.B, then r5.L.
            li1.M(r5.N, composer, measurePolicy);
            li1.M(r5.M, composer, localMap);
            Integer boxedHash = compositeKeyHash;
            li1.M(r5.O, composer, boxedHash);
            li1.B(composer);
            li1.M(r5.L, composer, materialized);
            // z00.a is the marker compared with each composer.O() result. An action is built and
            // stored with k0 only when that result is the marker or one of its composer.h/f checks
            // returns true. Otherwise the stored object is passed on unchanged.
            th empty = z00.a;
            // Both branches build the same three actions but with trailing 0 or 1, so their
            // objects are never shared. Only the compact branch adds the picker action and
            // sessionState.snapshot().
            if (isCompact) {
                composer.a0(435446756);
                boolean busy = (Boolean) busyState.getValue();
                String connectingId = (String) connectingHostId.getValue();
                String status = (String) statusText.getValue();
                String detail = (String) statusDetail.getValue();
                UiState state = (UiState) uiState.getValue();
                // Only activity is checked; errorPair is captured as a holder and is not among the
                // checked inputs.
                boolean activityChanged = composer.h(activity);
                Object activityAction = composer.O();
                if (activityChanged || activityAction == empty) {
                    activityAction = new ActivityStateAction(activity, errorPair, 0);
                    composer.k0(activityAction);
                }
                boolean featureEnabled = ((ToggleState) featureState.getValue()).enabled;
                boolean launchChanged = composer.h(scope) | composer.h(context) | composer.h(configuration);
                Object launchAction = composer.O();
                if (launchChanged || launchAction == empty) {
                    launchAction = new HostLaunchAction(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 0);
                    composer.k0(launchAction);
                }
                // The other captured holders and clientName are not checked, so a change to
                // clientName alone keeps the stored action.
                boolean connectChanged = composer.h(context) | composer.f(featureState) | composer.h(scope);
                Object connectAction = composer.O();
                if (connectChanged || connectAction == empty) {
                    connectAction = new HostConnectAction(context, scope, connectionError, errorPair, featureState,
                            connectingHostId, statusDetail, clientName, errorDismissed, pendingConnection,
                            selectedHost, 0);
                    composer.k0(connectAction);
                }
                // There is no input check, so this is built once, when composer.O() returns the
                // marker.
                Object pickerAction = composer.O();
                if (pickerAction == empty) {
                    pickerAction = new CameraSettingsHandler(hostPickerVisible, 12);
                    composer.k0(pickerAction);
                }
                HostScreenKt.CompactHostScreen(sessionId, entries, busy, connectingId, status, detail, state,
                        (wq0) activityAction, featureEnabled, (wq0) launchAction, (hr0) connectAction,
                        (wq0) pickerAction, sessionState.snapshot(), composer, 0);
                composer.p(false);
            } else {
                composer.a0(435875300);
                boolean busy = (Boolean) busyState.getValue();
                String connectingId = (String) connectingHostId.getValue();
                String status = (String) statusText.getValue();
                String detail = (String) statusDetail.getValue();
                UiState state = (UiState) uiState.getValue();
                boolean activityChanged = composer.h(activity);
                Object activityAction = composer.O();
                if (activityChanged || activityAction == empty) {
                    activityAction = new ActivityStateAction(activity, errorPair, 1);
                    composer.k0(activityAction);
                }
                boolean featureEnabled = ((ToggleState) featureState.getValue()).enabled;
                boolean launchChanged = composer.h(scope) | composer.h(context) | composer.h(configuration);
                Object launchAction = composer.O();
                if (launchChanged || launchAction == empty) {
                    launchAction = new HostLaunchAction(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 1);
                    composer.k0(launchAction);
                }
                boolean connectChanged = composer.h(context) | composer.f(featureState) | composer.h(scope);
                Object connectAction = composer.O();
                if (connectChanged || connectAction == empty) {
                    connectAction = new HostConnectAction(context, scope, connectionError, errorPair, featureState,
                            connectingHostId, statusDetail, clientName, errorDismissed, pendingConnection,
                            selectedHost, 1);
                    composer.k0(connectAction);
                }
                HostScreenKt.HostScreen(sessionId, entries, busy, connectingId, status, detail, state,
                        (wq0) activityAction, featureEnabled, (wq0) launchAction, (hr0) connectAction, composer, 0);
                composer.p(false);
            }
            // The overlay appears only in compact mode. In regular mode loadingVisible only
            // affects the host picker below.
            if ((Boolean) loadingVisible.getValue() && isCompact) {
                composer.a0(436219896);
                Object dismissAction = composer.O();
                if (dismissAction == empty) {
                    dismissAction = new SimpleAction(19);
                    composer.k0(dismissAction);
                }
                GamepadTestScreen.Overlay(false, null, (wq0) dismissAction, composer, 384, 3);
                composer.p(false);
            } else {
                composer.a0(436306386);
                composer.p(false);
            }
            // The picker is suppressed while loadingVisible is true, in both modes. showBack is
            // true only in regular mode.
            if ((Boolean) hostPickerVisible.getValue() && !(Boolean) loadingVisible.getValue()) {
                composer.a0(436388908);
                List hostList = (List) hosts.getValue();
                boolean showBack = !isCompact;
                boolean launchChanged = composer.h(scope) | composer.h(context) | composer.h(configuration);
                Object selectAction = composer.O();
                // This third HostLaunchAction, with trailing 2, is a separate object from the 0/1
                // instance built in the screen branch above.
                if (launchChanged || selectAction == empty) {
                    selectAction = new HostLaunchAction(scope, busyState, context, configuration, sessionState,
                            statusText, hosts, 2);
                    composer.k0(selectAction);
                }
                Object closeAction = composer.O();
                if (closeAction == empty) {
                    closeAction = new CameraSettingsHandler(hostPickerVisible, 5);
                    composer.k0(closeAction);
                }
                StreamedPacketView.HostPicker(isCompact, hostList, (wq0) selectAction, (wq0) closeAction, showBack,
                        null, false, null, composer, 3072, 224);
                composer.p(false);
            } else {
                composer.a0(436685330);
                composer.p(false);
            }
            // A null selectedHost shows no details sheet. The 436746616 and 436746617 keys keep
            // the two outcomes in separate groups.
            HostInfo host = (HostInfo) selectedHost.getValue();
            if (host == null) {
                composer.a0(436746616);
                composer.p(false);
            } else {
                composer.a0(436746617);
                String gamepadText;
                // Gamepad text is computed only for the platform "windows". For that platform, a
                // null gamepadInfo gives the "gamepad_no_info" text; every other platform passes
                // null.
                if (i61.m(host.platform, "windows")) {
                    GamepadInfo gamepad = host.gamepadInfo;
                    gamepadText = gamepad != null ? gamepad.describe() : bi5.C("gamepad_no_info");
                } else {
                    gamepadText = null;
                }
                hr0 steamAction;
                // The Steam action exists only when the collection rx.s0 builds from host.tags and
                // StreamHostUtils.desktopModes contains "steam_game". Otherwise null is passed,
                // and the empty group still opens and closes.
                if (rx.s0((Iterable) host.tags, (Iterable) StreamHostUtils.desktopModes).contains("steam_game")) {
                    composer.a0(-1515227162);
                    boolean steamChanged = composer.h(context) | composer.f(featureState) | composer.h(scope)
                            | composer.h(host);
                    Object steamRemembered = composer.O();
                    if (steamChanged || steamRemembered == empty) {
                        steamRemembered = new SteamGameAction(scope, selectedHost, connectionError, errorPair,
                                connectingHostId, statusDetail, errorDismissed, pendingConnection, featureState, host,
                                context, clientName);
                        composer.k0(steamRemembered);
                    }
                    steamAction = (hr0) steamRemembered;
                    composer.p(false);
                } else {
                    composer.a0(-1515093274);
                    composer.p(false);
                    steamAction = null;
                }
                // Both detail actions also check host, so selecting a different HostInfo rebuilds
                // them. They differ only in the trailing 0 or 1.
                boolean firstChanged = composer.h(context) | composer.f(featureState) | composer.h(scope)
                        | composer.h(host);
                Object firstAction = composer.O();
                if (firstChanged || firstAction == empty) {
                    firstAction = new HostDetailsAction(host, selectedHost, context, scope, connectionError, errorPair,
                            featureState, connectingHostId, statusDetail, clientName, errorDismissed,
                            pendingConnection, 0);
                    composer.k0(firstAction);
                }
                boolean secondChanged = composer.h(context) | composer.f(featureState) | composer.h(scope)
                        | composer.h(host);
                Object secondAction = composer.O();
                if (secondChanged || secondAction == empty) {
                    secondAction = new HostDetailsAction(host, selectedHost, context, scope, connectionError,
                            errorPair, featureState, connectingHostId, statusDetail, clientName, errorDismissed,
                            pendingConnection, 1);
                    composer.k0(secondAction);
                }
                Object closeAction = composer.O();
                if (closeAction == empty) {
                    closeAction = new CameraSettingsHandler(selectedHost, 6);
                    composer.k0(closeAction);
                }
                HostScreenKt.HostDetailsSheet(isCompact, host, shareText, (wq0) firstAction, (wq0) secondAction,
                        (wq0) closeAction, gamepadText, steamAction, composer, 197056);
                composer.p(false);
            }
            // This dialog shows only while errorPair holds a pair. Its m and n are cast to String
            // for the title and message, so any other type there throws ClassCastException.
            lx1 error = (lx1) errorPair.getValue();
            if (error == null) {
                composer.a0(437743824);
                composer.p(false);
            } else {
                composer.a0(437743825);
                String errorTitle = (String) error.m;
                String errorMessage = (String) error.n;
                ConnectionError details = (ConnectionError) connectionError.getValue();
                Object toggleAction = composer.O();
                // These three actions have no input checks. textTask keeps the shareText captured
                // when it was first built, even if a later ContentScreen instance carries a
                // different one.
                if (toggleAction == empty) {
                    toggleAction = new ToggleTask(errorPair, connectionError, errorDismissed, 1);
                    composer.k0(toggleAction);
                }
                Object textTask = composer.O();
                if (textTask == empty) {
                    textTask = new TextSuspendTask(shareText, null, 10);
                    composer.k0(textTask);
                }
                Object dismissAction = composer.O();
                if (dismissAction == empty) {
                    dismissAction = new CameraSettingsHandler(errorDismissed, 7);
                    composer.k0(dismissAction);
                }
                li1.a(isCompact, errorTitle, errorMessage, details, (wq0) toggleAction, (lr0) textTask,
                        (wq0) dismissAction, composer, 1601536);
                composer.p(false);
            }
            if ((Boolean) exitDialogVisible.getValue()) {
                composer.a0(438457724);
                String title = bi5.C("exit_question");
                String description = bi5.C("exit_desc");
                String confirmText = bi5.C("exit_yes");
                boolean activityChanged = composer.h(activity);
                Object confirmAction = composer.O();
                // The exit confirm action is rebuilt only when activity changes; dismissAction is
                // built once.
                if (activityChanged || confirmAction == empty) {
                    confirmAction = new ThemeAwareAction(activity, exitDialogVisible, 0);
                    composer.k0(confirmAction);
                }
                Object dismissAction = composer.O();
                if (dismissAction == empty) {
                    dismissAction = new CameraSettingsHandler(exitDialogVisible, 13);
                    composer.k0(dismissAction);
                }
                HostScreenKt.ConfirmDialog(true, title, description, confirmText, (wq0) confirmAction,
                        (wq0) dismissAction, false, null, false, false, false, 0, null, false, true, 0, null, false,
                        null, composer, 1572870, 1572864, 0, 2031496);
                composer.p(false);
            } else {
                composer.a0(438923282);
                composer.p(false);
            }
            if ((Boolean) cancelDialogVisible.getValue()) {
                composer.a0(438996039);
                HostInfo connectingHost = null;
                // The first host whose id matches connectingHostId wins. With no match, an empty
                // list, or a null name, the "device" text fills the "name" slot of
                // "still_connecting".
                for (Object item : (List) hosts.getValue()) {
                    if (i61.m(((HostInfo) item).id, (String) connectingHostId.getValue())) {
                        connectingHost = (HostInfo) item;
                        break;
                    }
                }
                String deviceName;
                if (connectingHost == null || (deviceName = connectingHost.name) == null) {
                    deviceName = bi5.C("device");
                }
                String title = bi5.C("cancel_connection");
                String description = bi5.D("still_connecting", new lx1("name", deviceName));
                String confirmText = bi5.C("cancel_yes");
                String continueText = bi5.C("continue_connecting");
                Object confirmAction = composer.O();
                // There is no input check, so this captures the four holders once and is not
                // rebuilt while stored.
                if (confirmAction == empty) {
                    confirmAction = new CancelConnectionAction(cancelDialogVisible, pendingConnection, 5,
                            connectingHostId, statusDetail);
                    composer.k0(confirmAction);
                }
                Object dismissAction = composer.O();
                if (dismissAction == empty) {
                    dismissAction = new CameraSettingsHandler(cancelDialogVisible, 14);
                    composer.k0(dismissAction);
                }
                HostScreenKt.ConfirmDialog(true, title, description, confirmText, (wq0) confirmAction,
                        (wq0) dismissAction, false, continueText, false, false, false, 0, null, false, true, 0, null,
                        false, null, composer, 1769478, 1572864, 0, 2031240);
                composer.p(false);
            } else {
                composer.a0(439806162);
                composer.p(false);
            }
            // When the preview has ended, compact mode shows Utils.ConnectionStatus instead of a
            // dialog. Both inner groups sit inside the 439882360 group, which is closed by the
            // p(false) after them.
            if (((UiState) uiState.getValue()).previewEnded) {
                composer.a0(439882360);
                if (isCompact) {
                    composer.a0(439895628);
                    Utils.ConnectionStatus(activity, composer, 0);
                    composer.p(false);
                } else {
                    composer.a0(568383532);
                    String title = bi5.C("preview_finished");
                    String description = bi5.C("preview_end_desc");
                    // The label switches to "preparing_ad" while adPreparing is true.
                    // confirmAction captures adPreparing and is rebuilt only when activity
                    // changes.
                    String confirmText = bi5.C((Boolean) adPreparing.getValue() ? "preparing_ad" : "watch_ad");
                    boolean activityChanged = composer.h(activity);
                    Object confirmAction = composer.O();
                    if (activityChanged || confirmAction == empty) {
                        confirmAction = new ThemeAwareAction(activity, adPreparing, 1);
                        composer.k0(confirmAction);
                    }
                    Object dismissAction = composer.O();
                    if (dismissAction == empty) {
                        dismissAction = new SimpleAction(18);
                        composer.k0(dismissAction);
                    }
                    HostScreenKt.ConfirmDialog(isCompact, title, description, confirmText, (wq0) confirmAction,
                            (wq0) dismissAction, false, null, false, false, false, 0, null, false, false, 0, null,
                            false, null, composer, 14155776, 0, 0, 2096904);
                    composer.p(false);
                }
                composer.p(false);
            } else {
                composer.a0(440645394);
                composer.p(false);
            }
            // This is the only p(true) in the method. It comes after every branch group has been
            // closed with p(false).
            composer.p(true);
        } else {
            composer.U();
        }
        return kb3.a;
    }
}
