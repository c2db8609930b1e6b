package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class StreamSettingsDialog implements ComposableFunction {
    public final Context context;
    public final ActivityTask onNavigateBack;
    public final ActivityTask onSave;
    public final TaskScope settingsRepository;
    public final JSONObject settingsJson;
    public final boolean isCompact;
    public final boolean isWide;
    public final ValueState bitrateState;
    public final ValueState savedState;
    public final ValueState resolutionState;
    public final ValueState cameraState;
    public final ValueState sessionState;
    public final ValueState originalSessionState;
    public final CallbackHolder scope;
    public final CallbackHolder navigationCallback;
    public final CallbackHolder videoCallback;
    public final StreamerViewModel viewModel;

    public StreamSettingsDialog(boolean isCompact, boolean isWide, StreamerViewModel viewModel, CallbackHolder scope, JSONObject settingsJson, ValueState resolutionState, ValueState cameraState, CallbackHolder navigationCallback, Context context, CallbackHolder videoCallback, ValueState bitrateState, ValueState savedState, TaskScope settingsRepository, ActivityTask onNavigateBack, ActivityTask onSave, ValueState sessionState, ValueState originalSessionState) {
        this.isCompact = isCompact;
        this.isWide = isWide;
        this.viewModel = viewModel;
        this.scope = scope;
        this.settingsJson = settingsJson;
        this.resolutionState = resolutionState;
        this.cameraState = cameraState;
        this.navigationCallback = navigationCallback;
        this.context = context;
        this.videoCallback = videoCallback;
        this.bitrateState = bitrateState;
        this.savedState = savedState;
        this.settingsRepository = settingsRepository;
        this.onNavigateBack = onNavigateBack;
        this.onSave = onSave;
        this.sessionState = sessionState;
        this.originalSessionState = originalSessionState;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object composerObject, Object flagsObject) {
        UiComposer composer = (UiComposer) composerObject;
        int flags = (Integer) flagsObject;
        // The body is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping; otherwise every node below is rebuilt.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            boolean compact = this.isCompact;
            Boolean compactKey = compact;
            boolean wide = this.isWide;
            Boolean wideKey = wide;
            // Bitwise | rather than || so every changed call runs on every pass. Each call uses up
            // a remembered slot, so short-circuiting would shift the slots read later.
            boolean changed = composer.changed(compact) | composer.changed(wide) | composer.changedInstance(this.viewModel);
            Object effect = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            // The effect is rebuilt when compact, wide or the view model changes, and on first
            // composition when the slot still holds the EMPTY sentinel.
            if (changed || effect == empty) {
                effect = new SettingsEffect(compact, wide, this.viewModel, this.scope, null, 2);
                composer.updateRememberedValue(effect);
            }
            // Keyed on compact and wide, so flipping either one restarts the effect.
            Effects.launchKeyed(compactKey, wideKey, (ComposableFunction) effect, composer);
            UiModifier rootModifier = ModifierFactory.combine(ModifierWrappers.wrap(Modifiers.FILL_SIZE), BoxLayout.screenModifier(wide, composer, 0));
            Alignment2 rootPolicy = BoxPolicies.measurePolicy(CompositionKeys.DEFAULT_ALIGNMENT, false);
            int rootKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap rootLocals = composer.currentLocals();
            UiModifier rootMaterialized = JsonCanonicalizer.materialize(composer, rootModifier);
            // Each node is created on first insertion and reused afterwards. Policy, locals, key
            // hash and modifier are then set in that order, and each startNode must be matched by
            // an end call below.
            composer.startNode();
            boolean inserting = composer.inserting;
            ApplierFunction nodeFactory = ComposerKeys.NODE_FACTORY;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(CompositionKeys.SET_POLICY, composer, rootPolicy);
            ComposeUpdater.set(CompositionKeys.SET_LOCALS, composer, rootLocals);
            ComposeUpdater.set(CompositionKeys.SET_KEY_HASH, composer, Integer.valueOf(rootKeyHash));
            ComposeUpdater.commit(composer);
            ComposeUpdater.set(CompositionKeys.SET_MODIFIER, composer, rootMaterialized);
            // The panel is capped at 820 wide and 680 otherwise, and takes 90% of the available
            // height.
            float maxWidth = wide ? 820.0f : 680.0f;
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier panelModifier = BoxLayout.panelModifier(TypefaceFactory.tagged(Modifiers.fillHeight(Modifiers.fillWidth(Modifiers.widthRange(base, 0.0f, maxWidth, 1), 1.0f), 0.9f), "streaming-settings-dialog"), wide, composer, 384, 0);
            ColorPalette horizontal = CompositionKeys.DEFAULT_HORIZONTAL;
            ImageState panelPolicy = ColumnPolicies.policy(Arrangements.DEFAULT, horizontal, composer, 0);
            int panelKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap panelLocals = composer.currentLocals();
            UiModifier panelMaterialized = JsonCanonicalizer.materialize(composer, panelModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(CompositionKeys.SET_POLICY, composer, panelPolicy);
            ComposeUpdater.set(CompositionKeys.SET_LOCALS, composer, panelLocals);
            LayoutUtils2.setKeyHash(panelKeyHash, composer, CompositionKeys.SET_KEY_HASH, composer);
            ComposeUpdater.set(CompositionKeys.SET_MODIFIER, composer, panelMaterialized);
            long titleColor = ColorLong.PRIMARY;
            LogTag fontFamily = TvPairingScreenKt.OutfitFontFamily;
            SettingRow.text("SUN STREAM", null, titleColor, JsonRequests.textUnit(12), null, fontFamily, JsonRequests.textUnit(2), null, 0L, 0, false, 0, 0, null, null, composer, 14159238, 0, 130866);
            TypefaceFactory.spacer(composer, Modifiers.height(base, 8.0f));
            SettingRow.text(StringResources.get("stream_settings"), null, ComposeSettingsItems.TEXT_COLOR, JsonRequests.textUnit(wide ? 22 : 24), FontFamilyRef.HEADING, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1769856, 0, 130962);
            SettingRow.text(StringResources.get("stream_all_pcs"), null, ColorLong.SECONDARY, JsonRequests.textUnit(14), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1576320, 0, 130994);
            TypefaceFactory.spacer(composer, Modifiers.height(base, 20.0f));
            // The scrollable list spaces its children 14 apart. The end at 224 closes it.
            UiModifier listModifier = JsonRequests.scrollable(Modifiers.fillWidth(new PaddingHolder(1.0f, true), 1.0f), JsonRequests.rememberScrollState(composer), false, 14);
            ImageState listPolicy = ColumnPolicies.policy(new SpacedArrangement(14.0f, new Logger3()), horizontal, composer, 6);
            int listKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap listLocals = composer.currentLocals();
            UiModifier listMaterialized = JsonCanonicalizer.materialize(composer, listModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(CompositionKeys.SET_POLICY, composer, listPolicy);
            ComposeUpdater.set(CompositionKeys.SET_LOCALS, composer, listLocals);
            LayoutUtils2.setKeyHash(listKeyHash, composer, CompositionKeys.SET_KEY_HASH, composer);
            ComposeUpdater.set(CompositionKeys.SET_MODIFIER, composer, listMaterialized);
            // Remembered without keys, so the action is built once and keeps the resolutionState
            // from first composition even if a new one is passed later.
            Object androidDxAction = composer.rememberedValue();
            if (androidDxAction == empty) {
                androidDxAction = new StateFlagSetter(this.resolutionState, 29);
                composer.updateRememberedValue(androidDxAction);
            }
            HostScreenKt.settingButton(wide, (ActivityTask) androidDxAction, TypefaceFactory.tagged(Modifiers.fillWidth(base, 1.0f), "stream-settings-android-dx"), false, false, false, true, false, ComposeUtils.ANDROID_DX_CONTENT, composer, 807076272, 408);
            // Same once-only rule as above; later cameraState instances are ignored.
            Object cameraAction = composer.rememberedValue();
            if (cameraAction == empty) {
                cameraAction = new CameraSettingsHandler(this.cameraState, 0);
                composer.updateRememberedValue(cameraAction);
            }
            HostScreenKt.settingButton(wide, (ActivityTask) cameraAction, TypefaceFactory.tagged(Modifiers.fillWidth(base, 1.0f), "stream-settings-camera"), false, false, false, true, false, ComposeUtils.CAMERA_CONTENT, composer, 807076272, 408);
            String resolutionTitle = StringResources.get("stream_resolution");
            String capabilityNote = StringResources.get("settings_capability_note");
            StreamSettingsLambda streamSettingsLambda = new StreamSettingsLambda(this.navigationCallback, wide, this.context, this.videoCallback, this.settingsJson, this.scope, this.bitrateState);
            // Each section lambda needs its own fixed key. Reusing or changing a key mixes up or
            // discards remembered section state.
            ComposeSettingsItems.section(resolutionTitle, capabilityNote, ComposableLambdas.lambda(-1327173246, streamSettingsLambda, composer), composer, 384);
            ComposeSettingsItems.section("Video", null, ComposableLambdas.lambda(-1510934933, new VideoSettingsContent(this.videoCallback, this.bitrateState, 2, this.settingsJson), composer), composer, 438);
            ComposeSettingsItems.section(StringResources.get("settings_audio"), null, ComposableLambdas.lambda(1329707082, new AudioSettingsContent(wide, this.bitrateState, 1), composer), composer, 432);
            ComposeSettingsItems.section(StringResources.get("settings_input"), null, ComposableLambdas.lambda(-124618199, new InputSettingsContent(7, this.bitrateState), composer), composer, 432);
            ComposeSettingsItems.section(StringResources.get("settings_display"), null, ComposableLambdas.lambda(-1578943480, new ComposeLambda2(6, this.context, this.bitrateState), composer), composer, 432);
            JSONObject network = this.settingsJson.optJSONObject("network");
            // A missing network object or key gives 0, which turns the warning off. Example: 20
            // Mbps is 20000 kbps, and 80% of 24000 kbps is 19200, so the warning shows.
            int downstreamKbps = network != null ? network.optInt("downstreamKbps", 0) : 0;
            // Warn when the configured bitrate exceeds 80% of the measured downstream bandwidth.
            if (downstreamKbps <= 0 || ((StreamingSettings) this.bitrateState.getValue()).bitrateMbps() * 1000 <= downstreamKbps * 0.8d) {
                // Both branches open a group with its own key, so the end at 223 closes whichever
                // one ran and the two branches never share slots.
                composer.startGroup(770387163);
            } else {
                composer.startGroup(301944561);
                ComposeSettingsItems.warning(StringResources.get("stream_network_warning"), composer, 0);
            }
            composer.end(false);
            composer.end(true);
            TypefaceFactory.spacer(composer, Modifiers.height(base, 18.0f));
            // Shows "stream_saved" when the current settings match the saved ones, and
            // "stream_next_session" otherwise.
            SettingRow.text(StringResources.get(StreamUtilsKt.sameSettings((StreamingSettings) this.bitrateState.getValue(), (StreamingSettings) this.savedState.getValue()) ? "stream_saved" : "stream_next_session"), null, ColorLong.SECONDARY, JsonRequests.textUnit(13), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1576320, 0, 130994);
            if (wide) {
                composer.startGroup(-832702868);
                SettingRow.text(StringResources.get("stream_slider_navigation"), null, ColorLong.SECONDARY, JsonRequests.textUnit(12), null, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1576320, 0, 130994);
            } else {
                // An empty group keeps the structure balanced when the slider hint is not shown.
                composer.startGroup(-832617339);
            }
            composer.end(false);
            DialogContent dialogContent = new DialogContent(wide, this.settingsJson, this.settingsRepository, this.context, this.onNavigateBack, this.onSave, this.bitrateState, this.sessionState, this.savedState, this.originalSessionState);
            BoxLayout.bottomSection(null, ComposableLambdas.lambda(208043894, dialogContent, composer), composer, 48, 1);
            // These two ends close the panel node and then the root node, the reverse of the order
            // they were opened.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
