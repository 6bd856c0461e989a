/*
 * Switches to the IO dispatcher and runs DeleteGalleriesDispatchLambda, which logs and deletes;
 * invoke returns only after that nested work completes.
 */
package app.gallery2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs DeleteGalleriesDispatchLambda on the IO dispatcher. */
internal class DeleteGalleriesLambda(
    private val repository: GalleryViewModel,
    private val galleries: List<String>,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The nested lambda's own IO switch then stays on this same dispatcher.
        withContext(Dispatchers.IO, DeleteGalleriesDispatchLambda(repository, galleries, path))
    }
}
