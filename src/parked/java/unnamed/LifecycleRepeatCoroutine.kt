package unnamed

/**
 * Maps the current subscriber count to sharing commands: [ShareCommand.START] while there are
 * subscribers, otherwise [ShareCommand.STOP] followed by [ShareCommand.STOP_AND_RESET_REPLAY_CACHE].
 */
class LifecycleRepeatCoroutine(val owner: WhileSubscribedPolicy) : suspend (CommandCollector, Int) -> Unit {

    override suspend fun invoke(collector: CommandCollector, subscriptionCount: Int) {
        // Any positive count starts sharing at once. A count of zero or below runs the stop
        // sequence instead.
        if (subscriptionCount > 0) {
            collector.emit(ShareCommand.START)
            return
        }
        SharedUtils.delay(0L)
        collector.emit(ShareCommand.STOP)
        SharedUtils.delay(Long.MAX_VALUE)
        collector.emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
