/*
 * Describes and checks the on-device schema for a Room database holding a `gallery` table and a
 * `data_sync_history` table, as the open-helper delegate that Room calls during database setup.
 * Room calls createAllTables and then onCreate for a new file, runs the migration hooks around a
 * version change, and calls onOpen once the database is ready. Table creation and onValidateSchema
 * must describe the same columns, keys and nullability, or validation fails after creation. The
 * lifecycle hooks forward to the callback lists and setup methods held by the AppDatabase_Impl
 * instance kept in the field.
 */
package database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cylatro.hdcamera.Module.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;


public final class DatabaseCallback extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    // Initializes the database callback with a reference to the AppDatabase_Impl instance.
    public DatabaseCallback(AppDatabase_Impl database) {
        // Passes schema version 1 to Room, which compares it with the version stored in the file
        // to decide whether a migration is needed.
        super(1);
        this.database = database;
    }

    // Creates all necessary tables in the database.
    @Override
    public final void createAllTables(SupportSQLiteDatabase handle) {
        SupportSQLiteDatabase database = handle;
        // The primary key is `path`, not `id`, so two rows with the same path conflict even when
        // their ids differ, and `id` is only required to be non-null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `gallery` (`id` INTEGER NOT NULL, `filename` TEXT, `path` TEXT NOT NULL, `favUnFav` INTEGER, `isVideo` INTEGER, `size` INTEGER, `addedDate` INTEGER, `modifiedDate` INTEGER, `format` TEXT, `duration` INTEGER, `resolution` TEXT, `folderName` TEXT, PRIMARY KEY(`path`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `data_sync_history` (`id` INTEGER NOT NULL, `lastFetchDate` INTEGER, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the fixed row Room reads back on later opens to check that the stored schema
        // identity matches this code; INSERT OR REPLACE keeps exactly one such row.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf5f8ff9f360f90bcf3e2c853de96c54')");
    }

    // Drops all existing tables in the database.
    @Override
    public final void dropAllTables(SupportSQLiteDatabase handle) {
        SupportSQLiteDatabase database = handle;
        database.execSQL("DROP TABLE IF EXISTS `gallery`");
        database.execSQL("DROP TABLE IF EXISTS `data_sync_history`");
        // User callbacks are told about the destructive migration only after both tables are gone;
        // a null list simply skips notification.
        List callbacks = AppDatabase_Impl.getCallbacksForDrop(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onDestructiveMigration(handle);
            }
        }
    }

    // Executes onCreate callbacks when the database is created.
    @Override
    public final void onCreate(SupportSQLiteDatabase handle) {
        List callbacks = AppDatabase_Impl.getCallbacksForCreate(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onCreate(handle);
            }
        }
    }

    // Initializes invalidation tracking and executes callbacks when the database is opened.
    @Override
    public final void onOpen(SupportSQLiteDatabase handle) {
        SupportSQLiteDatabase database = handle;
        // The handle is stored and invalidation tracking is set up before user callbacks run, so
        // any callback already works against a fully initialised database.
        AppDatabase_Impl.setDatabase(this.database, database);
        AppDatabase_Impl.initInvalidationTracker(this.database, handle);
        List callbacks = AppDatabase_Impl.getCallbacksForOpen(this.database);
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onOpen(handle);
            }
        }
    }

    // Executes post-migration steps.
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase handle) {
    }

    // Executes pre-migration steps.
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase handle) {
        // Removes any full-text-search sync triggers before migration steps run, so they do not
        // fire on tables being changed.
        DBUtil.dropFtsSyncTriggers(handle);
    }

    // Validates the schema of the "gallery" and "data_sync_history" tables.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase handle) {
        HashMap galleryColumns = new HashMap(12);
        // The fourth argument is the primary-key position: 0 means not part of the key, so here
        // `id` is NOT NULL but not a key column.
        galleryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        galleryColumns.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        // Position 1 marks `path` as the first and only key column, matching PRIMARY KEY(`path`)
        // in createAllTables.
        galleryColumns.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
        galleryColumns.put("favUnFav", new TableInfo.Column("favUnFav", "INTEGER", false, 0, null, 1));
        galleryColumns.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", false, 0, null, 1));
        galleryColumns.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
        galleryColumns.put("addedDate", new TableInfo.Column("addedDate", "INTEGER", false, 0, null, 1));
        galleryColumns.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", false, 0, null, 1));
        galleryColumns.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
        galleryColumns.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        galleryColumns.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
        galleryColumns.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, 1));
        HashSet galleryForeignKeys = new HashSet(0);
        HashSet galleryIndices = new HashSet(0);
        TableInfo galleryTableInfo = new TableInfo("gallery", galleryColumns, galleryForeignKeys, galleryIndices);
        TableInfo existingGalleryTableInfo = TableInfo.read(handle, "gallery");
        // Equality covers columns, foreign keys and indices; the first mismatching table ends
        // validation, so a report names only one table even if both differ.
        if (!galleryTableInfo.equals(existingGalleryTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "gallery(com.cylatro.hdcamera.dataClass.Gallery).\n Expected:\n" + galleryTableInfo + "\n Found:\n" + existingGalleryTableInfo);
        }

        HashMap syncHistoryColumns = new HashMap(2);
        // Unlike `gallery`, this table keys on `id` at position 1, matching PRIMARY KEY(`id`).
        syncHistoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        syncHistoryColumns.put("lastFetchDate", new TableInfo.Column("lastFetchDate", "INTEGER", false, 0, null, 1));
        HashSet syncHistoryForeignKeys = new HashSet(0);
        HashSet syncHistoryIndices = new HashSet(0);
        TableInfo syncHistoryTableInfo = new TableInfo("data_sync_history", syncHistoryColumns, syncHistoryForeignKeys, syncHistoryIndices);
        TableInfo existingSyncHistoryTableInfo = TableInfo.read(handle, "data_sync_history");
        if (!syncHistoryTableInfo.equals(existingSyncHistoryTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "data_sync_history(com.cylatro.hdcamera.dataClass.DataSyncHistory).\n Expected:\n" + syncHistoryTableInfo + "\n Found:\n" + existingSyncHistoryTableInfo);
        }

        // Reached only when both tables match exactly; the null message carries no error text.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
