/*
 * Lets the user pick the app language from a fixed list of eighteen entries shown in a
 * RecyclerView. onCreate fills languageList, then builds a LanguageAdapter by setting its fields
 * directly: the list, this activity, the saved position from preferences, and text and background
 * resources chosen by SettingsStore.isDayNight(). The back icon is visible only when the intent
 * extra "fromSettingScreen" is true. Back and done clicks go to LanguageClickListener with indexes
 * 0 and 1. onResume logs a screen view and reapplies the screen's background and title colors.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.LanguageModel;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.facebook.ads.NativeAdLayout;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.SettingsStore;

import app.settings.LanguageAdapter;
import app.settings.LanguageClickListener;
import app.settings.LanguageViewProvider;

import app.camera2.AdGate;
import app.util.ContextExtKt;

import java.util.ArrayList;

import nativeads.NativeAdLoader;

public final class LanguageActivity extends BaseActivity {
    public static final int ZERO_INDEX = 0;
    /**
     * Created anew in each onCreate and shared by reference with the adapter, so the adapter's
     * positions are positions in this list.
     */
    public ArrayList<LanguageModel> languageList;
    public LanguageAdapter adapter;

    /**
     * Each delegate wraps LanguageViewProvider with its own index and resolves on first getValue,
     * which here is always after setContentView.
     */
    public final Lazy languageRecycler$delegate;
    public final Lazy bgContainer$delegate;
    public final Lazy titleText$delegate;
    public final Lazy backIcon$delegate;
    public final Lazy doneText$delegate;

    public String selectedCode;
    public String defaultLanguage = "English";
    public int selectedPosition = 0;

    public LanguageActivity() {
        languageRecycler$delegate = LazyKt.lazy(new LanguageViewProvider(this, 0));
        bgContainer$delegate = LazyKt.lazy(new LanguageViewProvider(this, 1));
        titleText$delegate = LazyKt.lazy(new LanguageViewProvider(this, 2));
        backIcon$delegate = LazyKt.lazy(new LanguageViewProvider(this, 3));
        doneText$delegate = LazyKt.lazy(new LanguageViewProvider(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        setStatusBarSomeScreen();

        // The list must exist before the adds below and before it is handed to the adapter.
        languageList = new ArrayList<>();

        ((ImageView) backIcon$delegate.getValue()).setVisibility(getIntent().getBooleanExtra("fromSettingScreen", false) ? View.VISIBLE : View.INVISIBLE);

        ((ImageView) backIcon$delegate.getValue()).setOnClickListener(new LanguageClickListener(this, ZERO_INDEX));

        // When AdGate.isGoogleAds() is true the custom native frame fills framSmall inside
        // rlBanner; otherwise NativeAdLoader fills the other banner views.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.
                    fillFrameWithCustomSmall
                            (this, (FrameLayout) findViewById(R.id.framSmall),
                    (RelativeLayout) findViewById(R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this,
                    (RelativeLayout) findViewById(R.id.relFasBanner),
                    (FrameLayout) findViewById(R.id.framefbattach),
                    (NativeAdLayout) findViewById(R.id.nativelayfbsLayout));
        }

        ((TextView) doneText$delegate.getValue()).setOnClickListener(new LanguageClickListener(this, ZERO_INDEX + 1));

        // Each entry pairs a native-script label, a short code ("default" for English), a flag
        // drawable and an English name; insertion order defines positions, so the stored
        // "languagePosition" index points at a different language if entries are inserted or
        // reordered.
        ArrayList<LanguageModel> arrayList = this.languageList;
        arrayList.add(new LanguageModel("English", "default", R.drawable.english_flag, "English"));
        ArrayList<LanguageModel> arrayList2 = this.languageList;
        arrayList2.add(new LanguageModel("Français", "fr", R.drawable.french, "French"));
        ArrayList<LanguageModel> arrayList3 = this.languageList;
        arrayList3.add(new LanguageModel("Español", "es", R.drawable.spanish_flag, "Spanish"));
        ArrayList<LanguageModel> arrayList4 = this.languageList;
        arrayList4.add(new LanguageModel("แบบไทย", "th", R.drawable.thailand_flag, "Thai"));
        ArrayList<LanguageModel> arrayList5 = this.languageList;
        arrayList5.add(new LanguageModel("हिंदी", "hi", R.drawable.india_flag, "Hindi"));
        ArrayList<LanguageModel> arrayList6 = this.languageList;
        arrayList6.add(new LanguageModel("Deutsch", "de", R.drawable.german_flag, "German"));
        ArrayList<LanguageModel> arrayList7 = this.languageList;
        arrayList7.add(new LanguageModel("Português", "pt", R.drawable.portugal_flag, "Portuguese"));
        ArrayList<LanguageModel> arrayList8 = this.languageList;
        arrayList8.add(new LanguageModel("العربية", "ar", R.drawable.uae_flag, "Arabic"));
        ArrayList<LanguageModel> arrayList9 = this.languageList;
        arrayList9.add(new LanguageModel("ខ្មែរកណ្តាល", "km", R.drawable.cambodia_centralkhmer, "Central Khmer"));
        ArrayList<LanguageModel> arrayList10 = this.languageList;
        arrayList10.add(new LanguageModel("မြန်မာ", "my", R.drawable.myanmar_burmesee, "Burmese"));
        ArrayList<LanguageModel> arrayList11 = this.languageList;
        arrayList11.add(new LanguageModel("Tiếng Việt", "vi", R.drawable.vietnam_vietnamese, "Vietnamese"));
        ArrayList<LanguageModel> arrayList12 = this.languageList;
        arrayList12.add(new LanguageModel("O'zbek", "uz", R.drawable.uzbekistan_flag, "Uzbek"));
        ArrayList<LanguageModel> arrayList13 = this.languageList;
        arrayList13.add(new LanguageModel("বাংলা", "bn", R.drawable.bangladesh_flag, "Bengali"));
        ArrayList<LanguageModel> arrayList14 = this.languageList;
        arrayList14.add(new LanguageModel("한국어", "ko", R.drawable.south_korea, "Korean"));
        ArrayList<LanguageModel> arrayList15 = this.languageList;
        arrayList15.add(new LanguageModel("اردو", "ur", R.drawable.pakistan_flag, "Urdu"));
        ArrayList<LanguageModel> arrayList16 = this.languageList;
        arrayList16.add(new LanguageModel("日本語", "ja", R.drawable.japan_flag, "Japanese"));
        ArrayList<LanguageModel> arrayList17 = this.languageList;
        arrayList17.add(new LanguageModel("Indonesia", "id", R.drawable.indonesia_flag, "Indonesian"));
        ArrayList<LanguageModel> arrayList18 = this.languageList;
        arrayList18.add(new LanguageModel("Melayu", "ms", R.drawable.malaysia_flag, "Malay"));

        ((RecyclerView) languageRecycler$delegate.getValue()).setLayoutManager(new LinearLayoutManager(this));
        // Same list object as languageList, so anything added to it later is visible to the
        // adapter.
        ArrayList<LanguageModel> arrayList20 = this.languageList;

        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageAdapter.languages = arrayList20;
        languageAdapter.activity = this;
        // Reads the int "languagePosition" from the "mainSharedPreferences" file, defaulting to 0,
        // which is English when nothing has been saved yet.
        languageAdapter.selectedPosition = new PreferenceAdvance(this).getPrefs("mainSharedPreferences").getInt("languagePosition", ZERO_INDEX);

        // resId is reused for three resources; each branch overwrites it before the matching
        // adapter field is set.
        int resId;
        SettingsStore config = getConfig();
        config.isDayNight();
        SettingsStore config1 = getConfig();
        // With isDayNight() true the text is white, the selected item gets the night outline and
        // the others the night fill; with false they get black and the light drawables.
        if (config1.isDayNight()) {
            resId = R.color.white;
        } else {
            resId = R.color.black;
        }
        languageAdapter.textColor = resId;

        SettingsStore config2 = getConfig();
        config2.isDayNight();
        SettingsStore config3 = getConfig();
        if (config3.isDayNight()) {
            resId = R.drawable.bg_rounded_6_outline_night;
        } else {
            resId = R.drawable.bg_rounded_6_outline_light;
        }
        languageAdapter.selectedBackground = resId;

        SettingsStore config4 = getConfig();
        if (config4.isDayNight()) {
            resId = R.drawable.bg_rounded_6_night;
        } else {
            resId = R.drawable.bg_rounded_6_light;
        }
        languageAdapter.unselectedBackground = resId;

        this.adapter = languageAdapter;
        // If setAdapter throws, the exception is swallowed and the list stays empty while the rest
        // of the screen still works.
        try {
            ((RecyclerView) languageRecycler$delegate.getValue()).setAdapter(this.adapter);
        } catch (Exception e) {
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Analytics failures are caught and ignored so the colors below are still applied.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Language Activity");
            bundle.putString("screen_class", "Language Activity");
            FirebaseAnalytics.getInstance(getApplicationContext())
                    .logEvent("screen_view", bundle);
        } catch (Exception e) {
        }

        // Reapplied on each resume so the background and title follow a theme change made while
        // this screen was hidden.
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) bgContainer$delegate.getValue(), getScreenBackgroundColor());
        ContextExtKt.setTextColorRes(this, (TextView) titleText$delegate.getValue(), getTextColor());
    }
}
