/*
 * Implements the Room database for the gallery and data_sync_history tables. It builds the SQLite
 * open helper from the Room configuration and wraps it in a RoomOpenHelper that uses
 * DatabaseCallback. It watches only those two tables for changes and can empty both at once. Each
 * DAO is created on first request and then reused. Static helpers let code outside the class reach
 * Room's protected callback list, database field and invalidation-tracker setup.
 */
package com.cylatro.hdcamera.Module;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.DatabaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.GalleryDao;
import app.database.dao.SyncHistoryDao;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Both fields stay null until their accessor first runs. They are volatile so the unlocked
    * first read in each accessor sees a fully built DAO.
    */
   public volatile GalleryDao dataSyncHistoryDao;
   public volatile SyncHistoryDao galleryDao;

   // Static accessors for the protected Room state of this database.
   public static List getCallbacksForDrop(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Returns the same mCallbacks list as the drop and open variants.
    */
   public static List getCallbacksForCreate(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
      impl.mDatabase = mDatabase;
   }

   public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.internalInitInvalidationTracker(db);
   }

   public static List getCallbacksForOpen(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public Map getRequiredTypeConverters() {
      // Both DAO classes are mapped to an empty list, meaning neither needs a type converter.
      Map _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(GalleryDao.class, Collections.emptyList());
      _typeConvertersMap.put(SyncHistoryDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      // There are no shadow or view tables, so observers are notified only about writes to these
      // two named tables.
      return new InvalidationTracker(this, shadowTablesMap, _viewTables, "gallery","data_sync_history");
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
      final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseCallback(this),
          "cf5f8ff9f360f90bcf3e2c853de96c54", "da211ab335b9c5efff3486d78e34ebf6");
      // The two false flags are the configuration's useNoBackupDirectory and
      // allowDataLossOnRecovery options.
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false);
      final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   @Override
   public void clearAllTables() {
      // Throws if it is called on the main thread, because the deletes and VACUUM below block.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // Both deletes share one transaction, so either both tables are emptied or neither is.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `gallery`");
         _db.execSQL("DELETE FROM `data_sync_history`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // These steps run in finally, so they happen even when a DELETE throws. The checkpoint
         // flushes the WAL first. VACUUM runs only when no outer transaction is still open,
         // because SQLite refuses to VACUUM inside a transaction.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   /**
    * Double-checked locking: the fast path skips the lock once the DAO exists, and the re-check
    * inside the lock stops two threads from each building an instance.
    */
   public SyncHistoryDao galleryDao() {
      if (galleryDao != null) {
         return galleryDao;
      } else {
        synchronized(this) {
          if(galleryDao == null) {
            galleryDao = new SyncHistoryDao(this);
          }
          return galleryDao;
        }
      }
   }

   public GalleryDao dataSyncHistoryDao() {
      if (dataSyncHistoryDao != null) {
         return dataSyncHistoryDao;
      } else {
        synchronized(this) {
          if(dataSyncHistoryDao == null) {
            dataSyncHistoryDao = new GalleryDao(this);
          }
          return dataSyncHistoryDao;
        }
      }
   }
}
