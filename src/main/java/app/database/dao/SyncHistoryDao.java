/*
 * Room data-access object for the sync history table; it holds only the database and an insert
 * adapter built with mode 0, where the gallery DAO uses mode 1.
 */
package app.database.dao;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

/** DAO of the table `data_sync_history`. */
public final class SyncHistoryDao {
    public final AppDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;

    public SyncHistoryDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new RecordInsertAdapter(database, 0);
    }
}
