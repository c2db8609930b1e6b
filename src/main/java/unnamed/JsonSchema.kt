package unnamed

import org.json.JSONObject
import java.security.SecureRandom

/** Checks for protocol JSON (every violation fails with a protocol code), and status line text. */
object JsonSchema {
    private val random = SecureRandom()

    /** Joins a title and its detail into one status line. */
    @JvmStatic
    fun join(title: String, detail: String): String = "$title · $detail"

    /** A string value of 1 to [maxLength] characters. */
    @JvmStatic
    fun string(obj: JSONObject, key: String, maxLength: Int): String {
        val value = obj.opt(key)
        if (value !is String || value.isEmpty() || value.length > maxLength) fail()
        return value
    }

    /** An integral number within [min]..[max]. */
    @JvmStatic
    fun integer(obj: JSONObject, key: String, min: Int, max: Int): Int {
        val value = obj.opt(key)
        if (value !is Number) fail()
        val number = value.toDouble()
        if (number != Math.floor(number) || number < min || number > max) fail()
        return number.toInt()
    }

    /** A strict boolean: only true counts, and anything but a boolean fails. */
    @JvmStatic
    fun flag(key: String, obj: JSONObject): Boolean {
        val value = obj.opt(key) ?: return false
        if (value !is Boolean) fail()
        return value
    }

    @JvmStatic
    fun verify(condition: Boolean) {
        if (!condition) fail()
    }

    @JvmStatic
    fun ensure(code: String, condition: Boolean) {
        if (!condition) ErrorReporter.fail(code)
    }

    /** The object has exactly these keys. */
    @JvmStatic
    fun requireKeys(obj: JSONObject, vararg keys: String) {
        verify(obj.length() == keys.size && keys.all { obj.has(it) })
    }

    /** 32 lowercase hex characters from 16 random bytes. */
    @JvmStatic
    fun randomId(): String {
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun fail(): Nothing = ErrorReporter.fail("TRANSPORT_EVENT_INVALID")
}
