/*
 * Saves the caller-supplied path list as a gallery, reading the activity's title text at run time
 * and using a view lookup at index 0.
 */
package app.album

import com.cylatro.hdcamera.activity.OpenAlbumActivity

class RefreshAlbumTask(
    private val activity: OpenAlbumActivity,
    private val paths: ArrayList<String>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        activity.galleryViewModel.saveGallery(
            paths,
            activity.titleView.text.toString(),
            OpenAlbumViewLookup(activity, 0),
        )
    }
}
