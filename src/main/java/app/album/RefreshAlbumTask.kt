package app.album

import com.cylatro.hdcamera.activity.OpenAlbumActivity

class RefreshAlbumTask(
    private val activity: OpenAlbumActivity,
    private val paths: ArrayList<String>,
) {
    suspend fun run() {
        // Saves the constructor's paths, reading the title text only when run.
        activity.getGalleryViewModel().saveGallery(
            paths,
            activity.titleView.text.toString(),
            OpenAlbumViewLookup(activity, 0),
        )
    }
}
