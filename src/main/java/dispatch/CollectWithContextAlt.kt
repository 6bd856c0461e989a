package dispatch

import kotlinx.coroutines.CoroutineScope

/**
 * Returns a coroutine body that runs [block] on a [ContextualCollector] made from [source]
 * and the context of the scope it is started in.
 */
public fun collectWithContextAlt(
    block: suspend ContextualCollector.() -> Unit,
    source: CollectorSource
): suspend CoroutineScope.() -> Unit = {
    ContextualCollector(source, this.coroutineContext).block()
}
