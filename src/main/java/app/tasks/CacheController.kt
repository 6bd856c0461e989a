/*
 * CacheController pairs a CacheStore with a suspend loader that load simply invokes; CacheStore's
 * clear removes one key, or every entry when the key is null.
 */
package app.tasks

/**
 * Owner of the cache store the cache tasks clear and flush; load runs the given loader.
 */
class CacheController(val store: CacheStore, private val loader: suspend () -> Unit) {
    suspend fun load() {
        loader()
    }
}

/** Cached values by key; clearing with a null key drops them all. */
class CacheStore {
    val entries = mutableMapOf<Any, Any?>()

    fun clear(key: Any?) {
        if (key == null) entries.clear() else entries.remove(key)
    }
}
