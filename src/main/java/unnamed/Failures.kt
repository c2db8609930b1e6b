/*
 * Throws IllegalStateException; the Nothing type lets a call end any expression.
 */
package unnamed

/** Raises a failure whose message is shown to the user. */
object Failures {
    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalStateException(message)
}
