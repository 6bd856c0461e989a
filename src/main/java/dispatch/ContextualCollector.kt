package dispatch

import kotlin.coroutines.CoroutineContext

/**
 * A [CollectorSource] paired with the coroutine context it is collected in (what collectWithContext builds).
 */
class ContextualCollector(val source: CollectorSource, val context: CoroutineContext)
