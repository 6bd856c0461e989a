/*
 * Turns billing results for PurchasePlanActivity into stored entitlements and screen updates.
 * Every purchase, whether fetched, newly bought or acknowledged, goes through record, which maps
 * its product id to a premium preference. The plan views are refreshed afterwards, so they read
 * the stored state. Fetched products replace the contents of CameraApplicationApp.activityStack
 * before the prices are shown, and billing errors are mapped through ErrorTypeSwitchMap to a
 * dialog, a toast or nothing.
 */
package app.album;

import android.widget.Toast;

import app.camera2.ErrorTypeSwitchMap;

import billing.BillingListener;
import billing.BillingManager;
import billing.PurchaseInfo;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import java.util.List;

import products.FileEntry;

/**
 * The purchase screen's billing listener: the store's product list is kept and its prices shown;
 * a completed or acknowledged purchase records the plan, refreshes the plan views and shows the
 * success dialog; errors are told to the user.
 */
public final class PurchaseBillingListener implements BillingListener {
    public final PurchasePlanActivity activity;

    public PurchaseBillingListener(PurchasePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsFetched(List<FileEntry> products) {
        // The list is cleared first, so a repeated fetch replaces it instead of appending
        // duplicates.
        CameraApplicationApp.activityStack.clear();
        CameraApplicationApp.activityStack.addAll(products);
        activity.showPrices();
    }

    @Override
    public void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> purchases) {
        // An empty list records nothing but still refreshes the plan views.
        for (PurchaseInfo purchase : purchases) {
            record(purchase);
        }
        activity.refreshPlanViews();
    }

    @Override
    public void onProductsPurchased(List<PurchaseInfo> purchases) {
        // Each purchase refreshes the views and shows its own success dialog, so several purchases
        // in one callback show several dialogs.
        for (PurchaseInfo purchase : purchases) {
            record(purchase);
            activity.refreshPlanViews();
            activity.showSuccessDialog(purchase.productId);
        }
    }

    @Override
    public void onPurchaseAcknowledged(PurchaseInfo purchase) {
        record(purchase);
        activity.refreshPlanViews();
    }

    /** Stores the plan the purchase grants, in the premium preferences. */
    private void record(PurchaseInfo purchase) {
        // Only the subscription cases use the purchase time. It is passed both as the start time
        // and to compute the number of cycles.
        long time = purchase.purchaseTime;
        switch (purchase.productId) {
            case "remove_ads_permanent_camera_for_iphone":
                PreferenceAdvance.Companion.setPurchaseRemoveAdSuccess(activity, true);
                break;
            case "lifetime_in_app_purchase":
                PreferenceAdvance.Companion.setFullPremiumSuccess(activity, true);
                break;
            case "monthly_subscription_camera_for_iphone":
                PreferenceAdvance.Companion.setMonthlyPremium(activity, time, PreferenceAdvance.Companion.calculateMonthSubscriptionCycles(time));
                break;
            case "yearly_subscription_camera_for_iphone":
                PreferenceAdvance.Companion.setYearlyPremium(activity, time, PreferenceAdvance.Companion.calculateYearSubscriptionCycles(time));
                break;
            // Unrecognised product ids store nothing.
            default:
                break;
        }
    }

    @Override
    public void onBillingError(BillingManager manager, ErrorType error) {
        String message;
        // The switch map turns the enum ordinal into the case numbers below, so those numbers are
        // not the ordinals themselves.
        switch (ErrorTypeSwitchMap.$SwitchMap$com$cylatro$hdcamera$iabgooglelibs$enums$ErrorType[error.ordinal()]) {
            case 10: // USER_CANCELED
                return;
            case 3: // PRODUCT_NOT_EXIST
            case 13: // ITEM_UNAVAILABLE
                activity.showNotFoundDialog();
                return;
            case 16: // ITEM_ALREADY_OWNED
                message = "You already own this item";
                break;
            case 1: // CLIENT_NOT_READY
            case 2: // CLIENT_DISCONNECTED
            case 11: // SERVICE_UNAVAILABLE
            case 12: // BILLING_UNAVAILABLE
                message = "Billing is not available now, please try again later";
                break;
            default:
                message = "Something went wrong, please try again";
                break;
        }
        // Only cases that break reach this toast. The cancelled and not-found cases return before
        // it.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
