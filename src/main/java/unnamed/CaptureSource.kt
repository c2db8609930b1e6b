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
    val rates = AtomicReference<Pair<Int, Double>?>()
}
