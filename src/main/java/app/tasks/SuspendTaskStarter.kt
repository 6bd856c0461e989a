/*
 * Suspending wrapper whose run simply calls load on the owner.
 */
package app.tasks

class SuspendTaskStarter(private val owner: CacheController) {
    suspend fun run() {
        owner.load()
    }
}
