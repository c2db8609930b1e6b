package unnamed

/**
 * What the Android host shows about its stream: a status line, the receiving side, the stream's
 * size, rates and codec, and the measured send rates. A state with no client is a stopped host.
 */
data class StreamState(
    val status: String? = null,
    val target: String? = null,
    val clients: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val fps: Int = 0,
    val targetFps: Int = 0,
    val bitrateMbps: Double = 0.0,
    val sentFps: Double = 0.0,
    val throughputMbps: Double = 0.0,
    val cpuPercent: Double = 0.0,
    val profile: CaptureProfile? = null,
    val codec: String? = null,
    val mode: String? = null,
) {
    /** Hosting runs while a client is being served. */
    val running: Boolean
        get() = clients > 0
}
