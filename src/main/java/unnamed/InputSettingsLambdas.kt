/*
 * Switch, slider and key handlers for the input settings grid. Every value change goes through
 * withInput, which copies the current StreamingSettings with one field replaced, and the copy goes
 * to onChange. The key handlers move focus using visibleRows, a list of rows of setting indices,
 * and focusRequesters indexed by those same setting indices. The grid's entries and the deadzone
 * slider share moveFocus; the slider falls back to the FocusManager when the grid has no row to
 * move to.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import kotlin.math.roundToInt

/*
 * The handlers of the input settings grid (GamepadSettingsLambda kind 0, Utils.PresenceSettings):
 * each change goes to the sheet's onChange as a new StreamingSettings.
 */

/** The settings with one input field set: bit is that field's bit in StreamingSettings.copy's mask. */
internal fun withInput(base: StreamingSettings, bit: Int, number: Int = 0, flag: Boolean = false, text: String? = null): StreamingSettings =
    StreamingSettings.copy(
        base, 0, 0, 0, 0, flag, null, flag, flag, 0, flag, number, flag, flag, flag, flag, flag, flag, flag, flag, null,
        flag, flag, flag, flag, flag, flag, flag, text, flag, flag, flag, flag, null, null, null, flag, bit.inv(), 0xF,
    )

/** The switch of a setting index of the grid: its field's bit in StreamingSettings.copy's mask. */
private fun switchBit(index: Int): Int = when (index) {
    0 -> 0x02000000 // autoGamepad
    2 -> 0x00000800 // flipButtons
    3 -> 0x04000000 // gamepadMouse
    5 -> 0x10000000 // gamepadTouchpad
    6 -> 0x00001000 // touchscreenTrackpad
    7 -> 0x00002000 // mouseBackForward
    8 -> 0x00004000 // desktopMouse
    9 -> 0x00800000 // usbGamepad
    // Any index not listed above, such as 1 or 4, reaches the else branch and its bit.
    10 -> 0x01000000 // overrideUsb
    else -> 0x40000000 // recoverInput
}

/** A setting's switch: the setting at index turned on or off. */
class ToggleHandler(private val onChange: (StreamingSettings) -> Unit, private val index: Int, private val settings: StreamingSettings) :
    (Boolean) -> Unit {
    /**
     * checked becomes withInput's flag, which fills every boolean slot; the one cleared mask bit
     * chooses the field that takes it.
     */
    override fun invoke(checked: Boolean) = onChange(withInput(settings, switchBit(index), flag = checked))
}

/** The deadzone slider's value (0 to 30, in percent) as a whole number. */
class DeadzoneHandler(private val onChange: (StreamingSettings) -> Unit, private val settings: StreamingSettings, val kind: Int) :
    (Float) -> Unit {
    /**
     * roundToInt rounds halves up, so 12.5 becomes 13 and 12.4 becomes 12; the result fills
     * withInput's integer slot under the deadzone bit 0x400.
     */
    override fun invoke(value: Float) = onChange(withInput(settings, 0x400, number = value.roundToInt()))
}

/** Kind 10 opens or closes the scroll stick menu, kind 11 closes it. */
class StateToggle(private val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 10 flips the menu state; every other kind only closes it, and closing a menu that
        // is already closed leaves it false.
        expanded.value = if (kind == 10) !expanded.value else false
    }
}

/** The switch's description for accessibility: its title. */
class SemanticsLabel(private val description: String, val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Sets the node's content description, which accessibility services read out as the
        // switch's title.
        receiver.contentDescription = description
    }
}

/**
 * Arrow keys between the grid's settings: up and down to the row above or below (same column
 * where it has one), left and right within the row. At the grid's edge the key goes on (false).
 */
class FocusKeyHandler(private val index: Int, private val visibleRows: List<List<Int>>, private val focusRequesters: List<FocusRequester>, val kind: Int) :
    (KeyEvent) -> Boolean {
    /**
     * Only key-down events move focus; key-up and other event types return false and go on to
     * other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean =
        event.type == KeyEventType.KeyDown && moveFocus(event.key, index, visibleRows, focusRequesters)
}

internal fun moveFocus(key: Key, index: Int, visibleRows: List<List<Int>>, focusRequesters: List<FocusRequester>): Boolean {
    // The row is found by searching for the setting index; an index that is in no row returns
    // false and leaves the key unhandled.
    val rowIndex = visibleRows.indexOfFirst { index in it }
    if (rowIndex < 0) return false
    val column = visibleRows[rowIndex].indexOf(index)
    val target = when (key) {
        Key.DirectionUp, Key.DirectionDown -> {
            val row = visibleRows.getOrNull(if (key == Key.DirectionUp) rowIndex - 1 else rowIndex + 1) ?: return false
            // Up and Down keep the column when the target row is long enough, and otherwise take
            // that row's last entry. Example: rows [[0, 1], [2]], index 1, Down gives row 0 and
            // column 1, the target row is [2], minOf(1, 0) = 0, so focus goes to setting 2.
            row[minOf(column, row.size - 1)]
        }
        // Left at column 0, or Right at the row's last entry, gives null and returns false, so the
        // key goes on to outer handlers.
        Key.DirectionLeft -> visibleRows[rowIndex].getOrNull(column - 1) ?: return false
        Key.DirectionRight -> visibleRows[rowIndex].getOrNull(column + 1) ?: return false
        else -> return false
    }
    // focusRequesters is indexed by setting index, not by grid position, so it needs an entry for
    // every index that appears in visibleRows.
    focusRequesters[target].requestFocus()
    return true
}

/**
 * The deadzone slider's keys while key navigation is on: left and right change the deadzone by
 * one, up and down leave the slider for the next row (or out of the grid at its edge).
 */
class InputSliderKeys(
    private val enabled: Boolean,
    private val onChange: (StreamingSettings) -> Unit,
    private val settings: StreamingSettings,
    private val visibleRows: List<List<Int>>,
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // When key navigation is off, or the event is not a key-down, the slider adds nothing and
        // the key goes on.
        if (!enabled || event.type != KeyEventType.KeyDown) return false
        when (event.key) {
            Key.DirectionLeft, Key.DirectionRight -> {
                val step = if (event.key == Key.DirectionLeft) -1 else 1
                // The new value is clamped to 0..30, so Right at 30 sends settings with the
                // deadzone still 30; onChange runs in either case.
                onChange(withInput(settings, 0x400, number = (settings.deadzone + step).coerceIn(0, 30)))
            }
            // Up and Down try the grid first; at its top or bottom edge the FocusManager moves
            // focus out of the grid instead, and the key counts as handled in both cases.
            Key.DirectionUp, Key.DirectionDown -> if (!moveFocus(event.key, index, visibleRows, focusRequesters)) {
                focusManager.moveFocus(if (event.key == Key.DirectionUp) FocusDirection.Up else FocusDirection.Down)
            }
            else -> return false
        }
        // Every handled arrow returns true, which marks the key event as consumed.
        return true
    }
}
