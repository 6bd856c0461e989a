/*
 * Declares the Room database with two abstract accessors, one returning a SyncHistoryDao and one
 * returning a GalleryDao.
 */
package com.cylatro.hdcamera.Module;

import androidx.room.RoomDatabase;

import app.database.dao.GalleryDao;
import app.database.dao.SyncHistoryDao;

public abstract class AppDatabase extends RoomDatabase {
     public abstract SyncHistoryDao galleryDao();

     public abstract GalleryDao dataSyncHistoryDao();
}
