package unnamed

import android.app.ActivityThread

/**
 * The host's localized texts by translation key: the app's string resource of that name, and
 * templates whose {name} placeholders take the given replacements.
 */
object LocalizedStrings {
    @JvmStatic
    fun get(key: String): String {
        val app = ActivityThread.currentApplication()
        val id = app.resources.getIdentifier(key, "string", app.packageName)
        check(id != 0) { "Missing language key: $key" }
        return app.getString(id)
    }

    @JvmStatic
    fun format(key: String, vararg replacements: Pair<String, String>): String {
        val values = replacements.toMap()
        return Regex("\\{([A-Za-z][A-Za-z0-9_]*)\\}").replace(get(key)) { match ->
            values[match.groupValues[1]] ?: match.value
        }
    }
}
