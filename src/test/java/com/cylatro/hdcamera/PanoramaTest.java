/*
 * Runs the real CameraActivity in PANORAMA mode on Robolectric with native graphics, the camera,
 * GL, mosaic and YUV encoding handled by the shadows listed in Config. Each test goes from the
 * first shutter tap to a saved or discarded result. startSweep builds the screen, picks the mode,
 * creates the mosaic renderer's surface and taps the shutter. Tests then feed frames through
 * onFrameAvailable and tap again to stop. awaitSaving turns the main looper while the saving
 * threads work, cancelling through the saving view when asked. The mosaic library's package is
 * instrumented so that BuildingMosaic can shadow its Mosaic class.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.quavitia.kxcamera.Mosaic;
import com.android.camera.ActivityBase;
import com.android.camera.PanoProgressBar;
import com.cylatro.hdcamera.util.enums.Modes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;


/** In PANORAMA the shutter starts a sweep, camera frames move the progress bar, the second tap saves the panorama; cancel drops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "cn.quavitia.kxcamera", shadows = {HostCamera.class, HostGl.class,
        PanoramaTest.BuildingMosaic.class, HostMosaic.Renderer.class, PanoramaTest.HostYuvImage.class})
public class PanoramaTest {
    // Set by startSweep; the tests and awaitSaving reach the screen's views and its isFocused flag
    // through it.
    CameraActivity activity;
    // Collects whatever the activity writes to the media URI registered in startSweep, so the
    // saved JPEG can be decoded; it stays empty when the save is cancelled.
    ByteArrayOutputStream written = new ByteArrayOutputStream();

    @Test(timeout = 60000)
    public void shutterSweepsCameraFramesIntoTheMosaicAndTheSecondTapSavesTheJpegToMediaStore() throws Exception {
        startSweep();
        PanoProgressBar bar = activity.panoBarPrimary;
        // Each frame moves the sweep on (HostMosaic: an eighth of the frame); the 120° bar, with a 60° wide view, is a quarter then half done.
        activity.onFrameAvailable(activity.previewTexture);
        assertEquals(bar.totalWidth / 4, bar.position, 0.5f);
        activity.onFrameAvailable(activity.previewTexture);
        assertEquals(bar.totalWidth / 2, bar.position, 0.5f);

        activity.shutterButton2.performClick();
        awaitSaving(false);

        // The first insert is the saved picture's MediaStore row, which carries its type, folder
        // and width.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("DCIM/Camera", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] jpeg = written.toByteArray();
        // Every JPEG starts with the start-of-image marker FF D8, so these two bytes show a JPEG
        // reached the stream.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The 1280x960 preview frames and the two eighths the sweep moved.
        Bitmap panorama = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Worked numbers: an eighth of a 1280-pixel frame is 160, two moves add 320, and 1280 +
        // 320 = 1600; the height stays the frame's 960.
        assertEquals(1600, panorama.getWidth());
        assertEquals(960, panorama.getHeight());
        assertEquals(1600, (int) values.getAsInteger(MediaStore.Images.Media.WIDTH));
        assertEquals(View.GONE, bar.getVisibility());
        // Leaving PANORAMA gives its camera back for the other modes.
        HostCamera.pickMode(activity, Modes.PIC);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // ActivityBase.cameraDevice is static, so after the mode switch it must read null for the
        // next mode to open the camera afresh.
        assertNull(ActivityBase.cameraDevice);
    }

    @Test(timeout = 60000)
    public void cancelWhileSavingDiscardsThePanorama() throws Exception {
        startSweep();
        activity.onFrameAvailable(activity.previewTexture);

        activity.shutterButton2.performClick();
        awaitSaving(true);

        // No insert and no bytes written: the cancelled build never reaches MediaStore.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(0, written.size());
        // Back to the viewfinder: the saving view is gone.
        assertEquals(View.GONE, activity.panoSavingProgressBarLayout.getVisibility());
    }

    /** The screen as CameraTest starts it, PANORAMA picked, the panorama view's surface made, the shutter tapped. */
    void startSweep() {
        // The device is installed first so Camera.open(0) returns it, and the 60° horizontal angle
        // set on its parameters is the wide view the first test's bar arithmetic uses.
        HostCamera.installDevice();
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("horizontal-view-angle", "60");
        parameters.set("vertical-view-angle", "45");
        // cancelled is static, so it is cleared before every sweep. A true value left by the
        // cancel test would make a later full-size build return -2 at once.
        BuildingMosaic.cancelled = false;
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Registered before any capture, so writes to this URI land in written.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), written);

        HostCamera.pickMode(activity, Modes.PANORAMA);
        // Three seconds of looper time let the mode switch's posted work run.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The GL host makes the panorama view's surface once it shows; here the test does it.
        activity.mosaicView.getRenderer().onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        activity.shutterButton2.performClick();
        // Runs the work the shutter tap posted, so the sweep has begun when the test sends frames.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the saving threads run; with cancel, taps the saving view's cancel button once it shows. */
    void awaitSaving(boolean cancel) throws InterruptedException {
        // Each round gives 100 ms of looper time plus 20 ms of real sleep for the background
        // threads. It runs at most 300 rounds, about 6 s of sleep, and ends early once
        // activity.isFocused turns false.
        for (int i = 0; i < 300 && activity.isFocused; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (cancel && activity.panoSavingProgressBarLayout.getVisibility() == View.VISIBLE) {
                activity.panoSavingCancelButton.performClick();
                // Cleared so the cancel button is pressed only once.
                cancel = false;
            }
            Thread.sleep(20);
        }
    }

    /** HostMosaic whose full-size build, like the library's, runs while its progress is polled and ends cancelled (-2) when a poll asks. */
    @Implements(Mosaic.class)
    public static class BuildingMosaic extends HostMosaic {
        /**
         * Both fields are volatile because reportProgress and createMosaic run on different
         * threads and must see each other's writes.
         */
        static volatile int polls;
        static volatile boolean cancelled;

        @Implementation
        @Override
        protected int reportProgress(boolean highRes, boolean cancel) {
            cancelled = cancel;
            // Counted so createMosaic can wait for a fixed number of polls.
            polls++;
            return super.reportProgress(highRes, cancel);
        }

        @Implementation
        @Override
        protected int createMosaic(boolean highRes) {
            // A full-size build spins until ten more polls arrive or a poll asks to cancel, and a
            // preview build (highRes false) skips the loop. Example: with polls at 4 on entry, the
            // loop ends when polls reaches 14.
            for (int start = polls; highRes && !cancelled && polls < start + 10; ) {
                Thread.yield();
            }
            // A cancelled full-size build returns -2 without building; any other build runs the
            // parent's createMosaic.
            return highRes && cancelled ? -2 : super.createMosaic(highRes);
        }
    }

    /** Host stand-in for YuvImage's native JPEG encoder (the host's writes nothing): NV21 to RGB, then Bitmap's JPEG. */
    @Implements(YuvImage.class)
    public static class HostYuvImage {
        @RealObject
        YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] nv21 = image.getYuvData();
            int[] pixels = new int[width * height];
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    // NV21 holds the full Y plane first, then one interleaved V,U pair for each
                    // 2x2 block. Example: width 4, height 2, pixel (3,1) gives 8 + 0*4 + 2 = 10,
                    // so V is byte 10 and U byte 11.
                    int uv = width * height + (j / 2) * width + (i & ~1);
                    float y = nv21[j * width + i] & 0xFF;
                    float v = (nv21[uv] & 0xFF) - 128;
                    float u = (nv21[uv + 1] & 0xFF) - 128;
                    // The usual full-range YUV-to-RGB coefficients, with U and V centred on 128;
                    // each channel is clamped before it is shifted into an opaque ARGB pixel.
                    pixels[j * width + i] = 0xFF000000 | channel(y + 1.402f * v) << 16
                            | channel(y - 0.344f * u - 0.714f * v) << 8 | channel(y + 1.772f * u);
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int channel(float value) {
            // Truncates toward zero, then clamps: 300.7 gives 255 and -3.2 gives 0.
            return Math.max(0, Math.min(255, (int) value));
        }
    }
}
