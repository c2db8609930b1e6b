/*
 * Keys are sorted in natural String order and strings are quoted by JSONObject.quote, so equal
 * JSON gives equal text whatever the insertion order. Numbers go through numberToString, which
 * drops trailing zeros, so 2.0 gives 2. JSON null and Kotlin null both print as null.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The canonical text of a JSON value (keys sorted, no spaces): what a binding digest is taken over. */
object Color2 {
    @JvmStatic
    fun canonicalize(value: Any?): String = when (value) {
        is JSONObject -> value.keys().asSequence().sorted()
            .joinToString(",", "{", "}", transform = JsonTransformFunction(0, value) as (String) -> CharSequence)
        is JSONArray -> (0 until value.length()).joinToString(",", "[", "]", transform = JsonTransformFunction(1, value) as (Int) -> CharSequence)
        is String -> JSONObject.quote(value)
        null, JSONObject.NULL -> "null"
        is Number -> JSONObject.numberToString(value)
        else -> value.toString()
    }
}
