/*
 * Holds the flags and slots that a transport and a capture loop share. Each is an atomic, so
 * either side can set or take a request without locks.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The capture side feeding a transport: stopped for good once set, a keyframe request, and the
 * bitrate and frame rate the peer asked for.
 */
class CaptureSource {
    val stopped = AtomicBoolean()
    val keyframeRequested = AtomicBoolean()
    /**
     * Holds bitrate and frame rate as one pair, so both change together; null means no request is
     * pending.
     */
    val rates = AtomicReference<Pair<Int, Double>?>()

    /** The same requests under the names the host service's capture loop reads them by. */
    val pendingRate: AtomicReference<Pair<Int, Double>?> get() = rates
    val keyFrameRequested: AtomicBoolean get() = keyframeRequested

    /** A frame the capture holds for the transport, dropped when the session stops. */
    val pendingFrame = AtomicReference<Any?>()

    /** Set when the captured display changed size, so the capture restarts at the new size. */
    val sizeChanged = AtomicBoolean()
}
