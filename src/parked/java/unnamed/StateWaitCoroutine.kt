package unnamed

import androidx.compose.runtime.MutableState

class StateWaitCoroutine(
    private val queue: ItemDispatcher,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) {

    suspend operator fun invoke() {
        // All three kinds behave the same: the queue is processed only while state is true, and
        // false does nothing.
        when (kind) {
            0 -> {
                if (state.value) {
                    queue.processQueue(null)
                }
            }
            1 -> {
                if (state.value) {
                    queue.processQueue(null)
                }
            }
            else -> {
                if (state.value) {
                    queue.processQueue(null)
                }
            }
        }
    }

}
