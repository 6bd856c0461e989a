package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.camera.gl.CameraRenderer;
import app.common.ClickThrottle;
import app.camera2.ActivityHolder;
import com.cylatro.hdcamera.util.enums.Modes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/** J7/J8: video, short video and time-lapse recording from the camera screen's shutter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostGl.class})
public class VideoTest {
    private CameraActivity start(Modes mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        HostCamera.installDevice();
        app.getSharedPreferences("cameraSharedPreferences", 0).edit().putString("ratio", "3:4").commit();
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        CameraRenderer renderer = (CameraRenderer) CameraActivity.cameraController2.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1440);
        PickerLayoutManager picker = (PickerLayoutManager) activity.filterList.getLayoutManager();
        ((ActivityHolder) picker.onScrollStopListener).selectedView(picker.findViewByPosition(mode.ordinal()));
        ClickThrottle.touch(); // the throttle's last tap is static: one from an earlier test must not count
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static String scannedPath() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(intent.getAction())) {
                return intent.getData().getPath();
            }
        }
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
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("00:02", activity.elapsedText.getText().toString());
        tap(activity.shutterButton);
        assertFalse(activity.isCapturing);
        assertEquals(file.getAbsolutePath(), scannedPath());
        assertTrue(file.exists());
    }

    @Test
    public void shortVideoStopsByItselfAfterElevenSeconds() {
        CameraActivity activity = start(Modes.SHORT_VIDEO);
        tap(activity.shutterButton);
        assertTrue(activity.isCapturing);
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isCapturing);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(activity.isCapturing);
        assertEquals(activity.outputFile.getAbsolutePath(), scannedPath());
    }
}
