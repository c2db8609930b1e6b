/*
 * Renders the audio part of the stream settings as Compose UI: a channel picker, an equalizer
 * entry that opens a dialog, and a PC-audio control whose form depends on TV mode. AudioSection is
 * the entry point. It reads the internet flag, builds the option lists and remembered state, and
 * lays rows out in a column through AudioChannelsRow, SettingsNote and SwitchSetting, showing
 * EqualizerSection while the dialog flag is set. Each composable here tracks per-parameter change
 * flags, skips its body when nothing changed, and registers a restart lambda that calls it again
 * with the same arguments. setBandGain is the update path for one equalizer band, and SelectorRow
 * draws a focusable, clickable labelled row with an icon.
 */
package unnamed;

import android.content.Context;

import com.sun.stream.R;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// Audio settings UI — Channels, Equalizer, PC Audio.
public abstract class AudioSettingsUi {
    /**
     * AudioSection reads this static composition local as the internet flag outside TV mode; with
     * no provider set, reading it gives false.
     */
    public static final ProvidableCompositionLocal sharedStore = CompositionLocalKt.staticCompositionLocalOf(() -> Boolean.FALSE);

    /**
     * Shows a titled settings note whose content is the chooser from
     * AudioSettingsParts.channelChoice, fed with a remembered expanded flag, the options and
     * onSelect. Bits of defaults mark omitted arguments: 0x40 makes enabled true and 0x80 makes
     * the focus holder null.
     */
    public static final void AudioChannelsRow(boolean tvMode, String title, String note, String selectedLabel,
            ArrayList options, String testTag, boolean enabled, FocusRequester callbackHolder, Function1 onSelect,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1589968235);
        // Each parameter owns a three-bit slot in the flag word. The composer comparison sets the
        // higher value (4, 32, 256, ...) when the argument changed and the lower one (2, 16, 128,
        // ...) when it did not.
        int flags = (composer.changed(tvMode) ? 4 : 2) | changed | (composer.changed(title) ? 32 : 16);
        int flags2 = ((changed & 0x180) == 0 ? flags | (composer.changed(note) ? 256 : 128) : flags)
                | (composer.changed(selectedLabel) ? 2048 : 1024)
                | (composer.changedInstance(options) ? 16384 : 8192);
        int enabledDefault = defaults & 0x40;
        int flags3;
        if (enabledDefault != 0) {
            flags3 = flags2 | 0x180000;
        } else {
            flags3 = flags2 | (composer.changed(enabled) ? 1048576 : 524288);
        }
        int holderDefault = defaults & 0x80;
        FocusRequester holder = callbackHolder;
        if (holderDefault != 0) {
            flags3 |= 0xc00000;
        } else if ((0xc00000 & changed) == 0) {
            flags3 |= composer.changed(callbackHolder) ? 8388608 : 4194304;
        }
        int dirty = flags3 | (composer.changedInstance(onSelect) ? 67108864 : 33554432);
        boolean currentEnabled = true;
        // The body is skipped only when every checked slot reports unchanged, the force bit 1 is
        // clear and the composer allows skipping.
        if ((0x2492493 & dirty) != 38347922 || !composer.getSkipping()) {
            if (enabledDefault == 0) {
                currentEnabled = enabled;
            }
            if (holderDefault != 0) {
                holder = null;
            }
            // The expanded flag is created once, starting false, and later passes get the same
            // state object back from this remembered slot.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remembered);
            }
            MutableState expanded = (MutableState) remembered;
            // Only the tvMode, title and note slots are forwarded, because those are
            // SettingsNote's first three parameters in the same positions.
            StreamSettingsKt.SettingsNote(tvMode, title, note,
                    ComposableLambdaKt.rememberComposableLambda(-1514229252, true, AudioSettingsParts.channelChoice(tvMode, selectedLabel, testTag,
                            currentEnabled, holder, title, expanded, options, onSelect), composer, 54),
                    composer, dirty & 0xe | 0xc00 | dirty & 0x70 | dirty & 0x380, 0);
        } else {
            // On a skip the caller's enabled argument is kept as given, so the restart lambda
            // passes it unchanged.
            composer.skipToGroupEnd();
            currentEnabled = enabled;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            boolean restartEnabled = currentEnabled;
            FocusRequester restartHolder = holder;
            // Re-invokes this composable with the same arguments; OR-ing 1 into changed forces the
            // body to run rather than skip.
            scope.updateScope((c, i) -> {
                AudioChannelsRow(tvMode, title, note, selectedLabel, options, testTag, restartEnabled, restartHolder,
                        onSelect, (Composer) c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows the equalizer editor in a dialog. Its content is an AudioEqualizerScreen built from
     * tvMode, a remembered FocusRequester, the mode names, settings and both callbacks, and
     * onDismiss also serves as the dialog's own dismiss request.
     */
    public static final void EqualizerSection(boolean tvMode, StreamingSettings settings, List modes,
            Function1 onChange, Function0 onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(-924648137);
        int dirty = (composer.changed(tvMode) ? 4 : 2) | changed
                | (composer.changedInstance(settings) ? 32 : 16) | (composer.changedInstance(modes) ? 256 : 128);
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onChange) ? 2048 : 1024;
        }
        if ((dirty & 0x2493) != 9362 || !composer.getSkipping()) {
            Object remembered = composer.rememberedValue();
            // Remembering the FocusRequester gives the screen the same instance on every
            // recomposition.
            FocusRequester holder = (FocusRequester) (remembered == Composer.Companion.getEmpty()
                    ? ComposeUpdater.remember(composer, new FocusRequester()) : remembered);
            AndroidDialog_androidKt.Dialog(onDismiss, new DialogProperties(true, true, false),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-164880704, true,
                            new AudioEqualizerScreen(tvMode, holder, modes, settings, onChange, onDismiss), composer, 54),
                    composer, 438, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                EqualizerSection(tvMode, settings, modes, onChange, onDismiss, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Builds a gain list equal to settings.nativeEqGains except at index band, then passes a
     * StreamingSettings.copy carrying that list to onChange. Example: gains [0, 3, -2] with band 1
     * and gain 15 give [0, 12, -2]. A band outside the list leaves every value as it was, yet
     * onChange is still called.
     */
    public static final void setBandGain(Function1 onChange, StreamingSettings settings, int band, int gain) {
        Iterable gains = settings.nativeEqGains;
        // Pre-sizes the list to the source's size, or to 10 when the iterable exposes no size.
        ArrayList updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gains, 10));
        int index = 0;
        for (Object value : gains) {
            int next = index + 1;
            // Stops the index from wrapping past Integer.MAX_VALUE on an oversized iterable.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) value).intValue();
            if (index == band) {
                // Band gains are limited to the range -12..12
                intValue = RangesKt.coerceIn(gain, -12, 12);
            }
            updated.add(Integer.valueOf(intValue));
            index = next;
        }
        onChange.invoke(StreamingSettings.copy(settings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false,
                false, false, false, false, false, false, false, null, false, false, false, false, false, false,
                false, null, false, false, false, false, updated, null, null, false, -1, 14));
    }

    /**
     * Entry composable for the audio settings. settings supplies the channel count, the EQ data
     * and the PC-audio flag, and every edit goes out through onChange.
     */
    public static final void AudioSection(boolean tvMode, StreamingSettings settings, Function1 onChange,
            Composer composer, int changed) {
        int channels = settings.audioChannels;
        composer.startRestartGroup(-1099574299);
        int flags = (composer.changed(tvMode) ? 4 : 2) | changed
                | (composer.changedInstance(settings) ? 32 : 16);
        int dirty = (changed & 0x180) == 0 ? flags | (composer.changedInstance(onChange) ? 256 : 128) : flags;
        if ((dirty & 0x93) != 146 || !composer.getSkipping()) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean internet;
            // Each branch opens its own replace group, so switching tvMode replaces the other
            // branch's slots instead of reusing them. In TV mode the flag comes from the
            // sun_internet_ui shared preferences and is false when the key is missing.
            if (tvMode) {
                composer.startReplaceGroup(-128938430);
                composer.endReplaceGroup();
                internet = context.getSharedPreferences("sun_internet_ui", 0).getBoolean("internet", false);
            } else {
                composer.startReplaceGroup(-128936436);
                internet = (Boolean) composer.consume(AudioSettingsUi.sharedStore);
                composer.endReplaceGroup();
            }
            // The three EQ mode names, in the order both the equalizer row and the dialog receive
            // them.
            List eqModes = CollectionsKt.listOf(new String[]{MediaUtils.getLocalizedString("audio_eq_off"),
                    MediaUtils.getLocalizedString("settings_native_eq"), MediaUtils.getLocalizedString("audio_eq_system")});
            // Only the channel counts 2, 6 and 8 exist, and the label lookup below depends on
            // that.
            Pair[] channelOptions = new Pair[3];
            channelOptions[0] = new Pair(Integer.valueOf(2), "Stereo");
            channelOptions[1] = new Pair(Integer.valueOf(6), "5.1 Surround");
            channelOptions[2] = new Pair(Integer.valueOf(8), "7.1 Surround");
            List channelList = CollectionsKt.listOf(channelOptions);
            // Remembered slots are matched by call order within this group. The holder,
            // eqDialogOpen, focusPending, the effect and the later lambdas must keep this order,
            // or each would read another's value.
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            FocusRequester holder = (FocusRequester) (remembered == empty
                    ? ComposeUpdater.remember(composer, new FocusRequester()) : remembered);
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == empty) {
                rememberedDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedDialog);
            }
            MutableState eqDialogOpen = (MutableState) rememberedDialog;
            Object rememberedPending = composer.rememberedValue();
            if (rememberedPending == empty) {
                rememberedPending = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPending);
            }
            MutableState focusPending = (MutableState) rememberedPending;
            // The keyboard flag from UiKit.keyboardInput on the current input mode manager is one
            // of the focus effect's keys.
            boolean active = UiKit.keyboardInput(composer.consume(CompositionLocalsKt.getLocalInputModeManager()));
            FocusManager controller = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            Boolean dialogValue = (Boolean) eqDialogOpen.getValue();
            Boolean pendingValue = (Boolean) focusPending.getValue();
            Boolean activeValue = active;
            boolean activeChanged = composer.changed(active);
            int tvFlag = dirty & 0xe;
            // The effect object is rebuilt when the keyboard flag or the focus manager changes, or
            // when tvFlag is 4, which is the changed value of tvMode's slot. Otherwise the
            // remembered object is reused.
            boolean recreateEffect = activeChanged | tvFlag == 4 | composer.changedInstance(controller);
            Object effect = composer.rememberedValue();
            if (recreateEffect || effect == empty) {
                effect = new AudioFocusEffect(active, tvMode, controller, holder, eqDialogOpen, focusPending);
                composer.updateRememberedValue(effect);
            }
            // LaunchedEffect cancels and relaunches its coroutine whenever the dialog flag, the
            // focus-pending flag or the keyboard flag changes. Each launch runs AudioFocusEffect
            // with the holder and both states.
            EffectsKt.LaunchedEffect(dialogValue, pendingValue, activeValue, (Function2) effect, composer, 0);
            Modifier fill = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // Rows are spaced 8 apart in TV mode and 16 apart otherwise.
            float spacing = tvMode ? 8.0F : 16.0F;
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(spacing),
                    Alignment.Companion.getStart(), composer, 0);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, fill);
            // Emits the column's layout node: a new node on first composition and the existing one
            // afterwards. The node's measure policy, locals, key hash and modifier are then
            // updated, and everything emitted before endNode becomes its content.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(keyHash));
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            String channelsLabel = MediaUtils.getLocalizedString("audio_channels_label");
            String stereoNote = MediaUtils.getLocalizedString("audio_player_stereo_note");
            String selectedLabel;
            // The shown label is Stereo 2.0 when the internet flag is on and channels is 2;
            // otherwise it is the label paired with the count, so channels 6 gives 5.1 Surround. A
            // count other than 2, 6 or 8 throws NoSuchElementException.
            if (internet && channels == 2) {
                selectedLabel = "Stereo 2.0";
            } else {
                Iterator iterator = channelList.iterator();
                Pair match;
                do {
                    if (!iterator.hasNext()) {
                        throw new java.util.NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    match = (Pair) iterator.next();
                } while (((Number) match.getFirst()).intValue() != channels);
                selectedLabel = (String) match.getSecond();
            }
            // Each option pairs its label with true only for the 2-channel entry, e.g. (Stereo,
            // true) and (5.1 Surround, false).
            ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelList, 10));
            for (Pair option : (List<Pair>) channelList) {
                options.add(new Pair(option.getSecond(),
                        Boolean.valueOf(((Number) option.getFirst()).intValue() == 2)));
            }
            // The channel picker is disabled while the setting is stereo.
            boolean channelsEnabled = channels != 2;
            int onChangeFlag = dirty & 0x380;
            // The select callback is rebuilt when onChange's slot reads 256 (changed) or settings
            // is a new instance, so it does not keep an old settings object.
            boolean rebuildSelect = onChangeFlag == 256 | composer.changedInstance(settings);
            Object onSelect = composer.rememberedValue();
            if (rebuildSelect || onSelect == empty) {
                onSelect = AudioSettingsParts.selectChannels(onChange, settings, channelList);
                composer.updateRememberedValue(onSelect);
            }
            // defaults 128 sets bit 0x80, which makes the row's focus holder default to null.
            AudioChannelsRow(tvMode, channelsLabel, stereoNote, selectedLabel, options, "audio-channels",
                    channelsEnabled, null, (Function1) onSelect, composer, tvFlag | 0x30000, 128);
            // The equalizer row's content comes from AudioSettingsParts.equalizerChoice, which
            // receives the mode names, settings, tvMode, the holder and eqDialogOpen.
            StreamSettingsKt.SettingsNote(tvMode, MediaUtils.getLocalizedString("audio_equalizer_label"),
                    MediaUtils.getLocalizedString("audio_equalizer_note"),
                    ComposableLambdaKt.rememberComposableLambda(-1699796778, true,
                            AudioSettingsParts.equalizerChoice(eqModes, settings, tvMode, holder, eqDialogOpen), composer, 54),
                    composer, tvFlag | 0xc00, 0);
            if (tvMode) {
                composer.startReplaceGroup(1919872623);
                String pcAudioLabel = MediaUtils.getLocalizedString("settings_pc_audio");
                // With the internet flag on, the switch shows checked and disabled whatever
                // playAudioOnPc holds, and its note uses the internet text.
                boolean pcAudioChecked = internet || settings.playAudioOnPc;
                String pcAudioNote = internet ? MediaUtils.getLocalizedString("audio_internet_pc_note")
                        : MediaUtils.getLocalizedString("audio_pc_note");
                boolean pcAudioEnabled = !internet;
                // The toggle callback is rebuilt under the same rule as the channel callback.
                boolean rebuildToggle = onChangeFlag == 256 | composer.changedInstance(settings);
                Object onToggle = composer.rememberedValue();
                if (rebuildToggle || onToggle == empty) {
                    onToggle = AudioSettingsParts.playAudioOnPc(onChange, settings);
                    composer.updateRememberedValue(onToggle);
                }
                StreamSettingsKt.SwitchSetting(pcAudioLabel, pcAudioChecked, pcAudioNote, pcAudioEnabled, "play-audio-on-pc",
                        (Function1) onToggle, composer, 24576, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(200488649);
                // Outside TV mode the PC-audio control is a note row whose content is the
                // ComposeLambda3 switch, adapted through pcAudioContent.
                StreamSettingsKt.SettingsNote(false, MediaUtils.getLocalizedString("settings_pc_audio"),
                        internet ? MediaUtils.getLocalizedString("audio_internet_pc_note")
                                : MediaUtils.getLocalizedString("audio_pc_note"),
                        ComposableLambdaKt.rememberComposableLambda(-114392398, true, pcAudioContent(new ComposeLambda3(internet, settings, tvMode, onChange)),
                                composer, 54),
                        composer, 3078, 0);
                composer.endReplaceGroup();
            }
            // Closes the column, so the dialog below is emitted after it and is not one of the
            // column's children.
            composer.endNode();
            if ((Boolean) eqDialogOpen.getValue()) {
                composer.startReplaceGroup(-128845571);
                Object onDismiss = composer.rememberedValue();
                if (onDismiss == empty) {
                    // Dismissing closes the dialog and sets focusPending, which changes a
                    // LaunchedEffect key and so relaunches AudioFocusEffect. Because the lambda is
                    // remembered, it keeps the same identity across recompositions.
                    onDismiss = (Function0) () -> {
                        eqDialogOpen.setValue(Boolean.FALSE);
                        focusPending.setValue(Boolean.TRUE);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(onDismiss);
                }
                // Re-maps the flags onto EqualizerSection's slots. tvMode and settings keep their
                // slots, onChange moves up one slot because modes comes before it there, and
                // 0x6000 fills the onDismiss slot.
                EqualizerSection(tvMode, settings, eqModes, onChange, (Function0) onDismiss, composer,
                        tvFlag | 0x6000 | dirty & 0x70 | dirty << 3 & 0x1c00);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(300869917);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, i) -> {
                // Replays AudioSection with the force bit set so the restarted pass runs the body.
                AudioSection(tvMode, settings, onChange, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /** The PC audio switch (ComposeLambda3, which takes the row's modifier first) as a row's content. */
    private static Function2<Composer, Integer, Object> pcAudioContent(ComposeLambda3 pcAudioSwitch) {
        // Modifier.Companion is the empty modifier, so the switch gets no extra modifier from the
        // row.
        return (c, changed) -> pcAudioSwitch.invoke(Modifier.Companion, c, changed);
    }

    /**
     * Draws a clickable row with a label that takes the spare width and a trailing icon; a
     * highlighted row uses accent colours for its fill, border, text and icon. Bits of defaults
     * mark omitted arguments: 0x10 makes enabled true and 0x40 makes the icon the chevron-down
     * drawable.
     */
    public static final void SelectorRow(boolean tvMode, String label, Modifier modifier, String testTag,
            boolean enabled, FocusRequester callbackHolder, int iconRes, String description, Function0 onClick,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(502490305);
        int dirty;
        // Each slot is computed here only when the caller left it zero in changed.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(tvMode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(testTag) ? 2048 : 1024;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(enabled) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(callbackHolder) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            // When iconRes is defaulted, its slot is marked unchanged without comparing, because
            // the default replaces the argument below.
            dirty |= (defaults & 0x40) == 0 && composer.changed(iconRes) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(description) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composer.changedInstance(onClick) ? 67108864 : 33554432;
        }
        if ((dirty & 0x2492493) != 38347922 || !composer.getSkipping()) {
            // In the defaults group, a forced restart with valid defaults keeps the values already
            // resolved and only clears the icon slot. Any other pass gives omitted arguments their
            // defaults.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty = (defaults & 0x40) != 0 ? dirty & ~0x380000 : dirty;
            } else {
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                    iconRes = R.drawable.lucide_chevron_down;
                }
            }
            composer.endDefaults();
            Shape shape = UiKit.roundedCorner(7.0F);
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The same remembered interaction source goes to clickable and to the focus tracker,
            // so the focus state reflects the element that handles clicks.
            MutableInteractionSource interactionState = (MutableInteractionSource) (remembered == empty
                    ? ComposeUpdater.remember(composer, InteractionSourceKt.MutableInteractionSource()) : remembered);
            State focusState = FocusInteractionKt.collectIsFocusedAsState(interactionState, composer, 6);
            // Highlight only in TV mode while focused and enabled
            boolean highlighted = tvMode && (Boolean) focusState.getValue() && enabled;
            Modifier base = Modifier.Companion;
            // The modifier is built inside-out. The caller's modifier comes first, plus
            // focusRequester when a holder is given, then UiKit.minHeightIn 48, clipping to the
            // shape, background, a border of width 1, alpha 0.5 when disabled, clickable, padding
            // 10 and finally the test tag.
            Modifier styled = TestTagKt.testTag(UiKit.padding(AudioSettingsParts.clickable(
                    AlphaKt.alpha(UiKit.border(UiKit.background(ClipKt.clip(
                            UiKit.minHeightIn(modifier.then(callbackHolder != null
                                    ? FocusRequesterModifierKt.focusRequester(base, callbackHolder) : base), 48.0F),
                            shape), highlighted ? UiKit.ACCENT : UiKit.color(4279245874L),
                            RectangleShapeKt.getRectangleShape()), 1.0F,
                            highlighted ? UiKit.ACCENT : UiKit.color(4282468960L), shape),
                            enabled ? 1.0F : 0.5F),
                    interactionState, composer.consume(IndicationKt.getLocalIndication()), enabled,
                    onClick), 10.0F), testTag);
            // The semantics lambda captures description, so it is rebuilt when the description
            // slot reads changed (8388608). It is also rebuilt when the slot's flags leave the
            // question open and composer.changed confirms a change.
            boolean descriptionChanged = (dirty & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(description)
                    || (dirty & 0xc00000) == 8388608;
            Object semanticsBlock = composer.rememberedValue();
            if (descriptionChanged || semanticsBlock == empty) {
                semanticsBlock = (Function1) receiver -> {
                    SemanticsPropertiesKt.setContentDescription((androidx.compose.ui.semantics.SemanticsPropertyReceiver) receiver, description);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(semanticsBlock);
            }
            // With mergeDescendants false, this attaches description as the row's own content
            // description.
            Modifier withSemantics = SemanticsModifierKt.semantics(styled, false, (Function1) semanticsBlock);
            Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, withSemantics);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(keyHash));
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // Weight 1 with fill true makes the label take all width the icon leaves, which pushes
            // the icon to the row's end.
            Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            long textColor = highlighted ? UiKit.ON_ACCENT : UiKit.CONTENT;
            // The label size is 20 outside TV mode and 16 in it. dirty >> 3 & 0xe moves the
            // label's slot into the first slot of the text call.
            UiKit.text(label, weight, textColor, UiKit.sp(!tvMode ? 20 : 16), FontWeight.Companion.getMedium(),
                    null, 0L, 0, composer, dirty >> 3 & 0xe);
            // dirty >> 18 & 0xe forwards iconRes's change flags as the first slot of IconImage.
            StreamSettingsKt.IconImage(iconRes, null, highlighted ? UiKit.ON_ACCENT : UiKit.MUTED, composer,
                    dirty >> 18 & 0xe, 2);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures the resolved enabled and icon values, so a restart passes the values
            // actually applied rather than the raw arguments.
            boolean restartEnabled = enabled;
            int restartIcon = iconRes;
            scope.updateScope((c, i) -> {
                SelectorRow(tvMode, label, modifier, testTag, restartEnabled, callbackHolder, restartIcon, description,
                        onClick, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
