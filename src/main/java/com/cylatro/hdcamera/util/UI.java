/*
 * Static view helpers: restore the system bars over a stable layout, fade views in or out over 200
 * ms, and set margins where the layout parameters allow it.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the media viewer: system bars, bar fades and margins.
 */
public final class UI {

    private UI() {
    }

    /**
     * Clears the low-profile and fullscreen flags so the status and navigation bars show again.
     */
    public static void showSystemUI(Activity activity) {
        // setSystemUiVisibility replaces the whole flag set; the three layout flags keep the
        // content laid out behind the bars, so showing the bars does not move it.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void fadeOut(View... views) {
        for (View view : views) {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }

    public static void fadeIn(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(200).start();
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout parameters carry no margins are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
