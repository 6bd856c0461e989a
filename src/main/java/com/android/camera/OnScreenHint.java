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

/** A hint that stays on screen until hidden (unlike a Toast): handler runs showTask to show it and hideTask to hide it. */
public class OnScreenHint {
    public final Handler handler = new Handler();
    public final ToastTask showTask = new ToastTask(this);
    public final ReleaseTask hideTask = new ReleaseTask(this);
    final WindowManager windowManager;
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public View view;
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

    public static OnScreenHint makeText(Context context, CharSequence message) {
        OnScreenHint hint = new OnScreenHint(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(24, 16, 24, 16);
        hint.view = text;
        return hint;
    }

    /** Changes the hint's text. */
    public void setText(CharSequence message) {
        ((TextView) view).setText(message);
    }

    public void showNow() {
        if (shownView != view) {
            hideNow();
            shownView = view;
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, params);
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
