/*
 * Runs a prepared Room query and turns each result row into a MediaItem, returning them all in an
 * ArrayList. The caller builds the RoomSQLiteQuery and passes it in with the owning GalleryDao.
 * When call() runs, the dao's database field is cast to AppDatabase_Impl and queried. Both kind
 * branches read the same twelve columns the same way, mapping SQL NULL to Java null and integer
 * flags to Boolean. The cursor is closed at the end of every call, but the statement is released
 * only when the object is finalized, so one instance can be called more than once.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import media.MediaItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call() returns Object; callers receive an ArrayList of MediaItem and must cast
 * it themselves.
 */
public final class GalleryQuery implements Callable {
    /**
     * Picks the branch in call(); 0 and any other value read rows identically, so it only decides
     * which code path runs.
     */
    public final int kind;
    public final GalleryDao dao;

    /**
     * Shared by call() and finalize(): every call re-executes it and finalize() releases it, so it
     * must stay unreleased while the instance can still be called.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores its arguments; no query runs until call().
     */
    public GalleryQuery(GalleryDao dao, final RoomSQLiteQuery statement, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        final int kind = this.kind;
        final RoomSQLiteQuery statement = this.statement;
        final GalleryDao dao = this.dao;
        switch (kind) {
            case 0: {
                // The false and null arguments ask Room for no in-memory copy of the cursor and no
                // cancellation signal; the cast throws ClassCastException if dao.database is not
                // an AppDatabase_Impl.
                final Cursor cursor = DBUtil.query((AppDatabase_Impl) dao.database, statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop, so the query may
                    // select its columns in any order. Each of these twelve names must still be
                    // present, or getColumnIndexOrThrow throws before any row is read.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
                    final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int favUnFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favUnFav");
                    final int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVideo");
                    final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int addedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedDate");
                    final int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
                    final int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                    final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    final int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
                    final int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
                    // Sized from getCount() so the list need not grow while rows are added; an
                    // empty result gives an empty list, never null.
                    final ArrayList list = new ArrayList<MediaItem>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext() visits each row once
                    // and returns false after the last.
                    while (cursor.moveToNext()) {
                        // Unlike the other columns, id goes straight into a primitive long with no
                        // isNull check.
                        final long id = cursor.getLong(idIndex);
                        String filename;
                        if (cursor.isNull(filenameIndex)) {
                            filename = null;
                        } else {
                            filename = cursor.getString(filenameIndex);
                        }
                        String path;
                        if (cursor.isNull(pathIndex)) {
                            path = null;
                        } else {
                            path = cursor.getString(pathIndex);
                        }
                        // Flags pass through a nullable Integer first so that SQL NULL stays
                        // distinct from 0.
                        Integer favUnFavValue;
                        if (cursor.isNull(favUnFavIndex)) {
                            favUnFavValue = null;
                        } else {
                            favUnFavValue = cursor.getInt(favUnFavIndex);
                        }
                        Boolean favUnFav;
                        if (favUnFavValue == null) {
                            favUnFav = null;
                        } else {
                            // Any nonzero integer counts as true: a stored 0 gives false, 1 or 5
                            // give true, and NULL gives null.
                            favUnFav = (favUnFavValue != 0);
                        }
                        Integer isVideoValue;
                        if (cursor.isNull(isVideoIndex)) {
                            isVideoValue = null;
                        } else {
                            isVideoValue = cursor.getInt(isVideoIndex);
                        }
                        Boolean isVideo;
                        if (isVideoValue == null) {
                            isVideo = null;
                        } else {
                            isVideo = (isVideoValue != 0);
                        }
                        // Numeric columns stay boxed, so a NULL size, date or duration arrives as
                        // null rather than 0.
                        Long size;
                        if (cursor.isNull(sizeIndex)) {
                            size = null;
                        } else {
                            size = cursor.getLong(sizeIndex);
                        }
                        Long addedDate;
                        if (cursor.isNull(addedDateIndex)) {
                            addedDate = null;
                        } else {
                            addedDate = cursor.getLong(addedDateIndex);
                        }
                        Long modifiedDate;
                        if (cursor.isNull(modifiedDateIndex)) {
                            modifiedDate = null;
                        } else {
                            modifiedDate = cursor.getLong(modifiedDateIndex);
                        }
                        String format;
                        if (cursor.isNull(formatIndex)) {
                            format = null;
                        } else {
                            format = cursor.getString(formatIndex);
                        }
                        Long duration;
                        if (cursor.isNull(durationIndex)) {
                            duration = null;
                        } else {
                            duration = cursor.getLong(durationIndex);
                        }
                        String resolution;
                        if (cursor.isNull(resolutionIndex)) {
                            resolution = null;
                        } else {
                            resolution = cursor.getString(resolutionIndex);
                        }
                        String folderName;
                        if (cursor.isNull(folderNameIndex)) {
                            folderName = null;
                        } else {
                            folderName = cursor.getString(folderNameIndex);
                        }
                        // Arguments follow the MediaItem constructor's order, which matches the
                        // lookup order above; swapping two columns of the same type would still
                        // compile but would put values into the wrong fields.
                        list.add(new MediaItem(id, filename, path, favUnFav, isVideo, size, addedDate, modifiedDate, format, duration, resolution, folderName));
                    }
                    // A new list is built on every call because the cursor is reopened each time.
                    return list;
                } finally {
                    // Only the cursor is closed here; the statement's release() is left to finalize so
                    // the same statement can serve repeated calls.
                    cursor.close();
                }
            }
            // Reads the same columns with the same null handling as kind 0; !(x == 0) is the same
            // test as x != 0.
            default: {
                // Same query call as kind 0; the cursor is again closed in finally and the
                // statement is left unreleased.
                final Cursor cursor = DBUtil.query((AppDatabase_Impl) dao.database, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
                    final int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    final int favUnFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favUnFav");
                    final int isVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVideo");
                    final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int addedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedDate");
                    final int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
                    final int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                    final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    final int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
                    final int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
                    final ArrayList list = new ArrayList<MediaItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(idIndex);
                        String filename;
                        if (cursor.isNull(filenameIndex)) {
                            filename = null;
                        } else {
                            filename = cursor.getString(filenameIndex);
                        }
                        String path;
                        if (cursor.isNull(pathIndex)) {
                            path = null;
                        } else {
                            path = cursor.getString(pathIndex);
                        }
                        Integer favUnFavValue;
                        if (cursor.isNull(favUnFavIndex)) {
                            favUnFavValue = null;
                        } else {
                            favUnFavValue = cursor.getInt(favUnFavIndex);
                        }
                        Boolean favUnFav;
                        if (favUnFavValue == null) {
                            favUnFav = null;
                        } else {
                            // Same mapping as kind 0: a stored 0 gives false and any other value
                            // gives true.
                            favUnFav = !(favUnFavValue == 0);
                        }
                        Integer isVideoValue;
                        if (cursor.isNull(isVideoIndex)) {
                            isVideoValue = null;
                        } else {
                            isVideoValue = cursor.getInt(isVideoIndex);
                        }
                        Boolean isVideo;
                        if (isVideoValue == null) {
                            isVideo = null;
                        } else {
                            isVideo = !(isVideoValue == 0);
                        }
                        Long size;
                        if (cursor.isNull(sizeIndex)) {
                            size = null;
                        } else {
                            size = cursor.getLong(sizeIndex);
                        }
                        Long addedDate;
                        if (cursor.isNull(addedDateIndex)) {
                            addedDate = null;
                        } else {
                            addedDate = cursor.getLong(addedDateIndex);
                        }
                        Long modifiedDate;
                        if (cursor.isNull(modifiedDateIndex)) {
                            modifiedDate = null;
                        } else {
                            modifiedDate = cursor.getLong(modifiedDateIndex);
                        }
                        String format;
                        if (cursor.isNull(formatIndex)) {
                            format = null;
                        } else {
                            format = cursor.getString(formatIndex);
                        }
                        Long duration;
                        if (cursor.isNull(durationIndex)) {
                            duration = null;
                        } else {
                            duration = cursor.getLong(durationIndex);
                        }
                        String resolution;
                        if (cursor.isNull(resolutionIndex)) {
                            resolution = null;
                        } else {
                            resolution = cursor.getString(resolutionIndex);
                        }
                        String folderName;
                        if (cursor.isNull(folderNameIndex)) {
                            folderName = null;
                        } else {
                            folderName = cursor.getString(folderNameIndex);
                        }
                        list.add(new MediaItem(id, filename, path, favUnFav, isVideo, size, addedDate, modifiedDate, format, duration, resolution, folderName));
                    }
                    // Returns an empty list, not null, when the query matches no rows.
                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // The query is released here rather than after each call, as the callable may run repeatedly
    @Override
    public void finalize() {
        // The switch has only a default branch, so every kind releases the statement; finalize()
        // runs only when the garbage collector reclaims the object, at no fixed time, and not at
        // all if it never does.
        switch (kind) {
            default: {
                statement.release();
            }
        }
    }
}
