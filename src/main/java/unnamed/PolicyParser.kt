/*
 * Validates a JSON policy and builds a ClockInfo from it in three steps. Every key must be present
 * first. The fixed pixel and audio fields must then equal their one accepted value. Only after
 * that are the size, rate, bitrate and codec fields read, each with its own bounds.
 */
package unnamed

import org.json.JSONObject

/**
 * Reads a media policy in the form [ClockInfo.toJson] writes: exactly its keys, 8-bit 4:2:0 video
 * with stereo opus at 48 kHz, and the sizes, rates and bitrates a WebRtcMediaPolicy allows.
 */
object PolicyParser {
    @JvmStatic
    fun parse(json: JSONObject): ClockInfo {
        JsonSchema.requireKeys(
            json, "width", "height", "fps", "fps_mode", "bitrate_mbps", "codec", "codec_profile",
            "bit_depth", "chroma", "audio_codec", "audio_channels", "audio_sample_rate",
        )
        // Each fixed integer is read with identical lower and upper bounds and then compared to
        // that same value; any mismatch gives the error code NATIVE_BINDING_INVALID.
        JsonSchema.ensure(
            "NATIVE_BINDING_INVALID",
            JsonSchema.integer(json, "bit_depth", 8, 8) == 8 && JsonSchema.string(json, "chroma", 160) == "420" &&
                JsonSchema.string(json, "audio_codec", 160) == "opus" && JsonSchema.integer(json, "audio_channels", 2, 2) == 2 &&
                JsonSchema.integer(json, "audio_sample_rate", 48000, 48000) == 48000,
        )
        // The constructor takes fps_mode after codec and codec_profile, not in the order of the
        // key list above.
        return ClockInfo(
            JsonSchema.integer(json, "width", 2, 3840),
            JsonSchema.integer(json, "height", 2, 2160),
            JsonSchema.integer(json, "fps", 24, 1000),
            JsonSchema.integer(json, "bitrate_mbps", 3, 100),
            JsonSchema.string(json, "codec", 160),
            JsonSchema.string(json, "codec_profile", 160),
            JsonSchema.string(json, "fps_mode", 160),
        )
    }
}
