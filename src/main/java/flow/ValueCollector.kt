/*
 * A flow sink: emit gets each value together with the continuation of the code that emitted it,
 * and returns that call's result.
 */
package flow

import kotlin.coroutines.Continuation

/** Receives the values a mapped flow emits; emit is called with the caller's continuation. */
interface ValueCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
