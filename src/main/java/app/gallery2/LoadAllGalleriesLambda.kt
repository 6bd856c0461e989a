package app.gallery2

import app.camera2.TimedLog
import app.filter.data.LoadAllGalleriesCoroutine
import app.filter.data.SyncHistoryTrimmer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads galleries from the local data source on the IO dispatcher, passes them to insertAll,
 * then runs the repository's SyncHistoryTrimmer task on the IO dispatcher.
 */
internal class LoadAllGalleriesLambda(
    private val cutoffTime: Long,
    private val repository: GalleryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = withContext(Dispatchers.IO, LoadAllGalleriesCoroutine(repository.mediaSource, cutoffTime))
        TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 6_1 newData=" + list.size)
        // The size logged above is that of this list, possibly 0.
        GalleryViewModel.insertAll(repository, list, false)
        // Runs only after insertAll returns, so an exception in loading or inserting skips the
        // trim.
        withContext(Dispatchers.IO, SyncHistoryTrimmer(repository.realMRepository))
    }
}
