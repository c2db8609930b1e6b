package unnamed

import androidx.compose.ui.focus.focusRequester
import java.util.Collections
import java.util.LinkedHashMap

/**
 * The app's part of MediaUtils: the localized string lookup and template formatting. The rest of
 * MediaUtils (library statics merged into the same class) is parked at
 * src/parked/java/unnamed/MediaUtils.kt until its library types are had.
 */
object MediaUtils {
    /** A localized text by its key (the gamepad test's texts). */
    @JvmStatic
    fun text(key: String): String = getLocalizedString(key)

    /** The modifier, focused through [focus]. */
    @JvmStatic
    fun withFocus(modifier: androidx.compose.ui.Modifier, focus: androidx.compose.ui.focus.FocusRequester): androidx.compose.ui.Modifier =
        modifier.focusRequester(focus)


    @JvmStatic
    fun getLocalizedString(key: String): String {
        // The loaded translation is used only when it belongs to the current language and is
        // not empty; otherwise the entry's own fallback value is returned.
        val language = TranslationTable.entries[key]
            ?: throw IllegalStateException("Missing language key: $key")

        // The default language never uses loaded translations.
        if (LanguageManager.isDefaultLanguage()) {
            return language.first
        }

        val cachedTranslation = (LanguageManager.languageStrings.value as Map<String, String>)[key]
        if (cachedTranslation != null && LanguageManager.currentLanguage == LanguageManager.getLanguage() && cachedTranslation.isNotEmpty()) {
            return cachedTranslation
        }

        return language.second
    }

    @JvmStatic
    fun formatTemplate(key: String, vararg replacements: Pair<String, String>): String {
        // Populates the localized [key] template with the provided [replacements].
        // Zero and one replacement use an empty and a singleton map; more use a linked map.
        val replacementMap: Map<String, String> = when (replacements.size) {
            0 -> emptyMap()
            1 -> {
                val single = replacements[0]
                Collections.singletonMap(single.first, single.second)
            }
            else -> LinkedHashMap<String, String>(replacements.size).also { map ->
                map.putAll(replacements)
            }
        }

        // A placeholder is a pair of braces around a name that starts with an ASCII letter and
        // continues with letters, digits or underscores. So {user_1} matches, while {1user} and
        // {user name} do not.
        val pattern = Regex("\\{([A-Za-z][A-Za-z0-9_]*)\\}")
        val template = getLocalizedString(key)
        return pattern.replace(template, TemplateReplacer(9, replacementMap))
    }
}
