/*
 * A picture callback for CameraActivity. It writes a non-empty JPEG to a new timestamped file in
 * Storage.directory and asks the activity to scan it, then restarts the shared camera's preview.
 * isCapturing is cleared on every path.
 */
package cameraapi;

import android.hardware.Camera;

import com.android.camera.ActivityBase;
import com.cylatro.hdcamera.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

import camerautil.Storage;

/**
 * The JPEG of a snapshot taken while a time-lapse records (kind 2): written next to the videos,
 * then the preview goes on and the screen takes taps again.
 */
public final class PictureTakenCallback implements Camera.PictureCallback {
    public final CameraActivity activity;
    public final int kind;

    public PictureTakenCallback(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (data != null && data.length > 0) {
            File dir = new File(Storage.directory);
            dir.mkdirs();
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                stream.write(data);
                // The scan runs only after the write finished without an exception.
                activity.scanMediaFile(out.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }
        // Camera1 stops the preview after takePicture, so the preview is restarted here even when
        // no image arrived.
        try {
            if (ActivityBase.cameraDevice != null) {
                ActivityBase.cameraDevice.startPreview();
            }
        } catch (RuntimeException ignored) {
        }
        activity.isCapturing = false;
    }
}
