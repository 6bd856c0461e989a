/*
 * Drives the real CameraActivity under Robolectric with native graphics, the camera, GL and blur
 * handled by the shadows in Config. Each test checks a photo end to end: touch or key input, the
 * capture thread, the saved file, and what the screen does afterwards. startCamera installs the
 * device, gives HostCamera a known JPEG and the 3:4 ratio, then starts the screen. Each test
 * writes its settings preferences before calling startCamera. awaitScan finds the saved file
 * through the media-scan broadcast, idling the looper and sleeping so the capture thread can
 * finish.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.common.ClickThrottle;

import com.cylatro.hdcamera.activity.ReviewPictureActivity;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.enums.Modes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Taking a photo from the camera screen by the shutter, and by the volume key after the self-timer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostCamera.class, HostGl.class, HostBlur.class, HostBlur.Pixel.class, HostBlur.Memory.class, HostBlur.Blur.class})
public class PhotoTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the camera screen as CameraTest does; the camera hands a landscape JPEG, top half red, bottom half blue. */
    CameraActivity startCamera() {
        HostCamera.installDevice();
        // A 400x300 landscape picture, blue except for the top 150 rows, which the clipped canvas
        // paints red.
        Bitmap sensor = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        sensor.eraseColor(Color.BLUE);
        Canvas top = new Canvas(sensor);
        top.clipRect(0, 0, 400, 150);
        top.drawColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sensor.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // These encoded bytes are what HostCamera returns as the captured picture.
        HostCamera.picture = jpeg.toByteArray();
        // With ratio 3:4 the upright photo is expected as 300x400.
        app.getSharedPreferences("cameraSharedPreferences", 0).edit().putString("ratio", "3:4").commit();

        CameraActivity activity = HostCamera.startCameraScreen();
        // A tap of an earlier test in this process (the clock starts anew) must not count as just now.
        ClickThrottle.touch();
        // Three seconds of looper time let the screen's start-up work run before the test acts.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The file a media-scan broadcast names, once the capture thread has saved one; null if none within waitMillis. */
    File awaitScan(long waitMillis) throws InterruptedException {
        // Checks every 20 ms up to waitMillis, which gives 16 checks for 300. Each check runs due
        // looper tasks, then sleeps so the capture thread can progress. The recorded broadcasts
        // are not cleared, so a later call in the same test also returns the first scanned file.
        for (long t = 0; t <= waitMillis; t += 20) {
            ShadowLooper.idleMainLooper();
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            for (Intent intent : broadcasts) {
                if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(intent.getAction())) {
                    return new File(intent.getData().getPath());
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void shutterTapSavesTheWatermarkedPhotoScansItShowsItAndOpensTheReview() throws Exception {
        // Both settings are stored before the screen starts: the date watermark is drawn on the
        // photo, and the review screen opens after the shot.
        app.getSharedPreferences("settingSharedPreferences", 0).edit()
                .putBoolean("date_watermark", true).putBoolean("review_picture", true).commit();
        CameraActivity activity = startCamera();
        int[] shutterAt = new int[2];
        activity.shutterButton.getLocationInWindow(shutterAt);

        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up 100 ms apart, inside the button, make a quick tap rather than a hold.
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));

        File file = awaitScan(60000);
        assertNotNull(file);
        int[] releasedAt = new int[2];
        activity.shutterButton.getLocationInWindow(releasedAt);
        assertArrayEquals(shutterAt, releasedAt); // the release puts the shutter back where it was
        assertEquals(Si.getCamFolder(activity), file.getParent());
        byte[] saved = Files.readAllBytes(file.toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // Upright (the sensor's top to the right), cropped to 3:4, the date at the bottom right in the
        // watermark colour (default yellow) over the red.
        assertEquals("300x400", photo.getWidth() + "x" + photo.getHeight());
        // Traced: a quarter turn makes the 400x300 picture 300x400 with the red top now on the
        // right, so x 250 is red and x 50 is blue.
        assertTrue(Color.red(photo.getPixel(250, 100)) > 200 && Color.blue(photo.getPixel(50, 100)) > 200);
        int yellow = 0;
        // Counts pixels with strong green along row 380, 20 px above the bottom, for x from 150 to
        // 294. Yellow has high green while the red and blue there do not, so more than 5 hits
        // means the date was drawn.
        for (int x = 150; x < 295; x++) {
            yellow += Color.green(photo.getPixel(x, 380)) > 150 ? 1 : 0;
        }
        assertTrue(yellow > 5);
        // Glide loads the thumbnail off the main thread.
        for (int i = 0; i < 1500 && activity.thumbnailImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap thumbnail = ((BitmapDrawable) activity.thumbnailImage.getDrawable()).getBitmap();
        // Five sixths across and a quarter down lies in the right-hand red side of the upright
        // photo.
        assertTrue(Color.red(thumbnail.getPixel(thumbnail.getWidth() * 5 / 6, thumbnail.getHeight() / 4)) > 200);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewPictureActivity.class.getName(), review.getComponent().getClassName());
        // The review screen is handed the same path that was scanned.
        assertEquals(file.getPath(), review.getStringExtra("pathImage"));
    }

    @Test
    public void focusShootTakesAPhotoWhenTheFocusedSpotIsTappedAgain() throws Exception {
        app.getSharedPreferences("settingSharedPreferences", 0).edit().putBoolean("focus_shoot", true).commit();
        CameraActivity activity = startCamera();
        for (int tap = 0; tap < 2; tap++) { // the first focuses; the shoot icon shows as the square settles
            long now = SystemClock.uptimeMillis();
            // Both taps land at (160, 200), so the second hits the spot the first focused.
            activity.focusView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
            activity.focusView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 200, 0));
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        assertNotNull(awaitScan(60000));
    }

    @Test
    public void holdingTheShutterTakesABurstUntilReleased() throws Exception {
        CameraActivity activity = startCamera();
        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The long click after the down starts the burst, and statusText shows the running count
        // of shots.
        activity.shutterButton.performLongClick();
        for (int i = 0; i < 500 && !"2".contentEquals(activity.statusText.getText()); i++) { // one every 2.5 s (wall clock)
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2", activity.statusText.getText().toString());
        // The up ends the hold. After 3 s, longer than one 2.5 s interval, the count is cleared
        // instead of reaching 3.
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        assertEquals("", activity.statusText.getText().toString()); // released: no third
        assertNotNull(awaitScan(60000));
    }

    @Test
    public void floatingShutterDragsWithoutShootingAndATapShoots() throws Exception {
        app.getSharedPreferences("settingSharedPreferences", 0).edit().putBoolean("floating_camera_button", true).commit();
        CameraActivity activity = startCamera();
        // With the floating shutter setting on, the bottom overlay is visible.
        assertEquals(View.VISIBLE, activity.bottomOverlay.getVisibility());
        View floating = activity.floatingShutter;
        int x = floating.getLeft() + 10;
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 200, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 60, 200, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 60, 200, 0));
        // x is the left edge plus 10, so x + 50 is the left edge plus 60: the button moved by the
        // full 60 px drag.
        assertEquals(x + 50, ((RelativeLayout.LayoutParams) floating.getLayoutParams()).leftMargin);
        // No scan within 300 ms shows the drag did not shoot.
        assertNull(awaitScan(300));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, x + 60, 200, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x + 60, 200, 0));
        assertNotNull(awaitScan(60000));
    }

    @Test
    public void blurryPhotoBlursAllButTheFocusCircle() throws Exception {
        CameraActivity activity = startCamera();
        HostCamera.pickMode(activity, Modes.BLURRY);
        Bitmap squares = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888); // 8-pixel black and white squares
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                // (x/8 + y/8) even gives black: (0,0) is black, and (8,0) and (0,8) are white.
                squares.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        squares.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        HostCamera.picture = jpeg.toByteArray();
        long now = SystemClock.uptimeMillis();
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        File file = awaitScan(60000);
        assertNotNull(file);
        byte[] saved = Files.readAllBytes(file.toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The sharp crop, the mask's size, has its top-left at the focus point less the circle's radius, scaled onto the photo.
        float scale = (float) photo.getWidth() / activity.focusView.getWidth();
        int half = Ai.getDrawableAsBitmap(activity, R.drawable.mask).getWidth() / 2;
        // scale maps focus-view pixels onto photo pixels, and adding half the mask's width moves
        // from the crop's top-left to its centre.
        int cx = (int) ((activity.focusView.centerPoint.x - activity.focusView.circleRadius) * scale) + half;
        int cy = (int) ((activity.focusView.centerPoint.y - activity.focusView.circleRadius) * scale) + half;
        int dark = 0, light = 0, grey = 0;
        // d runs from -8 to 7, so 16 pixels are sampled at each place.
        for (int d = -8; d < 8; d++) {
            int sharp = Color.green(photo.getPixel(cx + d, cy));
            dark += sharp < 60 ? 1 : 0;
            light += sharp > 200 ? 1 : 0;
            int away = Color.green(photo.getPixel(photo.getWidth() / 2 + d, 20)); // far above the crop
            grey += away > 80 && away < 180 ? 1 : 0;
        }
        // Near the crop centre both dark (under 60) and light (over 200) greens appear, so the
        // squares stay sharp there. All 16 samples at row 20 fall between 80 and 180, the grey
        // that blurred black and white squares give.
        assertTrue(dark > 4 && light > 4);
        assertEquals(16, grey);
    }

    @Test
    public void volumeKeySetToShutterCapturesAfterTheSelfTimer() throws Exception {
        // cam_volume_key 0 makes volume down act as the shutter, and cam_timer 3 delays the shot.
        app.getSharedPreferences("settingSharedPreferences", 0).edit().putInt("cam_volume_key", 0).commit();
        app.getSharedPreferences("cameraSharedPreferences", 0).edit().putInt("cam_timer", 3).commit();
        CameraActivity activity = startCamera();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        // 29 steps of 100 ms is 2.9 s, just short of the timer, so no photo yet; the next 200 ms
        // passes 3 s and the capture runs.
        for (int i = 0; i < 29; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNull(awaitScan(300));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull(awaitScan(60000));
    }
}
