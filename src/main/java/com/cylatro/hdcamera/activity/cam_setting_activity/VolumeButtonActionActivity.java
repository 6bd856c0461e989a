/*
 * Shows a settings screen with two selectable rows for the volume key action and marks one of them
 * from a stored integer. onCreate inflates the layout, sets listeners on the back button and both
 * rows, and loads a native ad through one of two paths. onResume logs a screen-view event,
 * recolours the header, titles, subtitles and back icon from the BaseActivity getters, and then
 * calls updateVolumeKeySelection. Views come from Lazy fields backed by VolumeButtonViewProvider,
 * and each is resolved once, on its first getValue.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import kotlin.Lazy;

import kotlin.LazyKt;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.Si;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings.VolumeButtonClickListener;
import app.settings.VolumeButtonViewProvider;

import app.util.ContextExtKt;

import nativeads.NativeAdLoader;


import app.camera2.AdGate;

public final class VolumeButtonActionActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The provider's second argument selects the view. The numbers do not follow field order (row
     * 1 is 4, row 0 is 6), so the index, not the field name, decides which view a field yields.
     */
    public final Lazy volumeOption1Layout = LazyKt.lazy(new VolumeButtonViewProvider(this, 4));
    public final Lazy volumeOption0Layout = LazyKt.lazy(new VolumeButtonViewProvider(this, 6));
    public final Lazy volumeOption0Title = LazyKt.lazy(new VolumeButtonViewProvider(this, 7));
    public final Lazy volumeOption1Title = LazyKt.lazy(new VolumeButtonViewProvider(this, 8));
    public final Lazy backButton = LazyKt.lazy(new VolumeButtonViewProvider(this, 9));
    public final Lazy screenBackgroundLayout = LazyKt.lazy(new VolumeButtonViewProvider(this, 10));
    public final Lazy headerTitle = LazyKt.lazy(new VolumeButtonViewProvider(this, 0));
    public final Lazy volumeOption0Radio = LazyKt.lazy(new VolumeButtonViewProvider(this, 1));
    public final Lazy volumeOption1Radio = LazyKt.lazy(new VolumeButtonViewProvider(this, 2));
    public final Lazy volumeOption0Subtitle = LazyKt.lazy(new VolumeButtonViewProvider(this, 3));
    public final Lazy volumeOption1Subtitle = LazyKt.lazy(new VolumeButtonViewProvider(this, 5));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_button_action);
        setStatusBarSomeScreen();
        // Listener indexes are 0 for the back button, 1 for row 0 and 2 for row 1. The row 1
        // listener is attached after the ad setup below.
        ImageView imageView = (ImageView) this.backButton.getValue();
        imageView.setOnClickListener(new VolumeButtonClickListener(this, 0));
        LinearLayout linearLayout = (LinearLayout) this.volumeOption0Layout.getValue();
        linearLayout.setOnClickListener(new VolumeButtonClickListener(this, 1));
        // Only one ad path runs per creation, chosen by AdGate.isGoogleAds(). The other branch
        // hands three containers to the NativeAdLoader singleton, which is fetched each time
        // onCreate runs.
        if (AdGate.isGoogleAds()) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.framSmall);
            RelativeLayout ll = (RelativeLayout) findViewById(R.id.rlBanner);
            CustomNativeCamera.fillFrameWithCustomSmall(this, fl, ll, 1, false);
        } else {
            RelativeLayout fl = (RelativeLayout) findViewById(R.id.relFasBanner);
            FrameLayout ll = (FrameLayout) findViewById(R.id.framefbattach);
            NativeAdLayout adLayout = (NativeAdLayout) findViewById(R.id.nativelayfbsLayout);
            NativeAdLoader loader = NativeAdLoader.getInstance();
            loader.loadNativeAd(this, fl, ll, adLayout);
        }

        LinearLayout linearLayout2 = (LinearLayout) this.volumeOption1Layout.getValue();
        linearLayout2.setOnClickListener(new VolumeButtonClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Any failure in analytics logging is caught and dropped, so it cannot stop the colour
        // updates that follow.
        try {
            Bundle b = new Bundle();
            b.putString("screen_name", "VolumeButtonActionActivity");
            b.putString("screen_class", "VolumeButtonActionActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", b);
        } catch (Exception e) {
        }
        // Theme colours are reapplied on each resume. The header, both option titles and the back
        // icon use getTextColor, while the two option subtitles use getComponentSubTitleColor.
        LinearLayout screenBackgroundLayout = (LinearLayout) this.screenBackgroundLayout.getValue();

        int screenBackgroundColor = getScreenBackgroundColor();
        ContextExtKt.setBackgroundColorRes(this, screenBackgroundLayout, screenBackgroundColor);
        TextView headerTitle = (TextView) this.headerTitle.getValue();

        int textColor = getTextColor();
        ContextExtKt.setTextColorRes(this, headerTitle, textColor);
        ImageView backButton = (ImageView) this.backButton.getValue();

        int textColor2 = getTextColor();
        ContextExtKt.setImageColorFilter(this, backButton, textColor2);
        TextView volumeOption0Title = (TextView) this.volumeOption0Title.getValue();

        int textColor3 = getTextColor();
        ContextExtKt.setTextColorRes(this, volumeOption0Title, textColor3);
        TextView volumeOption1Title = (TextView) this.volumeOption1Title.getValue();

        int textColor4 = getTextColor();
        ContextExtKt.setTextColorRes(this, volumeOption1Title, textColor4);
        TextView volumeOption0Subtitle = (TextView) this.volumeOption0Subtitle.getValue();

        int componentSubTitleColor = getComponentSubTitleColor();
        ContextExtKt.setTextColorRes(this, volumeOption0Subtitle, componentSubTitleColor);
        TextView textView = (TextView) this.volumeOption1Subtitle.getValue();

        int componentSubTitleColor2 = getComponentSubTitleColor();
        ContextExtKt.setTextColorRes(this, textView, componentSubTitleColor2);
        // Selection runs after recolouring and reads the stored value again on every resume, so a
        // change made elsewhere is shown on return.
        updateVolumeKeySelection();
    }

    // Highlights the option that matches the saved volume key action (0 or 1)
    public final void updateVolumeKeySelection() {
        // The int from Si.getVolumeKey drives the highlight. A 0 marks row 0 selected and row 1
        // unselected, and a 1 does the reverse. Any other value matches neither branch and leaves
        // both rows and radios untouched.
        int key = Si.getVolumeKey(this);
        int selectBackground;

        Lazy lazy;
        if (0 != key) {
            if (1 == key) {
                // In each branch, the two rows get opposite background resources and the two
                // radios get opposite round images, so only one row looks chosen.
                int unSelectBackground2 = getComponentUnSelectBackground();
                LinearLayout volumeOption0Layout = (LinearLayout) this.volumeOption0Layout.getValue();
                ContextExtKt.setBackgroundRes(this, volumeOption0Layout, unSelectBackground2);
                lazy = this.volumeOption1Layout;
                int selectBackground2 = getComponentSelectBackground();
                LinearLayout volumeOption1Layout = (LinearLayout) lazy.getValue();
                ContextExtKt.setBackgroundRes(this, volumeOption1Layout, selectBackground2);
                int unSelectRound2 = getComponentUnSelectRound();
                ImageView volumeOption0Radio = (ImageView) this.volumeOption0Radio.getValue();
                ContextExtKt.setImageRes(this, volumeOption0Radio, unSelectRound2);
                int selectRound2 = getComponentSelectRound();
                ImageView volumeOption1Radio = (ImageView) this.volumeOption1Radio.getValue();
                ContextExtKt.setImageRes(this, volumeOption1Radio, selectRound2);
            }
        } else {
            // For key 0, row 0 receives getComponentSelectBackground and getComponentSelectRound,
            // and row 1 receives the unselect pair.
            selectBackground = getComponentSelectBackground();
            LinearLayout volumeOption0Layout2 = (LinearLayout) this.volumeOption0Layout.getValue();
            ContextExtKt.setBackgroundRes(this, volumeOption0Layout2, selectBackground);
            Lazy lazy3 = this.volumeOption1Layout;
            int unSelectBackground3 = getComponentUnSelectBackground();
            LinearLayout volumeOption1Layout2 = (LinearLayout) lazy3.getValue();
            ContextExtKt.setBackgroundRes(this, volumeOption1Layout2, unSelectBackground3);
            int selectRound3 = getComponentSelectRound();
            ImageView volumeOption0Radio2 = (ImageView) this.volumeOption0Radio.getValue();
            ContextExtKt.setImageRes(this, volumeOption0Radio2, selectRound3);
            int unSelectRound3 = getComponentUnSelectRound();
            ImageView volumeOption1Radio2 = (ImageView) this.volumeOption1Radio.getValue();
            ContextExtKt.setImageRes(this, volumeOption1Radio2, unSelectRound3);
        }
    }
}
