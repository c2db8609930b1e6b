package unnamed

import org.json.JSONObject

/** Reads a media policy in the form [ClockInfo.toJson] writes. */
object PolicyParser {
    @JvmStatic
    fun parse(json: JSONObject): ClockInfo = ClockInfo(
        JsonSchema.integer(json, "width", 2, 7680),
        JsonSchema.integer(json, "height", 2, 4320),
        JsonSchema.integer(json, "fps", 1, 1000),
        JsonSchema.integer(json, "bitrate_mbps", 1, 1000),
        JsonSchema.string(json, "codec", 16),
        JsonSchema.string(json, "codec_profile", 32),
        JsonSchema.string(json, "fps_mode", 32),
    )
}
