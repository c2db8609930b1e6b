/*
 * Polls a NetworkMonitor from a coroutine that launchProbe starts in the monitor's scope. The loop
 * refreshes first and waits afterwards, so each probe reads the network as soon as it starts.
 * Cancelling the returned Job ends the loop at its next delay or isActive check.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * A NetworkMonitor probe, run through ProbeLauncher. Probe 0 reads the network until it is ready,
 * waiting 1, 2, 4 ... up to 30 seconds between tries; probe 1 (the fallback, for a monitor without
 * network callbacks) reads it every 30 seconds for as long as the monitor runs.
 */
class ProbeRetryContinuation(
    val monitor: NetworkMonitor,
    val retried: Boolean,
    completion: Continuation<*>?,
    val label: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        var wait = 1_000L
        while (coroutineContext.isActive) {
            val snapshot = monitor.refresh()
            if (label == 0) {
                if (snapshot.ready) return
                delay(wait)
                // Doubling with a cap gives waits of 1, 2, 4, 8 and 16 seconds, then 30 seconds
                // from the sixth wait on, since 32 seconds is cut to 30.
                wait = minOf(wait * 2, 30_000L)
            } else {
                delay(30_000L)
            }
        }
    }
}

/** Runs probe [label] of [monitor] in the monitor's scope. */
fun launchProbe(monitor: NetworkMonitor, label: Int): Job =
    monitor.scope.launch { ProbeRetryContinuation(monitor, false, null, label).invoke() }
