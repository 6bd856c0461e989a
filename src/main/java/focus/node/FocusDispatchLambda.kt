/*
 * A three-argument suspend lambda over a FocusableNode; kind 0 treats the node as d_2 and any
 * other kind treats it as f_2. b casts its first two arguments, builds a new lambda of the same
 * kind with the given completion, runs its body at once with a success result, and returns Unit
 * without suspending. invokeSuspend only rethrows a failed result and checks the node's type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package focus.node

import focus.node.d_2
import focus.node.f_2

import java.io.Serializable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FocusDispatchLambda(
    val node: FocusableNode,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(3, completion), zi.o_2 {

    override fun b(scope: Any?, offset: Any?, completion: Serializable?): Any? {
        val pressScope = scope as e0.d_2
        val position = offset as c1.c_2
        when (kind) {
            0 -> {
                val packedOffset = position.a
                val continuation = completion as Continuation<Any?>
                // Throws ClassCastException here when the node is not a d_2.
                val lambda = FocusDispatchLambda(node as d_2, continuation, 0)
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            else -> {
                val packedOffset = position.a
                val continuation = completion as Continuation<Any?>
                val lambda = FocusDispatchLambda(node as f_2, continuation, 1)
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val target = node
        when (kind) {
            0 -> {
                result.throwOnFailure()
                target as d_2
                return Unit
            }
            else -> {
                result.throwOnFailure()
                target as f_2
                return Unit
            }
        }
    }
}
