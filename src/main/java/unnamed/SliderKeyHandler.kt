/*
 * Turns remote-control key presses into slider changes on the settings screens. SliderKeyHandler
 * serves as a key-event callback: it steps and clamps the value, or passes vertical moves to the
 * focus manager. SliderValueCallback rounds a slider's float position to the int that the same
 * kind of onChange takes.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlin.math.roundToInt

/**
 * The keys of a settings slider on compact (remote) layouts: left and right step the value by one
 * within its range, up and down move the focus on (the slider would take them otherwise).
 */
class SliderKeyHandler(
    private val compact: Boolean,
    private val onChange: (Int) -> Unit,
    private val value: Int,
    private val range: IntRange,
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Non-compact layouts and key-up events return false and are left to the slider, so each
        // press acts only once.
        if (!compact || event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            // The value is clamped: with range 0..10 and value 0, left sends 0 again.
            Key.DirectionLeft -> { onChange((value - 1).coerceIn(range)); true }
            Key.DirectionRight -> { onChange((value + 1).coerceIn(range)); true }
            // Returns whether focus moved, so at the edge of the screen the event stays
            // unconsumed.
            Key.DirectionUp -> focusManager.moveFocus(FocusDirection.Up)
            Key.DirectionDown -> focusManager.moveFocus(FocusDirection.Down)
            else -> false
        }
    }
}

/** A settings slider's moves, handed on as the whole value nearest the thumb. */
class SliderValueCallback(private val onChange: (Int) -> Unit, @Suppress("UNUSED_PARAMETER") mode: Int) : (Float) -> Unit {
    override fun invoke(position: Float) {
        // Rounds to the nearest whole value: 2.4 gives 2 and 2.6 gives 3.
        onChange(position.roundToInt())
    }
}
