/*
 * Plain holder of the encoder settings. The one exception is codec, which is looked up once, when
 * the object is constructed.
 */
package unnamed

import android.media.MediaCodecList

/**
 * The host encoder's settings for one run: size, frame rate, target frame rate, bitrate in bits per
 * second, the capability evidence it was built from and the encoder to use. codec is the short
 * codec name ("h264", "hevc", "av1") of that encoder's video type.
 */
class EncoderConfig(
    val width: Int,
    val height: Int,
    val fps: Int,
    val targetFps: Int,
    @JvmField val bitrate: Int,
    val evidence: String,
    val encoderName: String,
) {
    /**
     * Takes the first encoder whose name matches, then the first of its supported types that
     * MimeTypes.codecFor maps. If no encoder matches or no type maps, codec is "h264".
     */
    val codec: String = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        .firstOrNull { it.isEncoder && it.name == encoderName }
        ?.supportedTypes?.firstNotNullOfOrNull { MimeTypes.codecFor(it) }
        ?: "h264"
}
