package unnamed

import kotlinx.coroutines.delay

class DelayedInitializer(
    private val config: PairingRequest,
    private val mode: Int
) {
    suspend fun initialize(): Any {
        when (mode) {
            0 -> {
                ControllerInputHelper.connectPlayer(PairingManager.appContext, config)
                return Unit
            }
            else -> {
                // Milliseconds left until expiresAtNanos, at least 1; e.g. 2_500_000 ns left gives 2
                // ms.
                val targetMs = maxOf(1L, (config.expiresAtNanos - System.nanoTime()) / 1_000_000L)
                delay(targetMs)
                // Stale requests expire before the epoch is bumped, under the lock that
                // PairingManager's request handling holds on the same map.
                synchronized(PairingManager.INSTANCE) {
                    PairingManager.expireStaleRequests()
                    PairingManager.bumpEpoch()
                }
                return Unit
            }
        }
    }
}
