package app.pano;

import android.content.ContentValues;
import android.location.Location;
import android.provider.MediaStore;

import app.timestamp.AppContext;

import camerautil.Storage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a panorama: writes the image to the camera folder as title.jpg and adds it to MediaStore.
 */
public final class PanoStorage {
    public static android.net.Uri addImage(String title, long date, Location location, int orientation, byte[] jpeg, int width, int height) {
        File directory = new File(Storage.directory);
        directory.mkdirs();
        File file = new File(directory, title + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (Exception e) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, date);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, jpeg.length);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        return AppContext.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
