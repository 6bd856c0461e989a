/*
 * Checks that a filter chosen in the panel reaches the renderer and comes back on the next start.
 * It checks that a premium filter lets one capture through, then blocks captures behind an unlock
 * dialog whose reward allows captures again until an hour has passed. It also checks that PRO
 * mode's list choices and exposure bar reach the Camera parameters, and that reset puts them back.
 * Captures are counted by CountingCamera, which records takePicture calls but never calls back, so
 * no photo is saved. For that reason shoot marks the screen ready itself before every press.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.adapter.ProItemAdapter;
import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.filter.FilterAdapter2;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.util.enums.Modes;
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** The filter panel and its premium gate, and PRO mode's controls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FiltersTest.CountingCamera.class, HostGl.class},
        instrumentedPackages = "com.cylatro.hdcamera.util") // the filter unlock's hour is read from the clock
public class FiltersTest {
    /** The host camera, counting the photos taken (and handing none back). */
    @Implements(Camera.class)
    public static class CountingCamera extends HostCamera {
        /**
         * volatile because shoot polls this count while sleeping, waiting for a capture that may
         * run on another thread.
         */
        static volatile int shots;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only counts. No callback runs, so nothing after a capture happens.
            shots++;
        }
    }

    // Returns how many takePicture calls one press and release of the shutter caused. It waits up
    // to 20 rounds of a 50 ms sleep plus 100 ms of looper time for the first shot, then lets 3 s
    // of looper time pass so delayed work settles. A result of 0 therefore means the press was
    // blocked.
    private static int shoot(CameraActivity activity) throws InterruptedException {
        int before = CountingCamera.shots;
        long now = SystemClock.uptimeMillis();
        activity.isAutoMode = true;                          // ready again, as a saved photo would leave it
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        for (int i = 0; i < 20 && CountingCamera.shots == before; i++) {
            Thread.sleep(50);
            pass(100);
        }
        pass(3000);
        return CountingCamera.shots - before;
    }

    private static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static CameraActivity startCamera() {
        HostCamera.installDevice();
        CameraActivity activity = HostCamera.startCameraScreen();
        // One second of looper time lets the screen finish its posted start-up work before a test
        // uses it.
        pass(1000);
        return activity;
    }

    private static CameraRenderer renderer() {
        return (CameraRenderer) CameraActivity.cameraController2.renderer;
    }

    @Test
    public void choosingAFilterSetsItOnTheRendererAndNoneClearsIt() {
        CameraActivity activity = startCamera();
        activity.filterButton.performClick();
        pass(100);
        RecyclerView panel = activity.filterRecycler;
        // The third row of the list is clicked. The stored "selectedValue" is read as a FilterType
        // ordinal, and the row's text is expected to be that type's name.
        panel.getChildAt(2).performClick();
        pass(100);
        FilterType chosen = FilterType.values()[activity.settings.getInt("selectedValue")];
        assertEquals(chosen, renderer().filterType);
        assertEquals(((TextView) panel.getChildAt(2)).getText().toString(), chosen.name());

        activity.noneFilterButton.performClick();
        assertEquals(FilterType.NONE, renderer().filterType);
        // Choosing none clears the renderer's filter and stores -1 as "selectedValue".
        assertEquals(-1, activity.settings.getInt("selectedValue"));
    }

    @Test
    public void premiumFilterCaptureWhileUnpaidOffersTheUnlockDialogAndTheRewardLetsItThrough() throws Exception {
        // Ads are turned on with Google ad unit ids and a counter of 1, the setting the rewarded
        // unlock in this test runs under.
        CameraApplicationApp.prefs.edit().putString("app_details", "{\"adstatus\":\"1\",\"typewhichads\":\"google\","
                + "\"admobinter\":\"i\",\"admobappopen\":\"o\",\"admobreward\":\"r\",\"counter\":\"1\"}").commit();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the wall clock unlocks are stamped with
        CameraActivity activity = startCamera();
        activity.filterButton.performClick();
        RecyclerView panel = activity.filterRecycler;
        // The panel is scrolled to the SKETCH row first, because findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        int sketch = activity.filterRecyclerAdapter.filters.indexOf(FilterType.SKETCH);
        ((LinearLayoutManager) panel.getLayoutManager()).scrollToPositionWithOffset(sketch, 0);
        pass(100);
        // Scrolling to SKETCH also selects its category in the adapter of effectList.
        assertEquals(CameraActivity.getFilterCategory(FilterType.SKETCH), ((FilterAdapter2) activity.effectList.getAdapter()).selectedCategory);
        panel.findViewHolderForAdapterPosition(sketch).itemView.performClick();
        assertEquals(FilterType.SKETCH, renderer().filterType);

        assertEquals(1, shoot(activity));                    // the first premium capture is free
        assertEquals(0, shoot(activity));
        // The blocked capture leaves the unlock dialog as the latest dialog.
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The dialog is used again after the pause and resume, so it has to stay usable while the
        // plans screen covers the activity.
        unlock.findViewById(R.id.buttonBePremium).performClick();
        assertEquals(PurchasePlanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity); // the plans screen covers it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity); // and the user comes back

        RewardedAd ad = new RewardedAd();
        // The ad is built and placed in RewardedAd.handed before the watch button is tapped, so
        // the test can earn the reward on that same ad and dismiss it itself.
        RewardedAd.handed = ad;
        unlock.findViewById(R.id.buttonWatchToUnlock).performClick();
        pass(1000);
        ad.earnReward();
        ad.dismiss();
        // After the reward is earned and the ad dismissed, one capture goes through with the
        // premium filter.
        assertEquals(1, shoot(activity));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(61)); // an hour on
        assertEquals(0, shoot(activity));
    }

    // Opens a PRO control's list and finds the value's position in ProItemAdapter.items. It
    // scrolls so that row is bound, then clicks it.
    private static void choose(CameraActivity activity, View control, String value) {
        control.performClick();
        pass(100);
        RecyclerView list = activity.getProRecyclerView();
        int position = ((ProItemAdapter) list.getAdapter()).items.indexOf(value);
        list.scrollToPosition(position);
        pass(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void proChoicesReachTheCameraParametersAndResetRestoresThem() {
        CameraActivity activity = startCamera();
        HostCamera.pickMode(activity, Modes.PRO);
        // PRO mode gets 3 s of looper time to finish switching before its panel is used.
        pass(3000);

        choose(activity, activity.findViewById(R.id.whiteBalanceLayout), "incandescent");
        choose(activity, activity.findViewById(R.id.screenModeLayout), "night");
        choose(activity, activity.findViewById(R.id.focusLayout), "macro");
        Camera.Parameters parameters = CameraController.camera.getParameters();
        assertEquals("incandescent", parameters.getWhiteBalance());
        assertEquals("night", parameters.getSceneMode());
        assertEquals("macro", parameters.getFocusMode());

        activity.findViewById(R.id.pro_panel_exposure).performClick();
        pass(100);
        ProExposureSeekBar bar = activity.exposureSeekBar2;
        float x = bar.sidePadding + bar.stepWidth * 20;       // the 20th tick: 8 steps above the middle
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        pass(300);
        // The bar is drawn once before the compensation is read, into a bitmap at least 1 pixel
        // high, because createBitmap rejects a height of 0.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), Math.max(1, bar.getHeight()), Bitmap.Config.ARGB_8888)));
        assertEquals(8, CameraController.camera.getParameters().getExposureCompensation());

        activity.findViewById(R.id.pro_panel_reset).performClick();
        // Reset asks for confirmation, and tvOk on the latest dialog confirms it. White balance,
        // scene and focus then go back to "auto" and exposure goes back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        parameters = CameraController.camera.getParameters();
        assertEquals("auto", parameters.getWhiteBalance());
        assertEquals("auto", parameters.getSceneMode());
        assertEquals("auto", parameters.getFocusMode());
        assertEquals(0, parameters.getExposureCompensation());
    }

    @Test
    public void theChosenFilterComesBackOnTheNextStart() {
        CameraActivity activity = startCamera();
        activity.filterButton.performClick();
        pass(100);
        activity.filterRecycler.getChildAt(2).performClick();
        FilterType chosen = renderer().filterType;

        // setup() builds a second screen through create, start and resume. That screen has its own
        // renderer, which starts with NONE until 1.5 s of looper time have run.
        Robolectric.buildActivity(CameraActivity.class).setup();
        assertEquals(FilterType.NONE, renderer().filterType);  // a new screen, a new renderer
        pass(1500);
        assertEquals(chosen, renderer().filterType);
    }
}
