/*
 * A no-argument function whose invoke always returns null, whatever kind it was built with.
 */
package app.functions

/** Function that returns null for either kind. */
internal class NullResultLambda(private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = null

    companion object {
        @JvmField val nullInstance: NullResultLambda =
            NullResultLambda(0)
        /**
         * The kind 1 instance behaves the same as kind 0.
         */
        @JvmField val nullInstanceAlt: NullResultLambda =
            NullResultLambda(1)
    }
}
