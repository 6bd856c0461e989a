package app.gallery2

import app.filter.data.LastFetchReader
import com.cylatro.hdcamera.otherModule.camera.CameraActionDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands a camera action to the repository's fetch task on the IO dispatcher. */
internal class ReloadCameraLambda(
    private val repository: GalleryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val s = repository
        val a = CameraActionDelegate(3, s)
        val r = s.realMRepository
        // A fresh delegate is built on every call; the fetch task receives it and runs on IO while
        // this call suspends.
        withContext(Dispatchers.IO, LastFetchReader(r, a))
    }
}
