package app.gallery2

import app.camera2.TimedLog
import app.filter.data.LastFetchReader
import app.filter.data.LoadGalleriesCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads all galleries from the local data source on the IO dispatcher, then hands them,
 * wrapped in a LastFetchDateLambda, to the repository's fetch task on the IO dispatcher.
 */
internal class LoadAllGalleriesRefreshLambda(
    private val repository: GalleryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData   10")
        TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 1")
        // Loading finishes before the fetch starts, so the wrapper always carries the complete
        // list.
        val list = withContext(Dispatchers.IO, LoadGalleriesCoroutine(repository.mediaSource))
        TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 2 newData=" + list.size)
        // The wrapper holds the view model and the loaded list for the fetch task.
        val onLastFetchDate = LastFetchDateLambda(repository, list)
        // Suspends until the fetch task completes on IO.
        withContext(Dispatchers.IO, LastFetchReader(repository.realMRepository, onLastFetchDate))
    }
}
