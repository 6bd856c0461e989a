package app.functions

import app.screen.ScreenState

/** Function that checks the argument's type for its kind and otherwise ignores it. */
internal class DiscardArgLambda(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        // Kind 0 expects a ScreenState and any other kind a LifecycleObserver2; a wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> {
                arg as ScreenState
            }
            else -> {
                arg as LifecycleObserver2
            }
        }
    }

    companion object {
        @JvmField val discardInstance: DiscardArgLambda = DiscardArgLambda(0)
        @JvmField val discardInstanceAlt: DiscardArgLambda = DiscardArgLambda(1)
    }
}
