/*
 * Shows a fixed list of premium-membership questions and answers in a vertical RecyclerView. The
 * three plan prices and the discount are read from PurchasePlanActivity's static fields at the
 * moment the list is built. Views are found lazily through kotlin Lazy wrappers, which are first
 * read after setContentView. onResume recolors the header, back icon and title with the colors
 * from getBgColor and getTextColor.
 */
package com.cylatro.hdcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.FaqData;
import com.cylatro.hdcamera.util.BaseActivity;

import app.album.FaqAdapter;

import app.util.ContextExtKt;

import callbacks.WindowInsetsListener;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class FaqsActivity extends BaseActivity {
    public static final int defaultValue = 0;
    /**
     * Each Lazy runs findViewById on its first getValue and caches the result, including a null.
     * Reading one before setContentView would therefore cache null for the rest of the activity's
     * life.
     */
    public final Lazy backImageView = LazyKt.lazy(() -> findViewById(R.id.backBtn));
    public final Lazy faqRecyclerView = LazyKt.lazy(() -> findViewById(R.id.recyclerFAQs));
    /**
     * This uses the same id as the root view that gets the insets listener. onResume casts it to
     * LinearLayout.
     */
    public final Lazy headerLayout = LazyKt.lazy(() -> findViewById(R.id.main));
    public final Lazy titleTextView = LazyKt.lazy(() -> findViewById(R.id.txtTitle));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge is enabled before the content is set. The root view's insets listener below
        // then handles the system-bar insets.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_faqs);
        setStatusBarSomeScreen();
        View mainView = findViewById(R.id.main);
        WindowInsetsListener insetsListener = new WindowInsetsListener(10);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        Object value = this.backImageView.getValue();
        ((ImageView) value).setOnClickListener(v -> onBackPressed());
        // The price answer concatenates PurchasePlanActivity's monthlyPrice, yearlyPrice,
        // discountPercent and lifetimePrice as they are right now. A later change to those fields
        // shows only after this activity is created again. The entries are passed in this order to
        // the adapter.
        List<FaqData> faqList = CollectionsKt.listOf(new FaqData("What is Premium Membership?", "Premium Membership offers exclusive features such as an ad-free experience, advanced tools, premium filters, and more to enhance your app usage."), new FaqData("How do I purchase Premium Membership?", "You can purchase Premium Membership through the Google Play Store. Open the app, navigate to the \"Get Premium\" section, and follow the payment instructions."), new FaqData("What are the available subscription plans?", "We offer:\n    • Monthly Plan: " + PurchasePlanActivity.monthlyPrice + "\n    • Yearly Plan: " + PurchasePlanActivity.yearlyPrice + " (Save " + PurchasePlanActivity.discountPercent + ")\n    • Lifetime Plan: " + PurchasePlanActivity.lifetimePrice), new FaqData("Which premium plan should I choose?", "It depends on your needs:\n    • Monthly Plan: Ideal for short-term use or trying out premium features.\n    • Yearly Plan: Best value, offering significant savings (e.g., 50% off compared to monthly).\n    • Lifetime Plan: A one-time payment for unlimited access to all premium features."), new FaqData("What’s the difference between the Monthly, Yearly, and Lifetime plans?", "\n    • Monthly Plan: Low cost, billed every month.\n    • Yearly Plan: One-time annual payment with significant savings.\n    • Lifetime Plan: Pay once and enjoy forever with no renewal required."), new FaqData("Which plan offers the best savings?", "The Yearly Plan provides the best savings, costing less per month compared to the Monthly Plan. For long-term use, the Lifetime Plan is the most economical."), new FaqData("Which payment methods are accepted?", "Google Play Store supports various payment methods, including credit/debit cards, UPI, net banking, and Google Play balance."), new FaqData("Will my subscription auto-renew?", "Yes, subscriptions auto-renew unless canceled at least 24 hours before the end of the billing period. You can manage this in your Google Play Store account settings."), new FaqData("How do I cancel my subscription?", "Go to the Google Play Store:\n    • Open your account settings.\n    • Select \"Subscriptions.\"\n    • Locate the app and tap \"Cancel Subscription.\""), new FaqData("Can I get a refund?", "Refund requests are handled by Google Play Store and depend on their refund policy. Contact Google Support for assistance."), new FaqData("What features are included in the Premium Membership?", "Premium includes:\n    • No Ads for distraction-free usage.\n    • Exclusive filters and camera modes.\n    • Priority customer support."), new FaqData("Can I use Premium features on multiple devices?", "Yes, Premium Membership is tied to your Google account. Log in with the same account on any device to access your subscription."), new FaqData("I purchased Premium, but it’s not activated. What should I do?", "If your purchase isn’t reflected:\n    • Ensure the payment was successful.\n    • Restart the app.\n    • Check your Google account login.\n    • If the issue persists, contact our support team with your transaction ID."), new FaqData("What happens if I uninstall the app?", "Uninstalling the app doesn’t cancel your subscription. Reinstall the app and log in with your Google account to restore your Premium features."), new FaqData("Can I transfer my subscription to another account?", "Subscriptions are non-transferable. They are linked to the Google account used for purchase."), new FaqData("How do I check my subscription status?", "Open the Google Play Store, go to \"Subscriptions,\" and view your active subscriptions."), new FaqData("Can I switch plans after purchasing?", "Yes, you can upgrade or downgrade your plan anytime through the Google Play Store. Changes will take effect in the next billing cycle."), new FaqData("Do I need an internet connection to use Premium features?", "Most Premium features work offline, but some (like cloud sync) may require an internet connection."), new FaqData("How do I contact customer support for Premium issues?", "For assistance, go to the app’s settings and tap \"Contact Support\" or email us at support@camera-app.example."));
        Object value2 = this.faqRecyclerView.getValue();
        ((RecyclerView) value2).setLayoutManager(new LinearLayoutManager(this, 1, false));
        Object value3 = this.faqRecyclerView.getValue();
        ((RecyclerView) value3).setAdapter(new FaqAdapter(this, faqList));
    }

    @Override
    public void onResume() {
        // The colors are applied on every resume rather than once in onCreate. A color change made
        // while another screen was on top is therefore applied when the user returns here.
        super.onResume();
        Object value = this.headerLayout.getValue();
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) value, getBgColor());
        Object value2 = this.backImageView.getValue();
        // The back icon and the title both take getTextColor, so they always match each other.
        ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value2, getTextColor());
        Object value3 = this.titleTextView.getValue();
        ContextExtKt.setTextColorRes(this, (TextView) value3, getTextColor());
    }
}
