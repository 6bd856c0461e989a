/*
 * Shows file details for a media item passed in through two static fields, and puts a native ad in
 * a frame above them. onCreate copies the static fields and sizes the ad frame to the full screen
 * width and half the screen height. It then starts the ad load and fills the text views, hiding
 * most of the ones whose value is empty. iNativeAdLoad reads the ad settings from
 * CameraApplicationApp and shows a loader layout until the ad arrives. It then swaps the loader
 * for a NativeAdView filled by iPopulateNativeAd, and if ads are off or the load fails it hides
 * the frame. formatFileSize turns a byte count into a two-decimal string in the largest unit whose
 * value exceeds one.
 */
package com.cylatro.hdcamera;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.metadata.MetaDataItem;
import com.cylatro.hdcamera.utils.Media;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Shows the path, type, size, orientation, resolution and modified date of the item handed in
 * shownMetadata and shownMedia, with a native ad in the frame above.
 */
public class ActivityFileDetails extends AppCompatActivity {
    MetaDataItem metadata;
    Media media2;
    ImageView imgBack;

    /**
     * Filled in onCreate; the path, type, size and orientation views are hidden with GONE when
     * their value is empty.
     */
    TextView tvPathValue, tvTypeValue, tvSizeValue, tvOrientationValue, tvResolutionValue, tvDateValue, tvTimeValue;
    FrameLayout iLayoutNative;
    /**
     * The native ad now on screen; any earlier ad is destroyed before a new one is stored here, so
     * at most one is held.
     */
    NativeAd iNativeAd = null;
    /** The item to show, set by whoever starts this screen. */
    public static MetaDataItem shownMetadata;
    /**
     * Supplies the path, MIME type, size, orientation and modified time; it is read only once, in
     * onCreate.
     */
    public static Media shownMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_details);

        // Both values are read from the static fields above, so they must be set
        // before this activity starts; a null fails at the first getter below.
        metadata = shownMetadata;
        media2 = shownMedia;

        iLayoutNative = findViewById(R.id.iLayoutNative);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getSize reports the display size in pixels; the frame gets the full width and half the
        // height, so 1080x2160 gives 1080x1080, and integer division drops the half pixel of an
        // odd height.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y / 2;

        // These new params replace the ones from the XML layout, so any rules or margins set there
        // for the frame no longer apply.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        iLayoutNative.setLayoutParams(layoutParams);

        // The ad loads asynchronously, so starting it before the text views are filled does not
        // delay them.
        iNativeAdLoad(iLayoutNative);

        tvPathValue = findViewById(R.id.tvPathValue);
        tvTypeValue = findViewById(R.id.tvTypeValue);
        tvSizeValue = findViewById(R.id.tvSizeValue);
        tvOrientationValue = findViewById(R.id.tvOrientationValue);
        tvResolutionValue = findViewById(R.id.tvResolutionValue);
        tvDateValue = findViewById(R.id.tvDateValue);
        tvTimeValue = findViewById(R.id.tvTimeValue);

        // TextUtils.isEmpty is true for both null and "", so a missing path hides the view.
        if (!TextUtils.isEmpty(media2.getDisplayPath())) {
            String text = media2.getDisplayPath();
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, text.length(), 0);

            tvPathValue.setText(media2.getDisplayPath());
        } else {
            tvPathValue.setVisibility(View.GONE);
        }

        // Unlike the other fields, an empty resolution leaves the view visible with whatever text
        // the layout gave it.
        if (!TextUtils.isEmpty(metadata.getResolution())) {
            tvResolutionValue.setText(metadata.getResolution());
        }

        if (!TextUtils.isEmpty(media2.getMimeType())) {
            tvTypeValue.setText(media2.getMimeType());
        } else {
            tvTypeValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(media2.getSize()))) {
            // For example, 1536 bytes shows as "1.50 KB".
            tvSizeValue.setText(formatFileSize(media2.getSize()));
        } else {
            tvSizeValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(media2.getOrientation()))) {
            tvOrientationValue.setText(String.valueOf(media2.getOrientation()));
        } else {
            tvOrientationValue.setVisibility(View.GONE);
        }

        // Date takes getDateModified as epoch milliseconds, and the patterns give a month
        // abbreviation, a two-digit day and a four-digit year, then a 12-hour time with an AM/PM
        // marker, both formatted in the device locale.
        tvDateValue.setText(DateFormat.format("MMM dd, yyyy", new Date(media2.getDateModified())).toString());
        tvTimeValue.setText(DateFormat.format("hh:mm:ss a", new Date(media2.getDateModified())).toString());

    }

    /**
     * Loads the ad only when getAppDetails is non-null, adstatus equals "1" ignoring case and
     * admobnative is non-blank; otherwise INVISIBLE hides the frame but keeps its space in the
     * layout.
     */
    public void iNativeAdLoad(final FrameLayout frameLayout) {
        if (CameraApplicationApp.getAppDetails() != null &&
                CameraApplicationApp.getAppDetails().adstatus.equalsIgnoreCase("1")) {
            if (CameraApplicationApp.getAppDetails().admobnative != null &&
                    !CameraApplicationApp.getAppDetails().admobnative.trim().isEmpty()) {
                // The loader is inflated with attachToRoot false and added by hand, and
                // removeAllViews clears it once an ad arrives.
                FrameLayout frameLayout1 = (FrameLayout) LayoutInflater.from(ActivityFileDetails.this)
                        .inflate(R.layout.layout_for_loader, frameLayout, false);
                frameLayout.addView(frameLayout1);
                AdLoader.Builder builder = new AdLoader.Builder(ActivityFileDetails.this,
                        CameraApplicationApp.getAppDetails().admobnative);

                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd iNativeAd) {

                        // isDestroyed needs API 17, hence the version check; an ad that arrives
                        // after the screen is gone is destroyed so it does not stay in memory.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isDestroyed()) {
                                iNativeAd.destroy();
                                return;
                            }
                        }
                        // The ad is also discarded while the activity is finishing or being
                        // recreated, because its view would be thrown away.
                        if (isFinishing() || isChangingConfigurations()) {
                            iNativeAd.destroy();
                            return;
                        }
                        // The previous ad is destroyed before the field is overwritten, otherwise
                        // it could no longer be released.
                        if (ActivityFileDetails.this.iNativeAd != null) {
                            ActivityFileDetails.this.iNativeAd.destroy();
                        }
                        ActivityFileDetails.this.iNativeAd = iNativeAd;

                        // Inflated with no parent; it takes its layout params from the frame when
                        // addView attaches it.
                        NativeAdView iNativeAdView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        iPopulateNativeAd(ActivityFileDetails.this.iNativeAd, iNativeAdView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(iNativeAdView);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        Log.d("ADS", String.format(
                                "domain: %s, code: %d, message: %s", error.getDomain(),
                                error.getCode(), error.getMessage()));

                        // Only the frame is hidden; the loader view stays inside it.
                        frameLayout.setVisibility(View.INVISIBLE);
                    }
                }).build().loadAd(new AdManagerAdRequest.Builder().build());
            } else {
                frameLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            frameLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills them from the ad, and calls
     * setNativeAd last so the registered views are linked to this ad. The headline and media
     * content are set without a null check. Body, call to action, rating and advertiser are hidden
     * with INVISIBLE, which keeps their space, while icon, price and store use GONE.
     */
    private void iPopulateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Must come after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Divides by 1024 up to four times and picks the first unit, from TB down, whose value is
     * strictly above 1. Exactly 1024 gives 1.0 KB, which fails the test, so it prints "1024.00
     * Bytes". Zero and negative sizes also end in the Bytes branch.
     */
    public static String formatFileSize(long size) {
        double sizeinKB = (double) size / 1024;  // KB
        double sizeinMB = (double) sizeinKB / 1024; // MB
        double sizeinGB = (double) sizeinMB / 1024; // GB
        double sizeInTB = (double) sizeinGB / 1024; // TB

        // The pattern gives at least one integer digit and exactly two decimals, with no grouping;
        // rounding is half-even and the decimal separator follows the default locale.
        DecimalFormat dec = new DecimalFormat("0.00");
        if (sizeInTB > 1) {
            return dec.format(sizeInTB).concat(" TB");
        } else if (sizeinGB > 1) {
            return dec.format(sizeinGB).concat(" GB");
        } else if (sizeinMB > 1) {
            return dec.format(sizeinMB).concat(" MB");
        } else if (sizeinKB > 1) {
            return dec.format(sizeinKB).concat(" KB");
        } else {
            return dec.format(size).concat(" Bytes");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
