package app.filter.data

import android.os.CancellationSignal
import androidx.room.b0
import app.database.dao.SyncHistoryQuery
import entity.DataSyncHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastFetchReader(
    private val manager: GallerySyncManager,
    private val callback: (Long) -> Unit
) {

    suspend fun read() {
        // Stays 0 when there is no history row, its date is null, or the query throws. The
        // callback therefore always gets a value.
        var lastFetch: Long = 0
        try {
            val dao = manager.syncHistoryDao
            val query = b0.a(0, "SELECT * FROM data_sync_history ORDER BY lastFetchDate DESC LIMIT 1")
            val cancellationSignal = CancellationSignal()
            val callable = SyncHistoryQuery(dao, query, 0)
            val entry = androidx.room.i_2.b(dao.db, cancellationSignal, callable) as DataSyncHistory?
            if (entry != null && entry.lastFetchDate != null) {
                lastFetch = entry.lastFetchDate!!
            }
        } catch (e: Exception) {
            // ignore
        }

        // The callback runs on the main thread, even after a failed read.
        withContext(Dispatchers.Main) {
            callback(lastFetch)
        }
    }
}
