package app.functions

/** The observer handed to the second kind of discard callback. */
interface LifecycleObserver2
