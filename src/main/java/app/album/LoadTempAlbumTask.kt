/*
 * Coroutine body saving the shared temporary path list as a gallery under the activity's current
 * title text, with a view lookup at index 0.
 */
package app.album

import com.cylatro.hdcamera.activity.OpenAlbumActivity
import com.cylatro.hdcamera.util.StaticUtils

class LoadTempAlbumTask(private val activity: OpenAlbumActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val paths = StaticUtils.tempPath
        activity.galleryViewModel.saveGallery(
            paths,
            activity.titleView.text.toString(),
            OpenAlbumViewLookup(activity, 0),
        )
    }
}
