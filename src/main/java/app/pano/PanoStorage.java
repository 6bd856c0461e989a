/*
 * Writes a JPEG byte array to shared storage and registers it in MediaStore, returning the content
 * URI, or null on any failure. The metadata values are built once and used by both storage paths,
 * and the SDK level decides which path runs.
 */
package app.pano;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.timestamp.AppContext;

import camerautil.Storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a panorama as title.jpg in the camera folder (DCIM/Camera) and adds it to MediaStore: from
 * Android 10 through MediaStore itself, before that as a file MediaStore is told the path of.
 */
public final class PanoStorage {
    public static Uri addImage(String title, long date, Location location, int orientation, byte[] jpeg, int width, int height) {
        // The content resolver comes from a static activity reference, which must be set before
        // the first save.
        ContentResolver resolver = AppContext.activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, date);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.SIZE, jpeg.length);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        // Without a location the coordinates are left out rather than stored as zero.
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        try {
            // From API 29 a row is inserted first with a relative path, then the bytes are written
            // through the returned URI, and the platform decides where the file goes.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // try-with-resources closes the stream even when the write fails.
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    out.write(jpeg);
                }
                return uri;
            }
            // Before API 29 the file is written directly into the storage directory, which is
            // created if absent; an existing file with the same title is overwritten.
            File directory = new File(Storage.directory);
            directory.mkdirs();
            File file = new File(directory, title + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            // DATA gives MediaStore the absolute path of the file already written, so the new row
            // points at it.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }
}
