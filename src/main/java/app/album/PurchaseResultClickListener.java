/*
 * Handles two buttons of the purchase plan screen, chosen by index, each logging a PremiumScreen
 * event first. Index 0 closes the unsubscribe dialog and opens subscription management for the
 * monthly or yearly product. Any other index ends the purchase-success flow: when the screen came
 * from the splash it starts CameraActivity, otherwise it finishes the tracked SettingActivity and
 * this activity, refreshing the camera's filter list first unless the product is the permanent
 * remove-ads one.
 */
package app.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AdGate;
import billing.BillingHelper;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.activity.SettingActivity;

import java.util.ArrayList;

public final class PurchaseResultClickListener implements View.OnClickListener {
    public final int index;
    public final PurchasePlanActivity activity;
    /**
     * Must be non-null, since both branches call equals on it.
     */
    public final String productId;

    public PurchaseResultClickListener(
            PurchasePlanActivity purchasePlanActivity, String productId, int index) {
        this.index = index;
        this.activity = purchasePlanActivity;
        this.productId = productId;
    }

    public final void onClick(View v) {
        PurchasePlanActivity purchasePlanActivity = this.activity;
        String str2 = this.productId;
        switch (this.index) {
            case 0:
                ArrayList arrayList = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(
                        purchasePlanActivity, "PremiumScreen", "UnsubscribeButtonPress");
                // The dialog may be null, so it is dismissed only when set.
                Dialog dialog = purchasePlanActivity.unsubscribeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the monthly and yearly ids open management; any other product id returns
                // once the dialog is dismissed.
                if (!str2.equals("monthly_subscription_camera_for_iphone")) {
                    if (str2.equals("yearly_subscription_camera_for_iphone")) {
                        // The billingManager check only gates the call; manageSubscription itself
                        // receives the activity and the product id.
                        if (purchasePlanActivity.billingManager == null) {
                            return;
                        }
                        BillingHelper.manageSubscription(
                                purchasePlanActivity,
                                "yearly_subscription_camera_for_iphone");
                        return;
                    }
                    return;
                }
                if (purchasePlanActivity.billingManager == null) {
                    return;
                }
                BillingHelper.manageSubscription(
                        purchasePlanActivity,
                        "monthly_subscription_camera_for_iphone");
                return;
            // Any index other than 0 reaches this branch.
            default:
                ArrayList arrayList2 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(purchasePlanActivity, "PremiumScreen", "Popup_PlanSuccess");
                // From the splash, CameraActivity is started before this screen finishes, with no
                // filter refresh and no SettingActivity finish.
                if (purchasePlanActivity.openedFromSplash) {
                    Intent intent2 =
                            new Intent(purchasePlanActivity, CameraActivity.class);
                    purchasePlanActivity.startActivity(intent2);
                    purchasePlanActivity.finish();
                } else if (!str2.equals(
                        "remove_ads_permanent_camera_for_iphone")) {
                    try {
                        // activeInstance and its adapter may each be null, and each try block
                        // ignores exceptions, so a failure in one step does not stop the next step
                        // or the finish.
                        CameraActivity cameraActivity = CameraActivity.activeInstance;
                        if (cameraActivity != null) {
                            RecyclerView.Adapter adapter =
                                    cameraActivity.filterRecyclerAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e1) {
                    }
                    try {
                        SettingActivity settingActivity = SettingActivity.instance;
                        if (SettingActivity.instance != null) {
                            Activity trackedActivity = SettingActivity.instance;
                            if (trackedActivity != null) {
                                trackedActivity.finish();
                            }
                        }
                    } catch (Exception e2) {
                    }
                    purchasePlanActivity.finish();
                } else {
                    // For the remove-ads product the filter list is not refreshed; the remaining
                    // steps match the branch above.
                    try {
                        SettingActivity settingActivity = SettingActivity.instance;
                        if (SettingActivity.instance != null) {
                            Activity trackedActivity = SettingActivity.instance;
                            if (trackedActivity != null) {
                                trackedActivity.finish();
                            }
                        }
                    } catch (Exception e2) {
                    }
                    purchasePlanActivity.finish();
                }
        }
    }
}
