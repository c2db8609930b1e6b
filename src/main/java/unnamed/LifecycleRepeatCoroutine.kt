package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted

/**
 * Maps the current subscriber count to sharing commands: [SharingCommand.START] while there are
 * subscribers, otherwise [SharingCommand.STOP] followed by [SharingCommand.STOP_AND_RESET_REPLAY_CACHE].
 */
class LifecycleRepeatCoroutine(val owner: SharingStarted) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        // Any positive count starts sharing at once. A count of zero or below runs the stop
        // sequence instead.
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(0L)
        collector.emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
