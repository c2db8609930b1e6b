package unnamed

import kotlinx.coroutines.delay

class DelayedInitializer(
    private val config: PairingRequest,
    private val mode: Int
) {
    suspend fun initialize(): Any {
        when (mode) {
            0 -> {
                pairingManager.startSession(PendingRequests.app, config)
                return Unit
            }
            else -> {
                // Milliseconds left until timeoutNanos, at least 1; e.g. 2_500_000 ns left gives 2
                // ms.
                val targetMs = maxOf(1L, (config.timeoutNanos - System.nanoTime()) / 1_000_000L)
                delay(targetMs)
                // Stale requests expire before the epoch is bumped.
                PendingRequests.queue.expireStaleRequests()
                PendingRequests.bumpEpoch()
                return Unit
            }
        }
    }
}
