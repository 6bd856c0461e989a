/*
 * kind 0, the INSTANCE, returns whether the argument is null. Any other kind ignores the argument
 * and returns DefaultValueSupplier.INSTANCE's result.
 */
package sequences

import kotlin.jvm.internal.Lambda
import suppliers.DefaultValueSupplier

class NullCheckLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    companion object {
        @JvmField
        val INSTANCE = NullCheckLambda(1, 0)
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> value == null
            else -> DefaultValueSupplier.INSTANCE.invoke()
        }
    }
}
