package collections

/**
 * Size hints for iterables.
 */
object IterableSizes {
    /** The size of a collection; 10 for any other iterable, whose size is not known up front. */
    fun sizeOf(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
