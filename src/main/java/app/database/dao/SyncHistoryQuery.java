/*
 * Reads the id and lastFetchDate columns of a prepared Room query into DataSyncHistory objects.
 * Kind 0 returns only the first row, or null, and any other kind returns an ArrayList of every
 * row. Both branches close the cursor and release the statement in finally after each run, unlike
 * GalleryQuery, which leaves the release to finalize.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import entity.DataSyncHistory;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable: call() returns a DataSyncHistory or null for kind 0 and an ArrayList for any other
 * kind, so callers cast according to kind.
 */
public final class SyncHistoryQuery implements Callable {
    // 0 reads the first row only, any other value reads all rows
    public final int kind;
    public final SyncHistoryDao dao;

    public final RoomSQLiteQuery statement;

    public SyncHistoryQuery(SyncHistoryDao dao, final RoomSQLiteQuery statement, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final int kind = this.kind;
        final RoomSQLiteQuery statement = this.statement;
        final SyncHistoryDao dao = this.dao;
        switch (kind) {
            case 0: {
                // Same cast and DBUtil.query arguments as GalleryQuery; throws ClassCastException
                // if dao.database is not an AppDatabase_Impl.
                final Cursor cursor = DBUtil.query((AppDatabase_Impl) dao.database, statement, false, null);
                try {
                    // Both names must be present in the result, or getColumnIndexOrThrow throws
                    // before the cursor is moved.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int lastFetchDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetchDate");
                    DataSyncHistory result = null;
                    // moveToFirst() is false on an empty result, so result stays null; when there
                    // are several rows, only the first is read and the rest are ignored.
                    if (cursor.moveToFirst()) {
                        final long id = cursor.getLong(idIndex);
                        Long lastFetchDate;
                        if (cursor.isNull(lastFetchDateIndex)) {
                            lastFetchDate = null;
                        } else {
                            lastFetchDate = cursor.getLong(lastFetchDateIndex);
                        }
                        result = new DataSyncHistory(id, lastFetchDate);
                    }
                    return result;
                } finally {
                    // Runs even when reading a row throws, so the cursor is closed and release() is
                    // called after every run.
                    cursor.close();
                    statement.release();
                }
            }
            default: {
                final Cursor cursor = DBUtil.query((AppDatabase_Impl) dao.database, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int lastFetchDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastFetchDate");
                    // An empty result gives an empty list rather than null; each row's NULL
                    // lastFetchDate is kept as null.
                    final ArrayList list = new ArrayList<DataSyncHistory>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(idIndex);
                        Long lastFetchDate;
                        if (cursor.isNull(lastFetchDateIndex)) {
                            lastFetchDate = null;
                        } else {
                            lastFetchDate = cursor.getLong(lastFetchDateIndex);
                        }
                        list.add(new DataSyncHistory(id, lastFetchDate));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }
    }
}
