package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Rate and key-frame requests from the receiver, read by the capture loop. */
class CaptureControls {
    /** Bitrate in bits per second and frame rate; zero for either pauses the encoder. */
    val pendingRate = AtomicReference<Pair<Int, Double>?>(null)
    val keyFrameRequested = AtomicBoolean(false)
}

/**
 * A host session with one receiver: its request, the transport to the receiver, the receiver's
 * controls and the earliest presentation time it takes. It is active until the registry finishes it.
 */
class PairingSession(val request: HostRequest?, val transport: MediaTransport?) {
    val controls = CaptureControls()

    @Volatile
    var minPresentationUs = 0L

    @Volatile
    var captureStarted = false

    /** The final status once finished ("failed", a decline reason...), else null. */
    @Volatile
    var status: String? = null
        private set

    private val active = AtomicBoolean(true)

    fun isActive(): Boolean = active.get()

    /** Ends the session with its final status; only the first call counts. */
    fun end(finalStatus: String): Boolean {
        if (!active.compareAndSet(true, false)) return false
        status = finalStatus
        return true
    }
}
