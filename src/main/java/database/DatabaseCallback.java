package database;

import android.support.v4.media.session.f_2;

import androidx.room.v_2;
import androidx.room.y_2;
import androidx.room.z_2;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import schema.ColumnInfo;
import schema.TableInfo;

import sqlite.DatabaseHandle;

import sqliteimpl.SqliteDatabase;

public final class DatabaseCallback extends y_2 {
    public final AppDatabase_Impl database;

    // Initializes the database callback with a reference to the AppDatabase_Impl instance.
    public DatabaseCallback(AppDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    // Creates all necessary tables in the database.
    @Override
    public final void createAllTables(DatabaseHandle handle) {
        SqliteDatabase database = (SqliteDatabase) handle;
        // Primary key is path, not id, so id may repeat. Columns here must match onValidateSchema
        // exactly.
        database.execSql("CREATE TABLE IF NOT EXISTS `gallery` (`id` INTEGER NOT NULL, `filename` TEXT, `path` TEXT NOT NULL, `favUnFav` INTEGER, `isVideo` INTEGER, `size` INTEGER, `addedDate` INTEGER, `modifiedDate` INTEGER, `format` TEXT, `duration` INTEGER, `resolution` TEXT, `folderName` TEXT, PRIMARY KEY(`path`))");
        database.execSql("CREATE TABLE IF NOT EXISTS `data_sync_history` (`id` INTEGER NOT NULL, `lastFetchDate` INTEGER, PRIMARY KEY(`id`))");
        database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps room_master_table at a single row, even when
        // run again.
        database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf5f8ff9f360f90bcf3e2c853de96c54')");
    }

    // Drops all existing tables in the database.
    @Override
    public final void dropAllTables(DatabaseHandle handle) {
        SqliteDatabase database = (SqliteDatabase) handle;
        database.execSql("DROP TABLE IF EXISTS `gallery`");
        database.execSql("DROP TABLE IF EXISTS `data_sync_history`");
        // Callbacks are told of the destructive migration only after both tables are dropped. A
        // null list skips notification.
        List callbacks = AppDatabase_Impl.obtainCallbacks(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((v_2) iterator.next()).onDestructiveMigration(handle);
            }
        }
    }

    // Executes onCreate callbacks when the database is created.
    @Override
    public final void onCreate(DatabaseHandle handle) {
        // A null callback list means there is nothing to notify.
        List callbacks = AppDatabase_Impl.peekCallbacks(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((v_2) iterator.next()).onCreate(handle);
            }
        }
    }

    // Initializes invalidation tracking and executes callbacks when the database is opened.
    @Override
    public final void onOpen(DatabaseHandle handle) {
        SqliteDatabase database = (SqliteDatabase) handle;
        // The handle is stored and invalidation tracking started before any onOpen callback runs.
        AppDatabase_Impl.assignDatabase(this.database, database);
        this.database.internalInitInvalidationTracker(handle);
        List callbacks = AppDatabase_Impl.listCallbacks(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((v_2) iterator.next()).onOpen(handle);
            }
        }
    }

    // Executes post-migration steps.
    @Override
    public final void onPostMigrate(DatabaseHandle handle) {
    }

    // Executes pre-migration steps.
    @Override
    public final void onPreMigrate(DatabaseHandle handle) {
        f_2.h(handle);
    }

    // Validates the schema of the "gallery" and "data_sync_history" tables.
    @Override
    public final z_2 onValidateSchema(DatabaseHandle handle) {
        // Capacity 12 matches the twelve columns in the CREATE statement. Every column there needs
        // an entry here.
        HashMap galleryColumns = new HashMap(12);
        galleryColumns.put("id", new ColumnInfo(0, 1, "id", "INTEGER", null, true));
        galleryColumns.put("filename", new ColumnInfo(0, 1, "filename", "TEXT", null, false));
        // The first argument is 1 only for path, the primary key column. Here id is 0 because it
        // is not part of the key.
        galleryColumns.put("path", new ColumnInfo(1, 1, "path", "TEXT", null, true));
        galleryColumns.put("favUnFav", new ColumnInfo(0, 1, "favUnFav", "INTEGER", null, false));
        galleryColumns.put("isVideo", new ColumnInfo(0, 1, "isVideo", "INTEGER", null, false));
        galleryColumns.put("size", new ColumnInfo(0, 1, "size", "INTEGER", null, false));
        galleryColumns.put("addedDate", new ColumnInfo(0, 1, "addedDate", "INTEGER", null, false));
        galleryColumns.put("modifiedDate", new ColumnInfo(0, 1, "modifiedDate", "INTEGER", null, false));
        galleryColumns.put("format", new ColumnInfo(0, 1, "format", "TEXT", null, false));
        galleryColumns.put("duration", new ColumnInfo(0, 1, "duration", "INTEGER", null, false));
        galleryColumns.put("resolution", new ColumnInfo(0, 1, "resolution", "TEXT", null, false));
        galleryColumns.put("folderName", new ColumnInfo(0, 1, "folderName", "TEXT", null, false));
        // Both sets are empty because neither table declares foreign keys or indices. Adding one
        // to the CREATE statements means adding it here too.
        HashSet galleryForeignKeys = new HashSet(0);
        HashSet galleryIndices = new HashSet(0);
        TableInfo galleryTableInfo = new TableInfo("gallery", galleryColumns, galleryForeignKeys, galleryIndices);
        TableInfo existingGalleryTableInfo = TableInfo.read(handle, "gallery");
        // Validation stops at the first mismatch, so data_sync_history is not checked when gallery
        // differs.
        if (!galleryTableInfo.equals(existingGalleryTableInfo)) {
            return new z_2("gallery(com.cylatro.hdcamera.dataClass.Gallery).\n Expected:\n" + galleryTableInfo + "\n Found:\n" + existingGalleryTableInfo, false);
        }

        HashMap syncHistoryColumns = new HashMap(2);
        // In this table id is the primary key, so its first argument is 1, matching PRIMARY
        // KEY(`id`).
        syncHistoryColumns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        syncHistoryColumns.put("lastFetchDate", new ColumnInfo(0, 1, "lastFetchDate", "INTEGER", null, false));
        HashSet syncHistoryForeignKeys = new HashSet(0);
        HashSet syncHistoryIndices = new HashSet(0);
        TableInfo syncHistoryTableInfo = new TableInfo("data_sync_history", syncHistoryColumns, syncHistoryForeignKeys, syncHistoryIndices);
        TableInfo existingSyncHistoryTableInfo = TableInfo.read(handle, "data_sync_history");
        if (!syncHistoryTableInfo.equals(existingSyncHistoryTableInfo)) {
            return new z_2("data_sync_history(com.cylatro.hdcamera.dataClass.DataSyncHistory).\n Expected:\n" + syncHistoryTableInfo + "\n Found:\n" + existingSyncHistoryTableInfo, false);
        }

        // Both tables matched their expected layout.
        return new z_2(null, true);
    }
}
