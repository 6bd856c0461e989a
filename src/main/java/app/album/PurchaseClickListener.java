/*
 * Handles every click on the purchase plan screen, with the action int chosen at construction
 * selecting the button. The plan buttons write the static PurchasePlanActivity.selectedPlan and
 * redraw the screen. The purchase action (8) then reads that field to pick a product from the list
 * held in CameraApplicationApp.activityStack. For the matching product it starts a BillingManager
 * purchase, shows the unsubscribe dialog, or shows the not-found dialog. Other actions close the
 * screen with splash-aware routing, dismiss dialogs, open the FAQ screen or open the privacy link
 * from the app details.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;


import app.camera2.AdGate;

import billing.BillingManager;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.FaqsActivity;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;

import dialogs.ConnectionErrorDialog;


import products.FileEntry;


import java.util.ArrayList;
import java.util.Iterator;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final PurchasePlanActivity activity;

    public PurchaseClickListener(PurchasePlanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PurchasePlanActivity activity = this.activity;
        switch (action) {
            case 0: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                

                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PremiumScreen", "CloseButtonPress");

                    // When openedFromSplash is set, closing goes on to CameraActivity and then
                    // finishes. Otherwise the screen only finishes, returning to whatever activity
                    // is below it in the task.
                    if(activity.openedFromSplash) {
                        activity.startActivity(new Intent(activity, CameraActivity.class));
                        activity.finish();
                    }else{
                        activity.finish();
                    }

                break;
            }
            case 1: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "SelectMonthlyPlan");

                    // selectedPlan is static, so the choice outlives this activity instance and is
                    // what action 8 reads when the purchase button is pressed.
                    PurchasePlanActivity.selectedPlan = "monthly";
                    // refreshPlanViews runs after the assignment so that the redraw reflects the
                    // new plan.
                    activity.refreshPlanViews();
                break;
            }
            case 2: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "SelectYearlyPlan");
                PurchasePlanActivity.selectedPlan = "yearly";
                    activity.refreshPlanViews();
                break;
            }
            case 3: {
                // The dismiss is null-checked because the not-found dialog exists only once
                // showNotFoundDialog has created it.
                Dialog notFoundDialog = activity.notFoundDialog;
                if (notFoundDialog != null) {
                    notFoundDialog.dismiss();
                }

                if(activity.openedFromSplash) {
                    activity.startActivity(new Intent(activity, CameraActivity.class));
                    activity.finish();
                }else{
                    // On the non-splash path the settings screen is also finished when
                    // SettingActivity.instance is set. The catch keeps a failure there from
                    // skipping this activity's own finish.
                    try {
                        SettingActivity settingInstance = SettingActivity.instance;
                        if (SettingActivity.instance != null) {
                            Activity currentActivity = SettingActivity.instance;
                            if (currentActivity != null) {
                                currentActivity.finish();
                            }
                        }
                    }catch (Exception e){

                    }
                    activity.finish();
                }

                break;
            }
            case 4: {
                // Action 4 only closes the unsubscribe dialog. If that dialog was never created,
                // the click does nothing.
                Dialog unsubscribeDialog = activity.unsubscribeDialog;
                if (unsubscribeDialog != null) {
                    unsubscribeDialog.dismiss();
                }

                break;
            }
            case 5: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "SelectLifetimePlan");
                PurchasePlanActivity.selectedPlan = "lifetime";
                activity.refreshPlanViews();

                break;
            }
            case 6: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "SelectNoAdsPlan");
                // "noads" is the value action 8 matches first. Any unrecognised value ends up in
                // its yearly branch.
                PurchasePlanActivity.selectedPlan = "noads";
                activity.refreshPlanViews();
                break;
            }
            case 7: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PremiumScreen", "FaqButtonPress");
                // The FAQ screen opens on top without finishing this one, so Back returns here.
                activity.startActivity(new Intent(activity, FaqsActivity.class));
                break;
            }
            case 8: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;
                
                
                    // When offline, only the connection dialog appears. No event is logged and
                    // lastClickTime is not touched, so the next tap after reconnecting is accepted
                    // at once.
                    if (!StaticUtils.isNetworkAvailable(activity)) {
                        ConnectionErrorDialog.show(activity);
                    } else {
                       // Example: with lastClickTime at 10000 ms, a tap at 11200 gives 1200 and is
                       // dropped, while a tap at 11600 gives 1600 and proceeds. elapsedRealtime
                       // counts from boot, so changes to the wall clock do not affect the window.
                       long now = SystemClock.elapsedRealtime();

                        // Ignore repeated taps within 1.5 seconds
                        if (now - activity.lastClickTime < 1500L) {
                           return;

                        }

                        // lastClickTime changes only for accepted taps, so a burst of fast taps is
                        // timed from the first accepted one rather than from each new tap.
                        activity.lastClickTime = SystemClock.elapsedRealtime();

                        ArrayList list = CameraApplicationApp.activityStack;
                        // The event name carries the plan, for example PurchaseButtonClick_yearly.
                        // selectedPlan must be non-null here, because String.concat throws on a
                        // null argument.
                        AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "PurchaseButtonClick_".concat(PurchasePlanActivity.selectedPlan));






                        try {
                            // Clearing pulseEnabled, cancelling the running animation and
                            // resetting the scale to 1.0 leaves the pulsing view at normal size.
                            // Any exception, such as a null pulse layout, is ignored so that the
                            // purchase still proceeds.
                            activity.pulseEnabled = false;
                            ViewPropertyAnimator animator = activity.getPulseLayout().animate();
                            animator.cancel();
                            activity.getPulseLayout().setScaleX(1.0F);
                            activity.getPulseLayout().setScaleY(1.0F);
                        } catch (Exception e) {
                        }

                      // The product entries come from CameraApplicationApp.activityStack, and each
                      // element is cast to FileEntry when read. A null or empty list goes straight
                      // to the not-found dialog.
                      ArrayList skuDetailsList = CameraApplicationApp.activityStack;
                        if (skuDetailsList != null && !skuDetailsList.isEmpty() && skuDetailsList.size() >= 1) {
                            String productId;
                            // "noads", "monthly" and "lifetime" get their own branches. Every
                            // other value of selectedPlan, including "yearly", takes the last
                            // branch.
                            if (PurchasePlanActivity.selectedPlan.equals("noads")) {

                                if (!skuDetailsList.isEmpty()) {
                                    Iterator iterator = skuDetailsList.iterator();

                                    // The do-while ends at the first entry whose productId
                                    // matches. If the iterator runs out first, it shows the
                                    // not-found dialog and returns. Example: with noads selected
                                    // and a list holding only the monthly and yearly entries, it
                                    // checks two entries and then shows the dialog.
                                    do {
                                        if (!iterator.hasNext()) {
                                            activity.showNotFoundDialog();
                                            return;
                                        }

                                        FileEntry skuDetails = (FileEntry)iterator.next();
                                        // This branch calls equals on the constant with productId
                                        // as the argument, so a null productId simply fails the
                                        // match. The other branches use Intrinsics.areEqual, which
                                        // also accepts null.
                                        productId = skuDetails.productId;
                                        ArrayList list1 = CameraApplicationApp.activityStack;
                                    } while(!productId.equals("remove_ads_permanent_camera_for_iphone"));

                                    // If the no-ads product is already owned, or billingManager is
                                    // null, the tap ends with no purchase and no message.
                                    if (!PreferenceAdvance.Companion.isPurchasedRemoveAds(activity)) {
                                        BillingManager billingManager = activity.billingManager;
                                        if (billingManager != null) {
                                            billingManager.purchase(activity, "remove_ads_permanent_camera_for_iphone");
                                        }
                                    }

                                    return;
                                }

                                activity.showNotFoundDialog();
                            } else if (PurchasePlanActivity.selectedPlan.equals("monthly")) {
                                if (!skuDetailsList.isEmpty()) {
                                    Iterator iterator = skuDetailsList.iterator();

                                    do {
                                        if (!iterator.hasNext()) {
                                            activity.showNotFoundDialog();
                                            return;
                                        }

                                        FileEntry skuDetails = (FileEntry)iterator.next();
                                        productId = skuDetails.productId;
                                        ArrayList list2 = CameraApplicationApp.activityStack;
                                    } while(!Intrinsics.areEqual(productId, "monthly_subscription_camera_for_iphone"));

                                    // An active monthly subscriber gets the unsubscribe dialog for
                                    // the monthly product instead of a second purchase.
                                    if (PreferenceAdvance.Companion.isMonthlyPremium(activity)) {
                                        activity.showUnsubscribeDialog("monthly_subscription_camera_for_iphone");
                                    } else {
                                        BillingManager billingManager = activity.billingManager;
                                        if (billingManager != null) {
                                            billingManager.purchase(activity, "monthly_subscription_camera_for_iphone");
                                        }
                                    }

                                    return;
                                }

                                activity.showNotFoundDialog();
                            } else if (PurchasePlanActivity.selectedPlan.equals("lifetime")) {
                                if (!skuDetailsList.isEmpty()) {
                                    Iterator iterator = skuDetailsList.iterator();

                                    do {
                                        if (!iterator.hasNext()) {
                                            activity.showNotFoundDialog();
                                            return;
                                        }

                                        FileEntry skuDetails = (FileEntry)iterator.next();
                                        productId = skuDetails.productId;
                                        ArrayList list3= CameraApplicationApp.activityStack;
                                    } while(!Intrinsics.areEqual(productId, "lifetime_in_app_purchase"));

                                    // Like no-ads, the lifetime purchase is skipped silently when
                                    // the user is already full premium.
                                    if (!PreferenceAdvance.Companion.isFullPremium(activity)) {
                                        BillingManager billingManager = activity.billingManager;
                                        if (billingManager != null) {
                                            billingManager.purchase(activity, "lifetime_in_app_purchase");
                                        }
                                    }

                                    return;
                                }

                                activity.showNotFoundDialog();
                            } else {
                                if (!skuDetailsList.isEmpty()) {
                                    Iterator iterator = skuDetailsList.iterator();

                                    do {
                                        if (!iterator.hasNext()) {
                                            activity.showNotFoundDialog();
                                            return;
                                        }

                                        FileEntry skuDetails = (FileEntry)iterator.next();
                                        productId = skuDetails.productId;
                                        ArrayList list4= CameraApplicationApp.activityStack;
                                    } while(!Intrinsics.areEqual(productId, "yearly_subscription_camera_for_iphone"));

                                    // This fallback branch acts like the monthly one: an active
                                    // yearly subscriber sees the unsubscribe dialog, and anyone
                                    // else starts the yearly purchase.
                                    if (PreferenceAdvance.Companion.isYearlyPremium(activity)) {
                                        activity.showUnsubscribeDialog("yearly_subscription_camera_for_iphone");
                                    } else {
                                        BillingManager billingManager = activity.billingManager;
                                        if (billingManager != null) {
                                            billingManager.purchase(activity, "yearly_subscription_camera_for_iphone");
                                        }
                                    }

                                    return;
                                }

                                activity.showNotFoundDialog();
                            }

                        } else {
                            activity.showNotFoundDialog();
                        }
                    }


                break;
            }


            default: {
                final String currentPlan = PurchasePlanActivity.selectedPlan;


                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "PurchasePremiumScreen", "Privacy_Policy_Button");


                try {
                    // getAppDetails is read again at each step, each time guarded by a check on
                    // CameraApplicationApp.instance. If the details are missing, or their privacy
                    // field is null, the code falls through to the "Unable to open" toast.
                    if ((CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null) != null) {
                        CamModelAp appDetails;
                        String privacy;
                        if (CameraApplicationApp.instance != null && (appDetails = CameraApplicationApp.getAppDetails()) != null) {
                            privacy = appDetails.privacy;
                        } else {
                            privacy = null;
                        }

                        if (privacy != null) {
                            CamModelAp trimmedDetails;
                            String trimmedSource;
                            String trimmed;
                            Boolean isBlank;
                            if (CameraApplicationApp.instance != null && (trimmedDetails = CameraApplicationApp.getAppDetails()) != null
                                    && (trimmedSource = trimmedDetails.privacy) != null
                                    && (trimmed = kotlin.text.StringsKt.trim((CharSequence) trimmedSource).toString()) != null) {
                                // The link counts as blank when its trimmed text is empty.
                                // Example: a privacy value of three spaces trims to "" and leads
                                // to the toast instead of an intent.
                                isBlank = trimmed.length() == 0;
                            } else {
                                isBlank = null;
                            }

                            // isBlank is null only when the details went missing between the
                            // earlier reads and this one. In that case checkNotNull throws
                            // NullPointerException and the outer catch shows the toast.
                            Intrinsics.checkNotNull(isBlank);
                            if (!isBlank) {
                                CamModelAp urlDetails;
                                String privacyLink;
                                if (CameraApplicationApp.instance != null && (urlDetails = CameraApplicationApp.getAppDetails()) != null) {
                                    privacyLink = urlDetails.privacy;
                                } else {
                                    privacyLink = null;
                                }

                                // The link is parsed from the untrimmed string, so any spaces
                                // around it stay in the Uri.
                                Uri privacyUrl = Uri.parse(privacyLink);
                                Intent intent = new Intent("android.intent.action.VIEW", privacyUrl);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The VIEW intent is first pinned to one browser package.
                                // FLAG_ACTIVITY_NEW_TASK opens it as its own task.
                                intent.setPackage("com.android.chrome");

                                try {
                                   activity.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    // If that browser is not installed, the package is cleared and
                                    // the intent is sent again to any app that handles it. If this
                                    // second try also fails, the exception reaches the outer catch
                                    // and shows the toast.
                                    intent.setPackage(null);
                                   activity.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    // Any other launch failure returns silently, without the
                                    // toast.
                                    return;
                                }
                            }
                        }

                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, "Unable to open", 0).show();
                    } else {
                        Toast.makeText(activity, "Unable to open", 0).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(activity, "Unable to open", 0).show();
                }


                break;

            }
        }

    }
}
