/*
 * Polls every 250 ms, so a lost client or an ended session stops the request up to 250 ms late.
 */
package unnamed

import com.sun.stream.android.androidhost.AndroidHostService

/** Watches one direct client; when it or its session goes away, the run of its request stops. */
class WatchTask(
    val client: ClientSession,
    val service: AndroidHostService,
    val session: PairingSession,
    val requestId: String,
) : Runnable {
    override fun run() {
        try {
            while (!service.stopped.get() && client.alive() && session.isActive()) {
                Thread.sleep(250L)
            }
        } catch (e: InterruptedException) {
            // An interrupt ends the watch without stopping the request. A stopped service is
            // likewise left alone below.
            return
        }
        if (!service.stopped.get()) service.stopWithReason(requestId)
    }
}
