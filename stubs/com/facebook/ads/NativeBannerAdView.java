// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAdView: render() gives the
// view that shows a loaded native banner (a plain, empty view of the type's height here).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        FrameLayout view = new FrameLayout(context);
        view.setMinimumHeight((int) (type.height * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100), HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
