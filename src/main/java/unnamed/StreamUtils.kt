package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/*
 * Stream settings as stored: the JSON that StreamingSettings.toJson writes under "settings" in the
 * "tv_streaming_v4" preferences, with automaticResolution beside it.
 */

/** The settings a fresh install streams with: every field at StreamingSettings' default. */
fun defaultSettings(context: Context): StreamingSettings = StreamingSettings(
    0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false,
    false, false, false, false, null, false, false, false, false, false, false, false, null, false, false,
    false, false, null, null, null, -1, 7,
)

/**
 * Reads settings from their JSON. With strict every key of toJson must be there with its type and
 * the result must pass isValid, else this throws; otherwise a missing key takes the default.
 * automaticResolution is read when present, else kept at its default.
 */
fun parseSettings(json: JSONObject, strict: Boolean): StreamingSettings {
    val d = StreamingSettings(
        0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false,
        false, false, false, false, null, false, false, false, false, false, false, false, null, false, false,
        false, false, null, null, null, -1, 7,
    )
    fun int(key: String, default: Int) = if (strict) json.getInt(key) else json.optInt(key, default)
    fun bool(key: String, default: Boolean) = if (strict) json.getBoolean(key) else json.optBoolean(key, default)
    fun str(key: String, default: String) = if (strict) json.getString(key) else json.optString(key, default)
    val gainsJson: JSONArray? = if (strict) json.getJSONArray("nativeEqGains") else json.optJSONArray("nativeEqGains")
    val gains: List<Any?> = if (gainsJson == null) d.nativeEqGains else List(gainsJson.length()) { gainsJson.getInt(it) }
    val settings = StreamingSettings(
        int("width", d.width),
        int("height", d.height),
        int("fps", d.fps),
        int("bitrate", d.bitrate),
        bool("automaticBitrate", d.automaticBitrate),
        str("codec", d.codec),
        bool("hdr", d.hdr),
        bool("stretch", d.stretch),
        int("audioChannels", d.audioChannels),
        bool("playAudioOnPc", d.playAudioOnPc),
        int("deadzone", d.deadzone),
        bool("flipButtons", d.flipButtons),
        bool("touchscreenTrackpad", d.touchscreenTrackpad),
        bool("mouseBackForward", d.mouseBackForward),
        bool("desktopMouse", d.desktopMouse),
        bool("performanceStats", d.performanceStats),
        bool("equalizer", d.equalizer),
        bool("unlockFps", d.unlockFps),
        bool("fullRange", d.fullRange),
        str("framePacing", d.framePacing),
        bool("reduceRefresh", d.reduceRefresh),
        bool("hideWarnings", d.hideWarnings),
        bool("latencyMessage", d.latencyMessage),
        bool("usbGamepad", d.usbGamepad),
        bool("overrideUsb", d.overrideUsb),
        bool("autoGamepad", d.autoGamepad),
        bool("gamepadMouse", d.gamepadMouse),
        str("scrollStick", d.scrollStick),
        bool("gamepadTouchpad", d.gamepadTouchpad),
        bool("pictureInPicture", d.pictureInPicture),
        bool("recoverInput", d.recoverInput),
        bool("nativeEqualizer", d.nativeEqualizer),
        gains,
        str("internetTransport", d.internetTransport),
        str("fpsMode", d.fpsMode),
        json.optBoolean("automaticResolution", d.automaticResolution),
    )
    require(!strict || settings.isValid) { "Invalid stream settings" }
    return settings
}

/** The saved settings, or the defaults when none are saved or they no longer read as valid. */
fun loadSettings(context: Context): StreamingSettings {
    // Mode 0 is Context.MODE_PRIVATE.
    val prefs = context.getSharedPreferences("tv_streaming_v4", 0)
    val saved = prefs.getString("settings", null) ?: return defaultSettings(context)
    val settings = try {
        val json = JSONObject(saved)
        json.put("automaticResolution", prefs.getBoolean("automaticResolution", true))
        parseSettings(json, false)
    } catch (e: Exception) {
        return defaultSettings(context)
    }
    return if (settings.isValid) settings else defaultSettings(context)
}
