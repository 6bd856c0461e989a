/*
 * Runs camera code on the JVM under Robolectric with native graphics, so bitmaps hold real pixels,
 * and with the HostGl shadow for GL. The activity is built but never created, so setUp fills in by
 * hand the fields each test needs. The tests drive the shadow camera's parameters, a photo
 * callback, the renderer's filter chain and the panorama writer, then check what each one
 * produced.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import app.camera.CameraController;
import app.camera.PhotoCallback;
import app.camera.gl.CameraRenderer;
import app.pano.PanoStorage;
import app.prefs.FilterPrefs;
import app.prefs.SettingsStore;
import app.timestamp.AppContext;

import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import effects.VignetteFilter;

import gl.filter.ColorMatrixFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import render.SessionLink;

import session.CameraSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Camera support rules: the photo save path, the camera parameters CameraController chooses, the filter a choice puts in the chain, the panorama save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostGl.class)
public class CameraSupportTest {
    CameraActivity activity;

    @Before
    public void setUp() {
        // Without setup the activity's lifecycle never runs, which is why the fields below are
        // assigned directly.
        activity = Robolectric.buildActivity(CameraActivity.class).get();
        AppContext.activity = activity;
        activity.settings = new FilterPrefs(activity);
        activity.setConfig(new SettingsStore(activity));
        Si.checkOutputFolder(activity);
    }

    @Test
    public void takenPictureIsSavedUprightCroppedWithTheDateWatermarkAndScanned() throws Exception {
        activity.getConfig().settingPrefs.edit().putBoolean("date_watermark", true).commit();
        activity.getConfig().cameraPrefs.edit().putString("ratio", "1:1").commit();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted at 90 degrees, so the saved picture is turned a quarter turn.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        CameraController controller = new CameraController(activity);
        CameraSession session = new CameraSession();
        session.controller = controller;
        // The controller reaches the session, and through it the renderer, by this link.
        controller.renderThread = new SessionLink(session);
        session.renderer = new CameraRenderer(activity, controller, activity);
        // A landscape sensor picture: top half red, bottom half blue.
        Bitmap sensor = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Drawn blue first, then the top half red, so the orientation can be read from colour.
        new Canvas(sensor).drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(sensor).drawRect(0, 0, 400, 150, red);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95 keeps the red and blue halves distinct after compression.
        sensor.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);

        new PhotoCallback(controller, new View(activity), Modes.PIC).onPictureTaken(jpeg.toByteArray(), Camera.open(0));

        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast is the media scan for the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals(Si.getCamFolder(activity), file.getParent());
        byte[] saved = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // Turned upright (the sensor's top to the right) and cropped square.
        assertEquals(300, photo.getWidth());
        // 400x300 turned becomes 300x400, and the 1:1 crop cuts that to 300x300.
        assertEquals(300, photo.getHeight());
        // Red on the right and blue on the left show which way the picture was turned.
        assertTrue(Color.red(photo.getPixel(250, 100)) > 200 && Color.blue(photo.getPixel(250, 100)) < 60);
        assertTrue(Color.blue(photo.getPixel(50, 100)) > 200 && Color.red(photo.getPixel(50, 100)) < 60);
        // The date is written at the bottom right in the watermark colour (default yellow).
        boolean watermark = false;
        // Searches a strip near the bottom right; the red and blue areas have no green, so strong
        // green can only come from the text.
        for (int x = 150; x < 295 && !watermark; x++) {
            for (int y = 270; y < 290 && !watermark; y++) {
                watermark = Color.green(photo.getPixel(x, y)) > 150;
            }
        }
        assertTrue(watermark);
    }

    @Test
    public void openCameraPicksSizesByRatioContinuousFocusAndFrameBuffersAndATapFocusesThere() {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // These lists are set on camera 0 before release, and the test relies on the controller's
        // open reading them.
        parameters.set("picture-size-values", "4000x3000,3264x2448,1920x1080,1440x1080,1280x720,640x480");
        parameters.set("preview-size-values", "1920x1080,1440x1080,1280x960,640x480,1280x720");
        parameters.set("video-size-values", "3840x2160,1920x1080,1280x720");
        parameters.set("focus-mode-values", "auto,continuous-picture,continuous-video");
        parameters.set("max-num-metering-areas", "1");
        camera.release();
        // With ratio 3:4, the expected choices, 1440x1080 and 4000x3000, are both 4:3 sizes.
        activity.getConfig().cameraPrefs.edit().putString("ratio", "3:4").commit();
        CameraController controller = new CameraController(activity);

        controller.openCamera(false);
        // Flash ALWAYS is expected to come out as torch mode.
        controller.setFlashMode(Flash.ALWAYS);

        Camera.Parameters chosen = CameraController.camera.getParameters();
        assertEquals(1440, chosen.getPreviewSize().width);
        assertEquals(4000, chosen.getPictureSize().width);
        assertEquals("continuous-picture", chosen.getFocusMode());
        assertEquals("torch", chosen.getFlashMode());
        // The widest video size expected is 1920, even though 3840 is in the list.
        assertEquals(1920, controller.maxVideoWidth);
        // A lift at (2000, 1500) should switch to auto focus with one weighted area and start a
        // focus run.
        controller.focusOnTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2000, 1500, 0));
        Camera.Parameters focused = CameraController.camera.getParameters();
        assertEquals("auto", focused.getFocusMode());
        assertEquals(1000, focused.getFocusAreas().get(0).weight);
        // One metering area, because the camera reports a maximum of one.
        assertEquals(1, focused.getMeteringAreas().size());
        assertTrue(shadowOf(CameraController.camera).hasRequestedAutoFocus());
        // The buffers are sized from the chosen preview size, 12 bits a pixel.
        assertEquals(1440 * 1080 * 3 / 2, shadowOf(CameraController.camera).getAddedCallbackBuffers().get(0).length);
    }

    @Test
    public void aCameraWithoutVideoSizesRecordsAtPreviewSizes() {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", "1280x720,640x480");
        parameters.set("preview-size-values", "1280x720,640x480");
        // Without a video list, the controller falls back to preview sizes, the widest being 1280.
        parameters.remove("video-size-values");
        camera.release();

        CameraController controller = new CameraController(activity);
        controller.openCamera(false);

        assertTrue(controller.cameraReady);
        assertEquals(1280, controller.maxVideoWidth);
    }

    @Test
    public void chosenFilterReplacesTheChainsFilter() {
        CameraRenderer renderer = new CameraRenderer(activity, new CameraController(activity), activity);

        renderer.setFilterType(FilterType.SEPIA);
        // Taken before the switch, because the switch removes it from the chain.
        Object sepia = renderer.filterChain.filters.get(renderer.filterChain.filters.size() - 1);
        renderer.setFilterType(FilterType.VIGNETTE_FILTER);

        // One entry: the vignette took the sepia's place rather than joining it.
        assertEquals(1, renderer.filterChain.filters.size());
        // Checks the first matrix entry to confirm that the sepia choice built this matrix.
        assertEquals(0.393f, ((ColorMatrixFilter) sepia).colorMatrix[0], 0.001f);
        assertTrue(renderer.filterChain.filters.get(0) instanceof VignetteFilter);
        assertEquals(FilterType.VIGNETTE_FILTER, renderer.filterType);
    }

    @Test
    public void panoramaIsAddedToMediaStoreInTheCameraFolder() throws Exception {
        // Only the number of these bytes is checked at the end.
        byte[] jpeg = new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        android.net.Uri row = android.net.Uri.parse("content://media/external/images/media/1");
        // Writes to this row's uri land in written instead of a file.
        shadowOf(activity.getContentResolver()).registerOutputStream(row, written);

        PanoStorage.addImage("PANO_20261215_120000", 1000L, null, 90, jpeg, 1600, 480);

        android.content.ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The row goes into the camera folder under DCIM, named by the title plus .jpg.
        assertEquals("DCIM/Camera", values.getAsString(android.provider.MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("PANO_20261215_120000.jpg", values.getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(1600, (int) values.getAsInteger(android.provider.MediaStore.Images.Media.WIDTH));
        assertEquals(90, (int) values.getAsInteger(android.provider.MediaStore.Images.Media.ORIENTATION));
        // All five bytes reached the row's stream.
        assertEquals(5, written.size());
    }
}
