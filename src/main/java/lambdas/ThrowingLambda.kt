/*
 * An invoke that always throws NullPointerException, whatever arity is reported.
 */
package lambdas

import kotlin.jvm.internal.Lambda

class ThrowingLambda(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
