/*
 * Tracks one session's lifetime through a one-shot end. Two flags decide whether the session is
 * active: its own AtomicBoolean and the capture side's stopped flag. end flips the first flag
 * exactly once, records the status and calls onEnd on the thread that won.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A host session with one receiver: its request, the transport to the receiver, the receiver's
 * controls (rate and key-frame requests, the capture side of the transport) and the earliest
 * presentation time it takes. It is active until the registry finishes it or its capture side is
 * stopped; [onEnd] gets the final status.
 */
class PairingSession @JvmOverloads constructor(
    val request: HostRequest?,
    val transport: MediaTransport?,
    val controls: CaptureSource = CaptureSource(),
    private val onEnd: ((String) -> Unit)? = null,
) {

    @Volatile
    var minPresentationUs = 0L

    @Volatile
    var captureStarted = false

    /** The final status once finished ("failed", a decline reason...), else null. */
    @Volatile
    var status: String? = null
        private set

    private val active = AtomicBoolean(true)

    /**
     * Stopping the capture side makes this false without calling end, so in that case status stays
     * null and onEnd does not run.
     */
    fun isActive(): Boolean = active.get() && !controls.stopped.get()

    /** Ends the session with its final status; only the first call counts. */
    fun end(finalStatus: String): Boolean {
        // Only one caller gets past compareAndSet; every other caller returns false without
        // touching status or onEnd.
        if (!active.compareAndSet(true, false)) return false
        status = finalStatus
        // onEnd runs on the caller's thread after status is set, so a callback that reads status
        // sees the final value.
        onEnd?.invoke(finalStatus)
        return true
    }
}
