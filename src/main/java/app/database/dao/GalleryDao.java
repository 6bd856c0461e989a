/*
 * Room data-access object for the gallery table. It holds an insert adapter (mode 1) and a
 * delete-by-path adapter bound to the same database, and builds the folder query as a cold Flow.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import kotlinx.coroutines.flow.Flow;

/** DAO of the table `gallery`. */
public final class GalleryDao {
    public final AppDatabase_Impl database;
    public final RecordInsertAdapter insertAdapter;
    public final GalleryPathDeleteAdapter deletePathAdapter;

    public GalleryDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new RecordInsertAdapter(database, 1);
        this.deletePathAdapter = new GalleryPathDeleteAdapter(database, 0);
    }

    /** The rows of one folder, emitted again whenever the table changes. */
    public Flow getGalleriesByFolderName(String folderName) {
        // acquire takes a pooled query with one argument slot; the folder name is bound to slot 1
        // instead of being written into the SQL text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM gallery WHERE folderName = ?", 1);
        query.bindString(1, folderName);
        // false runs the query outside a transaction; the table-name array is what Room's
        // invalidation tracker watches to rerun it.
        return CoroutinesRoom.createFlow(database, false, new String[]{"gallery"}, new GalleryQuery(this, query, 1));
    }
}
