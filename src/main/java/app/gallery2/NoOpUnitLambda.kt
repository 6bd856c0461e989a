package app.gallery2

import kotlinx.coroutines.CoroutineScope

/**
 * Empty suspend block run in a coroutine scope.
 */
class NoOpUnitLambda : suspend (CoroutineScope) -> Unit {
    /**
     * Completes at once without suspending and leaves the scope untouched.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // intentionally empty
    }
}
