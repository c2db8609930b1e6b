/*
 * Static wrappers for Java callers: byte-range copies with an exclusive end, and a fixed-size list
 * view over an array.
 */
package unnamed

/** Array helpers. */
object ListFactory2 {
    /** Bytes [from] until [to] of [data], as a new array. */
    @JvmStatic
    fun copyRange(data: ByteArray, from: Int, to: Int): ByteArray = data.copyOfRange(from, to)

    @JvmStatic
    fun copyOfRange(data: ByteArray, from: Int, to: Int): ByteArray = data.copyOfRange(from, to)

    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()
}
