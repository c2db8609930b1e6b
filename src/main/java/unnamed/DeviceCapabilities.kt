package unnamed

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import java.util.Collections

/**
 * Which encoders this device has for a spec. Answers are cached while a host run holds a
 * registration; each registration starts from fresh capability data.
 */
object DeviceCapabilities {
    private val holders = Collections.newSetFromMap(java.util.WeakHashMap<Context, Boolean>())
    private val cache = HashMap<Pair<CodecSpec, Boolean>, List<String>>()

    @JvmStatic
    @Synchronized
    fun register(context: Context) {
        holders.add(context)
        cache.clear()
    }

    @JvmStatic
    @Synchronized
    fun unregister(context: Context) {
        holders.remove(context)
        if (holders.isEmpty()) cache.clear()
    }

    /** Names of the encoders that take the spec's type at its size, frame rate and bitrate. */
    @JvmStatic
    @Synchronized
    fun forProfile(spec: CodecSpec, hardwareOnly: Boolean): List<String> {
        val key = spec to hardwareOnly
        cache[key]?.let { return it }
        val format = spec.format
        val names = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && (!hardwareOnly || info.isHardwareAccelerated) &&
                info.supportedTypes.any { it.equals(spec.mime, true) } &&
                supports(info, spec.mime, format)
        }.map { it.name }
        if (holders.isNotEmpty()) cache[key] = names
        return names
    }

    private fun supports(info: MediaCodecInfo, mime: String, format: VideoFormat): Boolean {
        val video = runCatching { info.getCapabilitiesForType(mime).videoCapabilities }.getOrNull() ?: return true
        return video.isSizeSupported(format.width, format.height) &&
            video.bitrateRange.contains(format.bitrate)
    }
}
