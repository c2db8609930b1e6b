package unnamed

/** Collection helpers. */
object CollectionUtils2 {
    /** The first element; an empty collection throws NoSuchElementException. */
    @JvmStatic
    fun <T> first(items: Iterable<T>): T = items.first()

    /** The elements as a new list. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}
