package app.album

import com.cylatro.hdcamera.activity.OpenAlbumActivity
import com.cylatro.hdcamera.util.StaticUtils

class LoadTempAlbumTask(private val activity: OpenAlbumActivity) {
    suspend fun run() {
        // Reads tempPath when run, and the title text at the same moment.
        val paths = StaticUtils.tempPath
        activity.getGalleryViewModel().saveGallery(
            paths,
            activity.titleView.text.toString(),
            OpenAlbumViewLookup(activity, 0),
        )
    }
}
