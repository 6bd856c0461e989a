/*
 * Runs a gallery DaoOperation for each path in a batch and rescans it, then suspends until the
 * media scanner reports back. Each path gets its database operation and a broadcast rescan in
 * turn. One MediaScannerConnection request then covers every path, guarded by a latch.
 */
package app.filter.data

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import android.media.MediaScannerConnection
import app.camera2.TimedLog
import java.util.concurrent.CountDownLatch
import operations.DaoOperation

class FileDeleter(
    private val manager: GallerySyncManager,
    private val paths: List<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pathsCopy = ArrayList(paths)

        pathsCopy.forEach { path ->
            val galleryDao = manager.galleryDao
            CoroutinesRoom.execute(galleryDao.database, true, DaoOperation(10, galleryDao, path, false))
            manager.scanFile(path, manager.context)
            TimedLog.logError("TAGerhyry", "setObserve: Delete Done")
        }

        // An empty list skips the scan and the wait, so the call returns right after the loop.
        if (paths.isNotEmpty()) {
            // Wait until every path has been rescanned
            val latch = CountDownLatch(paths.size)
            MediaScannerConnection.scanFile(
                manager.context,
                paths.toTypedArray(),
                null,
                ScanCompletionListener(latch)
            )
            latch.await()
        }
    }
}
