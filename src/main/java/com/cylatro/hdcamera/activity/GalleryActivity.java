/*
 * Runs the gallery screen, which is a ViewPager2 with three tappable tab headers whose icon and
 * text colours mark the page being shown. onCreate sets up the views, the TabPagerAdapter, the tab
 * click listeners and a page-change callback. onResume reloads media through GalleryViewModel and
 * repaints the tabs and backgrounds, so the colours follow the current settings each time the
 * screen comes back. Views are fetched lazily through GalleryViewProvider. The static
 * currentInstance holds the live activity from onCreate until back navigation clears it.
 */
package com.cylatro.hdcamera.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.album.GalleryTabClickListener;
import app.album.GalleryViewProvider;
import app.album.TabPagerAdapter;
import app.camera2.AdGate;
import app.camera2.TimedLog;
import app.gallery2.GalleryViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.prefs.SettingsStore;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;

public final class GalleryActivity extends Hilt_GalleryActivity {

    /**
     * Set on every onCreate, so a recreated activity replaces the earlier reference. onBackPressed
     * clears it on the plain path and on the exception path, but not when it hands navigation to
     * CameraGgUtil.
     */
    public static GalleryActivity currentInstance;
    /**
     * Reset to false in each onCreate. Nothing in this class sets it to true.
     */
    public static boolean isResumed = false;
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes. onResume calls loadMedia on it each time.
     */
    public GalleryViewModel galleryViewModel;
    public ImageView backButton;
    public AlertDialog permissionDialog;
    /**
     * A new fragment is created in each onCreate, and onActivityResult passes delete-file results
     * to it.
     */
    public AllPhotosFragment allPhotosFragment;
    /**
     * Each Lazy runs its GalleryViewProvider once, on the first getValue(), and returns the cached
     * result on later calls. In this class the first read comes after setContentView in onCreate.
     */
    public final Lazy viewPager = LazyKt.lazy(new GalleryViewProvider(this, 6));
    public final Lazy tabIcon1 = LazyKt.lazy(new GalleryViewProvider(this, 0));
    public final Lazy tabIcon2 = LazyKt.lazy(new GalleryViewProvider(this, 1));
    public final Lazy tabIcon3 = LazyKt.lazy(new GalleryViewProvider(this, 2));
    public final Lazy tabText1 = LazyKt.lazy(new GalleryViewProvider(this, 3));
    public final Lazy tabText2 = LazyKt.lazy(new GalleryViewProvider(this, 4));
    public final Lazy tabText3 = LazyKt.lazy(new GalleryViewProvider(this, 5));
    public final Lazy tabLayout1 = LazyKt.lazy(new GalleryViewProvider(this, 8));
    public final Lazy tabLayout2 = LazyKt.lazy(new GalleryViewProvider(this, 9));
    public final Lazy tabLayout3 = LazyKt.lazy(new GalleryViewProvider(this, 10));
    public final Lazy grayLayout = LazyKt.lazy(new GalleryViewProvider(this, 7));
    /**
     * Taken from findViewById in onCreate and given the getBgColor() background on every resume.
     */
    public LinearLayout backgroundLayout;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Ai.REQUEST_DELETE_FILE) {
            if (allPhotosFragment != null) {
                allPhotosFragment.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            if (AdGate.isBackScreenInter()) {
                CameraGgUtil.getCameraGg().sendToNextScreen(this, new app.gallery.GalleryBackCallback(this));
            }else{
                currentInstance = null;
                super.onBackPressed();
            }
        } catch (Exception e) {
            currentInstance = null;
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isResumed = false;
        galleryViewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        try {
            // 1.0 is the top of the 0 to 1 brightness scale of WindowManager.LayoutParams. If this
            // throws, the failure is ignored and the screen still opens.
            getWindow().getAttributes().screenBrightness = 1.0f;
        } catch (Exception unused) {}
        PreferenceAdvance preferences = new PreferenceAdvance(this);
        SharedPreferences sharedPreferences = preferences.getPrefs("Permission");
        currentInstance = this;
        try {
            getWindow().clearFlags(128);
            getWindow().clearFlags(1024);
        } catch (Exception unused) {}
        // The layout must be in place before the findViewById calls below and the first getValue()
        // on the lazy views.
        setContentView(R.layout.activity_gallery);
        AdGate.logCustomEvent(this, "Gallery", "OpenScreen");
        backButton = findViewById(R.id.backBtn);
        backgroundLayout = findViewById(R.id.llGalleryBg);
        // backBtn may be missing from the layout, and in that case no back listener is set.
        if (backButton != null) {
            backButton.setOnClickListener(new GalleryTabClickListener(this, 0));
        }
        allPhotosFragment = new AllPhotosFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Lifecycle lifecycle = getLifecycle();
        // The adapter is given this activity's fragment manager and lifecycle for the page
        // fragments it supplies.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, supportFragmentManager, lifecycle);
        // This is the first read of the lazy pager, so the view lookup happens here.
        getViewPager().setAdapter(tabPagerAdapter);
        // On a freshly built pager getCurrentItem is normally 0, so the first tab starts
        // highlighted.
        updateTabColors();
        // Each of the three tab headers gets its own GalleryTabClickListener.
        // checkNotNullExpressionValue throws if a header view was not found.
        Object value = tabLayout1.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ((LinearLayout) value).setOnClickListener(new GalleryTabClickListener(this, 3));
        Object value2 = tabLayout2.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ((LinearLayout) value2).setOnClickListener(new GalleryTabClickListener(this, 4));
        Object value3 = tabLayout3.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ((LinearLayout) value3).setOnClickListener(new GalleryTabClickListener(this, 5));
        ViewPager2 viewPager2 = getViewPager();
        // Adds the page change callback straight to the pager's callback list.
        viewPager2.registerOnPageChangeCallback(new app.gallery.GalleryPageChangeCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        TimedLog.logError("dgsdgherjhse", "onCreate:  resume   10");
        GalleryViewModel galleryViewModel2 = this.galleryViewModel;
        // onCreate always assigns galleryViewModel before onResume runs. This check only matters
        // because the field is public and could be cleared from outside.
        if (galleryViewModel2 != null) {
            galleryViewModel2.loadMedia();
        }
        updateTabColors();
        ContextExtKt.setBackgroundColorRes(this, this.backgroundLayout, getBgColor());
        // grayLayout is resolved here on the first resume, if nothing read it before.
        Object value = grayLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) value, getColorGray90());
    }

    /**
     * Typed accessor for the lazy pager. Later calls return the same ViewPager2.
     * checkNotNullExpressionValue throws if the lookup returned null, so a missing view fails here
     * rather than at the cast.
     */
    public final ViewPager2 getViewPager() {
        Object value = viewPager.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ViewPager2) value;
    }

    /**
     * First paints all three tabs in the neutral colour: white text with white_30 icons when
     * isDayNight() is true, and black_30 for both otherwise. Then it turns the current page's icon
     * and text orange. Example: with day/night on and page 1 showing, tabs 1 and 3 keep white text
     * and white_30 icons, and tab 2 turns orange. A null config takes the black_30 branch. A
     * current item outside 0 to 2 leaves every tab neutral. Any exception stops the recolouring
     * part-way and is swallowed.
     */
    public final void updateTabColors() {
        try {
            SettingsStore config = getConfig();
            try {
                if (config != null && config.isDayNight()) {
                    Object value = this.tabIcon1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value, R.color.white_30);
                    Object value2 = this.tabIcon2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value2, R.color.white_30);
                    Object value3 = this.tabIcon3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value3, R.color.white_30);
                    Object value4 = this.tabText2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value4, R.color.white);
                    Object value5 = this.tabText1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value5, R.color.white);
                    Object value6 = this.tabText3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value6, R.color.white);
                } else {
                    Object value7 = this.tabIcon1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value7, R.color.black_30);
                    Object value8 = this.tabIcon2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value8, R.color.black_30);
                    Object value9 = this.tabIcon3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value9, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value9, R.color.black_30);
                    Object value10 = this.tabText2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value10, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value10, R.color.black_30);
                    Object value11 = this.tabText1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value11, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value11, R.color.black_30);
                    Object value12 = this.tabText3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value12, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value12, R.color.black_30);
                }
                // The neutral pass must come first so that the highlight can overwrite one tab. In
                // the reverse order every tab would end up neutral.
                if (getViewPager().getCurrentItem() == 0) {
                    Object value13 = this.tabIcon1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value13, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value13, R.color.orange);
                    Object value14 = this.tabText1.getValue();
                    Intrinsics.checkNotNullExpressionValue(value14, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value14, R.color.orange);
                } else if (getViewPager().getCurrentItem() == 1) {
                    Object value15 = this.tabIcon2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value15, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value15, R.color.orange);
                    Object value16 = this.tabText2.getValue();
                    Intrinsics.checkNotNullExpressionValue(value16, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value16, R.color.orange);
                } else if (getViewPager().getCurrentItem() == 2) {
                    Object value17 = this.tabIcon3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value17, "getValue(...)");
                    ContextExtKt.setImageColorFilterSrcIn(this, (ImageView) value17, R.color.orange);
                    Object value18 = this.tabText3.getValue();
                    Intrinsics.checkNotNullExpressionValue(value18, "getValue(...)");
                    ContextExtKt.setTextColorRes(this, (MyTextView) value18, R.color.orange);
                }
            } catch (Exception unused) {
            }
        } catch (Exception unused2) {
        }
    }


    /**
     * Builds a dialog from dialog_permission_new with a title, a description, a settings button
     * and a cancel button, stores it in permissionDialog and shows it. GalleryTabClickListener
     * handles both buttons. Any exception, such as a view id missing from the layout, ends the
     * method silently and no dialog appears.
     */
    public final void showPermissionDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_permission_new, (ViewGroup) null);
            MyTextView myTextView = inflate.findViewById(R.id.txtTitle);
            MyTextView myTextView2 = inflate.findViewById(R.id.txtDesc);
            MyTextView myTextView3 = inflate.findViewById(R.id.txtPositive);
            MyTextView myTextView4 = inflate.findViewById(R.id.txtNegative);
            myTextView.setResId(R.string.permission_needed);
            myTextView2.setResId(R.string.click_on_setting_permission_and_allow_all_permission);
            myTextView3.setResId(R.string.setting);
            myTextView4.setResId(R.string.cancel);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            // Stored before show(), replacing any earlier dialog reference held in the field.
            this.permissionDialog = create;
            if (create != null) {
                Window window = create.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(17170445);
                }
            }
            AlertDialog alertDialog = this.permissionDialog;
            if (alertDialog != null) {
                // A non-cancellable dialog is not dismissed by back presses or outside taps, so
                // the user has to press one of the two buttons.
                alertDialog.setCancelable(false);
            }
            myTextView3.setOnClickListener(new GalleryTabClickListener(this, 1));
            myTextView4.setOnClickListener(new GalleryTabClickListener(this, 2));
            AlertDialog alertDialog2 = this.permissionDialog;
            if (alertDialog2 != null) {
                alertDialog2.show();
            }
        } catch (Exception unused) {
        }
    }
}
