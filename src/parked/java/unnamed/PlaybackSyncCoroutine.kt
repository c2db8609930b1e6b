/*
 * Launches the sync start job, then suspends until the trigger delivers its Boolean result. It
 * then launches a result job; neither job is awaited here.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackSyncCoroutine(
    private val scope: CoroutineScope,
    private val stateFlow: MutableState<Any?>,
    private val listener: SyncListener,
    ) {
    suspend operator fun invoke(trigger: Trigger, timeout: Long) {

        scope.launch {
            SyncStartCoroutine(stateFlow, timeout, listener, 3)()
        }

        val occupies = trigger.await() as Boolean
        scope.launch {
            SyncResultCoroutine(stateFlow, occupies, listener)()
        }
    }
}
