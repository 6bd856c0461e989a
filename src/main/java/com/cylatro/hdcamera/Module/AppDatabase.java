package com.cylatro.hdcamera.Module;

import androidx.room.RoomDatabase;

import app.database.dao.CacheConfig;
import app.database.dao.SettingsDao;

/**
 * Room database with two DAO accessors; AppDatabase_Impl builds each DAO lazily, at most once per
 * instance.
 */
public abstract class AppDatabase extends RoomDatabase {
     public abstract SettingsDao galleryDao();

     public abstract CacheConfig dataSyncHistoryDao();
}
