package unnamed

import java.nio.ByteBuffer

/**
 * The link that carries a smart host session's media to its receiver. mediaReady reads 3 once the
 * receiver takes media.
 */
interface MediaTransport {
    val active: Boolean
    val mediaReady: Int
    fun rtcPermitted(): Boolean
    fun captureVideo(buffer: ByteBuffer, length: Int, timestamp: Long, keyframe: Boolean): Boolean
    fun captureAudio(samples: ShortArray, timestamp: Long): Boolean
}
