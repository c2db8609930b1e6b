/*
 * Builds the host's encoder requests and its capability answer. profileFor and videoRequest turn
 * stream settings into a CodecSpec. evidence and selectEncoder describe a spec together with the
 * encoders that serve it. capabilities probes each codec through videoRequest and
 * DeviceCapabilities.forProfile, then wraps the codecs that pass in a hello answer together with
 * smartEngineReady's result. snapshot and asList are general list helpers.
 */
package unnamed

import com.sun.stream.android.media.MediaPolicy

/** List helpers; the host's encoder profile for a request and the capability evidence it rests on. */
object ListUtils {
    /** A fixed-size list over [items] (the gamepad layouts' tables). */
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()

    /**
     * The spec a request's settings ask for, at the policy's bitrate for its size and frame rate.
     * The smart path asks h264 encoders for the high profile.
     */
    @JvmStatic
    fun profileFor(settings: HostStreamSettings, smart: Boolean): CodecSpec {
        // The policy's figure is multiplied by a million, so it is taken as Mbps and the spec
        // carries bits per second; for example, 20 becomes 20000000.
        val bitrate = MediaPolicy.automaticBitrate(settings.width, settings.height, settings.fps) * 1_000_000
        return CodecSpec(
            VideoFormat(settings.width, settings.height, settings.fps, bitrate),
            MimeTypes.forCodec(settings.codec),
            profile = if (smart && settings.codec == "h264") "high" else "",
        )
    }

    /** One line naming the spec and the encoders that can serve it. */
    @JvmStatic
    fun evidence(spec: CodecSpec, encoders: List<String>): String {
        val format = spec.format
        // For example, a spec of 1920x1080@60 at 20000000 with profile high and encoders a and b
        // gives "<mime> 1920x1080@60 20000000 high [a,b]".
        return "${spec.mime} ${format.width}x${format.height}@${format.fps} ${format.bitrate} " +
            "${spec.profile} [${encoders.joinToString(",")}]"
    }

    /** A copy of [items] that later changes to them do not reach; read-only when [readOnly]. */
    @JvmStatic
    fun <T> snapshot(items: Collection<T>, readOnly: Boolean): List<T> =
        if (readOnly) java.util.Collections.unmodifiableList(ArrayList(items)) else ArrayList(items)

    /** The smart engine captures the screen's audio too: Android 10 or later with an Opus encoder. */
    @JvmStatic
    fun smartEngineReady(context: android.content.Context): Boolean =
        android.os.Build.VERSION.SDK_INT >= 29 &&
            com.sun.stream.android.androidhost.AndroidHostService.findOpusEncoder() != null

    /** The encoder spec for a session's media; the smart path asks h264 encoders for the high profile. */
    @JvmStatic
    fun videoRequest(media: ClockInfo, smart: Boolean): CodecSpec = CodecSpec(
        VideoFormat(media.width, media.height, media.frameRate, media.bitrate * 1_000_000),
        MimeTypes.forCodec(if (media.codec == "auto") "h264" else media.codec),
        profile = if (smart && media.codec == "h264") "high" else "",
    )

    /** The evidence line of the spec and its encoders, or null when no encoder serves it. */
    @JvmStatic
    fun selectEncoder(spec: CodecSpec, encoders: List<String>): String? =
        if (encoders.isEmpty()) null else evidence(spec, encoders)

    /**
     * The answer to a receiver's connectionCapabilities: this host, its display as the one source,
     * and the codecs whose encoders take the receiver's session size and rate.
     */
    @JvmStatic
    fun capabilities(
        context: android.content.Context,
        hostId: String,
        display: org.json.JSONObject,
        request: org.json.JSONObject,
        internet: Boolean,
    ): org.json.JSONObject {
        val width = ProtocolValidator.getBoundedInt(request, "sessionWidth", 2, 7680)
        val height = ProtocolValidator.getBoundedInt(request, "sessionHeight", 2, 4320)
        val fps = ProtocolValidator.getBoundedInt(request, "sessionFps", 1, 1000)
        val bitrate = ProtocolValidator.getBoundedInt(request, "bitrateMbps", 1, 1000)
        val codecs = org.json.JSONArray()
        // Each codec is probed at the receiver's own size, rate and bitrate with smart off. A
        // codec is listed only if some encoder takes that exact spec; for example, with no av1
        // encoder for 3840x2160@120 the list is h264 and hevc.
        for (codec in listOf("h264", "hevc", "av1")) {
            // videoRequest reads only the size, rate, bitrate and codec, so the other ClockInfo
            // fields do not change the probe.
            val spec = videoRequest(ClockInfo(width, height, fps, bitrate, codec, "", "normal"), false)
            if (DeviceCapabilities.forProfile(spec, false).isNotEmpty()) codecs.put(codec)
        }
        // The smart engine is advertised only when internet is false and smartEngineReady holds.
        // The display is sent as the only source.
        return ProtocolValidator.buildHello("SUN Stream Host")
            .put("capabilityVersion", 5)
            .put("hostId", hostId)
            .put("sources", org.json.JSONArray().put(display))
            .put("codecs", codecs)
            .put("smartEngine", !internet && smartEngineReady(context))
    }
}
