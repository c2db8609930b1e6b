package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.sun.stream.android.androidhost.AndroidHostService;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Composable body of the diagnostics panel. Every startReusableNode below must be closed by a
 * matching endGroup(true), and every startReplaceGroup by endGroup(false), in the same nesting
 * order. Otherwise the composer's slot table goes out of step between passes.
 */
public final class DiagnosticsContent implements Function2 {
    public final boolean isTv;
    public final MutableValue pairingInfo;
    public final ScrollState scrollState;
    public final MutableValue pairingVisible;
    public final Context context;
    public final long timestamp;
    public final FocusHandle pairingAction;
    public final LazyHolder hardwareInfo;
    public final FocusHandle pairingPayload;
    public final LazyHolder controllerInfo;
    public final MutableValue speedTestRunning;
    public final MutableValue speedTestStatus;
    public final MutableValue detailsCallbackState;
    public final MutableValue adviceList;
    public final FocusHandle pairingTitle;
    public final boolean pairingActive;
    public final Action onBack;
    public final MutableValue dismissState;

    public DiagnosticsContent(boolean isTv, MutableValue pairingInfo, ScrollState scrollState, MutableValue pairingVisible, Context context, long timestamp, FocusHandle pairingAction, LazyHolder hardwareInfo, FocusHandle pairingPayload, LazyHolder controllerInfo, MutableValue speedTestRunning, MutableValue speedTestStatus, MutableValue detailsCallbackState, MutableValue adviceList, FocusHandle pairingTitle, boolean pairingActive, Action onBack, MutableValue dismissState) {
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

    @Override
    public final Object invoke(Object composer, Object rememberCacheEntry) {
        boolean isTv = this.isTv;
        MutableValue pairingInfo = this.pairingInfo;
        ScrollState scrollState = this.scrollState;
        MutableValue pairingVisible = this.pairingVisible;
        Context context = this.context;
        long timestamp = this.timestamp;
        FocusHandle pairingAction = this.pairingAction;
        LazyHolder hardwareInfo = this.hardwareInfo;
        FocusHandle pairingPayload = this.pairingPayload;
        LazyHolder controllerInfo = this.controllerInfo;
        ValueHolder speedTestRunning = this.speedTestRunning;
        ValueHolder speedTestStatus = this.speedTestStatus;
        MutableValue detailsCallbackState = this.detailsCallbackState;
        ValueHolder adviceList = this.adviceList;
        FocusHandle pairingTitle = this.pairingTitle;
        boolean pairingActive = this.pairingActive;
        Action onBack = this.onBack;
        MutableValue dismissState = this.dismissState;
        Composer comp = (Composer) composer;
        int intValue = (Integer) rememberCacheEntry;
        EmptyValueToken empty = ComposerSentinel.EMPTY;
        // When the composer says the body need not run, skipToGroupEnd in the else branch reuses
        // the previous output instead.
        if (comp.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            boolean inputActive = ((BooleanStateHolder) (ValueSource) comp.consume(LocalDensity.inputMode)).isActive();
            HostController host = (HostController) comp.consume(LocalDensity.hostController);
            FocusHandle focusHandle = (FocusHandle) pairingInfo.getValue();
            Boolean inputActiveKey = inputActive;
            // Non-short-circuit | makes every change check run on every pass, so the sequence of
            // composer reads stays the same. The effect is rebuilt when input mode, isTv or the
            // host instance changes.
            boolean effectChanged = comp.changedFlag(inputActive) | comp.changedFlag(isTv) | comp.changedInstance(host);
            Object effect = comp.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new PairingEffect(inputActive, isTv, host, pairingInfo, null);
                comp.updateRememberedValue(effect);
            }
            // Keying on the focus handle and the input-mode value restarts the effect whenever
            // either changes.
            Effects.launchedEffect(focusHandle, inputActiveKey, (Function2) effect, comp);
            BoxScope base = BoxScope.INSTANCE;
            // The panel is capped at 820 wide on TV and 680 elsewhere. It takes 90% of the width
            // on TV, the full width elsewhere, and 90% of the height in both cases.
            LayoutModifier panelSize = NotifySelections.fillHeight(NotifySelections.fillWidth(NotifySelections.widthIn(base, 0.0F, isTv ? 820.0F : 680.0F, 1), isTv ? 0.9F : 1.0F), 0.9F);
            ColorUtils[] gradientColors = new ColorUtils[2];
            long startColor = LifecycleStartEffects.fromArgb(4279641664L);
            gradientColors[0] = new ColorUtils(startColor);
            long endColor = LifecycleStartEffects.fromArgb(4279376423L);
            gradientColors[1] = new ColorUtils(endColor);
            List colors = ListFactory.listOf(gradientColors);
            LayoutModifier panel = Shapes3.grouped(Shapes3.padAll(FlingBehavior2.background(panelSize, new GradientBrush(colors, 0L, 9187343241974906880L), FlingBehavior.rounded(24.0F), 4), 16.0F));
            VerticalArrangement top = Arrangements.TOP;
            HorizontalAlign start = CompositionKeys.ALIGN_START;
            // Outer panel column
            ImageState panelPolicy = Boxes.columnMeasurePolicy(top, start, comp, 0);
            int panelKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext panelLocals = comp.currentLocals();
            LayoutModifier panelMaterialized = LayoutNodes.materialize(comp, panel);
            Alignments.companion.getClass();
            ApplierFunction style = ComposerKeys.NODE_CONSTRUCTOR;
            // A new node is created on first insertion; on later passes the existing node is
            // reused. Policy, locals, key hash and modifier are then applied in that order.
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            NodeSetter setPolicy = CompositionKeys.SET_MEASURE_POLICY;
            ComposeUpdater.update(setPolicy, comp, panelPolicy);
            NodeSetter setLocals = CompositionKeys.SET_LOCALS;
            ComposeUpdater.update(setLocals, comp, panelLocals);
            Integer panelKeyHashValue = panelKeyHash;
            NodeSetter setKeyHash = CompositionKeys.SET_KEY_HASH;
            ComposeUpdater.update(setKeyHash, comp, panelKeyHashValue);
            ComposeUpdater.applyKeyHash(comp);
            NodeSetter setModifier = CompositionKeys.SET_MODIFIER;
            ComposeUpdater.update(setModifier, comp, panelMaterialized);
            // Header row
            LayoutModifier headerModifier = NotifySelections.fillWidth(base, 1.0F);
            VerticalAlign headerAlign = CompositionKeys.ROW_ALIGN_PRIMARY;
            Image2 headerPolicy = SettingsModifiers.rememberPadding(Arrangements.START, headerAlign, comp, 48);
            int headerKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext headerLocals = comp.currentLocals();
            LayoutModifier headerMaterialized = LayoutNodes.materialize(comp, headerModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.update(setPolicy, comp, headerPolicy);
            ComposeUpdater.update(setLocals, comp, headerLocals);
            StringsKt4.setKeyHash(headerKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.update(setModifier, comp, headerMaterialized);
            // Title column
            ModifierWrapper rowScope = ModifierWrapper.INSTANCE;
            LayoutModifier titleModifier = rowScope.weight(1.0F, true);
            ImageState titlePolicy = Boxes.columnMeasurePolicy(top, start, comp, 0);
            int titleKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext titleLocals = comp.currentLocals();
            LayoutModifier titleMaterialized = LayoutNodes.materialize(comp, titleModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.update(setPolicy, comp, titlePolicy);
            ComposeUpdater.update(setLocals, comp, titleLocals);
            StringsKt4.setKeyHash(titleKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.update(setModifier, comp, titleMaterialized);
            String title = MediaUtils.string("diagnostics_page");
            int colorIndex = ColorUtils.DEFAULT_INDEX;
            SettingRow.draw(title, null, ColorUtils.TITLE_COLOR, CheckHelper.sp(isTv ? 22 : 24), FontWeights.TITLE, null, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 196992, 0, 131026);
            // Both branches open a replace group with a distinct key so the composer can tell the
            // two layouts apart. The endGroup(false) below closes whichever group was opened.
            if ((Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(1708535285);
                SettingRow.draw(MediaUtils.string("diagnostics_subtitle"), null, ColorLong.MUTED, CheckHelper.sp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 3072, 0, 131058);
            } else {
                comp.startReplaceGroup(1425047789);
            }
            comp.endGroup(false);
            // These two calls close the title column and then the header row.
            comp.endGroup(true);
            comp.endGroup(true);
            Constraints3.spacer(comp, NotifySelections.height(base, 12.0F));
            // Scrollable list of diagnostic rows
            LayoutModifier scrollDiagnosticsContent = CheckHelper.verticalScroll(Constraints3.testTag(NotifySelections.fillWidth(new PaddingHolder(1.0F, true), 1.0F), "diagnostics-scroll"), scrollState, false, 14);
            ImageState scrollPolicy = Boxes.columnMeasurePolicy(new Stroke(10.0F, new Logger2()), start, comp, 6);
            int scrollKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext scrollLocals = comp.currentLocals();
            LayoutModifier scrollMaterialized = LayoutNodes.materialize(comp, scrollDiagnosticsContent);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.update(setPolicy, comp, scrollPolicy);
            ComposeUpdater.update(setLocals, comp, scrollLocals);
            StringsKt4.setKeyHash(scrollKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.update(setModifier, comp, scrollMaterialized);
            // Engine row is only shown for the engine of the current session
            Session session = SessionRegistry.INSTANCE.current();
            EngineSession engineSession = null;
            if (session != null) {
                String accessId = session.accessId;
                // An empty access id yields no engine row, even when a session exists.
                if (accessId.length() != 0) {
                    SessionHost sessionHost = CompositionKeys.activeSession;
                    if (sessionHost != null) {
                        EngineSession candidate = sessionHost.engineSession;
                        // The engine is shown only when the active host's peer reports the same
                        // access id as the current session.
                        if (candidate != null && Checks.areEqual(candidate.peer.getAccessId(), accessId)) {
                            engineSession = candidate;
                        }
                    }
                }
            }
            // An empty group is still emitted, so the group structure is the same whether or not
            // the row appears.
            if (engineSession == null) {
                comp.startReplaceGroup(-513299093);
                comp.endGroup(false);
            } else {
                comp.startReplaceGroup(-513299092);
                List labels = TransportCopy.items;
                String engineLabel = TransportCopy.label("label", !LanguageManager.isPrimary());
                String engineName = engineSession.engine.name;
                engineName.getClass();
                // The "libwebrtc" engine is shown under a fixed display name; any other engine
                // name is shown as is.
                CheckHelper.statusRow(isTv, engineLabel, engineName.equals("libwebrtc") ? "Nova Relay Core" : engineName, "", 0L, null, null, comp, 3072, 112);
                comp.endGroup(false);
            }
            if (isTv) {
                comp.startReplaceGroup(-512974553);
                CheckHelper.statusRow(isTv, "REMOTE / D-PAD", MediaUtils.string("remote_navigation"), MediaUtils.string("remote_focus"), 0L, null, null, comp, 48, 112);
                comp.endGroup(false);
            } else {
                comp.startReplaceGroup(-512718927);
                comp.endGroup(false);
            }
            String recoveryTitle = MediaUtils.string("connection_recovery");
            NetworkSnapshot network = MediaUtil.snapshot(context);
            // Builds "transport · address" and appends "/prefix" when a prefix length is known. A
            // prefix of 24 appends "/24". Restricted and unverified notes follow.
            StringBuilder builder = new StringBuilder();
            builder.append(network.transportLabel);
            builder.append(" \u00b7 ");
            String ipAddress = network.ipAddress;
            builder.append(ipAddress == null ? MediaUtils.string("ip_missing") : ipAddress);
            Number prefixLength = network.prefixLength;
            if (prefixLength != null) {
                builder.append("/" + prefixLength.intValue());
            }
            if (network.restricted) {
                builder.append(MediaUtils.string("app_message_46"));
            }
            // The unverified note appears only while connected; a disconnected network never gets
            // it.
            if (network.connected && !network.verified) {
                builder.append(MediaUtils.string("app_message_47"));
            }
            CheckHelper.statusRow(isTv, recoveryTitle,
                    builder.toString() + " \u00b7 Port 28000 \u00b7 Link \u2193" + network.linkDownMbps + " / \u2191" + network.linkUpMbps + " Mbps",
                    MediaUtils.string("missing_devices_advice"), 0L, null, null, comp, 0, 112);
            String networkTitle = MediaUtils.string("diagnostics_network_title");
            // While a speed test runs, the measuring text is shown. Otherwise the stored status
            // value is itself used as the string key to look up.
            String networkStatus = MediaUtils.string(((Boolean) speedTestRunning.getValue()).booleanValue() ? "measuring_speed" : (String) speedTestStatus.getValue());
            LayoutModifier networkModifier = Constraints3.testTag(MediaUtils.withFocus(base, pairingAction), "diagnostics-network-details");
            // Remembered with no keys, so the toggle is built once and keeps the
            // detailsCallbackState it first captured.
            Object networkToggle = comp.rememberedValue();
            if (networkToggle == empty) {
                networkToggle = new StateToggle(detailsCallbackState, 28);
                comp.updateRememberedValue(networkToggle);
            }
            CheckHelper.statusRow(isTv, networkTitle, networkStatus, "", timestamp, networkModifier, (Action) networkToggle, comp, 1575936, 0);
            // Details action row
            LayoutModifier actionsModifier = NotifySelections.fillWidth(base, 1.0F);
            Stroke actionsSpacing = new Stroke(8.0F, new Logger2());
            VerticalAlign rowAlign = CompositionKeys.ROW_ALIGN_SECONDARY;
            Image2 actionsPolicy = SettingsModifiers.rememberPadding(actionsSpacing, rowAlign, comp, 6);
            int actionsKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext actionsLocals = comp.currentLocals();
            LayoutModifier actionsMaterialized = LayoutNodes.materialize(comp, actionsModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.update(setPolicy, comp, actionsPolicy);
            ComposeUpdater.update(setLocals, comp, actionsLocals);
            StringsKt4.setKeyHash(actionsKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.update(setModifier, comp, actionsMaterialized);
            // The details action is rebuilt only when the context instance changes.
            boolean contextChanged = comp.changedInstance(context);
            Object detailsAction = comp.rememberedValue();
            if (contextChanged || detailsAction == empty) {
                detailsAction = new ContextAction(context, 3);
                comp.updateRememberedValue(detailsAction);
            }
            HostScreenKt.StatusCard(isTv, (Action) detailsAction, NotifySelections.heightIn(rowScope.weight(1.0F, true), 48.0F, 0.0F, 2), false, false, false, false, false, ComposableLambdas.DETAILS_LABEL, comp,
                    805306368, 504);
            // Closes the details action row.
            comp.endGroup(true);
            int landscape;
            // Orientation is read only off TV; on TV landscape is always 0. Both branches open and
            // close a group so the structure stays stable. Orientation 2 is
            // Configuration.ORIENTATION_LANDSCAPE.
            if (!isTv) {
                comp.startReplaceGroup(1368979439);
                landscape = ((Configuration) comp.consume(CompositionLocals.configuration)).orientation == 2 ? 1 : 0;
                comp.endGroup(false);
            } else {
                comp.startReplaceGroup(-511309114);
                comp.endGroup(false);
                landscape = 0;
            }
            // The streaming row appears only in phone landscape while the stream is active.
            if (landscape != 0) {
                comp.startReplaceGroup(-511167873);
                ValueHolder streamState = Utils.rememberStateOf(AndroidHostService.stateStore, comp);
                if (((StreamStatus) streamState.getValue()).active) {
                    comp.startReplaceGroup(1368989132);
                    String summary = ((StreamStatus) streamState.getValue()).summary;
                    // A fixed US locale keeps '.' as the decimal separator on every device.
                    Locale locale = Locale.US;
                    Object[] formatArgs = new Object[8];
                    String codec = ((StreamStatus) streamState.getValue()).codec;
                    Integer width = ((StreamStatus) streamState.getValue()).width;
                    Integer height = ((StreamStatus) streamState.getValue()).height;
                    Double fps = ((StreamStatus) streamState.getValue()).fps;
                    Integer targetFps = ((StreamStatus) streamState.getValue()).targetFps;
                    Double bitrateMbps = ((StreamStatus) streamState.getValue()).bitrateMbps;
                    Double targetBitrateMbps = ((StreamStatus) streamState.getValue()).targetBitrateMbps;
                    Double cpuPercent = ((StreamStatus) streamState.getValue()).cpuPercent;
                    formatArgs[0] = codec;
                    formatArgs[1] = width;
                    formatArgs[2] = height;
                    formatArgs[3] = fps;
                    formatArgs[4] = targetFps;
                    formatArgs[5] = bitrateMbps;
                    formatArgs[6] = targetBitrateMbps;
                    formatArgs[7] = cpuPercent;
                    // Example: codec H264, 1920x1080, 59.94 of 60 fps, 12.34 of 15.0 Mbps, CPU
                    // 37.6 gives "H264 · 1920 × 1080 · 59.9/60 FPS" and "12.3/15.0 Mbps · CPU
                    // 38%". Any null field prints as "null".
                    CheckHelper.statusRow(false, "STREAMING", summary,
                            String.format(locale,
                            "%s \u00b7 %d \u00d7 %d \u00b7 %.1f/%d FPS\n%.1f/%.1f Mbps \u00b7 CPU %.0f%%",
                            Arrays.copyOf(formatArgs, 8)), ColorLong.SUCCESS, null, null, comp, 54, 96);
                    comp.endGroup(false);
                } else {
                    comp.startReplaceGroup(-510584143);
                    comp.endGroup(false);
                }
                comp.endGroup(false);
            } else {
                comp.startReplaceGroup(-510566287);
                comp.endGroup(false);
            }
            String hardwareTitle = MediaUtils.string("diagnostics_hardware_title");
            String hardwareText = (String) hardwareInfo.first;
            // The row turns green when the third element of hardwareInfo is true and
            // alert-coloured otherwise.
            long hardwareColor = ((Boolean) hardwareInfo.third).booleanValue() ? ColorLong.SUCCESS : ColorLong.ALERT;
            LayoutModifier hardwareModifier = Constraints3.testTag(MediaUtils.withFocus(base, pairingPayload), "diagnostics-hardware-details");
            Object hardwareToggle = comp.rememberedValue();
            if (hardwareToggle == empty) {
                hardwareToggle = new StateToggle(detailsCallbackState, 29);
                comp.updateRememberedValue(hardwareToggle);
            }
            CheckHelper.statusRow(isTv, hardwareTitle, hardwareText, "", hardwareColor, hardwareModifier, (Action) hardwareToggle, comp, 1575936, 0);
            CheckHelper.statusRow(isTv, "4. CONTROLLER", (String) controllerInfo.first, (String) controllerInfo.second, ((Boolean) controllerInfo.third).booleanValue() ? ColorLong.SUCCESS : ColorLong.ALERT, null,
                    null, comp, 48, 96);
            String adviceTitle = MediaUtils.string("advice");
            List devices = (List) adviceList.getValue();
            NetworkSnapshot adviceNetwork = MediaUtil.snapshot(context);
            String advice;
            // Advice is chosen in priority order: disconnected, then restricted, then device
            // health. The first match wins.
            pick: {
                if (!adviceNetwork.connected) {
                    advice = adviceNetwork.describeProblem();
                } else if (adviceNetwork.restricted) {
                    advice = MediaUtils.string("android_67");
                } else {
                    scan: {
                        if (devices == null || !devices.isEmpty()) {
                            // Look for a device entry that is not healthy
                            Iterator iterator = devices.iterator();
                            // The loop stops at the first entry whose healthy flag is false, and
                            // that case selects the unhealthy-device advice. Running off the end
                            // means every device is healthy.
                            do {
                                if (!iterator.hasNext()) {
                                    break scan;
                                }
                            } while (((DeviceEntry) iterator.next()).healthy);
                            advice = MediaUtils.string("android_68");
                            break pick;
                        }
                    }
                    // Reached when all listed devices are healthy or the list is empty. Each case
                    // has its own message.
                    advice = !devices.isEmpty() ? MediaUtils.string("android_69") : MediaUtils.string("android_70");
                }
            }
            CheckHelper.statusRow(isTv, adviceTitle, advice, MediaUtils.string("network_advice"), 0L, null, null, comp, 0, 112);
            // Closes the scrollable list column.
            comp.endGroup(true);
            Constraints3.spacer(comp, NotifySelections.height(base, 12.0F));
            // Footer row with the pairing / back / close buttons
            LayoutModifier footerModifier = Constraints3.testTag(NotifySelections.fillWidth(base, 1.0F), "diagnostics-footer");
            Image2 footerPolicy = SettingsModifiers.rememberPadding(new Stroke(12.0F, new Logger2()), rowAlign, comp, 6);
            int footerKeyHash = Long.hashCode(comp.compoundKeyHash);
            CompositionContext footerLocals = comp.currentLocals();
            LayoutModifier footerMaterialized = LayoutNodes.materialize(comp, footerModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(style);
            } else {
                comp.useNode();
            }
            ComposeUpdater.update(setPolicy, comp, footerPolicy);
            ComposeUpdater.update(setLocals, comp, footerLocals);
            StringsKt4.setKeyHash(footerKeyHash, comp, setKeyHash, comp);
            ComposeUpdater.update(setModifier, comp, footerMaterialized);
            // TV with pairing visible shows pairing and back cards. A phone with pairing visible
            // shows a close card. Otherwise an empty group keeps the structure stable.
            if (isTv && (Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(-1800920519);
                Object dismissAction = comp.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new DismissAction(dismissState, 0);
                    comp.updateRememberedValue(dismissAction);
                }
                HostScreenKt.StatusCard(true, (Action) dismissAction, Constraints3.testTag(MediaUtils.withFocus(NotifySelections.heightIn(rowScope.weight(1.0F, true), 48.0F, 0.0F, 2), pairingTitle), "diagnostics-pairing"),
                        false, false, false, false, false, ComposableLambdas.PAIRING_LABEL, comp, 805306422, 504);
                // Only pairingActive and onBack are keys. The other captured values stay as they
                // were when the action was first built.
                boolean backChanged = comp.changedFlag(pairingActive) | comp.changedObject(onBack);
                Object backAction = comp.rememberedValue();
                if (backChanged || backAction == empty) {
                    CanvasDrawer1 closeAction = new CanvasDrawer1(pairingAction, pairingPayload, pairingActive, onBack, detailsCallbackState, pairingInfo, pairingVisible, 2);
                    comp.updateRememberedValue(closeAction);
                    backAction = closeAction;
                }
                HostScreenKt.StatusCard(true, (Action) backAction, Constraints3.testTag(NotifySelections.heightIn(rowScope.weight(1.0F, true), 48.0F, 0.0F, 2), "diagnostics-back"), false, false,
                        false, false, false, ComposableLambdas.BACK_LABEL, comp, 805306374, 504);
                comp.endGroup(false);
            } else if (!isTv && (Boolean) pairingVisible.getValue()) {
                comp.startReplaceGroup(-1800482024);
                // As on TV, only pairingActive and onBack cause the close action to be rebuilt.
                boolean closeChanged = comp.changedFlag(pairingActive) | comp.changedObject(onBack);
                Object closeAction = comp.rememberedValue();
                if (closeChanged || closeAction == empty) {
                    CanvasDrawer1 action = new CanvasDrawer1(pairingAction, pairingPayload, pairingActive, onBack, detailsCallbackState, pairingInfo, pairingVisible, 3);
                    comp.updateRememberedValue(action);
                    closeAction = action;
                }
                HostScreenKt.StatusCard(false, (Action) closeAction, Constraints3.testTag(NotifySelections.heightIn(rowScope.weight(1.0F, true), 48.0F, 0.0F, 2), "diagnostics-close"), false, false,
                        false, false, false, ComposableLambdas.composable(-1942907304, new PairingLabel(3, pairingActive), comp), comp, 805306374, 504);
                comp.endGroup(false);
            } else {
                comp.startReplaceGroup(-1800247540);
                comp.endGroup(false);
            }
            // Closes the footer row and then the outer panel column.
            comp.endGroup(true);
            comp.endGroup(true);
        } else {
            comp.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
