package unnamed

/** One interval of receiver statistics: frame counts, rates over the interval and render counters. */
class RtcReport(
    val timestampNs: Long,
    val framesReceived: Long,
    val framesDecoded: Long,
    val framesDropped: Long,
    val bytesReceived: Long,
    val receiveFps: Double?,
    val bitrateMbps: Double?,
    val targetFps: Int,
    val render: RenderSample?,
    val cpuPercent: Double?,
)
