package app.gallery2

import app.camera2.TimedLog
import app.filter.data.FileDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs, runs the repository's delete task on the IO dispatcher,
 *  then runs the supplied action on the Main dispatcher. */
internal class DeleteAndNotifyDispatchLambda(
    private val repository: GalleryViewModel,
    private val galleries: ArrayList<String>,
    private val path: String,
    private val action: () -> Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TimedLog.logError("dgsdgherjhse", "onCreate:  deleteGalleryByPath   19")
        // Deletion completes before the action runs; if deletion throws, the action is skipped.
        withContext(Dispatchers.IO, FileDeleter(repository.realMRepository, galleries))
        // Switching to Main lets the action touch views after deletion.
        withContext(Dispatchers.Main) {
            action.invoke()
        }
    }
}
