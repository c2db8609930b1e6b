/*
 * A contract for pushing encoded video frames and audio samples to a receiver, with queries for
 * link activity, media readiness and whether RTC is permitted.
 */
package unnamed

import java.nio.ByteBuffer

/**
 * The link that carries a smart host session's media to its receiver (an RtcTransport).
 * getMediaReady() reads 3 once the receiver takes media.
 */
interface MediaTransport {
    fun getActive(): Boolean
    fun getMediaReady(): Int
    fun rtcPermitted(): Boolean
    fun captureVideo(buffer: ByteBuffer, length: Int, timestamp: Long, keyframe: Boolean): Boolean
    fun captureAudio(samples: ShortArray, timestamp: Long): Boolean
}
