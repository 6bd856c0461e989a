/*
 * Runs the same per-path gallery operation and broadcast rescan as FileDeleter for one path. It
 * then starts a MediaScannerConnection scan without waiting for it to finish.
 */
package app.filter.data

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import android.media.MediaScannerConnection
import operations.DaoOperation

class SingleFileDeleter(
    private val manager: GallerySyncManager,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val galleryDao = manager.galleryDao
        CoroutinesRoom.execute(galleryDao.database, true, DaoOperation(10, galleryDao, path, false))
        manager.scanFile(path, manager.context)
        // Scan failures are swallowed, so the database change stands even if the rescan cannot
        // start.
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
