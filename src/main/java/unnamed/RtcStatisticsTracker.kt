/*
 * Keeps the previous report in last and derives per-interval rates from it on each parseReport
 * call. The first call therefore yields null rates, and the CPU share needs two render samples.
 */
package unnamed

import org.json.JSONObject

/**
 * Turns the native receiver stats into interval reports: each report is measured against the last
 * one. [cpus] is set on a receiver, whose process CPU share is reported.
 */
class RtcStatisticsTracker(
    private val frameRate: Int,
    private val cpus: Int?,
    private val sampler: () -> RenderSample?,
) {
    var last: RtcReport? = null

    fun parseReport(obj: JSONObject, nowNs: Long, policy: ClockInfo?): RtcReport {
        // getJSONObject and getLong throw JSONException when the path or the received or decoded
        // counts are missing, while optLong reads missing dropped and byte counts as 0.
        val video = obj.getJSONObject("receiver").getJSONObject("video")
        val received = video.getLong("framesReceived")
        val decoded = video.getLong("framesDecoded")
        val dropped = video.optLong("framesDropped")
        val bytes = video.optLong("bytesReceived")
        val previous = last
        // A first call, or a clock that did not advance, gives null seconds and so null rates; for
        // example, 600 to 900 frames over 5 s gives 60 fps.
        val seconds = previous?.let { (nowNs - it.timestampNs) / 1e9 }?.takeIf { it > 0 }
        // Counters that went back (a restarted receiver) give no rate for this interval.
        val fps = seconds?.let { s -> (received - previous.framesReceived).takeIf { it >= 0 }?.let { it / s } }
        // For example, 6,250,000 bytes over 5 s gives 6.25e6 × 8 / 5 / 1e6 = 10.0 Mbps.
        val mbps = seconds?.let { s -> (bytes - previous.bytesReceived).takeIf { it >= 0 }?.let { it * 8 / s / 1e6 } }
        val render = sampler()
        val cpu = if (cpus != null && seconds != null && render != null) {
            // CPU milliseconds divided by 10 give percent of one second, so 2000 ms over 5 s on 4
            // CPUs is 2000 / 10 / 5 / 4 = 10 percent.
            previous?.render?.let { (render.cpuTimeMs - it.cpuTimeMs) / 10.0 / seconds / cpus }
        } else {
            null
        }
        val report = RtcReport(
            nowNs, received, decoded, dropped, bytes, fps, mbps,
            policy?.frameRate ?: frameRate, render, cpu,
        )
        // last is replaced even after a counter reset, so the next interval is measured from the
        // new counters.
        last = report
        return report
    }
}
