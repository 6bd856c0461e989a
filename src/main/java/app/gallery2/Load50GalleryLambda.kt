package app.gallery2

import app.camera2.TimedLog
import app.filter.data.Load50GalleriesCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When [timeMillis] is 0, loads galleries from the local data source on the IO dispatcher
 * and hands them to insertAll with the flag set.
 */
internal class Load50GalleryLambda(
    private val timeMillis: Long,
    private val repository: GalleryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any nonzero timeMillis skips the load entirely, so nothing is logged or inserted.
        if (timeMillis != 0L) return

        TimedLog.logError("dgsdgherjhse", "onCreate:  get50GalleryData   15")
        val list = withContext(Dispatchers.IO, Load50GalleriesCoroutine(repository.mediaSource))
        // Passes true, unlike the full and update loads, which pass false.
        GalleryViewModel.insertAll(repository, list, true)
    }
}
