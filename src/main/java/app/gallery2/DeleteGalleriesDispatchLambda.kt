/*
 * Logs through TimedLog, then runs a FileDeleter for the repository's realMRepository and the
 * gallery list on the IO dispatcher, suspending until it returns.
 */
package app.gallery2

import app.camera2.TimedLog
import app.filter.data.FileDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs, then runs the repository's delete task on the IO dispatcher. */
internal class DeleteGalleriesDispatchLambda(
    private val repository: GalleryViewModel,
    private val galleries: List<String>,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Written before the delete starts, so the line appears even if the delete fails.
        TimedLog.logError("dgsdgherjhse", "onCreate:  deleteGalleryByPath   18")
        withContext(Dispatchers.IO, FileDeleter(repository.realMRepository, galleries))
    }
}
