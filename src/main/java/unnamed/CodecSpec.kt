package unnamed

/** A video format under one MIME type, with the codec profile asked for ("" for any). */
data class CodecSpec(
    val format: VideoFormat,
    val mime: String,
    val hardwareOnly: Boolean = false,
    val profile: String = "",
)
