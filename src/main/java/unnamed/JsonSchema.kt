package unnamed

/** Joins a title and its detail into one status line. */
object JsonSchema {
    @JvmStatic
    fun join(title: String, detail: String): String = "$title · $detail"
}
