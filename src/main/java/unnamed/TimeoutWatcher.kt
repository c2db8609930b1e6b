/*
 * Acts once on the current status. STARTED counts down for ten seconds, then sets both result and
 * status to TIMED_OUT. DETECTED sets the result, waits 1.2 seconds, raises the busy flag through
 * GamepadTestScreen.writeFlag and clears the status to null. Any other status does nothing. The
 * secondary constructor drops its continuation, and effect simply calls run.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.ConnectState as WatchState

class TimeoutWatcher(
    private val statusHolder: MutableState<WatchState?>,
    private val beeper: MutableIntState,
    private val resultHolder: MutableState<WatchState?>,
    private val busyHolder: MutableState<Boolean?>,
) {
    /** The gamepad test's form: its holders and the effect's continuation, which the effect gives. */
    constructor(
        statusHolder: MutableState<WatchState?>, beeper: MutableIntState, resultHolder: MutableState<WatchState?>,
        busyHolder: MutableState<Boolean?>, continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(statusHolder, beeper, resultHolder, busyHolder)

    /** run as an effect's block. */
    val effect: suspend CoroutineScope.() -> Unit = { run() }

    suspend fun run() {
        when (statusHolder.value) {
            WatchState.STARTED -> {
                var i = 0
                while (i < 10) {
                    delay(1000)
                    // After the first second beeper holds 9, and after the tenth it holds 0.
                    beeper.intValue = 9 - i
                    i++
                }
                resultHolder.value = WatchState.TIMED_OUT


                statusHolder.value = WatchState.TIMED_OUT
            }
            WatchState.DETECTED -> {
                resultHolder.value = WatchState.DETECTED
                delay(1200)
                GamepadTestScreen.writeFlag(busyHolder, true)
                statusHolder.value = null
            }
            else -> {}
        }
    }
}
