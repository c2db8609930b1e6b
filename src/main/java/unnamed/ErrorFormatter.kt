/*
 * Builds one space-separated key=value line from a failed session's details.
 */
package unnamed

/** One log line for a failed session: phase, reason, failed operation and the cause's chain. */
object ErrorFormatter {
    @JvmStatic
    fun format(phase: SessionPhase, reason: String, cause: Throwable?, operation: String): String {
        val text = StringBuilder("phase=").append(phase.name.lowercase()).append(" reason=").append(reason)
        // An empty operation is left out altogether.
        if (operation.isNotEmpty()) text.append(" operation=").append(operation)
        // Follows getCause from the given throwable, and a null cause adds nothing. take(4) stops
        // after four entries, so a long or circular chain still ends. Each NetworkException adds
        // its code in parentheses.
        generateSequence(cause) { it.cause }.take(4).forEach {
            text.append(" cause=").append(it.javaClass.simpleName)
            if (it is NetworkException) text.append('(').append(it.code).append(')')
        }
        return text.toString()
    }
}
