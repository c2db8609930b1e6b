package unnamed

import org.json.JSONObject

/** The media policy both sides agreed on; [toJson] is the form grants and bindings carry. */
data class ClockInfo(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitrate: Int,
    val codec: String,
    val profile: String,
    val fpsMode: String,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("width", width)
        .put("height", height)
        .put("fps", frameRate)
        .put("fps_mode", fpsMode)
        .put("bitrate_mbps", bitrate)
        .put("codec", codec)
        .put("codec_profile", profile)
}
