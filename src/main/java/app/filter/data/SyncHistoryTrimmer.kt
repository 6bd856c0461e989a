package app.filter.data

import android.os.CancellationSignal
import androidx.room.b0
import app.database.dao.SyncHistoryQuery
import entity.DataSyncHistory
import operations.DaoOperation

class SyncHistoryTrimmer(private val manager: GallerySyncManager) {

    // Keeps the first 20 history entries and deletes the rest
    suspend fun trim() {
        val dao = manager.syncHistoryDao
        val query = b0.a(0, "SELECT * FROM data_sync_history")
        val cancellationSignal = CancellationSignal()
        val callable = SyncHistoryQuery(dao, query, 1)
        @Suppress("UNCHECKED_CAST")
        val history = androidx.room.i_2.b(dao.db, cancellationSignal, callable) as List<DataSyncHistory>
        // Sorted by id, highest first, so the 20 kept rows are those with the largest ids. With 20
        // rows or fewer nothing is deleted.
        val allHistory = history.sortedByDescending { it.id }
        if (allHistory.size > 20) {
            val toDelete = allHistory.subList(20, allHistory.size).map { it.id }
            androidx.room.i_2.c(dao.db, DaoOperation(8, dao, toDelete, false))
        }
    }
}
