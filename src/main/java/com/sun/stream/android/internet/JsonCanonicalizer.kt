package com.sun.stream.android.internet

import org.json.JSONArray
import org.json.JSONObject

/** JSON as plain maps and lists, so two documents compare equal whatever their key order. */
object JsonCanonicalizer {
    @JvmStatic
    fun toMap(obj: JSONObject): Map<String, Any?> =
        obj.keys().asSequence().associateWith { value(obj.get(it)) }

    private fun value(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { value(value.get(it)) }
        JSONObject.NULL -> null
        is Number -> if (value.toDouble() == Math.floor(value.toDouble())) value.toLong() else value.toDouble()
        else -> value
    }
}
