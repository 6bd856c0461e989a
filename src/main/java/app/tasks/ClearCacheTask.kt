/*
 * Suspending task that clears the owner's store, passing null to clear.
 */
package app.tasks

class ClearCacheTask(private val owner: CacheController) {
    suspend fun run() {
        owner.store.clear(null)
    }
}
