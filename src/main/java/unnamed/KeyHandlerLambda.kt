/*
 * Key handler for the bitrate slider that holds two focus targets. On key-down it moves focus
 * above for Up and below for Down, and it leaves every other key to the slider.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * The bitrate slider's keys (kind 8): the slider keeps left and right for its value, up and down
 * move the focus to the row above and the row below.
 */
class KeyHandlerLambda(
    private val kind: Int,
    private val above: FocusRequester,
    private val below: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            // requestFocus throws when the requester is not attached to any node; runCatching
            // turns that into false, so the key goes on instead of crashing.
            Key.DirectionUp -> runCatching { above.requestFocus() }.isSuccess
            Key.DirectionDown -> runCatching { below.requestFocus() }.isSuccess
            else -> false
        }
    }
}
