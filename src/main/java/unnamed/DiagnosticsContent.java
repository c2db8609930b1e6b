/*
 * Composable body of a diagnostics panel. Compose calls it with a composer and a changed-flags
 * int, and it emits one column holding a header, a scrollable list of status rows and a footer of
 * buttons. All data comes through the constructor. MutableState fields are read during
 * composition, so a change to any of them makes Compose run this body again. Callbacks such as
 * DetailsToggle and DiagnosticsClose are cached in composer slots and rebuilt only when their keys
 * change. Each layout node is opened with startReusableNode and closed with endNode, so the opens
 * and closes must stay paired and nested in order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.sun.stream.android.androidhost.AndroidHostService;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * As a Function2 of (Composer, changed flags), it is called like a composable lambda. invoke
 * always returns Unit and emits UI through the composer as a side effect.
 */
public final class DiagnosticsContent implements Function2 {
    /**
     * Switches panel width, title size, the remote row, the streaming row and the footer buttons
     * between the TV and non-TV layouts.
     */
    public final boolean isTv;
    /**
     * Its current value is a LaunchedEffect key, so changing it restarts the focus effect. The
     * state itself is handed to the effect and to the close actions.
     */
    public final MutableState pairingInfo;
    public final ScrollState scrollState;
    /**
     * When true, the subtitle and the footer buttons appear. When false, the footer row is
     * composed empty.
     */
    public final MutableState pairingVisible;
    public final Context context;
    public final long timestamp;
    public final FocusRequester pairingAction;
    /**
     * getFirst is the hardware row text and getThird is a Boolean choosing the SUCCESS or ALERT
     * colour. getSecond is not read here.
     */
    public final Triple hardwareInfo;
    public final FocusRequester pairingPayload;
    /**
     * getFirst is the row text, getSecond the detail line, and getThird a Boolean choosing SUCCESS
     * or ALERT.
     */
    public final Triple controllerInfo;
    public final MutableState speedTestRunning;
    public final MutableState speedTestStatus;
    /**
     * Shared by every DetailsToggle and passed to both DiagnosticsClose actions, so the network,
     * hardware and details rows all act on the same state.
     */
    public final MutableState detailsCallbackState;
    /**
     * Holds a List of DeviceEntry whose healthy flags decide the advice text.
     */
    public final MutableState adviceList;
    public final FocusRequester pairingTitle;
    public final boolean pairingActive;
    /**
     * A key of the remembered close actions: a different instance makes them rebuild.
     */
    public final Function0 onBack;
    public final MutableState dismissState;

    public DiagnosticsContent(boolean isTv, MutableState pairingInfo, ScrollState scrollState, MutableState pairingVisible, Context context, long timestamp, FocusRequester pairingAction, Triple hardwareInfo, FocusRequester pairingPayload, Triple controllerInfo, MutableState speedTestRunning, MutableState speedTestStatus, MutableState detailsCallbackState, MutableState adviceList, FocusRequester pairingTitle, boolean pairingActive, Function0 onBack, MutableState dismissState) {
        this.isTv = isTv;
        this.pairingInfo = pairingInfo;
        this.scrollState = scrollState;
        this.pairingVisible = pairingVisible;
        this.context = context;
        this.timestamp = timestamp;
        this.pairingAction = pairingAction;
        this.hardwareInfo = hardwareInfo;
        this.pairingPayload = pairingPayload;
        this.controllerInfo = controllerInfo;
        this.speedTestRunning = speedTestRunning;
        this.speedTestStatus = speedTestStatus;
        this.detailsCallbackState = detailsCallbackState;
        this.adviceList = adviceList;
        this.pairingTitle = pairingTitle;
        this.pairingActive = pairingActive;
        this.onBack = onBack;
        this.dismissState = dismissState;
    }

