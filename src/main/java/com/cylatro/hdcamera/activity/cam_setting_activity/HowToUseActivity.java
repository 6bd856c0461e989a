/*
 * Shows a three-page guide in a ViewPager and handles leaving it in one of two modes, chosen by
 * the boolean intent extra "from_screen". onCreate builds the three HowToUse pages, picks one of
 * two native-ad paths, and wires a page-change listener, the pager adapter and three click
 * listeners, each created with its own index. updateButtonsForPage reads the pager's current
 * position and sets the action label and indicator image to match. finishOrNavigate either closes
 * the screen or records the first-run flag and hands off to the next screen.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.HowToUse;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.facebook.ads.NativeAdLayout;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapter.HowToUsePagerAdapter;
import app.settings.HowToUseClickListener;
import app.settings.HowToUseDismissListener;
import app.settings.HowToUsePageListener;
import app.settings.HowToUseViewProvider;

import app.camera2.AdGate;
import app.prefs.SettingsStore;
import app.util.ContextExtKt;

import java.util.ArrayList;

import nativeads.NativeAdLoader;

import prefs.PreferenceWriter;

public final class HowToUseActivity extends BaseActivity {
    /**
     * Base value for the listener indexes and the pager positions: 0, 1 and 2 are the first,
     * second and third page.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Replaced in onCreate with exactly three pages; the adapter receives this list, so its order
     * is the order the pager shows.
     */
    public ArrayList<HowToUse> pages = new ArrayList<>();
    /**
     * Read once in onCreate; it switches the initial buttons, the labels on the first and last
     * pages, and the exit route in finishOrNavigate.
     */
    public boolean fromScreen;
    /**
     * Set from findViewById in onCreate and null-checked before every use, so a layout without the
     * pager skips paging and button updates instead of crashing.
     */
    public ViewPager pager;

    /**
     * Each delegate wraps HowToUseViewProvider with a different index and resolves on its first
     * getValue; in this class that first call comes after setContentView.
     */
    public final Lazy bgContainer$delegate;
    public final Lazy bannerLayout$delegate;
    public final Lazy actionButton$delegate;
    public final Lazy backIcon$delegate;
    public final Lazy nextText$delegate;
    public final Lazy indicatorImage$delegate;


    public HowToUseActivity() {
        bgContainer$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 0));
        bannerLayout$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 1));
        actionButton$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 2));
        backIcon$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 3));
        nextText$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 4));
        indicatorImage$delegate = LazyKt.lazy(new HowToUseViewProvider(this, 5));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        setStatusBar1();

        // A missing extra reads as false, which selects the explore_app / continue_to_app labels
        // and the navigate-onward exit.
        fromScreen = getIntent().getBooleanExtra("from_screen", false);

        pager = (ViewPager) findViewById(R.id.idViewPager);

        // These first-page states must stay in step with the ZERO_INDEX case of
        // updateButtonsForPage, which sets the same action label when the user swipes back to page
        // 0.
        if (fromScreen) {
            setVisible(getBackIcon());
            setGone(getNextText());
            getActionButton().setResId(R.string.next);
        } else {
            setGone(getBackIcon());
            setVisible(getNextText());
            getActionButton().setResId(R.string.explore_app);
        }

        // Drawable i_s1..i_s3 in the second argument match the indicator images
        // updateButtonsForPage sets, so page order here and the switch cases must change together.
        ArrayList<HowToUse> arrayList2 = new ArrayList<>();
        arrayList2.add(new HowToUse(R.drawable.s1, R.drawable.i_s1, R.string.how1_title, R.string.how1_sub));
        arrayList2.add(new HowToUse(R.drawable.s2, R.drawable.i_s2, R.string.how2_title, R.string.how2_sub));
        arrayList2.add(new HowToUse(R.drawable.s3, R.drawable.i_s3, R.string.how3_title, R.string.how3_sub));
        this.pages = arrayList2;

        // When AdGate.isGoogleAds() is true the small custom native frame fills framSmall inside
        // rlBanner; otherwise NativeAdLoader fills the other banner views.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.fillFrameWithCustomSmall
                    (this,
                            (FrameLayout) findViewById(R.id.framSmall),
                    (RelativeLayout) findViewById(R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this,
                    (RelativeLayout) findViewById(R.id.relFasBanner),
                    (FrameLayout) findViewById(R.id.framefbattach),
                    (NativeAdLayout) findViewById(R.id.nativelayfbsLayout));
        }

        // The listener is attached before the adapter is set, so page changes that follow
        // setAdapter already reach it.
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new HowToUsePageListener(ZERO_INDEX, this));
        }

        HowToUsePagerAdapter pagerAdapter = new HowToUsePagerAdapter(this, this.pages);
        ViewPager viewPager2 = this.pager;
        if (viewPager2 != null) {
            viewPager2.setAdapter(pagerAdapter);
        }

        // The index given to HowToUseClickListener (0 next text, 1 banner layout, 2 back icon)
        // selects which action that listener runs.
        getNextText().setOnClickListener(new HowToUseClickListener(this, ZERO_INDEX));
        ((RelativeLayout) bannerLayout$delegate.getValue()).setOnClickListener(new HowToUseClickListener(this, ZERO_INDEX + 1));
        getBackIcon().setOnClickListener(new HowToUseClickListener(this, ZERO_INDEX + 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any analytics exception is caught and ignored so the color setup below still runs on
        // every resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HowToUseActivity");
            bundle.putString("screen_class", "HowToUseActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
        } catch (Exception e) {
        }

        // Colors are applied on every resume rather than once in onCreate, so a theme change made
        // elsewhere shows when the user returns.
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) bgContainer$delegate.getValue(), getBgColor());
        ContextExtKt.setImageColorFilter(this, getBackIcon(), getIconColor());
        ContextExtKt.setTextColorRes(this, getNextText(), getTextColor());
    }

    // Closes the screen when opened with from_screen, otherwise moves on to the next screen
    public final void finishOrNavigate() {
        if (fromScreen) {
            // In from_screen mode the screen only closes, and the first-run preference is not
            // written.
            finish();
        } else {
            if (AdGate.isSplashTour()) {
                SettingsStore config = getConfig();
                if (config != null) {
                    // Writes "how_to_use_first_time" = true only when AdGate.isSplashTour() is
                    // true and a config exists.
                    PreferenceWriter.putBoolean(config.mainPrefs, "how_to_use_first_time", true);
                }
            }
            // The dismiss listener gets index 1 when AdGate.getAppScreenNumber() is 1 or more and
            // index 0 otherwise; for example, a value of 0 takes the index-0 path.
            if (AdGate.getAppScreenNumber() >= 1) {
                CameraGgUtil.getCameraGg().sendToNextScreen(this, new HowToUseDismissListener(this, ZERO_INDEX + 1));
            } else {
                CameraGgUtil.getCameraGg().sendToNextScreen(this, new HowToUseDismissListener(this, ZERO_INDEX));
            }
        }
    }

    // Updates the action text and page indicator for the current page
    public final void updateButtonsForPage() {
        ViewPager viewPager2 = this.pager;
        // With no pager nothing changes, and positions other than 0, 1 or 2 fall to default and
        // leave the views as they are.
        if (viewPager2 != null) {
            int currentItem = viewPager2.getCurrentItem();
            // Example: position 2 with fromScreen false sets continue_to_app and i_s3; with
            // fromScreen true it sets finish instead.
            switch (currentItem) {
                case ZERO_INDEX :
                    if (this.fromScreen) {
                        getActionButton().setResId(R.string.next);
                    } else {
                        getActionButton().setResId(R.string.explore_app);
                    }
                    ((ImageView) indicatorImage$delegate.getValue()).setImageResource(R.drawable.i_s1);
                    return;
                case ZERO_INDEX + 1 :
                    // The middle page shows next in both modes.
                    getActionButton().setResId(R.string.next);
                    ((ImageView) indicatorImage$delegate.getValue()).setImageResource(R.drawable.i_s2);
                    return;
                case ZERO_INDEX + 2 :
                    if (this.fromScreen) {
                        getActionButton().setResId(R.string.finish);
                    } else {
                        getActionButton().setResId(R.string.continue_to_app);
                    }
                    ((ImageView) indicatorImage$delegate.getValue()).setImageResource(R.drawable.i_s3);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each getter casts its lazy value, so a provider returning another view type fails here with
     * ClassCastException.
     */
    public final ImageView getBackIcon() {
        return (ImageView) this.backIcon$delegate.getValue();
    }

    public final MyTextView getActionButton() {
        return (MyTextView) this.actionButton$delegate.getValue();
    }

    public final TextView getNextText() {
        return (TextView) this.nextText$delegate.getValue();
    }
}
