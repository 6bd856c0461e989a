package com.android.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import capture.ToastTask;
import panorama.ReleaseTask;

/** A hint that stays on screen until hidden (unlike a Toast): f is its handler, g shows it, h hides it. */
public class OnScreenHint {
    public final Handler f = new Handler();
    public final ToastTask g = new ToastTask(this);
    public final ReleaseTask h = new ReleaseTask(this);
    final WindowManager windowManager;
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public View c;
    View shownView;

    public OnScreenHint(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.gravity = Gravity.CENTER;
    }

    public static OnScreenHint b(Context context, CharSequence message) {
        OnScreenHint hint = new OnScreenHint(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(24, 16, 24, 16);
        hint.c = text;
        return hint;
    }

    /** Changes the hint's text. */
    public void c(CharSequence message) {
        ((TextView) c).setText(message);
    }

    public void showNow() {
        if (shownView != c) {
            hideNow();
            shownView = c;
            if (c.getParent() != null) {
                windowManager.removeView(c);
            }
            windowManager.addView(c, params);
        }
    }

    public void hideNow() {
        if (shownView != null) {
            if (shownView.getParent() != null) {
                windowManager.removeView(shownView);
            }
            shownView = null;
        }
    }
}