    /**
     * Copies every field into a local, then either composes the whole panel or jumps to the group
     * end. It jumps only when Compose reports the inputs unchanged and permits skipping.
     */
    @Override
    public final Object invoke(Object composer, Object rememberCacheEntry) {
        boolean isTv = this.isTv;
        MutableState pairingInfo = this.pairingInfo;
        ScrollState scrollState = this.scrollState;
        MutableState pairingVisible = this.pairingVisible;
        Context context = this.context;
        long timestamp = this.timestamp;
        FocusRequester pairingAction = this.pairingAction;
        Triple hardwareInfo = this.hardwareInfo;
        FocusRequester pairingPayload = this.pairingPayload;
        Triple controllerInfo = this.controllerInfo;
        MutableState speedTestRunning = this.speedTestRunning;
        MutableState speedTestStatus = this.speedTestStatus;
        MutableState detailsCallbackState = this.detailsCallbackState;
        MutableState adviceList = this.adviceList;
        FocusRequester pairingTitle = this.pairingTitle;
        boolean pairingActive = this.pairingActive;
        Function0 onBack = this.onBack;
        MutableState dismissState = this.dismissState;
        Composer comp = (Composer) composer;
        // The second argument carries Compose's changed flags as an Integer. Only its two low bits
        // are tested below.
        int intValue = (Integer) rememberCacheEntry;
        // The sentinel that rememberedValue returns for a slot not yet written. Every cache check
        // below compares against it.
        Object empty = Composer.Companion.getEmpty();
        // Low bits equal to 2 mean the caller's parameters are known to be unchanged. Only then,
        // and only if the composer allows skipping, does the else branch skip; any other value
        // recomposes.
        if ((intValue & 3) != 2 || !comp.getSkipping()) {
            // consume reads the input mode and focus manager and also subscribes this body to
            // changes of those composition locals.
            boolean inputActive = UiKit.keyboardInput(comp.consume(CompositionLocalsKt.getLocalInputModeManager()));
            FocusManager host = (FocusManager) comp.consume(CompositionLocalsKt.getLocalFocusManager());
            Object focusHandle = pairingInfo.getValue();
            Boolean inputActiveKey = inputActive;
            // Uses | rather than || so all three changed() calls run every time. Each call reads a
            // composer slot, so a skipped call would shift the slots after it. Any true result
            // rebuilds the effect lambda.
            boolean effectChanged = comp.changed(inputActive) | comp.changed(isTv) | comp.changedInstance(host);
            Object effect = comp.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new DiagnosticsFocusEffect(inputActive, isTv, host, pairingInfo);
                comp.updateRememberedValue(effect);
            }
            // Keys are the current pairingInfo value and the keyboard-input flag; when either
            // differs from the last composition, the running effect is cancelled and relaunched. A
            // change of isTv or of the focus manager alone swaps the remembered lambda but does
            // not restart the running effect.
            EffectsKt.LaunchedEffect(focusHandle, inputActiveKey, (Function2) effect, comp, 0);
            Modifier base = Modifier.Companion;
            // The width cap is applied first: 820 on TV and 680 elsewhere. Width then fills 90% of
            // what remains on TV and 100% elsewhere, and height always fills 90%.
            Modifier panelSize = SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(UiKit.maxWidthIn(base, isTv ? 820.0F : 680.0F), isTv ? 0.9F : 1.0F), 0.9F);
            long[] gradientColors = new long[2];
            long startColor = UiKit.color(4279641664L);
            gradientColors[0] = startColor;
            long endColor = UiKit.color(4279376423L);
            gradientColors[1] = endColor;
            long[] colors = gradientColors;
            // focusGroup groups the panel's focusable children for focus traversal. Because
            // padding follows the background in the chain, the 16 padding sits inside the
            // gradient.
            Modifier panel = FocusableKt.focusGroup(UiKit.padding(UiKit.gradientBackground(panelSize, colors, 24.0F), 16.0F));
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal start = Alignment.Companion.getStart();
            // Outer panel column
            MeasurePolicy panelPolicy = ColumnKt.columnMeasurePolicy(top, start, comp, 0);
            int panelKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap panelLocals = comp.getCurrentCompositionLocalMap();
            Modifier panelMaterialized = ComposedModifierKt.materializeModifier(comp, panel);
            ComposeUiNode.Companion.getClass();
            Function0 style = ComposeUiNode.Companion.getConstructor();
            // Inserting is true the first time this position is composed, and a new node is built
            // from the constructor. On later passes the existing node is reused instead.
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, comp, panelPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, comp, panelLocals);
            Integer panelKeyHashValue = panelKeyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKeyHash, comp, panelKeyHashValue);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, comp, panelMaterialized);
            // Header row
            Modifier headerModifier = SizeKt.fillMaxWidth(base, 1.0F);
            Alignment.Vertical headerAlign = Alignment.Companion.getTop();
            // The header row places its children from the start edge, aligned to the top.
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), headerAlign, comp, 48);
            int headerKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap headerLocals = comp.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(comp, headerModifier);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.set(setPolicy, comp, headerPolicy);
            ComposeUpdater.set(setLocals, comp, headerLocals);
            ComposeUpdater.setKeyHash(headerKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.set(setModifier, comp, headerMaterialized);
            // Title column
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Weight 1 with fill true gives the title column all the width left over in the header
            // row.
            Modifier titleModifier = rowScope.weight(base, 1.0F, true);
            MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(top, start, comp, 0);
            int titleKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap titleLocals = comp.getCurrentCompositionLocalMap();
            Modifier titleMaterialized = ComposedModifierKt.materializeModifier(comp, titleModifier);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.set(setPolicy, comp, titlePolicy);
            ComposeUpdater.set(setLocals, comp, titleLocals);
            ComposeUpdater.setKeyHash(titleKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.set(setModifier, comp, titleMaterialized);
            String title = MediaUtils.getLocalizedString("diagnostics_page");
            int colorIndex = 0;
            // The title is 22 sp on TV and 24 sp elsewhere.
            UiKit.text(title, null, UiKit.white(), UiKit.sp(isTv ? 22 : 24), FontWeight.Companion.getSemiBold(), null, 0L, 0, comp, 0);
            // The two branches use distinct group keys so Compose can tell which branch it
            // composed last time. The empty branch must still open and close its group.
            if ((Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(1708535285);
                UiKit.text(MediaUtils.getLocalizedString("diagnostics_subtitle"), null, UiKit.color(4288324789L), UiKit.sp(13), null, null, 0L, 0, comp, 0);
            } else {
                comp.startReplaceGroup(1425047789);
            }
            comp.endReplaceGroup();
            // The first endNode closes the title column and the second closes the header row, so
            // the following spacer is a child of the outer panel.
            comp.endNode();
            comp.endNode();
            SpacerKt.Spacer(UiKit.height(base, 12.0F), comp, 0);
            // Scrollable list of diagnostic rows
            Modifier scrollDiagnosticsContent = UiKit.verticalScroll(TestTagKt.testTag(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(base, 1.0F, true), 1.0F), "diagnostics-scroll"), scrollState);
            // Rows inside the scroll column are spaced 10 apart.
            MeasurePolicy scrollPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(10.0F), start, comp, 6);
            int scrollKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap scrollLocals = comp.getCurrentCompositionLocalMap();
            Modifier scrollMaterialized = ComposedModifierKt.materializeModifier(comp, scrollDiagnosticsContent);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.set(setPolicy, comp, scrollPolicy);
            ComposeUpdater.set(setLocals, comp, scrollLocals);
            ComposeUpdater.setKeyHash(scrollKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.set(setModifier, comp, scrollMaterialized);
            // Engine row is only shown for the engine of the current session
            // The engine of an internet session: no registry of the internet transport's sessions
            // is in this build, so no engine row shows.
            String engineSession = null;
            if (engineSession == null) {
                comp.startReplaceGroup(-513299093);
                comp.endReplaceGroup();
            } else {
                comp.startReplaceGroup(-513299092);
                List labels = TransportCopy.SUPPORTED_TRANSPORTS;
                String engineLabel = TransportCopy.getTransportCopy("label", !LanguageManager.isDefaultLanguage());
                String engineName = engineSession;
                engineName.getClass();
                CheckHelper.statusRow(isTv, engineLabel, engineName.equals("libwebrtc") ? "Nova Relay Core" : engineName, "", 0L, null, null, comp, 3072, 112);
                comp.endReplaceGroup();
            }
            // TV layouts get an extra row with a fixed label and localized navigation texts. Other
            // devices compose an empty group in its place.
            if (isTv) {
                comp.startReplaceGroup(-512974553);
                CheckHelper.statusRow(isTv, "REMOTE / D-PAD", MediaUtils.getLocalizedString("remote_navigation"), MediaUtils.getLocalizedString("remote_focus"), 0L, null, null, comp, 48, 112);
                comp.endReplaceGroup();
            } else {
                comp.startReplaceGroup(-512718927);
                comp.endReplaceGroup();
            }
            String recoveryTitle = MediaUtils.getLocalizedString("connection_recovery");
            // The snapshot is read during composition, so this row shows network values as of the
            // current recomposition.
            LocalNetworkSnapshot network = MediaUtil.readNetworkSnapshot(context);
            // Builds "transport · address", using the localized missing-address text when there is
            // no address. It then adds "/prefix" when a prefix length exists, followed by the VPN
            // and unvalidated-internet notes. Example: transport WIFI, prefix 24, no VPN,
            // validated, ↓300 and ↑50 give "WIFI · <address>/24 · Port 28000 · Link ↓300 / ↑50
            // Mbps".
            StringBuilder builder = new StringBuilder();
            builder.append(network.transport);
            builder.append(" \u00b7 ");
            String ipAddress = network.address;
            builder.append(ipAddress == null ? MediaUtils.getLocalizedString("ip_missing") : ipAddress);
            Number prefixLength = network.prefixLength;
            if (prefixLength != null) {
                builder.append("/" + prefixLength.intValue());
            }
            if (network.vpnActive) {
                builder.append(MediaUtils.getLocalizedString("app_message_46"));
            }
            // The unvalidated note is added only for a network that is ready but not validated. A
            // network that is not ready gets neither note.
            if (network.ready && !network.internetValidated) {
                builder.append(MediaUtils.getLocalizedString("app_message_47"));
            }
            CheckHelper.statusRow(isTv, recoveryTitle,
                    builder.toString() +  " \u00b7 Port 28000 \u00b7 Link \u2193" + network.downstreamMbps + " / \u2191" + network.upstreamMbps + " Mbps",
                    MediaUtils.getLocalizedString("missing_devices_advice"), 0L, null, null, comp, 0, 112);
            String networkTitle = MediaUtils.getLocalizedString("diagnostics_network_title");
            // speedTestStatus holds a string key that is looked up like the literal keys. While
            // speedTestRunning is true, "measuring_speed" is looked up instead.
            String networkStatus = MediaUtils.getLocalizedString(((Boolean) speedTestRunning.getValue()).booleanValue() ? "measuring_speed" : (String) speedTestStatus.getValue());
            // Attaches the pairingAction requester to the network row. The same requester is also
            // passed to DiagnosticsClose.
            Modifier networkModifier = TestTagKt.testTag(androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(base, pairingAction), "diagnostics-network-details");
            // Remembered with no keys, so the toggle is built once for this position and kept. A
            // different detailsCallbackState passed later is not picked up. The hardware toggle
            // and the dismiss action below follow the same rule.
            Object networkToggle = comp.rememberedValue();
            if (networkToggle == empty) {
                networkToggle = new DetailsToggle(detailsCallbackState, 28);
                comp.updateRememberedValue(networkToggle);
            }
            CheckHelper.statusRow(isTv, networkTitle, networkStatus, "", timestamp, networkModifier, (Function0) networkToggle, comp, 1575936, 0);
            // Details action row
            Modifier actionsModifier = SizeKt.fillMaxWidth(base, 1.0F);
            Arrangement.HorizontalOrVertical actionsSpacing = UiKit.spacedBy(8.0F);
            Alignment.Vertical rowAlign = Alignment.Companion.getCenterVertically();
            MeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(actionsSpacing, rowAlign, comp, 6);
            int actionsKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap actionsLocals = comp.getCurrentCompositionLocalMap();
            Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(comp, actionsModifier);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.set(setPolicy, comp, actionsPolicy);
            ComposeUpdater.set(setLocals, comp, actionsLocals);
            ComposeUpdater.setKeyHash(actionsKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.set(setModifier, comp, actionsMaterialized);
            // Unlike the other toggles, the details action is rebuilt whenever the context
            // instance changes.
            boolean contextChanged = comp.changedInstance(context);
            Object detailsAction = comp.rememberedValue();
            if (contextChanged || detailsAction == empty) {
                detailsAction = new DetailsToggle(detailsCallbackState, 30);
                comp.updateRememberedValue(detailsAction);
            }
            DiagnosticsRows.card(isTv, (Function0) detailsAction, UiKit.minHeightIn(rowScope.weight(base, 1.0F, true), 48.0F), MediaUtils.getLocalizedString("diagnostics_details"), comp,
                    0);
            // Closes the actions row, so later rows are again children of the scroll column.
            comp.endNode();
            int landscape;
            // Only non-TV devices check orientation; a Configuration orientation of 2 means
            // landscape. On TV the flag is forced to 0, so the streaming row never appears there.
            if (!isTv) {
                comp.startReplaceGroup(1368979439);
                landscape = ((Configuration) comp.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).orientation == 2 ? 1 : 0;
                comp.endReplaceGroup();
            } else {
                comp.startReplaceGroup(-511309114);
                comp.endReplaceGroup();
                landscape = 0;
            }
            if (landscape != 0) {
                comp.startReplaceGroup(-511167873);
                // collectAsState subscribes to the host service's state, so each new value
                // recomposes this body. The row is shown only while getRunning is true.
                State streamState = SnapshotStateKt.collectAsState(AndroidHostService.Companion.getState(), null, comp, 0, 1);
                if (((StreamState) streamState.getValue()).getRunning()) {
                    comp.startReplaceGroup(1368989132);
                    String summary = ((StreamState) streamState.getValue()).getStatus();
                    Locale locale = Locale.US;
                    // The eight arguments fill the eight format specifiers in order. Example:
                    // codec "H264", 1920, 1080, sent fps 29.97, target 30, throughput 7.84,
                    // bitrate 8.0 and cpu 41.6 give "H264 · 1920 × 1080 · 30.0/30 FPS" and
                    // "7.8/8.0 Mbps · CPU 42%" on two lines. Locale.US keeps the decimal separator
                    // a dot.
                    Object[] formatArgs = new Object[8];
                    String codec = ((StreamState) streamState.getValue()).getCodec();
                    Integer width = ((StreamState) streamState.getValue()).getWidth();
                    Integer height = ((StreamState) streamState.getValue()).getHeight();
                    Double fps = ((StreamState) streamState.getValue()).getSentFps();
                    Integer targetFps = ((StreamState) streamState.getValue()).getTargetFps();
                    Double bitrateMbps = ((StreamState) streamState.getValue()).getThroughputMbps();
                    Double targetBitrateMbps = ((StreamState) streamState.getValue()).getBitrateMbps();
                    Double cpuPercent = ((StreamState) streamState.getValue()).getCpuPercent();
                    formatArgs[0] = codec;
                    formatArgs[1] = width;
                    formatArgs[2] = height;
                    formatArgs[3] = fps;
                    formatArgs[4] = targetFps;
                    formatArgs[5] = bitrateMbps;
                    formatArgs[6] = targetBitrateMbps;
                    formatArgs[7] = cpuPercent;
                    CheckHelper.statusRow(false, "STREAMING", summary,
                            String.format(locale,
                            "%s \u00b7 %d \u00d7 %d \u00b7 %.1f/%d FPS\n%.1f/%.1f Mbps \u00b7 CPU %.0f%%",
                            Arrays.copyOf(formatArgs, 8)), DiagnosticsRows.SUCCESS, null, null, comp, 54, 96);
                    comp.endReplaceGroup();
                } else {
                    comp.startReplaceGroup(-510584143);
                    comp.endReplaceGroup();
                }
                comp.endReplaceGroup();
            } else {
                comp.startReplaceGroup(-510566287);
                comp.endReplaceGroup();
            }
            String hardwareTitle = MediaUtils.getLocalizedString("diagnostics_hardware_title");
            String hardwareText = (String) hardwareInfo.getFirst();
            long hardwareColor = ((Boolean) hardwareInfo.getThird()).booleanValue() ? DiagnosticsRows.SUCCESS : DiagnosticsRows.ALERT;
            Modifier hardwareModifier = TestTagKt.testTag(androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(base, pairingPayload), "diagnostics-hardware-details");
            Object hardwareToggle = comp.rememberedValue();
            if (hardwareToggle == empty) {
                hardwareToggle = new DetailsToggle(detailsCallbackState, 29);
                comp.updateRememberedValue(hardwareToggle);
            }
            CheckHelper.statusRow(isTv, hardwareTitle, hardwareText, "", hardwareColor, hardwareModifier, (Function0) hardwareToggle, comp, 1575936, 0);
            // The controller row uses a fixed literal label instead of a localized key. Its colour
            // comes from the third Triple element.
            CheckHelper.statusRow(isTv, "4. CONTROLLER", (String) controllerInfo.getFirst(), (String) controllerInfo.getSecond(), ((Boolean) controllerInfo.getThird()).booleanValue() ? DiagnosticsRows.SUCCESS : DiagnosticsRows.ALERT, null,
                    null, comp, 48, 96);
            String adviceTitle = MediaUtils.getLocalizedString("advice");
            List devices = (List) adviceList.getValue();
            // A second snapshot read feeds only the advice choice.
            LocalNetworkSnapshot adviceNetwork = MediaUtil.readNetworkSnapshot(context);
            String advice;
            // The advice is chosen in priority order. A network that is not ready uses the
            // snapshot's own status message, and an active VPN gives android_67. Otherwise, the
            // first unhealthy device gives android_68, a list that is all healthy gives
            // android_69, and an empty list gives android_70. Example: ready, no VPN, devices
            // [healthy, unhealthy] stop at the second entry and give android_68.
            pick: {
                if (!adviceNetwork.ready) {
                    advice = adviceNetwork.getStatusMessage();
                } else if (adviceNetwork.vpnActive) {
                    advice = MediaUtils.getLocalizedString("android_67");
                } else {
                    scan: {
                        if (devices == null || !devices.isEmpty()) {
                            // Look for a device entry that is not healthy
                            Iterator iterator = devices.iterator();
                            // The loop advances while entries are healthy. At the first unhealthy
                            // entry it exits to the android_68 message; when the list runs out, it
                            // breaks out of scan.
                            do {
                                if (!iterator.hasNext()) {
                                    break scan;
                                }
                            } while (((DeviceEntry) iterator.next()).healthy);
                            advice = MediaUtils.getLocalizedString("android_68");
                            break pick;
                        }
                    }
                    // Reached when every device is healthy or the list is empty.
                    advice = !devices.isEmpty() ? MediaUtils.getLocalizedString("android_69") : MediaUtils.getLocalizedString("android_70");
                }
            }
            CheckHelper.statusRow(isTv, adviceTitle, advice, MediaUtils.getLocalizedString("network_advice"), 0L, null, null, comp, 0, 112);
            // Closes the scroll column; the spacer and footer are children of the outer panel.
            comp.endNode();
            SpacerKt.Spacer(UiKit.height(base, 12.0F), comp, 0);
            // Footer row with the pairing / back / close buttons
            Modifier footerModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0F), "diagnostics-footer");
            // Footer children are spaced 12 apart and centered vertically.
            MeasurePolicy footerPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(12.0F), rowAlign, comp, 6);
            int footerKeyHash = comp.getCompoundKeyHash();
            CompositionLocalMap footerLocals = comp.getCurrentCompositionLocalMap();
            Modifier footerMaterialized = ComposedModifierKt.materializeModifier(comp, footerModifier);
            comp.startReusableNode();
            if (comp.getInserting()) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.set(setPolicy, comp, footerPolicy);
            ComposeUpdater.set(setLocals, comp, footerLocals);
            ComposeUpdater.setKeyHash(footerKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.set(setModifier, comp, footerMaterialized);
            // TV with pairingVisible shows two equal-width cards, pairing and back. Non-TV with
            // pairingVisible shows a single close card. Otherwise the footer row stays empty. Each
            // branch has its own group key.
            if (isTv && (Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(-1800920519);
                Object dismissAction = comp.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new DetailsToggle(dismissState, 0);
                    comp.updateRememberedValue(dismissAction);
                }
                // The pairing card is tied to the pairingTitle focus requester, and its action is
                // a DetailsToggle over dismissState, built once.
                DiagnosticsRows.card(true, (Function0) dismissAction, TestTagKt.testTag(androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(UiKit.minHeightIn(rowScope.weight(base, 1.0F, true), 48.0F), pairingTitle), "diagnostics-pairing"),
                        MediaUtils.getLocalizedString("diagnostics_pairing"), comp, 0);
                // Rebuilt when pairingActive or onBack changes. The | keeps both changed() calls
                // running so the slot sequence stays fixed. The action receives both focus
                // requesters, the shared states and variant 2.
                boolean backChanged = comp.changed(pairingActive) | comp.changed(onBack);
                Object backAction = comp.rememberedValue();
                if (backChanged || backAction == empty) {
                    DiagnosticsClose closeAction = new DiagnosticsClose(pairingAction, pairingPayload, pairingActive, onBack, detailsCallbackState, pairingInfo, pairingVisible, 2);
                    comp.updateRememberedValue(closeAction);
                    backAction = closeAction;
                }
                DiagnosticsRows.card(true, (Function0) backAction, TestTagKt.testTag(UiKit.minHeightIn(rowScope.weight(base, 1.0F, true), 48.0F), "diagnostics-back"),
                        MediaUtils.getLocalizedString("back"), comp, 0);
                comp.endReplaceGroup();
            } else if (!isTv && (Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(-1800482024);
                boolean closeChanged = comp.changed(pairingActive) | comp.changed(onBack);
                Object closeAction = comp.rememberedValue();
                if (closeChanged || closeAction == empty) {
                    // Built the same way as the TV back action, but with variant 3.
                    DiagnosticsClose action = new DiagnosticsClose(pairingAction, pairingPayload, pairingActive, onBack, detailsCallbackState, pairingInfo, pairingVisible, 3);
                    comp.updateRememberedValue(action);
                    closeAction = action;
                }
                DiagnosticsRows.card(false, (Function0) closeAction, TestTagKt.testTag(UiKit.minHeightIn(rowScope.weight(base, 1.0F, true), 48.0F), "diagnostics-close"),
                        MediaUtils.getLocalizedString("close"), comp, 0);
                comp.endReplaceGroup();
            } else {
                comp.startReplaceGroup(-1800247540);
                comp.endReplaceGroup();
            }
            // Closes the footer row and then the outer panel column, balancing the two nodes still
            // open.
            comp.endNode();
            comp.endNode();
        } else {
            // Keeps the previous output of this group unchanged.
            comp.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
