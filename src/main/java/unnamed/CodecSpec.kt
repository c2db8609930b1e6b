/*
 * Being a data class, CodecSpec gets equality and hashing over all five fields. key serializes a
 * spec for the worker request and the evidence. family groups checks by MIME type and direction,
 * for example "video/avc:decode".
 */
package unnamed

import org.json.JSONObject

/** A video format under one MIME type, with the codec profile asked for ("" for any). */
data class CodecSpec(
    val format: VideoFormat,
    val mime: String,
    val hardwareOnly: Boolean = false,
    val profile: String = "",
    val encoder: Boolean = false,
) {
    fun isEncoder(): Boolean = encoder

    /** The MIME type MediaCodec lists the codec under. */
    fun codecMimeType(): String = mime

    /**
     * The check as the probe's evidence names it (the format under "profile", the codec profile
     * under "codecProfile", as StreamingSettings reads a receiver's evidence); MiscUtils.parseCodecInfo
     * reads it back.
     */
    fun key(): JSONObject = JSONObject()
        .put("profile", format.toJson())
        .put("mime", mime)
        .put("encode", encoder)
        .put("codecProfile", profile)

    /** Checks of one family share a codec: the same MIME type in the same direction. */
    fun family(): String = mime + (if (encoder) ":encode" else ":decode")

    companion object {
        /** The video MIME types the codec probe lists, in this order. */
        @JvmField
        val MIME_TYPES: List<String> = listOf("video/avc", "video/hevc", "video/av01")
    }
}
