/*
 * The first read of entries builds a map from each string resource name to its text. It walks the
 * generated string id class by reflection and resolves each id through the running application.
 * Later reads return the same map.
 */
package unnamed

import android.content.Context

/**
 * The default-language text of each localized key: the app's string resource of the same name
 * (res/values/strings_*.xml), as (default text, fallback text). Read once, on first use.
 */
object TranslationTable {
    @JvmStatic
    val entries: Map<String, Pair<String, String>> by lazy {
        // The context is found by reflection, so the first read needs a live application; before
        // one exists, invoke returns null and the cast fails.
        val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        val table = HashMap<String, Pair<String, String>>()
        for (field in com.sun.stream.R.string::class.java.fields) {
            // Robolectric adds an instance field to the classes it instruments: only the static ids count.
            if (!java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            val text = context.getString(field.getInt(null))
            // Both halves of the pair hold the same resolved text.
            table[field.name] = Pair(text, text)
        }
        table
    }
}
