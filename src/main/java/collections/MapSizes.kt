package collections

/**
 * Hash-map capacities.
 */
object MapSizes {
    /** A capacity that holds [expectedSize] entries under the default 0.75 load factor without rehashing. */
    fun capacityFor(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}
