package dispatch

/**
 * What a [ContextualCollector] collects from.
 */
interface CollectorSource
