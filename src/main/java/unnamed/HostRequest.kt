/*
 * Holds one host request's approved stream settings and evidence, with a deadline on the
 * System.nanoTime clock that isCurrent checks against.
 */
package unnamed

import org.json.JSONObject

/** The stream settings a host request asks for: size, frame rate, codec and the encoder chosen for it. */
data class HostStreamSettings(
    val width: Int,
    val height: Int,
    val fps: Int,
    val codec: String,
    val encoder: String,
)

/**
 * One request to this device as host: its id, whether the receiver drives it (smart) or it was
 * pushed, the settings and the capability evidence they were approved with, the source it was made
 * for, and until when it holds.
 */
class HostRequest(
    val requestId: String,
    val smart: Boolean,
    val settings: HostStreamSettings,
    val evidence: String,
    val source: JSONObject,
    val expiresAtNanos: Long = Long.MAX_VALUE,
) {
    /**
     * True while the monotonic clock reads before expiresAtNanos, so a deadline must be
     * System.nanoTime() plus a duration, never a wall-clock time; with the default limit the
     * request stays current for any clock reading below Long.MAX_VALUE.
     */
    fun isCurrent(): Boolean = System.nanoTime() < expiresAtNanos
}
