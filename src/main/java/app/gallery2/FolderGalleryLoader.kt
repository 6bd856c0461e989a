/*
 * Runs as a coroutine body that checks media-read permissions and reads the current MediaStore
 * images and videos once. It then collects the cached rows for one folder and hands each emission,
 * with that snapshot and the permission flag, to AdapterCallback. Later emissions reuse the same
 * snapshot.
 */
package app.gallery2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.camera2.TimedLog
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import media.MediaItem

class FolderGalleryLoader(
    private val viewModel: GalleryViewModel,
    private val folderName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TimedLog.logError("dgsdgherjhse", "onCreate:  getGalleriesByFolderNameFlow   12")

        // True only on API 34 or newer when both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are
        // granted; on older versions it is false whatever has been granted.
        val permissionGranted =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(viewModel.context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(viewModel.context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
        val newImages =
            GalleryViewModel.queryImages(viewModel, viewModel.selection, viewModel.projection, viewModel.sortOrder)
        @Suppress("UNCHECKED_CAST")
        val flow = viewModel.realMRepository.galleryDao.getGalleriesByFolderName(folderName) as Flow<List<MediaItem>>

        // collect suspends until the DAO flow ends or the launching scope is cancelled.
        flow.collect(
            AdapterCallback(
                permissionGranted,
                viewModel,
                newImages
            )
        )
    }
}
