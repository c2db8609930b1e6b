package unnamed

/** Shared failure helpers. */
object LightUtils {
    /** The value is of a kind this code does not handle. */
    @JvmStatic
    fun unsupported(): Nothing = throw UnsupportedOperationException()
}
