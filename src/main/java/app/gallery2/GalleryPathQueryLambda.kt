package app.gallery2

import app.filter.data.SingleFileDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the repository's task for a single path on the IO dispatcher. */
internal class GalleryPathQueryLambda(
    private val repository: GalleryViewModel,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the deleter finishes on IO; withContext then restores the caller's
        // dispatcher.
        withContext(Dispatchers.IO, SingleFileDeleter(repository.realMRepository, path))
    }
}
