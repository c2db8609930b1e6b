/*
 * Forwards each call to ProtocolValidator unchanged, so changing a check there changes it for
 * every JsonSchema caller; join is the only logic of its own.
 */
package unnamed

import org.json.JSONObject

/**
 * RtcTransport's name for the protocol checks of [ProtocolValidator] (the same members under other
 * names: every violation fails with its code), and status line text.
 */
object JsonSchema {
    /** Joins a title and its detail into one status line. */
    @JvmStatic
    fun join(title: String, detail: String): String = "$title · $detail"

    @JvmStatic
    fun string(obj: JSONObject, key: String, maxLength: Int): String = ProtocolValidator.getSafeString(obj, key, maxLength)

    @JvmStatic
    fun integer(obj: JSONObject, key: String, min: Int, max: Int): Int = ProtocolValidator.getBoundedInt(obj, key, min, max)

    /**
     * The key comes before the object here, matching getBoolean's order rather than that of the
     * other readers.
     */
    @JvmStatic
    fun flag(key: String, obj: JSONObject): Boolean = ProtocolValidator.getBoolean(key, obj)

    @JvmStatic
    fun verify(condition: Boolean) = ProtocolValidator.require(condition)

    /**
     * ensure passes its failure code along with the condition, while verify passes only the
     * condition.
     */
    @JvmStatic
    fun ensure(code: String, condition: Boolean) = ProtocolValidator.check(code, condition)

    @JvmStatic
    fun requireKeys(obj: JSONObject, vararg keys: String) = ProtocolValidator.requireExactKeys(obj, *keys)

    @JvmStatic
    fun randomId(): String = ProtocolValidator.newRandomId()
}
