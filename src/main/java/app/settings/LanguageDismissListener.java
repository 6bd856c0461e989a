/*
 * Chooses the screen that follows the language step once an interstitial closes. Selector 0 opens
 * the tutorial with from_screen false, and 1 opens the start screen. Any other value applies the
 * premium check that picks between the purchase plan screen and the camera. Each path starts the
 * next activity and then finishes the language screen through a LanguageFinishRunnable posted on
 * the main looper, or finishes at once if posting throws.
 */
package app.settings;

import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.CameraActivity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cylatro.hdcamera.activity.StartActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import app.camera2.AdGate;

public final class LanguageDismissListener implements CallbackOnIntersClosed {

    public final int selector;

    public final LanguageActivity activity;

    public LanguageDismissListener(LanguageActivity languageActivity, int selector) {
        this.selector = selector;
        this.activity = languageActivity;
    }

    @Override // com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed
    public final void onDismissInterstitial(String str) {
        LanguageActivity languageActivity = this.activity;
        switch (this.selector) {
            case 0:
                Intent intent = new Intent(languageActivity, HowToUseActivity.class);
                intent.putExtra("from_screen", false);
                languageActivity.startActivity(intent);
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new LanguageFinishRunnable(languageActivity, 0), 500L);
                    break;
                } catch (Exception unused) {
                    languageActivity.finish();
                    break;
                }
            case 1:
                languageActivity.startActivity(new Intent(languageActivity, StartActivity.class));
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new LanguageFinishRunnable(languageActivity, 2), 500L);
                    break;
                } catch (Exception unused2) {
                    languageActivity.finish();
                    break;
                }
            default:
                // Same decision as HowToUseDismissListener's selector 0. Premium users get the
                // camera. Others get the purchase plan when the first-time prompt is due
                // (recording the date) or the daily or interval rule allows it, and the camera
                // otherwise.
                PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                if (!companion.isHaveAnyPremium(languageActivity)) {
                    if (AdGate.shouldShowPurchaseFirstTime() && !companion.isFirstTimePremiumShown(languageActivity)) {
                        companion.updateLastPremiumShownDate(languageActivity);
                        languageActivity.startActivity(new Intent(languageActivity, PurchasePlanActivity.class).putExtra("isfromsplash", true));
                    } else if (AdGate.shouldShowPurchaseToday(languageActivity) || AdGate.shouldShowPremiumByInterval(languageActivity)) {
                        languageActivity.startActivity(new Intent(languageActivity, PurchasePlanActivity.class).putExtra("isfromsplash", true));
                    } else {
                        languageActivity.startActivity(new Intent(languageActivity, CameraActivity.class));
                    }
                } else {
                    languageActivity.startActivity(new Intent(languageActivity, CameraActivity.class));
                }
                try {
                    // This path waits 600 ms against 500 ms in the other two; each delay lets the
                    // launched activity come up before the language screen finishes.
                    new Handler(Looper.getMainLooper()).postDelayed(new LanguageFinishRunnable(languageActivity, 1), 600L);
                    break;
                } catch (Exception unused3) {
                    languageActivity.finish();
                    break;
                }
        }
    }
}
