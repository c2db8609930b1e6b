/*
 * Both calls throw a NetworkException with the given string as its message. The Nothing return
 * type lets callers use them where a value is expected.
 */
package unnamed

/**
 * Ends the current operation with an error: a user-visible message or a protocol code such as
 * "TRANSPORT_FAILED", carried by a [NetworkException].
 */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw NetworkException(message)

    @JvmStatic
    fun report(code: String): Nothing = throw NetworkException(code)
}
