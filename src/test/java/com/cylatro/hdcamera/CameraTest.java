/*
 * Robolectric tests that drive the camera screen on the two fake cameras from
 * HostCamera.installDevice(), after writing shared preferences the activity reads at start. The
 * first test checks the opened camera, its preview and how each picked mode shows the filter
 * button and colour bar. The second checks the back key under one settings value, and the third
 * checks view counts after a pause and resume. The static fields CameraController.camera and
 * StaticUtils.currentMode are read directly, so they show the state the activity left behind.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.camera.CameraController;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


/** The camera screen opens the camera, starts its preview, and its mode picker switches modes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostGl.class})
public class CameraTest {
    @Test
    public void cameraScreenOpensTheCameraStartsThePreviewAndThePickerSwitchesModes() {
        Application app = RuntimeEnvironment.getApplication();
        HostCamera.installDevice();
        // The ratio must be stored before the screen starts. The check below compares width over
        // height of the landscape-listed size with 4/3, for example 1440x1080 gives 1.333.
        app.getSharedPreferences("cameraSharedPreferences", 0).edit().putString("ratio", "3:4").commit();

        CameraActivity activity = HostCamera.startCameraScreen();
        assertNotNull(CameraActivity.cameraController2);
        Camera camera = CameraController.camera;
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size preview = camera.getParameters().getPreviewSize();
        assertEquals(4.0 / 3.0, (double) preview.width / preview.height, 0.01);

        // Each pick comes from a different mode than the one before, and the loop ends back on
        // PIC.
        for (Modes mode : new Modes[]{Modes.PRO, Modes.BLURRY, Modes.VIDEO, Modes.PIC}) {
            HostCamera.pickMode(activity, mode);
            // Idling three seconds lets delayed work from the switch run before the mode,
            // preference and views are checked.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            assertEquals(mode.ordinal(), StaticUtils.currentMode);
            // The mode is stored by its ordinal under "mode". The -1 default makes a missing key
            // fail the check.
            assertEquals(mode.ordinal(), activity.getConfig().cameraPrefs.getInt("mode", -1));
            // The filter button is hidden only in PRO, and the colour seek bar is shown only in
            // BLURRY.
            assertEquals(mode == Modes.PRO ? View.GONE : View.VISIBLE, activity.filterButton.getVisibility());
            assertEquals(mode == Modes.BLURRY ? View.VISIBLE : View.GONE, activity.colorSeekBar.getVisibility());
        }
    }

    @Test
    public void withTheVolumeKeyAsShutterOneBackPressOnlyAsksForASecond() {
        Application app = RuntimeEnvironment.getApplication();
        HostCamera.installDevice();
        // With cam_volume_key set to 0, the back key needs two presses to leave.
        app.getSharedPreferences("settingSharedPreferences", 0).edit().putInt("cam_volume_key", 0).commit();
        CameraActivity activity = HostCamera.startCameraScreen();
        // A press is a down event followed by an up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first press keeps the screen open and only shows the toast below.
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumingAgainLeavesOneSetOfPreviewViews() {
        HostCamera.installDevice();
        // setup() runs create, start and resume, so the counts below are taken with the preview
        // views already added.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        int rootViews = activity.rootLayout.getChildCount();
        int overlayViews = activity.overlayLayout.getChildCount();
        // A second resume must not add the preview views again, so both child counts stay the
        // same.
        controller.pause().resume();
        assertEquals(rootViews, activity.rootLayout.getChildCount());
        assertEquals(overlayViews, activity.overlayLayout.getChildCount());
    }
}
