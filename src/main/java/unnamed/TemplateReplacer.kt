/*
 * Serves as the transform of a Regex replace, looking up each match's first group in the captured
 * map.
 */
package unnamed

/**
 * Replaces a template's placeholder match with its value from the replacement map (index 9);
 * a placeholder without a value stays as written.
 */
class TemplateReplacer(@JvmField val index: Int, @JvmField val captured: Any?) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        @Suppress("UNCHECKED_CAST")
        val replacements = captured as Map<String, String>
        // With group 1 "user" and a map holding user to "Ann" the match becomes "Ann"; with no
        // entry the whole matched text stays.
        return replacements[match.groupValues[1]] ?: match.value
    }
}
