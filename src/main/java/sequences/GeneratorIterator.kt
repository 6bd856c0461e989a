/*
 * Values are computed lazily, only while the state is negative, so repeated hasNext calls never
 * advance the generator.
 */
package sequences

/**
 * Iterates a generator-form [SequenceAdapter]: the first value comes from its initial-value supplier
 * (function), each next one from its next-value function (source) applied to the previous; a null value ends it.
 */
class GeneratorIterator(val adapter: SequenceAdapter) : Iterator<Any?> {
    // -2: first value not taken yet, -1: next value not computed, 0: done, 1: nextItem ready
    var nextState: Int = -2
    var nextItem: Any? = null

    @Suppress("UNCHECKED_CAST")
    private fun calcNext() {
        // In state -2 the supplier runs once; after that the function gets the last returned
        // value, so f(x)=x+1 from 1 gives 2.
        nextItem = if (nextState == -2) (adapter.function as () -> Any?)() else (adapter.source as (Any?) -> Any?)(nextItem)
        nextState = if (nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) calcNext()
        return nextState == 1
    }

    override fun next(): Any? {
        if (nextState < 0) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        // Marking -1 makes the next call feed this item back into the generator.
        nextState = -1
        return nextItem
    }
}
