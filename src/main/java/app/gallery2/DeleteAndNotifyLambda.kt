/*
 * Switches to the IO dispatcher and runs DeleteAndNotifyDispatchLambda with the same four values,
 * which deletes first and then calls the action on Main.
 */
package app.gallery2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs DeleteAndNotifyDispatchLambda on the IO dispatcher. */
internal class DeleteAndNotifyLambda(
    private val repository: GalleryViewModel,
    private val galleries: ArrayList<String>,
    private val path: String,
    private val action: () -> Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until both the delete and the action finish.
        withContext(Dispatchers.IO, DeleteAndNotifyDispatchLambda(repository, galleries, path, action))
    }
}
