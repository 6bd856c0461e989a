/*
 * Builds the close-button layer of an ad overlay: a clickable FrameLayout holding one ImageButton.
 * The button's icon, padding, size and fade-in come from AdSettings flags and the dimensions a, b,
 * c and d of the i0_2 argument. Clicking either the button or the surrounding layout sets
 * closeReason on the AnimatorSet2 and finishes its activity.
 */
package ads.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import anim.AnimationEndListener;

import app.executor.AdUtils;
import app.executor.AppLog;

import client.AdSettings;
import client.ClientRegistry;

import com.cylatro.hdcamera.R;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.material.internal.i0_2;

import globals.AdsGlobals;

public final class CloseButtonLayout extends FrameLayout implements View.OnClickListener {

    public final ImageButton closeButton;

    public final AnimatorSet2 overlay;

    public CloseButtonLayout(Context context, i0_2 metrics, AnimatorSet2 overlay) {
        super(context);
        this.overlay = overlay;
        // The layout and the button share this listener, so a tap anywhere in the layout closes
        // the overlay.
        setOnClickListener(this);
        ImageButton imageButton = new ImageButton(context);
        this.closeButton = imageButton;
        ue_2 styleFlag = ye_2.Z0;
        AdSettings settings = AdSettings.instance;
        String str = (String) settings.flags.get(styleFlag);
        // An empty or "default" style uses the platform dialog icon, and "white" or "black" picks
        // a bundled drawable. Any other value, a null Resources or a missing drawable falls back
        // to the platform icon.
        if (TextUtils.isEmpty(str) || "default".equals(str)) {
            imageButton.setImageResource(android.R.drawable.btn_dialog);
        } else {
            Resources resources = AdsGlobals.instance.services.getResources();
            Drawable drawable = null;
            if (resources != null) {
                try {
                    if ("white".equals(str)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_white_circle_black_cross);
                    } else if ("black".equals(str)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_black_circle_white_cross);
                    }
                } catch (Resources.NotFoundException e) {
                    AppLog.debug("Close button resource not found, falling back to default.");
                }
                if (drawable != null) {
                    imageButton.setImageDrawable(drawable);
                    // CENTER scaling is set only for the bundled drawables; the platform icon
                    // keeps the button's default scaling.
                    imageButton.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    imageButton.setImageResource(android.R.drawable.btn_dialog);
                }
            } else {
                imageButton.setImageResource(android.R.drawable.btn_dialog);
            }
        }
        imageButton.setBackgroundColor(0);
        imageButton.setOnClickListener(this);
        AdUtils utils = ClientRegistry.instance.utils;
        // Padding is left a, top 0, right b and bottom c, all in dp. The left value goes through
        // contextDipToPixels and the rest through dipToPixels with the display metrics.
        int left = AdUtils.contextDipToPixels(context, metrics.a);
        int top = AdUtils.dipToPixels(context.getResources().getDisplayMetrics(), 0);
        int right = AdUtils.dipToPixels(context.getResources().getDisplayMetrics(), metrics.b);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int bottomDp = metrics.c;
        imageButton.setPadding(left, top, right, AdUtils.dipToPixels(displayMetrics, bottomDp));
        imageButton.setContentDescription("Interstitial close button");
        // The button size adds its padding to d: width is d + a + b dp and height is d + c dp,
        // since the top padding is 0. For example, d = 32 with a = b = c = 4 gives 40 by 36 dp.
        int width = AdUtils.dipToPixels(context.getResources().getDisplayMetrics(), metrics.d + metrics.a + metrics.b);
        int height = AdUtils.dipToPixels(context.getResources().getDisplayMetrics(), metrics.d + metrics.c);
        addView(imageButton, new FrameLayout.LayoutParams(width, height, 17));
        ue_2 durationFlag = ye_2.a1;
        long longValue = ((Long) settings.flags.get(durationFlag)).longValue();
        // A duration of zero or less skips the fade, so the button stays fully opaque from the
        // start.
        if (longValue <= 0) {
            return;
        }
        AnimationEndListener listener = null;
        // The end listener is attached only when the b1 flag is on; otherwise the fade runs
        // without one.
        if (((Boolean) settings.flags.get(ye_2.b1)).booleanValue()) {
            listener = new AnimationEndListener(7, this);
        }
        // Alpha is set to zero before animating, so the button fades in from invisible over
        // longValue milliseconds.
        imageButton.setAlpha(0.0f);
        imageButton.animate().alpha(1.0f).setDuration(longValue).setListener(listener);
    }

    @Override
    public final void onClick(View view) {
        AnimatorSet2 animatorSet2 = this.overlay;
        // With no AnimatorSet2 a click does nothing. Otherwise closeReason is recorded before
        // finish is requested on its activity.
        if (animatorSet2 != null) {
            animatorSet2.closeReason = 2;
            animatorSet2.activity.finish();
        }
    }

}
