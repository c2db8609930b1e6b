package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The canonical text of a JSON value (keys sorted, no spaces): what a binding digest is taken over. */
object Color2 {
    @JvmStatic
    fun canonicalize(value: Any?): String = when (value) {
        is JSONObject -> value.keys().asSequence().sorted()
            .joinToString(",", "{", "}") { JSONObject.quote(it) + ":" + canonicalize(value.get(it)) }
        is JSONArray -> (0 until value.length()).joinToString(",", "[", "]") { canonicalize(value.get(it)) }
        is String -> JSONObject.quote(value)
        null, JSONObject.NULL -> "null"
        is Number -> JSONObject.numberToString(value)
        else -> value.toString()
    }
}
