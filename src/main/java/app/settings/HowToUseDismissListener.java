/*
 * Runs when an interstitial closes on the how-to-use screen and decides where to go next. Selector
 * 0 opens either the purchase plan screen or the camera, based on premium status and AdGate's
 * purchase prompt rules. Any other selector opens the start screen. In both paths the next
 * activity is started first, and the tutorial is finished afterwards by a delayed
 * ActivityFinishRunnable on the main looper, or at once if posting throws.
 */
package app.settings;

import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.CameraActivity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cylatro.hdcamera.activity.StartActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import app.camera2.AdGate;

public final class HowToUseDismissListener implements CallbackOnIntersClosed {

    public final int selector;

    public final HowToUseActivity activity;

    public HowToUseDismissListener(HowToUseActivity howToUseActivity, int selector) {
        this.selector = selector;
        this.activity = howToUseActivity;
    }

    @Override // com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed
    public final void onDismissInterstitial(String str) {
        HowToUseActivity howToUseActivity = this.activity;
        switch (this.selector) {
            case 0:
                PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                // Users with any premium go straight to the camera. For others, the first-time
                // prompt is checked before the daily or interval prompt.
                if (!companion.isHaveAnyPremium(howToUseActivity)) {
                    if (AdGate.shouldShowPurchaseFirstTime() && !companion.isFirstTimePremiumShown(howToUseActivity)) {
                        // Only the first-time path calls updateLastPremiumShownDate; the daily and
                        // interval path launches the same screen without it.
                        companion.updateLastPremiumShownDate(howToUseActivity);
                        howToUseActivity.startActivity(new Intent(howToUseActivity, PurchasePlanActivity.class).putExtra("isfromsplash", true));
                    } else if (AdGate.shouldShowPurchaseToday(howToUseActivity) || AdGate.shouldShowPremiumByInterval(howToUseActivity)) {
                        howToUseActivity.startActivity(new Intent(howToUseActivity, PurchasePlanActivity.class).putExtra("isfromsplash", true));
                    } else {
                        howToUseActivity.startActivity(new Intent(howToUseActivity, CameraActivity.class));
                    }
                } else {
                    howToUseActivity.startActivity(new Intent(howToUseActivity, CameraActivity.class));
                }
                try {
                    // The 600 ms delay keeps this activity alive until the new one has been
                    // launched; the start-screen path below uses 500 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityFinishRunnable(howToUseActivity, 1), 600L);
                    break;
                } catch (Exception unused) {
                    howToUseActivity.finish();
                    break;
                }
            default:
                howToUseActivity.startActivity(new Intent(howToUseActivity, StartActivity.class));
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityFinishRunnable(howToUseActivity, 0), 500L);
                    break;
                } catch (Exception unused2) {
                    howToUseActivity.finish();
                    break;
                }
        }
    }
}
