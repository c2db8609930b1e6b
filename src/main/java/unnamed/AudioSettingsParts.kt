/*
 * Supplies the audio section's composable pieces and the callbacks behind them. The selector
 * contents and the band slider are returned as composable lambdas for the calling rows to place.
 * Their taps either toggle local MutableState (the option list, the equalizer dialog) or build a
 * new StreamingSettings. Each new settings object comes from StreamingSettings.copy with two bit
 * masks: a cleared bit takes the matching value, and a set bit keeps the current field. As a
 * result, each choice changes only its own field; selectChannels clears 0x100 (the ninth value,
 * the channel count) and playAudioOnPc clears 0x200 (the tenth, play audio on PC).
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * The audio settings' own pieces that AudioSettingsUi and AudioEqualizerScreen hand to the rows:
 * the channel and equalizer selector contents, an equalizer band's slider, and the changes each
 * makes to the settings (always a new StreamingSettings through the sheet's onChange).
 */
object AudioSettingsParts {

    /**
     * AudioChannelsRow's content: a selector row showing the chosen layout; a tap opens the list
     * of layouts, where each enabled one is chosen by its index and closes the list.
     */
    @JvmStatic
    fun channelChoice(
        tvMode: Boolean,
        selectedLabel: String,
        testTag: String,
        enabled: Boolean,
        holder: FocusRequester?,
        title: String,
        expanded: MutableState<Boolean>,
        options: List<Pair<String, Boolean>>,
        onSelect: (Int) -> Unit,
    ): @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            // Tapping the selector toggles the list, so a second tap closes it without a choice.
            AudioSettingsUi.SelectorRow(
                tvMode, selectedLabel, Modifier.fillMaxWidth(), testTag, enabled, holder, 0, title,
                { expanded.value = !expanded.value }, currentComposer, 0, 0x40,
            )
            if (expanded.value) {
                // Options exist only while expanded and keep their list order; disabled ones show
                // muted and ignore clicks, and each one's test tag ends in its index, such as
                // "-option-2".
                options.forEachIndexed { index, (label, optionEnabled) ->
                    Text(
                        label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("$testTag-option-$index")
                            .clickable(enabled = optionEnabled) {
                                // The list closes as part of the same click, so any choice
                                // collapses it.
                                expanded.value = false
                                // onSelect gets the option's position; selectChannels reads its
                                // channels list at that same index, so both lists must share one
                                // order.
                                onSelect(index)
                            }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        color = if (optionEnabled) Color.White else Color(UiKit.MUTED.toULong()),
                        fontSize = if (tvMode) 14.sp else 16.sp,
                    )
                }
            }
        }
    }

    /** The equalizer row's content: the current mode (off, native, system); a tap opens the equalizer dialog. */
    @JvmStatic
    fun equalizerChoice(
        modes: List<String>,
        settings: StreamingSettings,
        tvMode: Boolean,
        holder: FocusRequester,
        dialogOpen: MutableState<Boolean>,
    ): @Composable () -> Unit = {
        AudioSettingsUi.SelectorRow(
            tvMode, modes[eqModeIndex(settings)], Modifier.fillMaxWidth(), "audio-equalizer", true, holder, 0,
            localized("audio_equalizer_label"), { dialogOpen.value = true }, currentComposer, 0, 0x40,
        )
    }

    /** Native equalizer before the system one; neither is "off" (the order of the modes list). */
    @JvmStatic
    fun eqModeIndex(settings: StreamingSettings): Int = if (settings.nativeEqualizer) 1 else if (settings.equalizer) 2 else 0

    /** One equalizer band: its gain from -12 to 12 dB on a slider, each step through setBandGain. */
    @JvmStatic
    fun bandGain(
        focused: Boolean,
        level: Int,
        onChange: (StreamingSettings) -> Unit,
        settings: StreamingSettings,
        index: Int,
        frequency: Int,
        interactionSource: MutableInteractionSource,
    ): @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // With steps = 23 there are 23 stops between the ends, 25 positions in all, one per
            // whole dB from -12 to 12. Each move goes to a ConfigUpdater bound to this band's
            // index and to the settings captured when this content was built.
            Slider(
                value = level.toFloat(),
                onValueChange = ConfigUpdater(onChange, settings, index)::invoke,
                modifier = Modifier.weight(1f).testTag("native-eq-$frequency"),
                valueRange = -12f..12f,
                steps = 23,
                interactionSource = interactionSource,
                colors = if (focused) SliderDefaults.colors(thumbColor = Color(UiKit.ACCENT.toULong())) else SliderDefaults.colors(),
            )
            // Positive gains get a plus sign: 3 shows "+3 dB", 0 shows "0 dB" and -4 shows "-4
            // dB".
            Text(
                (if (level > 0) "+$level" else "$level") + " dB",
                modifier = Modifier.width(56.dp).padding(start = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    }

    /** Clickable with the given indication, only while enabled (a button for accessibility). */
    @JvmStatic
    fun clickable(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        enabled: Boolean,
        onClick: () -> Unit,
    ): Modifier = modifier.clickable(interactionSource, indication, enabled, role = Role.Button, onClick = onClick)

    /** The text style with the given font family (the equalizer dialog's texts). */
    @JvmStatic
    fun withFontFamily(style: TextStyle, family: FontFamily): TextStyle = style.copy(fontFamily = family)

    /** The content colour provided to a dialog's texts and icons. */
    @JvmStatic
    fun contentColor(argb: Long): ProvidedValue<Color> = LocalContentColor provides Color(argb.toULong())

    /** The chosen channel layout (the count paired with the option at that index). */
    @JvmStatic
    fun selectChannels(onChange: (StreamingSettings) -> Unit, settings: StreamingSettings, channels: List<Pair<Int, String>>): (Int) -> Unit = { index ->
        onChange(
            StreamingSettings.copy(
                settings, 0, 0, 0, 0, false, null, false, false, channels[index].first, false, 0, false, false, false,
                false, false, false, false, false, null, false, false, false, false, false, false, false, null, false,
                false, false, false, null, null, null, false, 0x100.inv(), 15,
            ),
        )
    }

    /** "Play audio on PC" switched on or off. */
    @JvmStatic
    fun playAudioOnPc(onChange: (StreamingSettings) -> Unit, settings: StreamingSettings): (Boolean) -> Unit = { checked ->
        onChange(
            StreamingSettings.copy(
                settings, 0, 0, 0, 0, false, null, false, false, 0, checked, 0, false, false, false,
                false, false, false, false, false, null, false, false, false, false, false, false, false, null, false,
                false, false, false, null, null, null, false, 0x200.inv(), 15,
            ),
        )
    }
}

