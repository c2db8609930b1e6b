/*
 * Missing object and missing key both give null. An explicit JSON null comes back as
 * JSONObject.NULL.
 */
package unnamed

import org.json.JSONObject

/** Reads one field of a config object, or null when the object or the field is missing. */
object ConfigFields {
    @JvmStatic
    fun read(config: JSONObject?, key: String): Any? = config?.opt(key)
}
