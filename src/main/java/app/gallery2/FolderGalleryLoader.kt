package app.gallery2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.camera2.TimedLog
import compat.ColorStateUtil
import kotlinx.coroutines.flow.Flow
import media.MediaItem

class FolderGalleryLoader(
    private val viewModel: GalleryViewModel,
    private val folderName: String
) {
    suspend fun load() {
        TimedLog.logError("dgsdgherjhse", "onCreate:  getGalleriesByFolderNameFlow   12")

        // True only on Android 14 and later with both media permissions granted; on any older
        // version it is always false.
        val permissionGranted =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ColorStateUtil.checkSelfPermission(viewModel.context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ColorStateUtil.checkSelfPermission(viewModel.context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
        val newImages =
            GalleryViewModel.queryImages(viewModel, viewModel.selection, viewModel.projection, viewModel.sortOrder)
        val flow: Flow<List<MediaItem>> = viewModel.realMRepository.galleryDao.getGalleriesByFolderName(folderName)

        // The MediaStore snapshot above is taken once, and every list the folder flow emits is
        // paired with it. load() returns only when the flow completes or the coroutine is
        // cancelled.
        flow.collect(
            AdapterCallback(
                permissionGranted,
                viewModel,
                newImages
            )
        )
    }
}
