/*
 * Opens a settings sub-screen once an interstitial is dismissed, with the case index chosen at
 * construction deciding which activity starts. The placement passed to the callback is ignored, so
 * a given handler always opens the same screen. Indices 0 to 6 each map to one screen, and every
 * other value falls through to feedback.
 */
package app.album;

import android.content.Intent;

import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.PictureQualityActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.VideoQualityActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.VolumeButtonActionActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;

public final /* synthetic */ class SettingInterstitialDismissHandler implements CallbackOnIntersClosed {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ SettingActivity activity;

    /**
     * caseIndex fixes the destination for this instance and is not checked against the range 0 to
     * 6.
     */
    public /* synthetic */ SettingInterstitialDismissHandler(SettingActivity settingActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = settingActivity;
    }

    @Override
    public final void onDismissInterstitial(String placement) {

        // Each case starts exactly one activity from the settings activity and returns, so nothing
        // runs after the switch.
        switch (this.caseIndex) {
            case 0: {
                this.activity.startActivity(new Intent(this.activity, GridLineSetupActivity.class));
                return;
            }

            case 1: {
                // Only this case and case 5 add an extra: a boolean true, keyed from_screen here
                // and fromSettingScreen there.
                this.activity.startActivity(new Intent(this.activity, HowToUseActivity.class).putExtra("from_screen", true));
                return;
            }

            case 2: {
                this.activity.startActivity(new Intent(this.activity, PhotoWatermarkActivity.class));
                return;
            }

            case 3: {
                this.activity.startActivity(new Intent(this.activity, VolumeButtonActionActivity.class));
                return;
            }

            case 4: {
                this.activity.startActivity(new Intent(this.activity, PictureQualityActivity.class));
                return;
            }

            case 5: {
                this.activity.startActivity(new Intent(this.activity, LanguageActivity.class).putExtra("fromSettingScreen", true));
                return;
            }

            case 6: {
                this.activity.startActivity(new Intent(this.activity, VideoQualityActivity.class));
                return;
            }

            // Reached for 7 and any other unlisted index, including negatives, so an unexpected
            // index opens feedback rather than failing.
            default: {
                this.activity.startActivity(new Intent(this.activity, FeedbackActivity.class));
                return;
            }
        }
    }
}
