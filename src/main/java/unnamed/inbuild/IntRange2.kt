package unnamed

import org.json.JSONObject

/*
 * The members of the parked IntRange2.kt that the build calls: the receiver's capability request
 * and the strict field reads of a codec check. The rest stays parked under its first-commit path.
 */

fun getBooleanField(key: String, json: JSONObject): Boolean {
    val value: Any = json.get(key)
    if (value is Boolean) {
        return value
    }
    Logger2.throwIllegalArgument("Failed requirement.")
    return false
}

/**
 * The value must already be an Int. A Long, a Double such as 30.0, or a string does not count.
 * json.get throws JSONException when the key is absent.
 */
fun getIntField(key: String, json: JSONObject): Int {
    val value: Any = json.get(key)
    if (value is Int) {
        return value
    }
    Logger2.throwIllegalArgument("Failed requirement.")
    return 0
}

/**
 * The fixed values match what parseStreamConfig accepts: 8-bit, no HDR, no 4:4:4. Capability
 * version 4 is the only version parseHostCapabilities accepts.
 */
fun buildCapabilitiesRequest(receiverId: String, hostId: String, spec: StreamingSettings): JSONObject {
    return ProtocolValidator.buildHello(
        "SUN Stream Receiver"
    ).put("command", "connectionCapabilities").put("capabilityVersion", 4).put("receiverId", receiverId)
        .put("hostId", hostId).put("sessionWidth", spec.width)
        .put("sessionHeight", spec.height).put("sessionFps", spec.fps)
        .put("bitDepth", 8).put("bitrateMbps", spec.bitrate).put("lowLatency", true)
        .put("hdr", false).put("chroma444", false).put("codec", "auto")
}
