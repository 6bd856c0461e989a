package ranges

/**
 * Range helpers MatchRangeIterator uses.
 */
object RangeUtils {
    /** [value] held within [min]..[max]. */
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** The range from [start] up to, not including, [end]; empty when end <= start. */
    fun rangeUntil(start: Int, end: Int): IntRange = start until end
}
