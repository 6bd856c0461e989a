package text

import kotlin.jvm.internal.Lambda
import properties.PropertyKeys
import properties.PropertyReceiver
import wrappers.ValueWrappers

class StringRangeLambda(val input: String, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    // kind 0 cuts the given range out of input; otherwise sets the wrapped input on the receiver
    override fun invoke(value: Any?): Any? {
        val text = input
        return when (kind) {
            0 -> {
                val range = value as IntRange
                // IntRange is inclusive, so last + 1 gives the exclusive end; 2..4 yields the
                // characters at 2, 3 and 4, and 3..2 yields "".
                text.subSequence(range.first, range.last + 1).toString()
            }
            else -> {
                val receiver = value as PropertyReceiver
                receiver.set(PropertyKeys.VALUE_KEY, ValueWrappers.wrap(text))
                Unit
            }
        }
    }
}
