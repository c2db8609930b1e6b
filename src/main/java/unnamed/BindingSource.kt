package unnamed

import org.json.JSONObject

/** Where a transport gets its backend binding descriptor and the time the backend left it. */
interface BindingSource {
    fun descriptor(accessId: String): JSONObject?
    fun remainingMs(monotonicNs: Long, accessId: String): Long
    fun responseTime(monotonicNs: Long): Long
}
