package app.filter.data

import android.media.MediaScannerConnection
import operations.DaoOperation

class SingleFileDeleter(
    private val manager: GallerySyncManager,
    private val path: String
) {
    suspend fun deleteFile() {
        val galleryDao = manager.galleryDao
        androidx.room.i_2.c(galleryDao.db, DaoOperation(10, galleryDao, path, false))
        manager.scanFile(path, manager.context)
        // Scanner failures are swallowed, so the database removal above is kept even if the scan
        // request throws.
        try {
            MediaScannerConnection.scanFile(
                manager.context,
                arrayOf(path),
                null,
                EmptyScanListener()
            )
        } catch (e: Exception) {
        }
    }
}
