/*
 * Lazily splits the input into the ranges that lie between matches. nextState caches one computed
 * range so that hasNext and next share the same calculateNext result. For input "a,b" with a
 * one-character match at 1, the ranges are 0..0 and then 2..2. A nextSearchIndex of -1 marks the
 * final range as already emitted, and the following call reports exhaustion.
 */
package text

import ranges.RangeUtils

class MatchRangeIterator(val sequence: MatchSequence) : Iterator<IntRange> {

    // -1: not computed yet, 0: exhausted, 1: nextItem is ready
    var nextState: Int = -1
    var rangeStart: Int = RangeUtils.clamp(sequence.startIndex, 0, sequence.input.length)
    var nextSearchIndex: Int = rangeStart
    var nextItem: IntRange? = null
    var counter: Int = 0

    fun calculateNext() {
        if (this.nextSearchIndex < 0) {
            this.nextState = 0
            this.nextItem = null
        } else {
            val limit = sequence.limit
            val input = sequence.input
            // counter counts the ranges produced. With limit 2, the second call returns the whole
            // remainder as the last range. A search index past the end, reached after an empty
            // match at the end, also ends the split.
            if (limit > 0 && ++this.counter >= limit || this.nextSearchIndex > input.length) {
                this.nextItem = IntRange(this.rangeStart, input.lastIndex)
                this.nextSearchIndex = -1
            } else {
                val match = sequence.getNextMatch.invoke(input, this.nextSearchIndex)
                if (match == null) {
                    this.nextItem = IntRange(this.rangeStart, input.lastIndex)
                    this.nextSearchIndex = -1
                } else {
                    val index = match.first
                    val length = match.second
                    this.nextItem = RangeUtils.rangeUntil(this.rangeStart, index)
                    this.rangeStart = index + length
                    // an empty match advances by one so the search does not stall
                    this.nextSearchIndex = this.rangeStart + (if (length == 0) 1 else 0)
                }
            }
            this.nextState = 1
        }
    }

    override fun hasNext(): Boolean {
        if (this.nextState == -1) {
            calculateNext()
        }
        return this.nextState == 1
    }

    override fun next(): IntRange {
        if (this.nextState == -1) {
            calculateNext()
        }

        if (this.nextState == 0) {
            throw NoSuchElementException()
        }

        // State 1 always comes with nextItem set by calculateNext.
        val result = this.nextItem as IntRange
        this.nextItem = null
        this.nextState = -1
        return result
    }
}
