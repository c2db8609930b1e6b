/*
 * When enabled, resets the controller, waits for a frame from the context's frame clock, then
 * dispatches the owner's callbacks. When not enabled it does nothing.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

class EnableGatedJob(
    private val enabled: Boolean,
    private val controller: Controller,
    private val owner: CallbackHolder,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        (controller as ControllerImpl).reset()
        val request = Request2(28, 0.toByte())
        FloatUtils.frameClock(coroutineContext).withFrame(request)
        CallbackHolder.dispatch(owner)
    }
}
