/*
 * Each iterator call builds a fresh MatchRangeIterator, so the sequence can be walked more than
 * once from startIndex.
 */
package text

/**
 * The ranges of [input] between the matches [getNextMatch] finds (match start and length), searched from
 * [startIndex]; a positive [limit] caps the number of ranges. MatchRangeIterator walks it.
 */
class MatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
