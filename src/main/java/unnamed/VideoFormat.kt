package unnamed

/** A video stream's shape: size, frame rate, bitrate in bits per second and picture options. */
data class VideoFormat(
    val width: Int,
    val height: Int,
    val fps: Int,
    val bitrate: Int,
    val bitDepth: Int = 8,
    val lowLatency: Boolean = false,
    val hdr: Boolean = false,
    val chroma444: Boolean = false,
    val fullRange: Boolean = false,
)
