package unnamed

/** The media a session asks for: video size, frame rate, bitrate in Mbps, audio bitrate in kbps, codec. */
data class MediaConfig(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val bitrate: Int,
    val audioBitrate: Int,
    val codec: String,
    val profile: String?,
)
