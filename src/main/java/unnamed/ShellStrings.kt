package unnamed

/** The app's text for a key, in the chosen language (MediaUtils holds the table). */
fun localized(key: String): String = MediaUtils.getLocalizedString(key)

/** The text for a key with each {name} placeholder replaced by its value's text. */
fun localizedFormat(key: String, vararg values: Pair<String, Any>): String =
    MediaUtils.formatTemplate(key, *values.map { Pair(it.first, it.second.toString()) }.toTypedArray())
