package app.gallery2

import app.filter.data.LastFetchReader
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands the quick-load callback to the repository's fetch task on the IO dispatcher. */
internal class ReloadCameraLambda(
    private val repository: GalleryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The date's callback starts the quick 50-item load (kind 3 of CameraActionDelegate).
        val startQuickLoad = { date: Long -> CoroutineScope(Dispatchers.Default).launch(block = Load50GalleryLambda(date, repository)) }
        // A fresh delegate is built on every call; the fetch task receives it and runs on IO while
        // this call suspends.
        withContext(Dispatchers.IO, LastFetchReader(repository.realMRepository, startQuickLoad))
    }
}
