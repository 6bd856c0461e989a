/*
 * Robolectric tests that record video, short video and time-lapse from the camera screen's
 * shutter, moving time by idling the main looper. They use shadows that also keep the recorder's
 * capture rate and give a fixed JPEG quality, plus a content provider that accepts the media
 * store's _data column. Helpers start the screen in a mode, send taps as raw touch events, set up
 * time-lapse storage, profiles and a surface, and read the scanned file from the sent broadcasts.
 * Results are read from activity fields, the recorder's shadow and the content resolver's insert
 * statements.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.CameraProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.common.ClickThrottle;
import camerautil.Storage;
import com.cylatro.hdcamera.util.enums.Modes;
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/** Video, short video and time-lapse recording from the camera screen's shutter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostGl.class, VideoTest.HostRecorder.class, VideoTest.HostCameraProfile.class})
public class VideoTest {
    private CameraActivity start(Modes mode) {
        return start(mode, null);
    }

    // Cameras, the 3:4 ratio and the optional intent must be in place before the screen starts,
    // and the mode is picked after it starts.
    private CameraActivity start(Modes mode, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        HostCamera.installDevice();
        app.getSharedPreferences("cameraSharedPreferences", 0).edit().putString("ratio", "3:4").commit();
        CameraActivity activity = HostCamera.startCameraScreen(intent);
        HostCamera.pickMode(activity, mode);
        ClickThrottle.touch(); // the throttle's last tap is static: one from an earlier test must not count
        // Three idle seconds let the mode switch settle before a test taps anything.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return activity;
    }

    // A down event and an up event at the same point, 50 ms apart, reach views that react to
    // touches and not only to performClick.
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    // This returns the path of the first MEDIA_SCANNER_SCAN_FILE broadcast sent so far.
    private static String scannedPath() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(intent.getAction())) {
                return intent.getData().getPath();
            }
        }
        // If no scan was sent, the result is null and the caller's path check fails.
        return null;
    }

    @Test
    public void videoShutterRecordsShowsTheTimeAndStopsIntoAScannedFile() {
        CameraActivity activity = start(Modes.VIDEO);
        tap(activity.shutterButton);
        assertTrue(activity.isCapturing);
        File file = activity.outputFile;
        assertNotNull(file);
        assertEquals(View.VISIBLE, activity.recordLayout.getVisibility());
        // After two idle seconds the timer reads "00:02" as minutes and seconds.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("00:02", activity.elapsedText.getText().toString());
        tap(activity.shutterButton);
        assertFalse(activity.isCapturing);
        // Stopping must ask the media scanner to scan the same file that recording wrote.
        assertEquals(file.getAbsolutePath(), scannedPath());
        assertTrue(file.exists());
    }

    @Test
    public void shortVideoStopsByItselfAfterElevenSeconds() {
        CameraActivity activity = start(Modes.SHORT_VIDEO);
        tap(activity.shutterButton);
        assertTrue(activity.isCapturing);
        // At 10.5 s the short video is still recording.
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isCapturing);
        // At 11.5 s it has stopped by itself, so the limit falls between the two.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(activity.isCapturing);
        assertEquals(activity.outputFile.getAbsolutePath(), scannedPath());
    }

    /** TIME_LAPSE on a phone with the given free storage blocks (4 KB each) and its recording profiles. */
    private CameraActivity startTimeLapse(int freeBlocks) {
        return startTimeLapse(freeBlocks, null);
    }

    private CameraActivity startTimeLapse(int freeBlocks, Intent intent) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The stats are 100000 total blocks, with free and available both set to freeBlocks. At
        // 4096 bytes each, 60000 blocks is about 245 million bytes, and 12000 is about 49 million,
        // which is under 50 MB.
        ShadowStatFs.registerStats(Storage.directory, 100000, freeBlocks, freeBlocks);
        // Camera 0 gets the same 1280x720, 30 fps, 12 Mbit/s H.264 MP4 profile with 128 kbit/s 48
        // kHz stereo AAC, under both HIGH and TIME_LAPSE_HIGH.
        for (int quality : new int[]{CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_TIME_LAPSE_HIGH}) {
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(10, quality,
                    MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 12000000, 30, 1280, 720,
                    MediaRecorder.AudioEncoder.AAC, 128000, 48000, 2));
        }
        CameraActivity activity = start(Modes.TIME_LAPSE, intent);
        // The host's SurfaceView reports no surface; here the test hands the preview one.
        Surface surface = new Surface(new SurfaceTexture(0));
        activity.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        }, PixelFormat.OPAQUE, 1280, 720);
        return activity;
    }

    @Test
    public void timeLapseShutterRecordsWithTheCaptureRateAndStoppingRegistersTheVideo() {
        CameraActivity activity = startTimeLapse(60000);
        // The speed bar picks the interval between frames: its third tick is 2 s, 0.5 frames a second.
        pickTick(activity.findViewById(R.id.pro_exposure_seekbar_speed), 2);

        activity.shutterButton2.performClick();
        MediaRecorder recorder = activity.getMediaRecorder();
        HostRecorder shadow = (HostRecorder) shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // The capture rate is 1 frame over a 2 s interval, which is 0.5.
        assertEquals(0.5, shadow.captureRate, 0.001);
        String path = shadow.getOutputPath();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After three idle seconds the shutter is enabled again, so it can stop the recording.
        assertTrue(activity.shutterButton2.isEnabled());
        activity.shutterButton2.performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        // Stopping releases the recorder and clears the activity's reference to it.
        assertNull(activity.getMediaRecorder());
        // The first insert must hold the recorder's own output path as _data.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(path, values.getAsString("_data"));
    }

    private static void pickTick(ProExposureSeekBar bar, int tick) {
        // The touch x is the side padding plus tick step widths. For example, tick 2 lies two
        // steps right of the padding.
        float x = bar.sidePadding + tick * bar.stepWidth;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 30, 0));
        // Two hundred idle milliseconds let the tap finish before the bar is drawn.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The host draws no frames; the bar reports its tick when drawn.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void timeLapseStopsAndRegistersTheVideoWhenItsDurationRunsOut() throws Exception {
        CameraActivity activity = startTimeLapse(60000);
        pickTick(activity.findViewById(R.id.pro_exposure_seekbar_duration), 1); // 5 minutes
        // The duration is kept in seconds: 5 minutes is 300.
        assertEquals(300, activity.displayMode);
        activity.shutterButton2.performClick();
        HostRecorder shadow = (HostRecorder) shadowOf(activity.getMediaRecorder());
        String path = shadow.getOutputPath();
        activity.displayMode = 0; // the countdown counts real seconds on its own thread: on to its last one
        // This polls for up to about 4 s of real time, 200 passes of 20 ms. Each pass idles the
        // main looper so work posted by the countdown thread runs. The loop ends early once the
        // recorder is no longer recording.
        for (int i = 0; i < 200 && shadow.getState() == ShadowMediaRecorder.STATE_RECORDING; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(path, values.getAsString("_data"));
    }

    @Test
    public void retakeAfterAVideoCaptureRequestDeletesTheClipsRow() {
        // The intent makes the screen answer another app's video capture request.
        CameraActivity activity = startTimeLapse(60000, new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        // Registering the provider under MediaStore.AUTHORITY sends this test's inserts and
        // deletes to PhoneMediaStore.
        PhoneMediaStore store = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        activity.shutterButton2.performClick();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        activity.shutterButton2.performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // After a requested capture stops, the retake button appears.
        View retake = activity.findViewById(R.id.btn_retake);
        assertEquals(View.VISIBLE, retake.getVisibility());
        Uri row = activity.getOutputUri();
        assertNotNull(row);
        retake.performClick();
        // Retake must delete exactly the inserted row, once.
        assertEquals(List.of(row), store.deleted);
        assertNull(activity.getOutputUri());
    }

    /** The phone's media store, which takes a video row with its _data path (the host's refuses that column). */
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * Each deleted uri is added here in call order, and the test compares it to the list of
         * that one row.
         */
        final List<Uri> deleted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every insert returns the given uri with id 1 appended, so the row can be found later.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int delete(Uri uri, String selection, String[] args) { deleted.add(uri); return 1; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void timeLapseStartsNoRecordingWithLessThan50MbFreeAndShowsTheLowStorageHint() {
        CameraActivity activity = startTimeLapse(12000);
        activity.shutterButton2.performClick();
        // With about 49 million bytes free, no recorder is created.
        assertNull(activity.getMediaRecorder());
        // The hint is shown only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.spaceIsLow_content), ((TextView) activity.getStorageToast().view).getText().toString());
        assertTrue(activity.getStorageToast().view.isAttachedToWindow());
    }

    @Test
    public void lowQualitySettingsGiveASmallerPictureSizeAndNarrowerVideo() {
        // Level 2 is set for both the picture and video resolution settings before the screen
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settingSharedPreferences", 0).edit()
                .putInt("cam_picture_resolution", 2).putInt("cam_video_resolution", 2).commit();
        CameraActivity activity = start(Modes.VIDEO);
        Camera.Size picture = CameraController.camera.getParameters().getPictureSize();
        // 640x480 is the smallest listed picture size.
        assertEquals("640x480", picture.width + "x" + picture.height); // High: 4000x3000
        tap(activity.shutterButton);
        // The pipeline height is 640, the long side of 640x480, the smallest listed video size.
        assertEquals(640, ((CameraRenderer) CameraActivity.cameraController2.renderer).sourcePipeline.runner.height); // High: 1920
    }

    /** The host's recorder, also keeping the capture rate (time-lapse frames per second). */
    @Implements(MediaRecorder.class)
    public static class HostRecorder extends ShadowMediaRecorder {
        /**
         * This stays 0 until setCaptureRate is called.
         */
        double captureRate;

        @Implementation
        protected void setCaptureRate(double fps) {
            captureRate = fps;
        }
    }

    /** The phone's JPEG quality table (a native lookup the host lacks). */
    @Implements(CameraProfile.class)
    public static class HostCameraProfile {
        @Implementation
        protected static int getJpegEncodingQualityParameter(int cameraId, int quality) {
            // Every camera and quality level gets 95.
            return 95;
        }
    }
}
