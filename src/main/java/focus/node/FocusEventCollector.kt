/*
 * Coroutine body that emits focusEvent through focusOwner.a and then disposes disposableHandle,
 * written as a two-state machine on label. At label 0 it starts the emit and returns
 * COROUTINE_SUSPENDED if emit suspends. The resumed call enters label 1, rethrows any failure and
 * falls through to disposal. create copies the captured values into a new instance, which invoke
 * runs at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package focus.node

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FocusEventCollector(
    val focusOwner: f0.b_2,
    val focusEvent: f0.a_2,
    val disposableHandle: kj.g0_2?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FocusEventCollector(focusOwner, focusEvent, disposableHandle, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as kj.w_2, completion as Continuation<*>) as FocusEventCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val emitted = focusOwner.a.emit(focusEvent, this)
                // A result that is not the suspend marker is mapped to Unit, so only a real
                // suspension returns early.
                if ((if (emitted != COROUTINE_SUSPENDED) Unit else emitted) == suspended) {
                    return suspended
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        disposableHandle?.dispose()
        return Unit
    }
}
