/*
 * Composes one of two UI parts, chosen by the kind each constructor fixes. The constructors pack
 * their captured values into untyped slots, and invoke casts them back for that kind. invoke takes
 * the Compose scope, composer and change bits from its three arguments. Kind 1 renders chips and
 * controls from the current value of a shared MutableState and hands that same state to the
 * callbacks it remembers. Kind 0 only compares two settings snapshots against a config to decide
 * whether Apply is enabled.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Density;

import com.sun.stream.android.media.MediaPolicy;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import org.json.JSONObject;

/**
 * Kind 1: the stream settings dialog's resolution card (resolutions, frame rate, maximum
 * bitrate). Kind 0: the dialog's bottom bar row (reset, apply, close). Kind 2 (the player's
 * content) stays parked at src/parked/java/unnamed/StreamSettingsLambda.java.
 */
public final class StreamSettingsLambda implements Function3
{
    /**
     * Selects the branch of invoke; the constructors set 0 or 1, and any other value makes invoke
     * compose nothing.
     */
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind: kind 0 keeps the reset, apply and close actions
     * in first, second and third, while kind 1 keeps focus requesters, the context and the
     * settings state.
     */
    public final Object first;
    /**
     * For kind 0, true keeps Apply disabled; for kind 1, true is one of the two conditions for
     * showing the automatic bitrate caption.
     */
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object payload;
    
