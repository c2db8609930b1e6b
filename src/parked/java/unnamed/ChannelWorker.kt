/*
 * Collects the repository's events flow with a ChannelEventCollector built from this channel and
 * kind.
 */
package unnamed

class ChannelWorker(
    private val repository: EventRepository,
    private val channel: EventChannel,
    private val kind: Int,
) {
    suspend fun run() {
        val task = ChannelEventCollector(channel, kind)
        repository.events.collect(task)
    }
}
