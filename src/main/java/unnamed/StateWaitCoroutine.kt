/*
 * Runs as a suspend block that takes a CoroutineScope. It asks the BringIntoViewRequester to bring
 * its element into view, but only if the boolean state is true when the block runs.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class StateWaitCoroutine(
    private val queue: BringIntoViewRequester,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Whatever the kind, the state is read once. Only when it is true does the call suspend
        // until the request completes; a null rect asks for the element's whole bounds.
        when (kind) {
            0 -> {
                if (state.value) {
                    queue.bringIntoView(null)
                }
            }
            1 -> {
                if (state.value) {
                    queue.bringIntoView(null)
                }
            }
            else -> {
                if (state.value) {
                    queue.bringIntoView(null)
                }
            }
        }
    }

}
