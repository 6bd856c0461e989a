package dispatch

/**
 * Where MainLooperProvider sends events: the main looper when there is one, else the fallback.
 */
sealed interface EventDispatcher

/** Dispatches on the main looper. */
object MainLooperDispatcher : EventDispatcher

/** Used when no main looper has been prepared. */
object FallbackDispatcher : EventDispatcher
