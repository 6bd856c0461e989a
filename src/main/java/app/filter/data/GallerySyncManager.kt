/*
 * Wraps the gallery and sync-history DAOs to expose the gallery table as a live Flow and to run
 * writes that keep the table and the media scanner in step. Writes go through
 * CoroutinesRoom.execute on Dispatchers.IO, and insertGalleryEntries chains into updateSyncHistory
 * so each insert may also stamp a sync time. Most methods swallow their exceptions, so callers get
 * no signal when a write fails.
 */
package app.filter.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.database.dao.GalleryDao
import app.database.dao.GalleryQuery
import app.database.dao.SyncHistoryDao
import entity.DataSyncHistory
import kotlinx.coroutines.flow.Flow
import media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import operations.DaoOperation

class GallerySyncManager(
    val galleryDao: GalleryDao,
    val syncHistoryDao: SyncHistoryDao,
    val context: Context
) {
    /**
     * Room's createFlow re-runs the SELECT and emits a fresh list whenever the gallery table is
     * written.
     */
    val galleryFlow: Flow<List<MediaItem>>

    init {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM gallery", 0)
        val tableNames = arrayOf("gallery")
        val callable = GalleryQuery(galleryDao, query, 1)
        @Suppress("UNCHECKED_CAST")
        galleryFlow = CoroutinesRoom.createFlow(galleryDao.database, false, tableNames, callable) as Flow<List<MediaItem>>
    }

    fun scanFile(path: String, context: Context) {
        try {
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.parse("file://$path")
            scanFileIntent.data = contentUri
            context.sendBroadcast(scanFileIntent)
        } catch (e: Exception) {
            // ignore
        }
    }

    suspend fun insertGalleryEntries(gallery: List<MediaItem>, forceFetch: Boolean) {
        withContext(Dispatchers.IO) {
            CoroutinesRoom.execute(galleryDao.database, true, DaoOperation(11, galleryDao, gallery, false))
        }
        // Records the sync time under the same rule as a delete does, with nothing to delete.
        updateSyncHistory(emptyList(), forceFetch)
    }

    suspend fun removeGalleryEntries(deletedPaths: List<String>) {
        try {
            withContext(Dispatchers.IO) {
                CoroutinesRoom.execute(galleryDao.database, true, DaoOperation(9, galleryDao, deletedPaths, false))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    suspend fun updateSyncHistory(deletedPaths: List<String>, forceFetch: Boolean) {
        try {
            withContext(Dispatchers.IO) {
                // Runs the same operation 9 as removeGalleryEntries on the given paths before any
                // time is recorded.
                CoroutinesRoom.execute(galleryDao.database, true, DaoOperation(9, galleryDao, deletedPaths, false))

                // Record the current time as the last fetch date
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                    (ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                            !forceFetch)
                ) {
                    CoroutinesRoom.execute(
                        syncHistoryDao.database, true,
                        DaoOperation(7, syncHistoryDao, DataSyncHistory(0L, System.currentTimeMillis()), false)
                    )
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
