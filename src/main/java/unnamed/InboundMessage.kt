package unnamed

/** One message queued for a transport's owner thread: a signaling or RTC event, or stream bytes. */
class InboundMessage(
    val signal: Boolean,
    val text: String? = null,
    val stream: String? = null,
    val bytes: ByteArray? = null,
)
