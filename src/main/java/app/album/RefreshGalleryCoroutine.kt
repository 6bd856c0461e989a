/*
 * Reloads the activity's current folder through galleryViewModel with only the referenced file's
 * path; fileRef must hold a file by then, or !! throws.
 */
package app.album

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import java.io.File
import kotlin.jvm.internal.Ref

class RefreshGalleryCoroutine(
    private val activity: MediaPagerViewerActivity,
    private val fileRef: Ref.ObjectRef<File?>,
) {

    suspend fun run() {
            activity.galleryViewModel.loadFolderGallery(
                activity.folderName,
                arrayListOf(fileRef.element!!.path),
            )

    }
}
