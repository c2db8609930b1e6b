package unnamed

/** Ends the current operation with a user-visible error message. */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
