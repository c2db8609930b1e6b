package unnamed

/** Collection helpers. */
object CollectionUtils2 {
    /** The first element; an empty collection throws NoSuchElementException. */
    @JvmStatic
    fun <T> first(items: Iterable<T>): T = items.first()
}
