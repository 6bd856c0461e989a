/*
 * Reads the most recent sync time from the history table and hands it to a callback on the main
 * thread. A missing row, a null date or a query error leaves the value at 0.
 */
package app.filter.data

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.database.dao.SyncHistoryQuery
import entity.DataSyncHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastFetchReader(
    private val manager: GallerySyncManager,
    private val callback: (Long) -> Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var lastFetch: Long = 0
        try {
            val dao = manager.syncHistoryDao
            val query = RoomSQLiteQuery.acquire("SELECT * FROM data_sync_history ORDER BY lastFetchDate DESC LIMIT 1", 0)
            val cancellationSignal = CancellationSignal()
            val callable = SyncHistoryQuery(dao, query, 0)
            val entry = CoroutinesRoom.execute(dao.database, false, cancellationSignal, callable) as DataSyncHistory?
            if (entry != null && entry.lastFetchDate != null) {
                lastFetch = entry.lastFetchDate!!
            }
        } catch (e: Exception) {
            // ignore
        }

        // The callback runs after the try block, so it fires on the main thread even when the read
        // failed.
        withContext(Dispatchers.Main) {
            callback(lastFetch)
        }
    }
}