    /**
     * Builds the kind 0 variant; fourth holds the pending settings and fifth the applied ones, and
     * the two are compared when enabling Apply.
     */
    public StreamSettingsLambda(final Function0 first, final Function0 second, final Function0 third, final StreamingSettings fourth, final StreamingSettings fifth, final JSONObject payload, final boolean flag) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.fourth = fourth;
        this.fifth = fifth;
        this.payload = payload;
        this.second = second;
        this.third = third;
    }
    
    /**
     * Builds the kind 1 variant; first goes to the automatic bitrate toggle and the slider, fourth
     * to the automatic resolution chip, and third to the slider.
     */
    public StreamSettingsLambda(final FocusRequester first, final boolean flag, final Context second, final FocusRequester third, final JSONObject payload, final FocusRequester fourth, final MutableState fifth) {
        this.kind = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.payload = payload;
        this.fourth = fourth;
        this.fifth = fifth;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.kind) {
            case 1: {
                final FocusRequester bitrateFocus = (FocusRequester)this.first;
                final Context context = (Context)this.second;
                final FocusRequester sliderFocus = (FocusRequester)this.third;
                final JSONObject config = (JSONObject)this.payload;
                final FocusRequester autoFocus = (FocusRequester)this.fourth;
                final MutableState settingsState = (MutableState)this.fifth;
                final ColumnScope scope = (ColumnScope)o;
                final Composer composer = (Composer)o2;
                final int intValue = ((Integer)o3).intValue();
                final Integer zero = 0;
                scope.getClass();
                // Skips the whole card when the change bits mark nothing new (bit 0x10 set, bit
                // 0x01 clear) and the composer allows skipping; otherwise every group below is
                // emitted.
                if ((intValue & 0x11) == 0x10 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    // Opens the group for the resolution rows; the endReplaceGroup after the row
                    // loop must close it, or the composer's group structure goes out of balance.
                    composer.startReplaceGroup(191801614);
                    // The (0, 0) pair is put first so the automatic chip always leads the first
                    // row.
                    final List list = CollectionsKt.listOf(new Pair(zero, zero));
                    // Splits the entries into rows of three, with the last row holding the
                    // remainder: four resolutions plus the automatic entry make five, which gives
                    // rows of three and two.
                    final List rows = CollectionsKt.chunked(CollectionsKt.plus(list, MediaPolicy.getResolutions()), 3);
                    final Modifier modifier = Modifier.Companion;
                    final Object empty = Composer.Companion.getEmpty();
                    for (final Object row : rows) {
                        final Iterable items = (List)row;
                        // Each row lays its chips out horizontally, 8 apart and aligned to the
                        // top.
                        final MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0f), Alignment.Companion.getTop(), composer, 0);
                        final int hashCode = composer.getCompoundKeyHash();
                        final CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        final Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        // Emits the row's layout node by hand: a new node on first insertion, the
                        // existing one on recomposition, then sets its measure policy, locals, key
                        // hash and modifier; endNode closes it after the chips.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        }
                        else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                        ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        composer.startReplaceGroup(2101957760);
                        for (final Pair pair : (Iterable<Pair>)items) {
                            final int width = ((Number)pair.getFirst()).intValue();
                            final int height = ((Number)pair.getSecond()).intValue();
                            // A zero width marks the automatic resolution entry
                            final boolean auto = width == 0;
                            // Candidate settings for this chip, copied from the current value: the
                            // automatic entry passes 1920 by 1080 and true in the last boolean
                            // slot, while a fixed entry passes its own size and false there.
                            final StreamingSettings copy;
                            if (auto) {
                                copy = StreamingSettings.copy((StreamingSettings)settingsState.getValue(), 1920, 1080, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, true, -4, 7);
                            }
                            else {
                                copy = StreamingSettings.copy((StreamingSettings)settingsState.getValue(), width, height, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -4, 7);
                            }
                            final String resolutionLabel = copy.getResolutionLabel();
                            // A chip is selected when its automatic flag matches the state's and,
                            // for a fixed entry, width and height match too; with 1280 by 720 set
                            // manually, that chip is selected and the automatic one is not.
                            final boolean selected = ((StreamingSettings)settingsState.getValue()).automaticResolution == auto && (auto || (((StreamingSettings)settingsState.getValue()).width == width && ((StreamingSettings)settingsState.getValue()).height == height));
                            // The automatic chip is always enabled; a fixed one is enabled only
                            // when canReuseFor accepts the current settings and config.
                            final boolean enabled = auto || copy.canReuseFor((StreamingSettings)settingsState.getValue(), config);
                            // Weight 1 with fill makes the chips in a row share its width equally;
                            // only the automatic chip gets autoFocus, and the tags read
                            // resolution-auto or, for example, resolution-1280.
                            final Modifier tagged = TestTagKt.testTag(RowScopeInstance.INSTANCE.weight(modifier, 1.0f, true).then(auto ? FocusRequesterModifierKt.focusRequester(modifier, autoFocus) : modifier), auto ? "resolution-auto" : "resolution-" + width);
                            // The click handler is rebuilt when the candidate instance differs
                            // from the last composition or nothing is stored yet, so a handler
                            // built for an earlier candidate is not kept.
                            final boolean changed = composer.changedInstance(copy);
                            Object onClick = composer.rememberedValue();
                            if (changed || onClick == empty) {
                                onClick = new SettingsUpdateLambda(copy, settingsState, 0);
                                composer.updateRememberedValue(onClick);
                            }
                            ComposeSettingsItems.ToggleChip(resolutionLabel, selected, enabled, tagged, false, (Function0)onClick, composer, 0, 16);
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                    }
                    composer.endReplaceGroup();
                    ComposeSettingsItems.SectionTitle("Frame rate", composer, 6);
                    final String unlockLabel = MediaUtils.getLocalizedString("settings_unlock_fps");
                    final boolean unlockFps = ((StreamingSettings)settingsState.getValue()).unlockFps;
                    // Unlike the chip handler, this one is created once and then reused, since it
                    // captures only the settings state.
                    Object onUnlockChange = composer.rememberedValue();
                    if (onUnlockChange == empty) {
                        onUnlockChange = new SettingsChangeLambda(settingsState, 0);
                        composer.updateRememberedValue(onUnlockChange);
                    }
                    ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1)onUnlockChange, composer, null, unlockLabel, unlockFps, false);
                    // Despite its name, this is the font scale; it is raised to at least 1, and
                    // the frame-rate content gets 96 times it: 96 at a scale of 0.85, 124.8 at
                    // 1.3.
                    final float density = ((Density)composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
                    float f;
                    if (density < 1.0f) {
                        f = 1.0f;
                    }
                    else {
                        f = density;
                    }
                    // Full-width box whose content lambda is remembered under a fixed key and
                    // receives the scaled value, the settings state and the config.
                    BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(modifier, 1.0f), null, false, (Function3)ComposableLambdaKt.rememberComposableLambda(-910190760, true, new FrameRateContentLambda(96.0f * f, settingsState, config), composer, 54), composer, 3078, 6);
                    ComposeSettingsItems.SectionTitle("Maximum bitrate", composer, 6);
                    final boolean automaticBitrate = ((StreamingSettings)settingsState.getValue()).automaticBitrate;
                    final Modifier autoTagged = TestTagKt.testTag(FocusRequesterModifierKt.focusRequester(modifier, bitrateFocus), "automatic-bitrate");
                    Object onAutoChange = composer.rememberedValue();
                    if (onAutoChange == empty) {
                        onAutoChange = new SettingsChangeLambda(settingsState, 1);
                        composer.updateRememberedValue(onAutoChange);
                    }
                    ComposeSettingsItems.HdrToggleRow(24582, 8, (Function1)onAutoChange, composer, autoTagged, "Automatic bitrate", automaticBitrate, false);
                    // The caption needs both the flag and the boolean internet entry of the
                    // sun_internet_ui preferences, which is false when absent; each branch opens a
                    // group with its own key so Compose can tell them apart.
                    if (this.flag && context.getSharedPreferences("sun_internet_ui", 0).getBoolean("internet", false)) {
                        composer.startReplaceGroup(191910573);
                        ComposeSettingsItems.Caption(ListFactory.localizedRtcText("rtc_auto_bitrate", !LanguageManager.isDefaultLanguage()), composer, 0);
                    }
                    else {
                        composer.startReplaceGroup(1654363296);
                    }
                    composer.endReplaceGroup();
                    final int maxBitrate = ((StreamingSettings)settingsState.getValue()).bitrate;
                    int sliderValue = maxBitrate;
                    // Raises the slider position to the range's lower bound when the stored
                    // bitrate is below it, so 0 becomes 3; the stored value is left unchanged.
                    if (maxBitrate < 3) {
                        sliderValue = 3;
                    }
                    final IntRange range = new IntRange(3, 100);
                    // With automatic bitrate on, the slider is disabled and its text reads Auto
                    // instead of the number.
                    final boolean sliderEnabled = !((StreamingSettings)settingsState.getValue()).automaticBitrate;
                    String valueText;
                    if (((StreamingSettings)settingsState.getValue()).automaticBitrate) {
                        valueText = "Auto";
                    }
                    else {
                        valueText = ((StreamingSettings)settingsState.getValue()).bitrate + "";
                    }
                    Object onBitrateChange = composer.rememberedValue();
                    if (onBitrateChange == empty) {
                        onBitrateChange = new SettingsChangeLambda(settingsState, 2);
                        composer.updateRememberedValue(onBitrateChange);
                    }
                    // Both focus requesters go to the slider; bitrateFocus is the same requester
                    // the automatic toggle carries.
                    ComposeSettingsItems.BitrateSlider(sliderValue, range, sliderEnabled, valueText, bitrateFocus, sliderFocus, (Function1)onBitrateChange, composer, 14376960);
                    final String bitrateError = ((StreamingSettings)settingsState.getValue()).getBitrateError();
                    // The with-error and without-error branches use distinct group keys; only a
                    // non-null error adds a localized caption.
                    if (bitrateError == null) {
                        composer.startReplaceGroup(1654946467);
                    }
                    else {
                        composer.startReplaceGroup(1654946468);
                        ComposeSettingsItems.Caption(MediaUtils.getLocalizedString(bitrateError), composer, 0);
                    }
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Function0 resetAction = (Function0)this.first;
                final StreamingSettings pending = (StreamingSettings)this.fourth;
                final StreamingSettings applied = (StreamingSettings)this.fifth;
                final JSONObject config = (JSONObject)this.payload;
                final Function0 applyAction = (Function0)this.second;
                final Function0 closeAction = (Function0)this.third;
                final RowScope scope = (RowScope)o;
                final Composer composer4 = (Composer)o2;
                final int intValue7 = ((Integer)o3).intValue();
                scope.getClass();
                // Same skip test as kind 1: unchanged inputs in a skippable pass emit nothing new.
                if ((intValue7 & 0x11) == 0x10 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                }
                else {
                    // The buttons are emitted in the order reset, apply, close, each with a
                    // localized label and a test tag.
                    StreamSettingsKt.ActionButtonRow(48, 4, resetAction, composer4, MediaUtils.getLocalizedString("stream_reset"), "stream-reset", false);
                    // Apply is enabled only when the flag is false, the pending settings differ
                    // from the applied ones and canReuseFor accepts them with the config;
                    // identical snapshots keep it disabled.
                    StreamSettingsKt.ActionButtonRow(48, 0, applyAction, composer4, MediaUtils.getLocalizedString("stream_apply"), "stream-apply", !this.flag && !Intrinsics.areEqual(pending, applied) && pending.canReuseFor(applied, config));
                    StreamSettingsKt.ActionButtonRow(48, 4, closeAction, composer4, MediaUtils.getLocalizedString("close"), "stream-close", false);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
