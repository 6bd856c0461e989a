/*
 * Opens the settings screen and each sub-screen, taps their own views, and reads the results back
 * through SettingsStore, Si and PreferenceAdvance, the readers the camera and photo saver use.
 * Each check reads with a fresh SettingsStore, so it reflects what was written to the preferences
 * rather than a cached object. The watermark test lays out custom seek bars by hand and sends
 * touch-up events at fixed x positions. The last test back-dates subscription starts by whole days
 * to check how cycles are counted and when premium ends.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.PictureQualityActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.VideoQualityActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.VolumeButtonActionActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.views.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SettingsStore;

/** The settings screen and its sub-screens, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000, used to back-date purchase times.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void settingsSwitchStoresWhatTheCameraReadsAndRowOpensSubScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.txtActivetitle).isShown()); // unpaid: the card shows only the upgrade text
        // The switch flips whatever value is stored, so the test records it first rather than
        // assuming a default.
        boolean before = new SettingsStore(context).isShutterSound();
        click(activity, R.id.setting_shutter_sound_switch);
        assertEquals(!before, new SettingsStore(context).isShutterSound());
        // the interstitial gate drops taps within 700 ms of the last one; with no ad it opens the screen
        CameraGgUtil.getCameraGg().mLastClickTime = 0;
        click(activity, R.id.rl_picture_quality);
        assertEquals(PictureQualityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetClearsTheSettingsFile() {
        // Writes a grid value first so the settings file is not empty before reset.
        new PreferenceAdvance(context).getPrefs("settingSharedPreferences").edit().putInt("cam_grid_lines", 2).commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.rl_reset_camera_setting);
        // The reset row only opens a confirm dialog; tapping its yes button clears the file and
        // finishes the screen.
        activity.dialog.findViewById(R.id.tvYes).performClick();
        assertTrue(new PreferenceAdvance(context).getPrefs("settingSharedPreferences").getAll().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qualityVolumeAndGridChoicesAreStoredForTheCamera() {
        PictureQualityActivity picture = Robolectric.buildActivity(PictureQualityActivity.class).setup().get();
        click(picture, R.id.picture_quality_low);
        // Each choice is stored as a number: low picture quality is 2, medium video quality is 1,
        // and the shutter volume action is 0.
        assertEquals(2, Si.getPictureResolution(context));
        VideoQualityActivity video = Robolectric.buildActivity(VideoQualityActivity.class).setup().get();
        click(video, R.id.video_quality_medium);
        assertEquals(1, Si.getVideoResolution(context));
        VolumeButtonActionActivity volume = Robolectric.buildActivity(VolumeButtonActionActivity.class).setup().get();
        click(volume, R.id.volume_button_shutter);
        assertEquals(0, Si.getVolumeKey(context));
        GridLineSetupActivity grid = Robolectric.buildActivity(GridLineSetupActivity.class).setup().get();
        click(grid, R.id.grid_setup_golden_layout);
        // the camera's CameraFocusView draws 3 as the golden-ratio (centre) grid
        assertEquals(3, Si.getGridLines(context));
        click(grid, R.id.grid_setup_SuperDiag_layout);
        // The super-diagonal layout is stored as 4, one above golden.
        assertEquals(4, Si.getGridLines(context));
    }

    @Test
    public void feedbackRefusesAnEmptyNoteAndMailsTheRating() {
        // The rating arrives as the "ratenum" extra, and 2 here shows up as two star characters at
        // the start of the mail body.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(context, FeedbackActivity.class).putExtra("ratenum", 2)).setup().get();
        click(activity, R.id.rlSubmit);
        // An empty note starts no activity and shows only a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.please_type_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ET_notes)).setText("the preview freezes");
        click(activity, R.id.rlSubmit);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail has bare "mailto:" data; the recipient goes in EXTRA_EMAIL and the note in
        // EXTRA_TEXT.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Satisfaction: \u2b50\u2b50 ") && body.contains("the preview freezes"));
    }


    @Test
    public void watermarkChoicesAreStoredWhereThePhotoSaverReadsThem() {
        PhotoWatermarkActivity activity = Robolectric.buildActivity(PhotoWatermarkActivity.class).setup().get();
        SettingsStore before = new SettingsStore(context);
        boolean time = before.isTimeWatermark();
        click(activity, R.id.watermark_time_stamp_switch);
        assertEquals(!time, new SettingsStore(context).isTimeWatermark());
        click(activity, R.id.ll_time_stamp_text_12_hours);
        assertEquals("hh:mm:ss a", Si.getTimeStampFormat(context));
        click(activity, R.id.ll_date_stamp_text_1);
        assertEquals("dd/MM/yyyy", Si.getDateStampFormat(context));
        click(activity, R.id.rlCustomText);
        ((EditText) activity.dialog.findViewById(R.id.edtCustomText)).setText("  Trip 2026 ");
        activity.dialog.findViewById(R.id.dialog_apply).performClick();
        assertEquals("Trip 2026", new SettingsStore(context).getCustomText());
        RangeSeekBar size = activity.findViewById(R.id.sb_font_size);
        // The bar is laid out 1000 px wide so an x of 755 falls at a fixed point on its track; an
        // ACTION_UP there is expected to store size 40.
        size.layout(0, 0, 1000, 40);
        size.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 755f, 20f, 0));
        // Font size goes to cameraPrefs with 15 as the default, while colour goes to settingPrefs,
        // so the two reads use different files.
        assertEquals(40, new SettingsStore(context).cameraPrefs.getInt("custom_text_size", 15));
        com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar colour = activity.findViewById(R.id.sbColor);
        colour.layout(0, 0, 1000, 40);
        colour.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 500f, 20f, 0));
        assertEquals(colour.getColor(), new SettingsStore(context).settingPrefs.getInt("custom_text_color", -73449));
        // Checks that the touch at x = 500 really changed the stored colour away from the -73449
        // default.
        assertNotEquals(-73449, colour.getColor());
    }

    @Test
    public void subscriptionEndDatesCountStartedCyclesAndExpire() {
        long now = System.currentTimeMillis();
        // bought 400 days ago: two started yearly cycles, so still running
        long yearlyStart = now - 400 * DAY_MS;
        PreferenceAdvance.Companion.setYearlyPremium(context, yearlyStart,
                PreferenceAdvance.Companion.calculateYearSubscriptionCycles(yearlyStart));
        assertTrue(PreferenceAdvance.Companion.isYearlyPremium(context));
        // a single monthly cycle bought 100 days ago has ended (one month plus 4 days)
        PreferenceAdvance.Companion.setMonthlyPremium(context, now - 100 * DAY_MS, 1);
        // 100 days is well past one month, so a single monthly cycle has ended and monthly premium
        // reads false.
        assertFalse(PreferenceAdvance.Companion.isMonthlyPremium(context));
        // A start 45 days back counts as two started monthly cycles: one full month plus part of a
        // second.
        assertEquals(2, PreferenceAdvance.Companion.calculateMonthSubscriptionCycles(now - 45 * DAY_MS));
    }
}
