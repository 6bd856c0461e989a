package app.filter.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.room.b0
import app.database.dao.CacheConfig
import app.database.dao.GalleryQuery
import app.database.dao.SettingsDao
import entity.DataSyncHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import operations.DaoOperation

class GallerySyncManager(
    val galleryDao: CacheConfig,
    val syncHistoryDao: SettingsDao,
    val context: Context
) {
    val galleryFlow: oj.x_2

    init {
        val query = b0.a(0, "SELECT * FROM gallery")
        val tableNames = arrayOf("gallery")
        val callable = GalleryQuery(galleryDao, query, 1)
        val flowBlock = androidx.room.f_2(galleryDao.db, tableNames, callable, null)
        galleryFlow = oj.x_2(flowBlock)
    }

    fun scanFile(path: String, context: Context) {
        try {
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // Builds a file URI directly from the path, so the path should be absolute.
            val contentUri = Uri.parse("file://$path")
            scanFileIntent.data = contentUri
            context.sendBroadcast(scanFileIntent)
        } catch (e: Exception) {
            // ignore
        }
    }

    suspend fun removeGalleryEntries(deletedPaths: List<String>) {
        try {
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher. Any failure is dropped and the entries stay.
                androidx.room.i_2.c(galleryDao.db, DaoOperation(9, galleryDao, deletedPaths, false))
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Removes the same gallery entries as removeGalleryEntries, then may record a sync time.
     */
    suspend fun updateSyncHistory(deletedPaths: List<String>, forceFetch: Boolean) {
        try {
            withContext(Dispatchers.IO) {
                // If this delete throws, the history write below is skipped too, because both
                // share one try.
                androidx.room.i_2.c(galleryDao.db, DaoOperation(9, galleryDao, deletedPaths, false))

                // Record the current time as the last fetch date
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                    (z2.f_2.a(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED &&
                            z2.f_2.a(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED &&
                            !forceFetch)
                ) {
                    // On Android 14 and later the time is always recorded. Below that, both
                    // media-read permissions must be granted and forceFetch must be false. The
                    // time is stored in epoch milliseconds.
                    androidx.room.i_2.c(
                        syncHistoryDao.db,
                        DaoOperation(7, syncHistoryDao, DataSyncHistory(0L, System.currentTimeMillis()), false)
                    )
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }
}
