/*
 * Reads a counter from a JSON object and checks it against the protocol's rules.
 */
package unnamed

import org.json.JSONObject

/** Sequence numbers of the local RTC exchange. */
object FutureTransforms {
    /** A whole number at [key], at least 0 when [allowZero] and at least 1 otherwise. */
    @JvmStatic
    fun getSafeLong(json: JSONObject, key: String, allowZero: Boolean): Long {
        // JSONObject.get throws when the key is absent. Only Int or Long values pass the check, so
        // 1.0 or "1" fail.
        val value = json.get(key)
        ProtocolValidator.require(value is Int || value is Long)
        val number = (value as Number).toLong()
        // With allowZero false, 0 fails; with allowZero true, 0 passes and only negatives fail.
        ProtocolValidator.require(number >= if (allowZero) 0L else 1L)
        return number
    }
}
