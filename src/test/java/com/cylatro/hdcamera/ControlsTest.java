/*
 * Drives the camera screen's toolbar, menus, zoom buttons, sliders and touch gestures, and checks
 * that each one reaches the camera's Parameters, the static state in StaticUtils and
 * CameraRenderer, or the stored preferences. Every test starts from the back camera in PIC mode
 * with a 3:4 ratio, and this state is set before the activity is built. Teardown puts the camera
 * side and the flash back, because those static fields outlive a single test. Work the screen
 * queues for the GL thread runs at once through InlineGlQueue, so a test can check the result as
 * soon as a click returns.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.camera.CameraController;
import app.common.ClickThrottle;
import app.camera.gl.CameraRenderer;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.TimeUnit;

/** The camera screen's bars and gestures reach the camera and the stored settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostGl.class, ControlsTest.InlineGlQueue.class})
public class ControlsTest {
    /** The GL thread runs queued camera work in order; here it runs at once on the test's thread. */
    @Implements(GLSurfaceView.class)
    public static class InlineGlQueue extends ShadowSurfaceView {
        @Implementation
        protected void queueEvent(Runnable r) {
            // Runs the queued work synchronously on the caller's thread, so camera parameters
            // changed through the GL queue are set before performClick returns, and in the order
            // the calls were queued.
            r.run();
        }
    }

    // A new screen is built for each test by startCameraScreen.
    CameraActivity activity;
    // The test writes the ratio into this preferences file and later reads "ratio" and "is_hdr"
    // from it.
    SharedPreferences cameraPrefs;

    @Before
    public void startCameraScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HostCamera.installDevice();
        cameraPrefs = app.getSharedPreferences("cameraSharedPreferences", 0);
        cameraPrefs.edit().putString("ratio", "3:4").commit();
        // These static fields can keep values an earlier test left behind, so they are reset
        // before the activity reads them.
        StaticUtils.currentMode = Modes.PIC.ordinal();
        StaticUtils.tempIsFront = false;
        CameraRenderer.frontCamera = false;
        activity = HostCamera.startCameraScreen();
        // Taps other screens took (the flip button drops one within 1.5 s of the last) lie in the past.
        ClickThrottle.touch();
        // Two seconds of looper time run the start-up posts and move time past the flip button's
        // 1.5 s window, so the first click in a test is not dropped.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    @After
    public void backCameraFlashOff() {
        StaticUtils.tempIsFront = false;
        CameraRenderer.frontCamera = false;
        // Flash goes back to OFF, so the next test's flash menu starts from the same value.
        StaticUtils.flashMode = Flash.OFF;
    }

    private void click(int id) {
        // performClick returns false when the view has no click listener, so the assert also fails
        // on a control that nothing handles. The 100 ms of looper time then let the UI work the
        // click posted run.
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private Camera.Parameters parameters() {
        return CameraController.camera.getParameters();
    }

    // Builds a single-pointer event whose down time equals its event time, which is enough for
    // taps that don't depend on how long the press lasts.
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void flipOpensTheOtherCameraAndStoresIt() {
        Camera back = CameraController.camera;
        click(R.id.main_activity_flip_button);
        // Flipping opens a new Camera object rather than reusing the back one. The controller's
        // cameraId, StaticUtils.tempIsFront and the stored "cameraId" all change to the front
        // camera's id 1.
        assertNotSame(back, CameraController.camera);
        assertEquals(1, ((CameraController) CameraActivity.cameraController2.controller).cameraId);
        assertTrue(StaticUtils.tempIsFront);
        assertEquals(1, activity.settings.getInt("cameraId"));
    }

    @Test
    public void flashMenuChoicesReachTheCamera() {
        // The four arrays run in parallel. The i-th menu button should give the i-th Flash value,
        // the i-th driver flash string and the i-th toolbar icon, so ALWAYS is expected to map to
        // "torch".
        int[] buttons = {R.id.first_btn, R.id.second_btn, R.id.third_btn, R.id.fourth_btn};
        Flash[] modes = {Flash.OFF, Flash.ON, Flash.AUTO, Flash.ALWAYS};
        String[] driver = {"off", "on", "auto", "torch"};
        int[] icons = {R.drawable.icon_flash_off, R.drawable.icon_flash_on, R.drawable.icon_flash_auto, R.drawable.icon_flash_always};
        // The menu is opened once and then every choice is clicked, so the menu must stay open
        // between choices.
        click(R.id.tool_bar_flash_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterBar).getVisibility());
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(modes[i], StaticUtils.flashMode);
            assertEquals(driver[i], parameters().getFlashMode());
            assertEquals(icons[i], shadowOf(((ImageView) activity.findViewById(R.id.tool_bar_flash_button)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void ratioMenuChoicesReachTheCameraAndThePreference() {
        click(R.id.toolbar_ratio_button);
        // The ratio menu offers three choices, so its fourth button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fourth_btn).getVisibility());
        Camera before = CameraController.camera;
        // The third choice stores "0:0" and reopens the camera, which shows up as a new Camera
        // object.
        click(R.id.third_btn);
        assertEquals("0:0", cameraPrefs.getString("ratio", null));
        assertNotSame(before, CameraController.camera);
        // The menu is opened again before each later pick.
        click(R.id.toolbar_ratio_button);
        click(R.id.first_btn);
        assertEquals("1:1", cameraPrefs.getString("ratio", null));
        click(R.id.toolbar_ratio_button);
        click(R.id.second_btn);
        assertEquals("3:4", cameraPrefs.getString("ratio", null));
        // The choice also goes into StaticUtils.ratio, not only into the preference.
        assertEquals("3:4", StaticUtils.ratio);
        Camera.Size fourThree = parameters().getPictureSize();
        // With 3:4 back in place, the picture size chosen for the installed device is expected to
        // be 4000 pixels wide.
        assertEquals(4000, fourThree.width);
    }

    @Test
    public void timerCyclesAndShowsItsIcon() {
        // Starting from no timer, each tap should step through 3, 5 and 10 seconds and then back
        // to 0. The fourth tap shows the plain timer icon again.
        int[] seconds = {3, 5, 10, 0};
        int[] icons = {R.drawable.icon_timer_3, R.drawable.icon_timer_5, R.drawable.icon_timer_10, R.drawable.icon_timer};
        for (int i = 0; i < seconds.length; i++) {
            click(R.id.layoutTimerTop);
            assertEquals(seconds[i], Si.getTimer(activity));
            assertEquals(icons[i], shadowOf(((ImageView) activity.findViewById(R.id.aspectIcon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void morePanelTogglesGridAndHdr() {
        click(R.id.tool_bar_more_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomPanel).getVisibility());
        // The grid state is read first, so the test holds whichever way the stored setting starts.
        boolean grid = Si.isGridOn(activity);
        // The preview overlay has drawn a frame before the panel is used.
        activity.focusView.draw(new Canvas(Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)));
        click(R.id.more_layout_grid_button);
        assertEquals(!grid, Si.isGridOn(activity));
        click(R.id.tool_bar_hdr_button);
        // Each read uses the opposite of the expected value as its default, so a missing "is_hdr"
        // key fails both checks.
        assertTrue(cameraPrefs.getBoolean("is_hdr", false));
        assertEquals(R.drawable.icon_hdr_applied, shadowOf(((ImageView) activity.findViewById(R.id.tool_bar_hdr_image)).getDrawable()).getCreatedFromResId());
        click(R.id.tool_bar_hdr_button);
        assertFalse(cameraPrefs.getBoolean("is_hdr", true));
    }

    @Test
    public void zoomButtonsLensToggleAndPinchSetTheCameraZoom() {
        // The 3x, 2x and 1x buttons are expected to set zoom indexes 60, 18 and 0. Ending on 1x
        // leaves the zoom at 0 before the pinch.
        click(R.id.txtButton3xZoom);
        assertEquals(60, parameters().getZoom());
        click(R.id.txtButton2xZoom);
        assertEquals(18, parameters().getZoom());
        click(R.id.txtButton1xZoom);
        assertEquals(0, parameters().getZoom());

        boolean lens = Si.isZoomLensShow(activity);
        click(R.id.layoutZoomLens);
        assertEquals(!lens, Si.isZoomLensShow(activity));
        // The expected layout visibility and icon are picked from the flag's value before the tap,
        // so the check works whichever state is stored.
        assertEquals(lens ? View.GONE : View.VISIBLE, activity.findViewById(R.id.ratioSelectLayout).getVisibility());
        assertEquals(lens ? R.drawable.icon_zoom_lense : R.drawable.icon_zoom_lense_applied,
                shadowOf(((ImageView) activity.findViewById(R.id.imgZoomLense)).getDrawable()).getCreatedFromResId());

        // Two fingers spreading apart on the preview.
        View preview = activity.focusView;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // Each pair gives the two pointers' y positions for one event, and both share x 300. The
        // span between them grows from 0 to 100, 200, 400 and 500 pixels.
        float[][] spans = {{300, 300}, {250, 350}, {200, 400}, {100, 500}, {50, 550}};
        // The second event is POINTER_DOWN for pointer index 1; the index is shifted into the
        // upper bits of the action.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = b.x = 300;
            a.y = spans[i][0];
            b.y = spans[i][1];
            // The first event carries one pointer and the rest carry two. Each event is 20 ms
            // after the one before, measured from the shared down time t.
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], i == 0 ? 1 : 2, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Only the direction is asserted: spreading the fingers must lift the zoom above the 0
        // that the 1x button left.
        assertTrue(parameters().getZoom() > 0);
    }

    @Test
    public void tapSetsFocusAndMeteringAreasAroundIt() {
        View preview = activity.focusView;
        // A tap at (160, 200) with no movement between down and up.
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160, 200));
        preview.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 200));
        Camera.Parameters parameters = parameters();
        assertEquals("auto", parameters.getFocusMode());
        Rect focus = parameters.getFocusAreas().get(0).rect;
        Rect metering = parameters.getMeteringAreas().get(0).rect;
        // The tap must switch focus to "auto" and set one focus area and one metering area. The
        // metering rectangle must contain the focus rectangle and be wider than it.
        assertTrue(metering.contains(focus));
        assertTrue(metering.width() > focus.width());
    }

    @Test
    public void brightnessSliderSetsExposureCompensation() {
        View slider = activity.findViewById(R.id.main_brightness_seekbar);
        // The slider has no size until it is laid out, so it is laid out at 40 by 480 before touch
        // positions can map to progress.
        slider.layout(0, 0, 40, 480);
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 400));
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 400));
        // The bottom sixth of a -12..12 range: progress 4, compensation -8.
        assertEquals(-8, parameters().getExposureCompensation());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourBarStoresTheBlurryBackgroundColour() {
        View bar = activity.findViewById(R.id.sbColor);
        // Laid out at 600 by 60, so a touch at x 150 lands a quarter of the way along the bar.
        bar.layout(0, 0, 600, 60);
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 30));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 30));
        int stored = activity.getConfig().settingPrefs.getInt("foodie_background_color", 0);
        // A stored 0 would equal the default of the read, so the colour must be non-zero and must
        // match the bar's own current colour.
        assertTrue(stored != 0);
        assertEquals(activity.colorSeekBar.getColor(), stored);
    }
}
