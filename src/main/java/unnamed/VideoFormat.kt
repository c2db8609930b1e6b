/*
 * An immutable stream description whose accessors return the fields unchanged. hasNoSize and
 * hasNoRate flag zero or negative values, and toJson writes all nine fields.
 */
package unnamed

import org.json.JSONObject

/** A video stream's shape: size, frame rate, bitrate in bits per second and picture options. */
data class VideoFormat(
    val width: Int,
    val height: Int,
    val fps: Int,
    val bitrate: Int,
    val bitDepth: Int = 8,
    val lowLatency: Boolean = false,
    val hdr: Boolean = false,
    val chroma444: Boolean = false,
    val fullRange: Boolean = false,
) {
    fun codedWidth(): Int = width

    fun codedHeight(): Int = height

    fun frameRate(): Int = fps

    fun hasNoSize(): Boolean = width <= 0 || height <= 0

    fun hasNoRate(): Boolean = fps <= 0

    /** The AVC profile an encoder of this format uses: High for 8 bits, High 10 above. */
    fun profile(): Int = if (bitDepth > 8) 16 else 8

    /**
     * Keys match the property names. profile() is not written, only bitDepth, from which it
     * follows: bitDepth 10 gives 16 and 8 gives 8.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("width", width)
        .put("height", height)
        .put("fps", fps)
        .put("bitrate", bitrate)
        .put("bitDepth", bitDepth)
        .put("lowLatency", lowLatency)
        .put("hdr", hdr)
        .put("chroma444", chroma444)
        .put("fullRange", fullRange)
}
