/*
 * Clears the owner's store with a null argument, the same call ClearCacheTask makes.
 */
package app.tasks

class FlushCacheTask(private val owner: CacheController) {
    suspend fun run() {
        owner.store.clear(null)
    }
}
