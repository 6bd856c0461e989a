/*
 * Receives callbacks from the billing manager and turns them into app state. A fetched product
 * list replaces a static list on the application class. Each reported owned purchase is matched by
 * product id to a preference flag or a subscription record. The purchase, acknowledgement and
 * error callbacks are empty, so premium state changes here only when owned purchases are fetched.
 */
package app.camera2;

import android.content.Context;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import java.util.List;

import billing.BillingListener;
import billing.BillingManager;
import billing.PurchaseInfo;
import products.FileEntry;

/**
 * The app-level billing connection's listener: keeps the store's product list for the purchase
 * screen and restores premium from the purchases the store reports.
 */
public final class BillingPurchaseListener implements BillingListener {
    public final Context context;

    public BillingPurchaseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onProductsFetched(List<FileEntry> products) {
        // Clear-then-add replaces the contents in place, so every holder of the same list object
        // sees the new products; an empty fetch leaves the list empty.
        CameraApplicationApp.activityStack.clear();
        CameraApplicationApp.activityStack.addAll(products);
    }

    @Override
    public void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            // For subscriptions, the purchase time is stored as the start and also feeds the cycle
            // count computed from it.
            long time = purchase.purchaseTime;
            switch (purchase.productId) {
                case "remove_ads_permanent_camera_for_iphone":
                    PreferenceAdvance.Companion.setPurchaseRemoveAdSuccess(context, true);
                    break;
                case "lifetime_in_app_purchase":
                    PreferenceAdvance.Companion.setFullPremiumSuccess(context, true);
                    break;
                case "monthly_subscription_camera_for_iphone":
                    PreferenceAdvance.Companion.setMonthlyPremium(context, time, PreferenceAdvance.Companion.calculateMonthSubscriptionCycles(time));
                    break;
                case "yearly_subscription_camera_for_iphone":
                    PreferenceAdvance.Companion.setYearlyPremium(context, time, PreferenceAdvance.Companion.calculateYearSubscriptionCycles(time));
                    break;
                // Unknown product ids are ignored. No flag is ever set to false here, so a
                // purchase missing from the list does not revoke premium already recorded.
                default:
                    break;
            }
        }
    }

    @Override
    public void onProductsPurchased(List<PurchaseInfo> purchases) {
    }

    @Override
    public void onPurchaseAcknowledged(PurchaseInfo purchase) {
    }

    @Override
    public void onBillingError(BillingManager manager, ErrorType error) {
    }
}
