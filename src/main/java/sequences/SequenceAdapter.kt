package sequences

/**
 * kind picks the iterator, and the two constructors store their arguments in source and function
 * differently.
 */
class SequenceAdapter : Sequence {

    // 1: wraps a sequence with a transformer, 0: generates values from an initial value and a next-value function
    val kind: Int
    val source: Any?
    val function: Function<Any?>

    constructor(sequence: Sequence, transformer: (Any?) -> Any?) {
        kind = 1
        source = sequence
        function = transformer
    }

    constructor(getInitialValue: () -> Any?, getNextValue: (Any?) -> Any?) {
        kind = 0
        // In generator form, function holds the initial-value supplier and source holds the
        // next-value function.
        function = getInitialValue
        source = getNextValue
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> GeneratorIterator(this)
            else -> MappingIterator(this)
        }
    }
}
