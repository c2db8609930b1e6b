package unnamed

/** What the codec checks found for one codec: not yet checked, verified working, or unsupported. */
enum class CodecState { Unknown, Verified, Unsupported }
