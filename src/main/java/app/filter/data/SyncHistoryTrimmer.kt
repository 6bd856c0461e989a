/*
 * Prunes the sync-history table to its highest-id entries by reading every row, sorting in memory
 * and deleting the surplus in one DaoOperation call.
 */
package app.filter.data

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.database.dao.SyncHistoryQuery
import entity.DataSyncHistory
import operations.DaoOperation

class SyncHistoryTrimmer(private val manager: GallerySyncManager) : suspend (CoroutineScope) -> Unit {

    // Keeps the first 20 history entries and deletes the rest
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = manager.syncHistoryDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM data_sync_history", 0)
        val cancellationSignal = CancellationSignal()
        val callable = SyncHistoryQuery(dao, query, 1)
        @Suppress("UNCHECKED_CAST")
        val history = CoroutinesRoom.execute(dao.database, false, cancellationSignal, callable) as List<DataSyncHistory>
        val allHistory = history.sortedByDescending { it.id }
        // With 25 rows of ids 1 to 25, ids 25 down to 6 stay and ids 5 to 1 are deleted. Twenty or
        // fewer rows leave the table untouched.
        if (allHistory.size > 20) {
            val toDelete = allHistory.subList(20, allHistory.size).map { it.id }
            CoroutinesRoom.execute(dao.database, true, DaoOperation(8, dao, toDelete, false))
        }
    }
}
