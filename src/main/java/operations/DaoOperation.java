/*
 * Runs one Room write as a Callable selected by op, so the dao and arg types must match the op.
 * Each branch wraps its statement in a transaction: setTransactionSuccessful before endTransaction
 * commits, while an exception skips that call and endTransaction rolls back. All branches return
 * Unit.INSTANCE, the value a Kotlin caller returning Unit expects.
 */
package operations;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.dao.GalleryDao;
import app.database.dao.SyncHistoryDao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * One write on the cache, run by CoroutinesRoom.execute, chosen by op: 7 inserts a history row,
 * 8 deletes history rows by id, 9 deletes gallery rows by path, 10 deletes one gallery path,
 * 11 inserts or replaces gallery rows.
 */
public final class DaoOperation implements Callable {
    public final int op;
    public final Object dao;
    public final Object arg;
    public final boolean flag;

    public DaoOperation(int op, Object dao, Object arg, boolean flag) {
        this.op = op;
        this.dao = dao;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public Object call() {
        switch (op) {
            case 7: {
                SyncHistoryDao historyDao = (SyncHistoryDao) dao;
                historyDao.database.beginTransaction();
                try {
                    // arg is handed to Room's insert adapter as a single entity.
                    historyDao.insertAdapter.insert(arg);
                    historyDao.database.setTransactionSuccessful();
                } finally {
                    historyDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 8:
            case 9: {
                List values = (List) arg;
                StringBuilder sql = StringUtil.newStringBuilder();
                // Ops 8 and 9 share one build, differing only in table, column and dao.
                sql.append(op == 8 ? "DELETE FROM data_sync_history WHERE id IN (" : "DELETE FROM gallery WHERE path IN (");
                // Each value gets one placeholder, so three paths give "DELETE FROM gallery WHERE
                // path IN (?,?,?)".
                StringUtil.appendPlaceholders(sql, values.size());
                sql.append(")");
                androidx.room.RoomDatabase database = op == 8 ? ((SyncHistoryDao) dao).database : ((GalleryDao) dao).database;
                SupportSQLiteStatement statement = database.compileStatement(sql.toString());
                for (int i = 0; i < values.size(); i++) {
                    // SQLite bind indices start at 1, hence i + 1. A Long binds as an integer and
                    // any other value is cast to String, so an element of another type throws
                    // ClassCastException.
                    Object value = values.get(i);
                    if (value instanceof Long) {
                        statement.bindLong(i + 1, (Long) value);
                    } else {
                        statement.bindString(i + 1, (String) value);
                    }
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                GalleryDao galleryDao = (GalleryDao) dao;
                // The statement belongs to the adapter and is shared, so it is released in finally
                // even when the delete fails.
                SupportSQLiteStatement statement = galleryDao.deletePathAdapter.acquire();
                statement.bindString(1, (String) arg);
                galleryDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    galleryDao.database.setTransactionSuccessful();
                } finally {
                    galleryDao.database.endTransaction();
                    galleryDao.deletePathAdapter.release(statement);
                }
                return Unit.INSTANCE;
            }
            // Op 11 and any other unlisted op end up here, with arg as an Iterable of gallery
            // rows.
            default: {
                GalleryDao galleryDao = (GalleryDao) dao;
                galleryDao.database.beginTransaction();
                try {
                    galleryDao.insertAdapter.insert((Iterable) arg);
                    galleryDao.database.setTransactionSuccessful();
                } finally {
                    galleryDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
