/*
 * Static wrappers over MediaUtils: get looks up a text by key, and format fills its named
 * placeholders from the pairs.
 */
package unnamed

/** The host's localized texts by translation key, from the app's translation table. */
object LocalizedStrings {
    @JvmStatic
    fun get(key: String): String = MediaUtils.getLocalizedString(key)

    @JvmStatic
    fun format(key: String, vararg replacements: Pair<String, String>): String =
        MediaUtils.formatTemplate(key, *replacements)
}
