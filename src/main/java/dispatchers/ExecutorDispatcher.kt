/*
 * Adapts a plain Executor into a coroutine dispatcher, so coroutine steps run on whatever threads,
 * and in whatever order, the executor chooses.
 */
package dispatchers

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs coroutines on [executor].
 */
class ExecutorDispatcher(val executor: Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }
}
