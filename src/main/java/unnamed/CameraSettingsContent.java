/*
 * Renders the camera settings panel as the body of a Compose column, using the column scope,
 * composer and change flags it is called with. The lens row comes first, then the resolution, FPS
 * and rotation pickers, a collapsible advanced part (bitrate, encoder profile, apply), the status
 * line, a collapsible trusted-PC list with revoke buttons, an optional error line and the stop
 * button. Every control reads the shared MutableState holders passed in, and every click handler
 * is a remembered object that gets those same holders so it can write back to them. Each handler
 * is rebuilt only when the inputs it is keyed on change. On every branch the replace groups and
 * nodes are opened and closed in pairs, so recomposition walks the same slot layout.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CameraSettingsContent implements Function3<ColumnScope, Composer, Integer, Unit> {
    /**
     * Current stream configuration, or null when there is none. It supplies the resolution and FPS
     * text, the bitrate range and the limits used to check the apply button.
     */
    public final CameraEntry2 streamSettings;
    /**
     * Master gate: most controls are enabled only when this is true.
     */
    public final boolean enabled;
    /**
     * Lens currently in use. When it is null, the resolution and rotation controls are disabled
     * and no lens toggle shows as selected.
     */
    public final CameraEntry selectedLens;
    /**
     * Pairs of width and height numbers, each turned into a "W × H" option.
     */
    public final List resolutions;
    /**
     * Passed to every camera handler; it is also the enabled flag of the stop button.
     */
    public final boolean active;
    public final Context context;
    public final CameraSettings cameraManager;
    /**
     * Numeric frame rates, each shown as a plain integer option.
     */
    public final List frameRates;
    /**
     * When true, the bitrate field takes its colors from CameraScreenParts.defaultFieldColors
     * instead of defaultTextStyle.
     */
    public final boolean compactLayout;
    public final TextFieldColors defaultTextStyle;
    /**
     * Holds a string key that is localized when shown; null hides the feedback line.
     */
    public final MutableState feedbackMessage;
    /**
     * List of CameraEntry used to pick one usable lens for each facing.
     */
    public final MutableState lenses;
    public final MutableState bitrateInput;
    /**
     * Holds a CameraProfile whose ordinal 0, 1 or 2 selects the profile label.
     */
    public final MutableState encoderTuning;
    /**
     * Last saved StreamSettings; the apply button compares the parsed input against it.
     */
    public final MutableState savedBitrateConfig;
    public final MutableIntState rotationDegrees;
    public final MutableState resolutionChanged;
    public final MutableState isApplying;
    public final MutableIntState zoomLevel;
    public final MutableIntState sensorOrientation;
    public final MutableState errorMessage;
    /**
     * Boolean that controls whether the advanced section is composed.
     */
    public final MutableState advancedExpanded;
    public final State deviceId;
    /**
     * Map from fingerprint to PC name, listed when showTrustedPcs is true.
     */
    public final MutableState trustedPcs;
    public final MutableState showTrustedPcs;

    /**
     * Only stores its arguments. The state holders are kept as references, so the handlers built
     * later write to the same state that this panel reads.
     */
    public CameraSettingsContent(CameraEntry2 streamSettings, boolean enabled, CameraEntry selectedLens, List resolutions, boolean active, Context context, CameraSettings cameraManager, List frameRates, boolean compactLayout, TextFieldColors defaultTextStyle, MutableState feedbackMessage, MutableState lenses, MutableState bitrateInput, MutableState encoderTuning, MutableState savedBitrateConfig, MutableIntState rotationDegrees, MutableState resolutionChanged, MutableState isApplying, MutableIntState zoomLevel, MutableIntState sensorOrientation, MutableState errorMessage, MutableState advancedExpanded, State deviceId, MutableState trustedPcs, MutableState showTrustedPcs) {
        this.streamSettings = streamSettings;
        this.enabled = enabled;
        this.selectedLens = selectedLens;
        this.resolutions = resolutions;
        this.active = active;
        this.context = context;
        this.cameraManager = cameraManager;
        this.frameRates = frameRates;
        this.compactLayout = compactLayout;
        this.defaultTextStyle = defaultTextStyle;
        this.feedbackMessage = feedbackMessage;
        this.lenses = lenses;
        this.bitrateInput = bitrateInput;
        this.encoderTuning = encoderTuning;
        this.savedBitrateConfig = savedBitrateConfig;
        this.rotationDegrees = rotationDegrees;
        this.resolutionChanged = resolutionChanged;
        this.isApplying = isApplying;
        this.zoomLevel = zoomLevel;
        this.sensorOrientation = sensorOrientation;
        this.errorMessage = errorMessage;
        this.advancedExpanded = advancedExpanded;
        this.deviceId = deviceId;
        this.trustedPcs = trustedPcs;
        this.showTrustedPcs = showTrustedPcs;
    }

    /**
     * Compose calls this with the column scope, the composer and the changed bitmask. It emits UI
     * as a side effect and always returns Unit.
     */
    @Override
    public final Unit invoke(ColumnScope scopeObject, Composer composerObject, Integer flagsObject) {
        // The four node setters are fetched once and reused for the lens row node and for each
        // trusted-PC column node.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        ColumnScope contentScope = (ColumnScope) scopeObject;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // This boxed zero is the first entry of both the facing list and the rotation angle list.
        Integer zero = 0;
        // Dereferences the scope, so a null scope fails here with NullPointerException.
        contentScope.getClass();
        // If the caller left the scope's change bits unset, the composer is asked: 4 marks the
        // scope as changed, 2 as unchanged.
        if ((flags & 6) == 0) {
            flags |= composer.changed(contentScope) ? 4 : 2;
        }
        // The body runs unless the flags masked with 0x13 equal 18 and the composer also allows
        // skipping. In that case skipToGroupEnd keeps the previous output.
        if ((flags & 0x13) != 18 || !composer.getSkipping()) {
            String title = MediaUtils.getLocalizedString("ui_60a31e95855f");
            long mutedColor = CameraScreenKt.ColorMuted;
            UiKit.text(title, null, mutedColor, UiKit.sp(13), null, null, 0L, 0, composer, 0);
            String feedback = (String) feedbackMessage.getValue();
            Modifier baseModifier = Modifier.Companion;
            // Both branches open and close a replace group with different keys, so the shown and
            // hidden feedback states keep separate slot groups.
            if (feedback == null) {
                composer.startReplaceGroup(-1771591143);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1771591142);
                UiKit.text(MediaUtils.getLocalizedString(feedback), TestTagKt.testTag(baseModifier, "camera-apply-feedback"), mutedColor, 0L, null, null, 0L, 0, composer, 0);
                composer.endReplaceGroup();
            }
            // The lens row is emitted by hand: a row policy with 8 spacing and top alignment. A
            // new node is created while inserting and the existing one is reused otherwise. The
            // policy, locals, key hash and modifier are then applied before any children.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0F), Alignment.Companion.getTop(), composer, 6);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            ComposeUpdater.set(setLocals, composer, locals);
            ComposeUpdater.setKeyHash(keyHash, composer, setKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, rowModifier);
            composer.startReplaceGroup(-758479281);
            Object empty = Composer.Companion.getEmpty();
            // One toggle for facing 0 and one for facing 1. Each has weight 1, so the two split
            // the row width equally.
            for (Object facingValue : CollectionsKt.listOf(new Integer[]{zero, 1})) {
                int lensFacing = ((Number) facingValue).intValue();
                // First lens with this facing that offers at least one format
                CameraEntry lens = null;
                for (Object candidate : (List) lenses.getValue()) {
                    CameraEntry entry = (CameraEntry) candidate;
                    if (entry.lensFacing == lensFacing && !entry.modes.isEmpty()) {
                        lens = entry;
                        break;
                    }
                }
                // Facing 0 gets one label; any other facing gets the second label.
                String label = MediaUtils.getLocalizedString(lensFacing == 0 ? "ui_f548c839cfa9" : "ui_60305f58b6ea");
                String tag = "camera-lens-" + lensFacing;
                // With enabled true and lenses holding only facing-1 entries whose modes are
                // empty, lens stays null and the facing-1 toggle is disabled.
                boolean lensEnabled = enabled && lens != null;
                // Selection follows the selected lens's facing, even when that lens is a different
                // entry from the one found above.
                boolean lensSelected = selectedLens != null && selectedLens.lensFacing == lensFacing;
                Modifier weight = RowScopeInstance.INSTANCE.weight(baseModifier, 1.0F, true);
                // Uses | rather than || so every changed call runs on each pass. Each call reads
                // its own slot, and skipping one would misalign the later reads.
                boolean lensKeys = composer.changedInstance(lens) | composer.changed(active) | composer.changedInstance(context) | composer.changedInstance(cameraManager) | composer.changedInstance(streamSettings);
                Object onLens = composer.rememberedValue();
                if (lensKeys || onLens == empty) {
                    // The handler captures the found lens, which may be null, and takes mode 0.
                    // Apply below builds the same class with mode 1.
                    onLens = new ResolutionPickerTask(lens, streamSettings, active, context, cameraManager, bitrateInput, encoderTuning, savedBitrateConfig, rotationDegrees, resolutionChanged, feedbackMessage, isApplying, lenses, zoomLevel, sensorOrientation, errorMessage, 0);
                    composer.updateRememberedValue(onLens);
                }
                CameraScreenKt.ToggleRow(label, tag, lensEnabled, lensSelected, weight, (Function0) onLens, composer, 0, 0);
            }
            composer.endReplaceGroup();
            // Closes the row node opened by startReusableNode; the lens toggles are its children.
            composer.endNode();
            String resolutionLabel = MediaUtils.getLocalizedString("mac_resolution");
            String resolutionText;
            // A mode of 1920 by 1080 shows "1920 × 1080"; with no stream settings, an em dash is
            // shown.
            if (streamSettings != null) {
                CameraMode mode = streamSettings.mode;
                resolutionText = mode.width + " \u00d7 " + mode.height;
            } else {
                resolutionText = "\u2014";
            }
            // The resolution picker needs a selected lens; the FPS picker below needs stream
            // settings instead.
            boolean lensChosen = enabled && selectedLens != null;
            // Capacity is the list size, or 10 when the size is unknown. Every option is added as
            // enabled.
            ArrayList resolutionOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resolutions, 10));
            // For example, Pair(1280, 720) becomes the option "1280 × 720".
            for (Pair size : (List<Pair>) resolutions) {
                String sizeText = ((Number) size.getFirst()).intValue() + " \u00d7 " + ((Number) size.getSecond()).intValue();
                resolutionOptions.add(new Pair(sizeText, Boolean.TRUE));
            }
            boolean resolutionKeys = composer.changedInstance(resolutions) | composer.changedInstance(selectedLens) | composer.changedInstance(streamSettings) | composer.changed(active) | composer.changedInstance(context) | composer.changedInstance(cameraManager);
            Object onResolution = composer.rememberedValue();
            if (resolutionKeys || onResolution == empty) {
                // Uses the same handler class as the FPS picker, but takes the resolutions list
                // first and the selected lens second.
                onResolution = new VideoTileLoader(resolutions, selectedLens, streamSettings, active, context, cameraManager, bitrateInput, encoderTuning, savedBitrateConfig, rotationDegrees, resolutionChanged, feedbackMessage, isApplying, lenses, zoomLevel, sensorOrientation, errorMessage);
                composer.updateRememberedValue(onResolution);
            }
            CameraScreenKt.ResolutionSection(resolutionLabel, resolutionText, "camera-resolution", lensChosen, resolutionOptions, (Function1) onResolution, composer, 384);
            // A mode at 30 fps shows "30".
            String fpsText = streamSettings != null ? String.valueOf(streamSettings.mode.fps) : "\u2014";
            boolean fpsEnabled = enabled && streamSettings != null;
            ArrayList fpsOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frameRates, 10));
            for (Object rate : frameRates) {
                fpsOptions.add(new Pair(String.valueOf(((Number) rate).intValue()), Boolean.TRUE));
            }
            boolean fpsKeys = composer.changedInstance(selectedLens) | composer.changedInstance(streamSettings) | composer.changedInstance(frameRates) | composer.changed(active) | composer.changedInstance(context) | composer.changedInstance(cameraManager);
            Object onFps = composer.rememberedValue();
            if (fpsKeys || onFps == empty) {
                // Unlike the resolution handler, this one takes the selected lens first and the
                // frame rates third.
                onFps = new VideoTileLoader(selectedLens, streamSettings, frameRates, active, context, cameraManager, bitrateInput, encoderTuning, savedBitrateConfig, rotationDegrees, resolutionChanged, feedbackMessage, isApplying, lenses, zoomLevel, sensorOrientation, errorMessage);
                composer.updateRememberedValue(onFps);
            }
            CameraScreenKt.ResolutionSection("FPS", fpsText, "camera-fps", fpsEnabled, fpsOptions, (Function1) onFps, composer, 390);
            // The LocalLargeText composition local chooses between a four-option angle picker and
            // a single tap-to-rotate toggle.
            if ((Boolean) composer.consume(StreamSettingsKt.LocalLargeText)) {
                composer.startReplaceGroup(1466925587);
                String rotationLabel = MediaUtils.getLocalizedString("ui_0dc42610bf9b");
                String rotationText = rotationDegrees.getIntValue() + "\u00b0";
                // Each of 0°, 90°, 180° and 270° is enabled only when the panel is enabled and a
                // lens is selected.
                Iterable angles = CollectionsKt.listOf(new Integer[]{zero, 90, 180, 270});
                ArrayList angleOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(angles, 10));
                for (Object angle : angles) {
                    String angleText = ((Number) angle).intValue() + "\u00b0";
                    Boolean angleEnabled = enabled && selectedLens != null;
                    angleOptions.add(new Pair(angleText, angleEnabled));
                }
                // Rebuilt only when cameraManager, active or context change; the rotation state
                // holder is captured as it is.
                boolean rotateKeys = composer.changedInstance(cameraManager) | composer.changed(active) | composer.changedInstance(context);
                Object onRotate = composer.rememberedValue();
                if (rotateKeys || onRotate == empty) {
                    // RotateAction is built with mode 2 and gets the rotation holder, so the
                    // chosen angle can be written back.
                    onRotate = new RotateAction(2, cameraManager, context, rotationDegrees, active);
                    composer.updateRememberedValue(onRotate);
                }
                StreamSettingsKt.ChoiceSetting(rotationLabel, rotationText, angleOptions, null, "camera-rotate", (Function1) onRotate, composer, 24576, 8);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1769493124);
                // Shows the label, a middle dot and the current angle, for example "… · 90°", on
                // one full-width toggle.
                String rotationText = MediaUtils.getLocalizedString("ui_0dc42610bf9b") + " \u00b7 " + rotationDegrees.getIntValue() + "\u00b0";
                boolean rotateEnabled = enabled && selectedLens != null;
                Modifier rotateModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                boolean rotateKeys = composer.changedInstance(cameraManager) | composer.changed(active) | composer.changedInstance(context);
                Object onRotate = composer.rememberedValue();
                if (rotateKeys || onRotate == empty) {
                    // CameraRotateTask is given no angle; it gets the rotation holder and the
                    // camera inputs.
                    onRotate = new CameraRotateTask(cameraManager, active, context, rotationDegrees);
                    composer.updateRememberedValue(onRotate);
                }
                CameraScreenKt.ToggleRow(rotationText, "camera-rotate", rotateEnabled, false, rotateModifier, (Function0) onRotate, composer, 24624, 8);
                composer.endReplaceGroup();
            }
            String advancedLabel = MediaUtils.getLocalizedString("ui_824215f1729e");
            Modifier advancedModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
            Object onAdvanced = composer.rememberedValue();
            // Remembered without keys: created on the first composition and reused after that.
            if (onAdvanced == empty) {
                // StateFlagSetter with mode 25 gets the advancedExpanded holder.
                onAdvanced = new StateFlagSetter(advancedExpanded, 25);
                composer.updateRememberedValue(onAdvanced);
            }
            CameraScreenKt.ToggleRow(advancedLabel, "camera-advanced", false, false, advancedModifier, (Function0) onAdvanced, composer, 221232, 12);
            // The advanced section is composed only while advancedExpanded holds true.
            if ((Boolean) advancedExpanded.getValue()) {
                composer.startReplaceGroup(-1768874395);
                String bitrateText = (String) bitrateInput.getValue();
                TextFieldColors textStyle;
                if (compactLayout) {
                    composer.startReplaceGroup(1466964355);
                    textStyle = CameraScreenParts.defaultFieldColors(composer, 0);
                    composer.endReplaceGroup();
                } else {
                    // This empty group keeps the non-compact branch in its own slot group.
                    composer.startReplaceGroup(1466965178);
                    composer.endReplaceGroup();
                    textStyle = defaultTextStyle;
                }
                Modifier bitrateModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(baseModifier, 1.0F), "camera-bitrate");
                Object onBitrate = composer.rememberedValue();
                if (onBitrate == empty) {
                    // Remembered without keys; ValueHandler mode 9 gets the bitrateInput holder,
                    // so typed text flows back into that state.
                    onBitrate = new ValueHandler(bitrateInput, 9);
                    composer.updateRememberedValue(onBitrate);
                }
                CameraScreenParts.textField(bitrateText, (Function1) onBitrate, bitrateModifier, enabled, textStyle, composer, 0);
                String profileLabel = MediaUtils.getLocalizedString("ui_6a52450f6173");
                // Ordinals 0, 1 and 2 map to the three profile labels. Any other ordinal throws
                // NoWhenBranchMatchedException.
                int ordinal = ((CameraProfile) encoderTuning.getValue()).ordinal();
                String profileText;
                if (ordinal == 0) {
                    profileText = MediaUtils.getLocalizedString("ui_96343d5f5634");
                } else if (ordinal == 1) {
                    profileText = MediaUtils.getLocalizedString("mac_encoder_tuning_balanced");
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    profileText = MediaUtils.getLocalizedString("mac_encoder_tuning_quality");
                }
                // The options are listed in the same order as ordinals 0, 1 and 2 above.
                Iterable profiles = CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("ui_96343d5f5634"), MediaUtils.getLocalizedString("mac_encoder_tuning_balanced"), MediaUtils.getLocalizedString("mac_encoder_tuning_quality")});
                ArrayList profileOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (Object profile : profiles) {
                    profileOptions.add(new Pair((String) profile, Boolean.TRUE));
                }
                Object onProfile = composer.rememberedValue();
                if (onProfile == empty) {
                    // ValueHandler mode 10 gets the encoderTuning holder.
                    onProfile = new ValueHandler(encoderTuning, 10);
                    composer.updateRememberedValue(onProfile);
                }
                CameraScreenKt.ResolutionSection(profileLabel, profileText, "camera-profile", enabled, profileOptions, (Function1) onProfile, composer, 196992);
                if (streamSettings == null) {
                    composer.startReplaceGroup(-1768129435);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1768129434);
                    // Bitrates are divided by 1E06 as doubles. A minBitrate of 2000000 and a
                    // maxBitrate of 20000000 show "2.0–20.0 Mbps".
                    UiKit.text(MediaUtils.getLocalizedString("ui_a64b880362bb") + streamSettings.minBitrate / 1E06 + "\u2013" + streamSettings.maxBitrate / 1E06 + " Mbps", null, CameraScreenKt.ColorMuted, UiKit.sp(13), null, null, 0L, 0, composer, 0);
                    composer.endReplaceGroup();
                }
                // The label switches to the applying text while isApplying holds true.
                String applyLabel = MediaUtils.getLocalizedString((Boolean) isApplying.getValue() ? "camera_applying" : "stream_apply");
                boolean applyEnabled;
                if (enabled && streamSettings != null) {
                    // Apply is offered only for a valid config that differs from the saved one
                    Object configChanged;
                    try {
                        // Parsing and validation may throw. Any Throwable is wrapped in
                        // ResultFailure, which disables the button.
                        StreamSettings config = CameraScreenKt.parseBitrate(bitrateInput, encoderTuning);
                        CameraMode mode = streamSettings.mode;
                        config.validate(streamSettings.minBitrate, streamSettings.maxBitrate, mode);
                        // The config is valid and enabled only if it differs from the saved one.
                        // Input equal to savedBitrateConfig gives false.
                        configChanged = !config.equals((StreamSettings) savedBitrateConfig.getValue());
                    } catch (Throwable e) {
                        configChanged = new ResultFailure(e);
                    }
                    applyEnabled = (Boolean) (configChanged instanceof ResultFailure ? Boolean.FALSE : configChanged);
                } else {
                    applyEnabled = false;
                }
                Modifier applyModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                boolean applyKeys = composer.changedInstance(selectedLens) | composer.changedInstance(streamSettings) | composer.changed(active) | composer.changedInstance(context) | composer.changedInstance(cameraManager);
                Object onApply = composer.rememberedValue();
                if (applyKeys || onApply == empty) {
                    // Mode 1 marks the apply action. It captures the selected lens, where the lens
                    // toggles capture the lens found for their facing.
                    onApply = new ResolutionPickerTask(selectedLens, streamSettings, active, context, cameraManager, bitrateInput, encoderTuning, savedBitrateConfig, rotationDegrees, resolutionChanged, feedbackMessage, isApplying, lenses, zoomLevel, sensorOrientation, errorMessage, 1);
                    composer.updateRememberedValue(onApply);
                }
                CameraScreenKt.ToggleRow(applyLabel, "camera-apply", applyEnabled, false, applyModifier, (Function0) onApply, composer, 24624, 8);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1767569357);
                composer.endReplaceGroup();
            }
            // The localized prefix is joined directly with the current deviceId value.
            String statusText = MediaUtils.getLocalizedString("ui_29ba5ed5ca64") + (String) deviceId.getValue();
            long statusColor = CameraScreenKt.ColorMuted;
            UiKit.text(statusText, TestTagKt.testTag(baseModifier, "camera-status"), statusColor, 0L, null, null, 0L, 0, composer, 0);
            String trustedLabel = MediaUtils.getLocalizedString("ui_a3ac58d40933");
            Modifier trustedModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
            // Keyed only on context; the two map-related holders are captured as they are.
            boolean trustedKeys = composer.changedInstance(context);
            Object onTrusted = composer.rememberedValue();
            if (trustedKeys || onTrusted == empty) {
                // DeviceTrustAction mode 0 gets both the trusted map holder and the visibility
                // holder.
                onTrusted = new DeviceTrustAction(context, trustedPcs, showTrustedPcs, 0);
                composer.updateRememberedValue(onTrusted);
            }
            CameraScreenKt.ToggleRow(trustedLabel, "camera-trusted-pcs", false, false, trustedModifier, (Function0) onTrusted, composer, 24624, 12);
            if ((Boolean) showTrustedPcs.getValue()) {
                composer.startReplaceGroup(-1767191281);
                // An empty map shows a placeholder line. Both branches open a group that is closed
                // right after.
                if (((Map) trustedPcs.getValue()).isEmpty()) {
                    composer.startReplaceGroup(1467015356);
                    UiKit.text(MediaUtils.getLocalizedString("ui_473252324f8e"), null, statusColor, 0L, null, null, 0L, 0, composer, 0);
                } else {
                    composer.startReplaceGroup(-1767120973);
                }
                composer.endReplaceGroup();
                // Each entry becomes its own column node with the name in the danger color, an
                // 11sp fingerprint line and a revoke button.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) trustedPcs.getValue()).entrySet()) {
                    String fingerprint = (String) entry.getKey();
                    String pcName = (String) entry.getValue();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int entryKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap entryLocals = composer.getCurrentCompositionLocalMap();
                    Modifier entryModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    ComposeUpdater.set(setLocals, composer, entryLocals);
                    ComposeUpdater.setKeyHash(entryKeyHash, composer, setKeyHash, composer);
                    ComposeUpdater.set(setModifier, composer, entryModifier);
                    UiKit.text(pcName, null, CameraScreenKt.ColorDanger, 0L, null, null, 0L, 0, composer, 0);
                    UiKit.text("SHA-256: " + fingerprint, null, CameraScreenKt.ColorMuted, UiKit.sp(11), null, null, 0L, 0, composer, 0);
                    String revokeLabel = MediaUtils.getLocalizedString("ui_d07d2db8983e");
                    // Map keys are unique, so each revoke tag "camera-revoke-" plus the
                    // fingerprint is distinct within the list.
                    String revokeTag = "camera-revoke-" + fingerprint;
                    // Keyed on the fingerprint too, so each row's handler stays tied to its own
                    // entry.
                    boolean revokeKeys = composer.changedInstance(context) | composer.changed(fingerprint);
                    Object onRevoke = composer.rememberedValue();
                    if (revokeKeys || onRevoke == empty) {
                        onRevoke = new StateTask(context, fingerprint, trustedPcs);
                        composer.updateRememberedValue(onRevoke);
                    }
                    CameraScreenKt.ToggleRow(revokeLabel, revokeTag, false, false, null, (Function0) onRevoke, composer, 0, 28);
                    // Closes this entry's column node before the next entry opens one.
                    composer.endNode();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1766572397);
                composer.endReplaceGroup();
            }
            // An empty string hides the error line. The value is cast and dereferenced, so a null
            // value would throw NullPointerException.
            if (((String) errorMessage.getValue()).length() > 0) {
                composer.startReplaceGroup(-1766531539);
                String error = (String) errorMessage.getValue();
                long errorColor = CameraScreenKt.ColorDanger;
                UiKit.text(error, TestTagKt.testTag(baseModifier, "camera-error"), errorColor, 0L, null, null, 0L, 0, composer, 0);
            } else {
                composer.startReplaceGroup(-1766464269);
            }
            composer.endReplaceGroup();
            String stopLabel = MediaUtils.getLocalizedString("android_85");
            Modifier stopModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
            boolean stopKeys = composer.changedInstance(context);
            Object onStop = composer.rememberedValue();
            if (stopKeys || onStop == empty) {
                // StopHandler mode 2 gets only the context.
                onStop = new StopHandler(context, 2);
                composer.updateRememberedValue(onStop);
            }
            // The stop toggle is enabled only while active is true.
            CameraScreenKt.ToggleRow(stopLabel, "camera-stop", active, false, stopModifier, (Function0) onStop, composer, 24624, 8);
            UiKit.text(MediaUtils.getLocalizedString("ui_ac4cf9784a73"), null, CameraScreenKt.ColorMuted, UiKit.sp(13), null, null, 0L, 0, composer, 0);
        } else {
            // Skipped pass: the previous output for this group is kept unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
