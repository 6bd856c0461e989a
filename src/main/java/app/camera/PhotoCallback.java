/*
 * Turns the JPEG bytes from the camera into a saved photo. The preview is restarted first, then
 * the picture is decoded, oriented, cropped and copied into a mutable bitmap. In BLURRY mode that
 * bitmap is masked around the scaled focus circle, and finally it is written to a new image file
 * with the filter currently set on the preview renderer.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.View;

import app.camera.gl.CameraRenderer;
import app.imaging.ImageSaver;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView;
import com.cylatro.hdcamera.util.enums.FileType;
import com.cylatro.hdcamera.util.enums.Modes;

import java.io.File;

/**
 * Receives the JPEG of takePhoto: restarts the preview, turns the picture upright (mirrored for the
 * front camera), crops it to the chosen "ratio", masks the blur around the focus circle in BLURRY,
 * and saves it with the chosen filter and the watermark through ImageSaver into a new file of the
 * camera folder.
 */
public final class PhotoCallback implements Camera.PictureCallback {
    public final CameraController controller;
    public final View button;
    public final Modes mode;

    public PhotoCallback(CameraController controller, View button, Modes mode) {
        this.controller = controller;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            // The preview restarts before the slower decode and save. A failure here does not stop
            // the save.
            camera.startPreview();
        } catch (Exception e) {
        }
        CameraActivity activity = controller.cameraActivity;
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        // Null or undecodable data ends the callback without saving anything.
        if (picture == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(controller.cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The flip is applied after the rotation, so it mirrors the upright picture left to
            // right.
            matrix.postScale(-1f, 1f);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // width and height describe the picture after rotation. For example, a 4000x3000 JPEG with
        // orientation 90 gives width 3000 and height 4000.
        if (info.orientation % 180 != 0) {
            width = picture.getHeight();
            height = picture.getWidth();
        }
        // Portrait crop of the chosen ratio, centred: "1:1", "3:4" (width 3, height 4), "16:9"
        // (height 16 for width 9); "0:0" keeps the whole picture.
        String ratio = activity.getConfig().cameraPrefs.getString("ratio", "0:0");
        int cropWidth = width;
        int cropHeight = height;
        if (ratio.equals("1:1")) {
            cropWidth = cropHeight = Math.min(width, height);
        } else if (ratio.equals("3:4")) {
            // For 3:4 with width 3000 and height 4000: cropHeight = min(4000, 4000) = 4000 and
            // cropWidth = min(3000, 3000) = 3000, so nothing is cut.
            cropHeight = Math.min(height, width * 4 / 3);
            cropWidth = Math.min(width, cropHeight * 3 / 4);
        } else if (ratio.equals("16:9")) {
            // For 16:9 with width 3000 and height 4000: cropHeight = min(4000, 5333) = 4000 and
            // cropWidth = min(3000, 2250) = 2250, so 375 pixels are cut from each side.
            cropHeight = Math.min(height, width * 16 / 9);
            cropWidth = Math.min(width, cropHeight * 9 / 16);
        }
        Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        // The offsets centre the crop. With an odd difference, integer halving leaves the extra
        // pixel on the right or bottom.
        Bitmap cropped = Bitmap.createBitmap(upright, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // The copy is mutable, so the blur mask and the saver can draw onto it.
        Bitmap bitmap = cropped.copy(Bitmap.Config.ARGB_8888, true);

        if (mode == Modes.BLURRY) {
            // The focus circle is in view coordinates: scale it onto the picture.
            CameraFocusView focusView = activity.focusView;
            // One width ratio scales x, y and the radius. A 1080-wide view and a 2250-wide picture
            // give a factor of about 2.08, and a view with no width yet uses 1.
            float scale = focusView.getWidth() > 0 ? (float) bitmap.getWidth() / focusView.getWidth() : 1f;
            // Without a tapped point, the centre of the focus view is used.
            Point centre = focusView.centerPoint != null ? focusView.centerPoint : new Point(focusView.getWidth() / 2, focusView.getHeight() / 2);
            ImageSaver.drawMaskedBlur(activity, bitmap, new Point((int) (centre.x * scale), (int) (centre.y * scale)), focusView.circleRadius * scale);
        }

        File file = activity.getOutputMediaFile(activity, FileType.IMAGE);
        // If no output file can be created, nothing is saved.
        if (file == null) {
            return;
        }
        // The filter is taken from the live preview renderer, so the saved photo uses whatever
        // filter is shown at save time.
        CameraRenderer renderer = (CameraRenderer) ((session.CameraSession) controller.renderThread.session).renderer;
        ImageSaver.saveFilteredImage(activity, renderer.filterType, bitmap, file.getAbsolutePath(), activity.settings, activity, activity.getConfig());
    }
}
