package unnamed

/** Renderer counters and process CPU time (ms) taken with one statistics report. */
data class RenderSample(val presented: Long, val dropped: Long, val decoded: Long, val cpuTimeMs: Long)
