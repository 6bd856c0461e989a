package app.database.dao;

import android.database.Cursor;
import android.support.v4.media.session.f_2;

import androidx.room.b0;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import entity.DataSyncHistory;

import util.CursorColumns;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads DataSyncHistory rows for the given statement; the result is a single item or a list
 * depending on kind, so callers must cast to match.
 */
public final class SyncHistoryQuery implements Callable {
    // 0 reads the first row only, any other value reads all rows
    public final int kind;
    public final SettingsDao dao;

    public final b0 statement;

    public SyncHistoryQuery(SettingsDao dao, final b0 statement, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final int kind = this.kind;
        final b0 statement = this.statement;
        final SettingsDao dao = this.dao;
        switch (kind) {
            case 0: {
                final Cursor cursor = f_2.t((AppDatabase_Impl) dao.database, statement, false);
                try {
                    final int idIndex = CursorColumns.indexOf(cursor, "id");
                    final int lastFetchDateIndex = CursorColumns.indexOf(cursor, "lastFetchDate");
                    DataSyncHistory result = null;
                    // Returns null when the query yields no rows; any rows after the first are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        // id is read as a primitive long, while a NULL lastFetchDate stays null.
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
                    // Runs even when reading a row throws, so the cursor is closed and b() is
                    // called after every run.
                    cursor.close();
                    statement.b();
                }
            }
            default: {
                final Cursor cursor = f_2.t((AppDatabase_Impl) dao.database, statement, false);
                try {
                    final int idIndex = CursorColumns.indexOf(cursor, "id");
                    final int lastFetchDateIndex = CursorColumns.indexOf(cursor, "lastFetchDate");
                    // Sized from the row count; an empty result gives an empty list, never null.
                    final ArrayList list = new ArrayList<DataSyncHistory>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row from
                    // the first.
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
                    statement.b();
                }
            }
        }
    }
}
