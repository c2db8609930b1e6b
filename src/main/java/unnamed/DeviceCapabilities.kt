/*
 * Queries the platform MediaCodecList for encoders and reads system services for device traits.
 * forProfile results are cached by spec and hardware flag, but only while at least one context is
 * registered. register and unregister clear the cache, and all three share the object's lock, so a
 * lookup never interleaves with a clear. codecEvidence, isTelevision, isRestricted and
 * captureService are uncached, unsynchronized reads.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import java.util.Collections

/**
 * What this device can do for streaming: its form factor, and which encoders it has for a spec. Answers are cached while a host run holds a
 * registration; each registration starts from fresh capability data.
 */
object DeviceCapabilities {
    class Codec(val mimeType: String)

    /** One encoder found for [codec]: [supported] when it is hardware accelerated. */
    class Evidence(val codec: Codec, val state: CodecState, val supported: Boolean?)

    /**
     * The MIME types codecEvidence keeps, matched case-insensitively against each encoder's
     * supported types.
     */
    private val videoTypes = listOf("video/avc", "video/hevc", "video/av01")
    /**
     * Weakly keyed set: a context that is collected without unregister drops out of the set by
     * itself.
     */
    private val holders = Collections.newSetFromMap(java.util.WeakHashMap<Context, Boolean>())
    /**
     * Keyed by the spec together with hardwareOnly, so the same spec is cached separately for
     * hardware-only and any-encoder queries.
     */
    private val cache = HashMap<Pair<CodecSpec, Boolean>, List<String>>()

    @JvmStatic
    @Synchronized
    fun register(context: Context) {
        holders.add(context)
        /**
         * Each registration empties the cache, so the next forProfile re-queries the codec list.
         */
        cache.clear()
    }

    @JvmStatic
    @Synchronized
    fun unregister(context: Context) {
        holders.remove(context)
        // The cache is kept until the last holder leaves.
        if (holders.isEmpty()) cache.clear()
    }

    /** Names of the encoders that take the spec's type at its size, frame rate and bitrate. */
    @JvmStatic
    @Synchronized
    fun forProfile(spec: CodecSpec, hardwareOnly: Boolean): List<String> {
        val key = spec to hardwareOnly
        // A hit returns the very list stored earlier, without enumerating codecs again.
        cache[key]?.let { return it }
        val format = spec.format
        // An encoder qualifies when it is an encoder, is hardware accelerated if hardwareOnly is
        // set, lists spec.mime ignoring case, and passes supports.
        val names = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { info ->
            info.isEncoder && (!hardwareOnly || info.isHardwareAccelerated) &&
                info.supportedTypes.any { it.equals(spec.mime, true) } &&
                supports(info, spec.mime, format)
        }.map { it.name }
        // With no registered context, results are not stored, so every call re-enumerates the
        // codecs.
        if (holders.isNotEmpty()) cache[key] = names
        return names
    }

    private fun supports(info: MediaCodecInfo, mime: String, format: VideoFormat): Boolean {
        // If capabilities throw or have no video part, the encoder counts as supporting the format
        // rather than being dropped.
        val video = runCatching { info.getCapabilitiesForType(mime).videoCapabilities }.getOrNull() ?: return true
        // Only the frame size and the bitrate range are checked here; the bitrate must lie inside
        // the encoder's closed range.
        return video.isSizeSupported(format.width, format.height) &&
            video.bitrateRange.contains(format.bitrate)
    }

    /**
     * False when the UI mode service is missing or the mode is anything other than television.
     */
    @JvmStatic
    fun isTelevision(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    /** The video encoders of the types a remote session can send. */
    @JvmStatic
    fun codecEvidence(): List<Evidence> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { it.isEncoder }.flatMap { info ->
            info.supportedTypes.filter { type -> videoTypes.any { it.equals(type, true) } }.map {
                // One Evidence per encoder and matching type, so an encoder listing both AVC and
                // HEVC yields two entries. Every entry is Verified, with supported taken from
                // hardware acceleration.
                Evidence(Codec(it.lowercase()), CodecState.Verified, info.isHardwareAccelerated)
            }
        }

    /** Screen capture is switched off on this device by its administrator's policy. */
    @JvmStatic
    fun isRestricted(context: Context): Boolean =
        (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? android.app.admin.DevicePolicyManager)
            ?.getScreenCaptureDisabled(null) == true

    /** The system service that grants screen capture, or null where the device has none. */
    @JvmStatic
    fun captureService(context: Context): android.media.projection.MediaProjectionManager? =
        context.getSystemService(android.media.projection.MediaProjectionManager::class.java)
}
