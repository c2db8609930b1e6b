package unnamed

import com.sun.stream.android.media.MediaPolicy

/** List helpers; the host's encoder profile for a request and the capability evidence it rests on. */
object ListUtils {
    /**
     * The spec a request's settings ask for, at the policy's bitrate for its size and frame rate.
     * The smart path asks h264 encoders for the high profile.
     */
    @JvmStatic
    fun profileFor(settings: HostStreamSettings, smart: Boolean): CodecSpec {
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
        return "${spec.mime} ${format.width}x${format.height}@${format.fps} ${format.bitrate} " +
            "${spec.profile} [${encoders.joinToString(",")}]"
    }

    /** A copy of [items] that later changes to them do not reach; read-only when [readOnly]. */
    @JvmStatic
    fun <T> snapshot(items: Collection<T>, readOnly: Boolean): List<T> =
        if (readOnly) java.util.Collections.unmodifiableList(ArrayList(items)) else ArrayList(items)
}
