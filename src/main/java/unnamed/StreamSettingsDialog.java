/*
 * Draws the stream settings dialog as a Compose content lambda that takes the Composer and its
 * change flags. A centered root box fills the safe drawing area and holds a column panel. The
 * panel stacks a title block, a weighted scrolling list of buttons and setting cards, a status
 * line and a footer. The MutableState and FocusRequester fields are handed on to the child content
 * lambdas, so edits made there feed back into this layout. bitrateState holds the edited
 * StreamingSettings and savedState the saved ones, and comparing the two picks the status text.
 * Each of the three nodes opened with startReusableNode must be closed by a matching endNode in
 * reverse order.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.ScrollKt;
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
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class StreamSettingsDialog implements Function2 {
    public final Context context;
    public final Function0 onNavigateBack;
    public final Function0 onSave;
    public final CoroutineScope settingsRepository;
    public final JSONObject settingsJson;
    public final boolean isCompact;
    public final boolean isWide;
    /**
     * Holds a StreamingSettings value. It is read for the bandwidth warning and compared against
     * savedState for the status line.
     */
    public final MutableState bitrateState;
    /**
     * Holds the saved StreamingSettings. When it equals bitrateState, the status line reads
     * stream_saved.
     */
    public final MutableState savedState;
    public final MutableState resolutionState;
    public final MutableState cameraState;
    public final MutableState sessionState;
    public final MutableState originalSessionState;
    public final FocusRequester scope;
    public final FocusRequester navigationCallback;
    public final FocusRequester videoCallback;
    public final FocusManager viewModel;

    /**
     * The parameter order differs from the field order, and several parameters share a type
     * (MutableState, FocusRequester). Callers that swap two of them still compile but wire the
     * wrong state.
     */
    public StreamSettingsDialog(boolean isCompact, boolean isWide, FocusManager viewModel, FocusRequester scope, JSONObject settingsJson, MutableState resolutionState, MutableState cameraState, FocusRequester navigationCallback, Context context, FocusRequester videoCallback, MutableState bitrateState, MutableState savedState, CoroutineScope settingsRepository, Function0 onNavigateBack, Function0 onSave, MutableState sessionState, MutableState originalSessionState) {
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

    /**
     * Composes the whole dialog on each recomposition, unless the change flags and the composer
     * allow the group to be skipped.
     */
    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // The group is skipped only when the low two flag bits equal 2 and the composer reports
        // skipping. For example, flags 2 while skipping goes to skipToGroupEnd; flags 0 or 1
        // always recompose.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            boolean compact = this.isCompact;
            Boolean compactKey = compact;
            boolean wide = this.isWide;
            Boolean wideKey = wide;
            // The non-short-circuit | makes every changed() call run and record its value, which
            // keeps the composer's remembered slots aligned between compositions.
            boolean changed = composer.changed(compact) | composer.changed(wide) | composer.changedInstance(this.viewModel);
            Object effect = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Builds a new effect on the first composition, when nothing is remembered yet, or
            // when compact, wide or viewModel changed.
            if (changed || effect == empty) {
                effect = new SettingsEffect(compact, wide, this.viewModel, this.scope, null, 2);
                composer.updateRememberedValue(effect);
            }
            // Only compact and wide are effect keys. A new viewModel rebuilds the remembered
            // lambda but does not restart a running LaunchedEffect.
            EffectsKt.LaunchedEffect(compactKey, wideKey, (Function2) effect, composer, 0);
            // Fills the whole window inside the safe drawing insets, then adds the surface
            // modifier, which depends on wide.
            Modifier rootModifier = WindowInsetsPadding_androidKt.safeDrawingPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f)).then(HelpLayout.surfaceModifier(wide, composer, 0));
            // The box centers its child, so the panel sits in the middle of the safe area.
            MeasurePolicy rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int rootKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composer, rootModifier);
            // Creates the layout node on first insertion and reuses the existing one on later
            // compositions; the same pattern repeats for the panel and the list.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Pushes the measure policy, composition locals, compound key hash and materialized
            // modifier into the node that was just created or reused.
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rootPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, rootLocals);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(rootKeyHash));
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, rootMaterialized);
            // The panel width cap is 820 when wide and 680 otherwise.
            float maxWidth = wide ? 820.0f : 680.0f;
            Modifier base = Modifier.Companion;
            // Passes maxWidth to UiKit.maxWidthIn before filling the width, takes 90% of the
            // available height, and tags the panel for tests.
            Modifier panelModifier = HelpLayout.cardModifier(TestTagKt.testTag(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(UiKit.maxWidthIn(base, maxWidth), 1.0f), 0.9f), "streaming-settings-dialog"), wide, composer, 0);
            Alignment.Horizontal horizontal = Alignment.Companion.getStart();
            // The panel is a top-arranged, start-aligned column; the same horizontal alignment is
            // reused by the list below.
            MeasurePolicy panelPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontal, composer, 0);
            int panelKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap panelLocals = composer.getCurrentCompositionLocalMap();
            Modifier panelMaterialized = ComposedModifierKt.materializeModifier(composer, panelModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, panelPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, panelLocals);
            ComposeUpdater.setKeyHash(panelKeyHash, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, panelMaterialized);
            long titleColor = UiKit.ACCENT;
            FontFamily fontFamily = FontFamily.Companion.getDefault();
            UiKit.text("SUN STREAM", null, titleColor, UiKit.sp(12), null, fontFamily, 0L, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(base, 8.0f), composer, 0);
            // The heading is 22 sp in the wide layout and 24 sp otherwise.
            UiKit.text(MediaUtils.getLocalizedString("stream_settings"), null, ComposeSettingsItems.accentColor, UiKit.sp(wide ? 22 : 24), FontWeight.Companion.getSemiBold(), fontFamily, 0L, 0, composer, 0);
            UiKit.text(MediaUtils.getLocalizedString("stream_all_pcs"), null, UiKit.MUTED, UiKit.sp(14), null, fontFamily, 0L, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(base, 20.0f), composer, 0);
            // The weight of 1 with fill set makes the list take whatever height the title block
            // and footer leave, and scroll inside it. This keeps the footer visible, and it only
            // works because the list is a direct child of the panel column.
            Modifier listModifier = UiKit.verticalScroll(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(base, 1.0f, true), 1.0f), ScrollKt.rememberScrollState(0, composer, 0, 1));
            // Puts 14 units of space between each button and card in the list.
            MeasurePolicy listPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(14.0f), horizontal, composer, 0);
            int listKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap listLocals = composer.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ComposedModifierKt.materializeModifier(composer, listModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, listPolicy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, listLocals);
            ComposeUpdater.setKeyHash(listKeyHash, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, listMaterialized);
            // Remembered only when the slot is empty, with no keys. The action keeps the
            // resolutionState from the first composition even if a different one is passed later.
            // Adding or moving remember calls shifts the slots these reads depend on.
            Object androidDxAction = composer.rememberedValue();
            if (androidDxAction == empty) {
                androidDxAction = new StateFlagSetter(this.resolutionState, 29);
                composer.updateRememberedValue(androidDxAction);
            }
            // A full-width shell button tagged for tests, with fixed content from ComposeUtils.
            HostScreenKt.ShellButton(wide, (Function0) androidDxAction, TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0f), "stream-settings-android-dx"), true, false, false, true, false, (Function2) ComposeUtils.DEFAULT_LAMBDA_1, composer, 0, 0);
            // Follows the same remember-once rule as the action above, bound to the first
            // cameraState.
            Object cameraAction = composer.rememberedValue();
            if (cameraAction == empty) {
                cameraAction = new CameraSettingsHandler(this.cameraState, 0);
                composer.updateRememberedValue(cameraAction);
            }
            HostScreenKt.ShellButton(wide, (Function0) cameraAction, TestTagKt.testTag(SizeKt.fillMaxWidth(base, 1.0f), "stream-settings-camera"), true, false, false, true, false, (Function2) ComposeUtils.DEFAULT_LAMBDA_2, composer, 0, 0);
            String resolutionTitle = MediaUtils.getLocalizedString("stream_resolution");
            String capabilityNote = MediaUtils.getLocalizedString("settings_capability_note");
            // Gives the resolution card the focus requesters, context, settings JSON and
            // bitrateState it needs to render and edit its options.
            StreamSettingsLambda streamSettingsLambda = new StreamSettingsLambda(this.navigationCallback, wide, this.context, this.videoCallback, this.settingsJson, this.scope, this.bitrateState);
            // Each card's content is a remembered composable lambda with its own fixed key.
            // Reusing a key for two cards would make them share one remembered slot.
            ComposeSettingsItems.SettingsCard(resolutionTitle, capabilityNote, (Function3) ComposableLambdaKt.rememberComposableLambda(-1327173246, true, streamSettingsLambda, composer, 54), composer, 0);
            // The Video title is a literal, unlike the other cards, which use localized strings.
            ComposeSettingsItems.SettingsCard("Video", null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1510934933, true, new VideoSettingsContent(this.videoCallback, this.bitrateState, 2, this.settingsJson), composer, 54), composer, 0);
            ComposeSettingsItems.SettingsCard(MediaUtils.getLocalizedString("settings_audio"), null, (Function3) ComposableLambdaKt.rememberComposableLambda(1329707082, true, new AudioSettingsContent(wide, this.bitrateState, 1), composer, 54), composer, 0);
            ComposeSettingsItems.SettingsCard(MediaUtils.getLocalizedString("settings_input"), null, (Function3) ComposableLambdaKt.rememberComposableLambda(-124618199, true, new InputSettingsContent(7, this.bitrateState), composer, 54), composer, 0);
            ComposeSettingsItems.SettingsCard(MediaUtils.getLocalizedString("settings_display"), null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1578943480, true, new ComposeLambda2(6, this.context, this.bitrateState), composer, 54), composer, 0);
            JSONObject network = this.settingsJson.optJSONObject("network");
            // Becomes 0 when the network object or its downstreamKbps entry is missing; 0 or less
            // turns the warning off.
            int downstreamKbps = network != null ? network.optInt("downstreamKbps", 0) : 0;
            // Warn when the configured bitrate exceeds 80% of the measured downstream bandwidth.
            if (downstreamKbps <= 0 || ((StreamingSettings) this.bitrateState.getValue()).bitrate * 1000 <= downstreamKbps * 0.8d) {
                // The warning is left out here; the two branches use different group keys so the
                // composer can tell them apart.
                composer.startReplaceGroup(770387163);
            } else {
                // For example, a bitrate of 10 gives 10000, and a downstreamKbps of 11000 gives a
                // threshold of 8800, so the warning caption is shown.
                composer.startReplaceGroup(301944561);
                ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("stream_network_warning"), composer, 0);
            }
            // Closes whichever replace group the branch opened; both paths must reach this call.
            composer.endReplaceGroup();
            // Closes the list node, so the spacer, status line and footer after it sit in the
            // panel column outside the scrolling area.
            composer.endNode();
            SpacerKt.Spacer(UiKit.height(base, 18.0f), composer, 0);
            // Compares the two settings with equals. Matching values show stream_saved; any
            // difference shows stream_next_session.
            UiKit.text(MediaUtils.getLocalizedString(Intrinsics.areEqual((StreamingSettings) this.bitrateState.getValue(), (StreamingSettings) this.savedState.getValue()) ? "stream_saved" : "stream_next_session"), null, UiKit.MUTED, UiKit.sp(13), null, fontFamily, 0L, 0, composer, 0);
            // The slider navigation hint appears only in the wide layout.
            if (wide) {
                composer.startReplaceGroup(-832702868);
                UiKit.text(MediaUtils.getLocalizedString("stream_slider_navigation"), null, UiKit.MUTED, UiKit.sp(12), null, fontFamily, 0L, 0, composer, 0);
            } else {
                composer.startReplaceGroup(-832617339);
            }
            composer.endReplaceGroup();
            // The footer content receives both the edited and saved settings and the two session
            // states, plus the navigate-back and save callbacks and the scope passed in as
            // settingsRepository.
            DialogContent dialogContent = new DialogContent(wide, this.settingsJson, this.settingsRepository, this.context, this.onNavigateBack, this.onSave, this.bitrateState, this.sessionState, this.savedState, this.originalSessionState);
            HelpLayout.footer(base, (Function3) ComposableLambdaKt.rememberComposableLambda(208043894, true, dialogContent, composer, 54), composer, 0);
            // Closes the panel node and then the root node, the reverse of the order in which they
            // were opened.
            composer.endNode();
            composer.endNode();
        } else {
            // Nothing changed and the composer can skip, so the whole dialog group is reused as
            // is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
