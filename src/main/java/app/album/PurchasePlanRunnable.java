/*
 * Performs one of several actions on the purchase plan screen, chosen by index. Index 0 scales the
 * pulse layout back to full size over 500 ms and then runs an index 1 instance, which calls
 * animatePulse; indices 2 to 4 and any other value start a purchase through billingManager, each
 * with its own product id.
 */
package app.album;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;

import java.util.ArrayList;

public final class PurchasePlanRunnable implements Runnable {
    public final int index;
    public final PurchasePlanActivity activity;

    public PurchasePlanRunnable(PurchasePlanActivity purchasePlanActivity, int index) {
        this.index = index;
        this.activity = purchasePlanActivity;
    }

    public final void run() {
        PurchasePlanActivity purchasePlanActivity = this.activity;
        switch (this.index) {
            case 0:
                // With pulseEnabled false no animation starts and no follow-up runnable is
                // scheduled.
                if (purchasePlanActivity.pulseEnabled) {
                    purchasePlanActivity.getPulseLayout().animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(500)
                            .withEndAction(new PurchasePlanRunnable(purchasePlanActivity, 1));
                }
                return;
            case 1:
                PurchasePlanActivity.animatePulse(purchasePlanActivity);
                return;
            case 2:
                ArrayList arrayList = CameraApplicationApp.activityStack;
                purchasePlanActivity.billingManager.purchase(purchasePlanActivity, "remove_ads_permanent_camera_for_iphone");
                return;
            case 3:
                ArrayList arrayList2 = CameraApplicationApp.activityStack;
                purchasePlanActivity.billingManager.purchase(purchasePlanActivity, "lifetime_in_app_purchase");
                return;
            case 4:
                ArrayList arrayList3 = CameraApplicationApp.activityStack;
                purchasePlanActivity.billingManager.purchase(purchasePlanActivity, "monthly_subscription_camera_for_iphone");
                return;
            // Covers 5 and every other unmatched index.
            default:
                ArrayList arrayList4 = CameraApplicationApp.activityStack;
                purchasePlanActivity.billingManager.purchase(purchasePlanActivity, "yearly_subscription_camera_for_iphone");
                return;
        }
    }
}