/** The equalizer mode chosen by its index in the modes list: 0 off, 1 native, 2 the system's. */
class EqModeSelection(
    private val onChange: (StreamingSettings) -> Unit,
    private val settings: StreamingSettings,
    @Suppress("unused") private val kind: Int,
) : (Int) -> Unit {
    /**
     * Both equalizer flags are written on every choice, so at most one stays on: index 1 sets only
     * the native one, 2 only the system one, and 0 clears both.
     */
    override fun invoke(index: Int) {
        // The first mask clears bits 16 and 31, the equalizer and native-equalizer values; the
        // second mask, 15, keeps every later field.
        onChange(
            StreamingSettings.copy(
                settings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false,
                false, false, index == 2, false, false, null, false, false, false, false, false, false, false, null, false,
                false, false, index == 1, null, null, null, false, (0x10000 or Int.MIN_VALUE).inv(), 15,
            ),
        )
    }
}

/** The native equalizer's "flat" button: every band's gain back to 0. */
class BoundAction(
    @Suppress("unused") private val kind: Int,
    private val onChange: (StreamingSettings) -> Unit,
    private val settings: StreamingSettings,
) : () -> Unit {
    override fun invoke() {
        // One zero per native band, so the list always has the band count of nativeEqBands.
        val flat = ArrayList<Int>(StreamingSettings.nativeEqBands.map { 0 })
        // The first mask, -1, keeps all of the first 32 fields; the second, 14, clears only its
        // bit 0, so only the band gain list is replaced.
        onChange(
            StreamingSettings.copy(
                settings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false,
                false, false, false, false, false, null, false, false, false, false, false, false, false, null, false,
                false, false, false, flat, null, null, false, -1, 14,
            ),
        )
    }
}

/**
 * The audio section's focus effect: once the equalizer dialog has closed, the equalizer row
 * takes the focus back on TV while keys drive the input.
 */
class AudioFocusEffect(
    private val inputActive: Boolean,
    private val tvMode: Boolean,
    @Suppress("unused") private val focusManager: FocusManager,
    private val holder: FocusRequester,
    private val dialogOpen: MutableState<Boolean>,
    private val focusPending: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A run while the dialog is still open leaves focusPending set, so a later run after the
        // close still returns focus.
        if (dialogOpen.value || !focusPending.value) return
        // Any failure of requestFocus is swallowed, so the flag below is still cleared.
        if (tvMode && inputActive) runCatching { holder.requestFocus() }
        // The flag is cleared off TV too, so the first run after a close consumes the pending
        // focus in every case.
        focusPending.value = false
    }
}
