/*
 * Repeatedly captures values from the queue manager's capture source. For each suspended child it
 * registers the child and launches a drain over a slot until that slot holds a completed or
 * cancelled state. It then completes the child or awaits children, depending on that final state.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Drains queued actions into the runtime queue manager. */
class QueueDrainCoroutine(private val queue: QueueManager) {
    suspend fun drainSlot(next: ButtonSlot, click: ClickAction) {
        while (true) {
            // Exception states go to the click action but do not end the loop. Only completed or
            // cancelled states return.
            when (val state = next.value) {
                is CompletedState, is CancelledState -> return
                is ExceptionState -> click.handle(state)
                else -> Unit
            }
            next.value = queue.captureSource?.capture()
        }
    }

    suspend fun drainScope(scope: CoroutineScope) {
        while (scope.isActive) {
            val state = ButtonSlot(0).apply { value = queue.captureSource?.capture() }
            // Captures that are not a suspended child, null included, are skipped, and the scope's
            // activity is checked again.
            val child = state.value as? SuspendedChild ?: continue
            queue.suspendChild(child)
            try {
                queue.launchDrain { drainSlot(state, it) }
            } catch (e: CancellationException) {
                queue.awaitChildren()
                continue
            }
            try {
                when (val result = state.value) {
                    is CompletedState -> queue.completeChild(result)
                    is CancelledState -> queue.awaitChildren()
                    else -> Unit
                }
            } catch (e: CancellationException) {
                queue.awaitChildren()
            }
        }
    }
}
