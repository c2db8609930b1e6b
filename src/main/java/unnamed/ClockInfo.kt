/*
 * Holds the agreed video settings and writes them as JSON. The audio, bit depth and chroma fields
 * are fixed constants, not stored values.
 */
package unnamed

import org.json.JSONObject

/**
 * The media policy both sides agreed on (WebRtcMediaPolicy under RtcTransport's and HostManager's
 * names); [toJson] is the form grants and bindings carry, the one WebRtcMediaPolicy.toJson writes.
 */
data class ClockInfo(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitrate: Int,
    val codec: String,
    val profile: String,
    val fpsMode: String,
) {
    /**
     * frameRate goes out as fps and bitrate as bitrate_mbps with no conversion, so bitrate must
     * already be in megabits per second.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("width", width)
        .put("height", height)
        .put("fps", frameRate)
        .put("fps_mode", fpsMode)
        .put("bitrate_mbps", bitrate)
        .put("codec", codec)
        .put("codec_profile", profile)
        .put("bit_depth", 8)
        .put("chroma", "420")
        .put("audio_codec", "opus")
        .put("audio_channels", 2)
        .put("audio_sample_rate", 48000)
}
