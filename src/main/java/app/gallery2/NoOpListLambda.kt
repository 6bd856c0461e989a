package app.gallery2

/**
 * Empty suspend callback that accepts one List argument.
 */
internal class NoOpListLambda : suspend (@kotlin.jvm.JvmSuppressWildcards List<out Any?>) -> Unit {
    /**
     * Ignores the list and never suspends, so calls return at once.
     */
    override suspend fun invoke(list: @kotlin.jvm.JvmSuppressWildcards List<out Any?>) {
        // intentionally empty
    }
}
