/*
 * Tests the purchase plan screen through the BillingManager connectors kept in the static live
 * list. Each test makes those connectors report products, purchases or owned purchases, then
 * checks the price label, the dialogs, the pending purchase and the premium flags that
 * PreferenceAdvance reads. The @Before step pauses frame timing and clears static state so tests
 * don't see each other's activities or preferences. A last test checks that a FAQ list item
 * expands on tap after a manual layout.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.activity.FaqsActivity;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.iabgooglelibs.enums.ProductType;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import billing.BillingManager;
import products.FileEntry;
import products.PriceItem;
import products.SubscriptionOffer;

/** The purchase screen over the billing stand-in, and the premium-state rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPurchaseTest {
    /**
     * Product id that yearlyProduct() builds and that the buy button is expected to request; a
     * purchase report must use the same id to count as yearly premium.
     */
    private static final String YEARLY = "yearly_subscription_camera_for_iphone";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noProducts() {
        // the plan pager turns pages smoothly: frames must wait for the clock, or a scroll never ends
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // activityStack is static on the application class, so activities from an earlier test
        // would otherwise still be listed.
        CameraApplicationApp.activityStack.clear();
        // Clears the preferences reference held on PreferenceAdvance's companion before each test.
        PreferenceAdvance.Companion.setSharedPreferences(null);
    }

    /**
     * Builds one product with one offer holding one price; that price string is what the yearly
     * price label must show.
     */
    private static FileEntry yearlyProduct() {
        ArrayList<PriceItem> prices = new ArrayList<>();
        prices.add(new PriceItem("\u20b9999"));
        ArrayList<SubscriptionOffer> offers = new ArrayList<>();
        offers.add(new SubscriptionOffer(prices));
        return new FileEntry(YEARLY, null, offers);
    }

    @Test
    public void buyWithoutTheProductShowsNotFound() {
        PurchasePlanActivity activity = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        // 2000 ms lets posted setup work and the paused 16 ms frames run before the buy button is
        // tapped.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.btnPurchaseAdFreePlan).performClick();
        // No product was reported, so the tap opens notFoundDialog and no purchase is started.
        assertTrue(activity.notFoundDialog.isShowing());
        assertNull(activity.billingManager.pendingPurchase);
    }

    @Test
    public void buyStartsThePurchaseAndOnlyAReportedPurchaseGrantsPremium() {
        PurchasePlanActivity activity = Robolectric.buildActivity(PurchasePlanActivity.class).setup().get();
        // the store answers after the screen opened, on each connection the app made (its start's and the screen's)
        for (BillingManager connector : BillingManager.live) connector.reportProducts(Collections.singletonList(yearlyProduct()));
        assertEquals("\u20b9999", ((TextView) activity.findViewById(R.id.txtPriceYearlySub)).getText().toString());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.btnPurchaseAdFreePlan).performClick();
        assertEquals(YEARLY, activity.billingManager.pendingPurchase);
        // Starting a purchase only records the pending id; premium is granted by a purchase
        // report.
        assertFalse(PreferenceAdvance.Companion.isHaveAnyPremium(context));

        // The current time as the purchase time puts the yearly start today, inside its first
        // cycle.
        activity.billingManager.reportPurchase(YEARLY, System.currentTimeMillis());
        assertTrue(PreferenceAdvance.Companion.isYearlyPremium(context));
        assertTrue(activity.successDialog.isShowing());
        // the settings card is one of the gates that reads it
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(context.getString(R.string.welcome_premium_user),
                ((TextView) settings.findViewById(R.id.txtPremi1)).getText().toString());
    }

    @Test
    public void aPurchaseTheStoreListsAsOwnedIsRestored() {
        // the connector the app's start connected (the first live one) hears of a lifetime purchase made before
        BillingManager.live.get(0).reportOwnedPurchase(ProductType.INAPP, "lifetime_in_app_purchase", System.currentTimeMillis());
        // A lifetime in-app product is expected to set the full-premium flag rather than a
        // subscription flag.
        assertTrue(PreferenceAdvance.Companion.isFullPremium(context));
    }

    @Test
    public void faqItemExpandsOnTap() {
        FaqsActivity activity = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerFAQs);
        // The list is not attached to a window, so it is measured and laid out at a fixed 1080 by
        // 1920 to create its child views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.textFAQAnswer).getVisibility());
        first.performClick();
        // The expanded answer appears only after another layout pass, so measure and layout are
        // repeated after the tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.textFAQAnswer).getVisibility());
        // Only the tapped first item expands; the second item's answer stays hidden.
        assertFalse(list.getChildAt(1).findViewById(R.id.textFAQAnswer).getVisibility() == View.VISIBLE);
    }
}
