package camerautil;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.camera.ui.RotateLayout;
import com.cylatro.hdcamera.util.MyTextView;

import camera.settings.OrientationListener;

/** A dialog drawn over the camera preview that turns with the device: a message, a spinner, buttons. */
public class ModeSwitcher implements OrientationListener {
    private final Activity activity;
    public RotateLayout overlayLayout;
    public MyTextView messageView;
    public ImageView spinnerView;
    public Animation spinAnimation;
    private TextView okButton;
    private TextView cancelButton;

    public ModeSwitcher(Activity activity) {
        this.activity = activity;
    }

    private void inflate() {
        if (overlayLayout != null) {
            return;
        }
        overlayLayout = new RotateLayout(activity, null);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xE6212121);
        box.setPadding(32, 32, 32, 32);
        spinnerView = new ImageView(activity);
        spinnerView.setImageResource(android.R.drawable.ic_popup_sync);
        messageView = new MyTextView(activity);
        messageView.setTextColor(0xFFFFFFFF);
        okButton = new TextView(activity);
        cancelButton = new TextView(activity);
        okButton.setTextColor(0xFFFF9800);
        cancelButton.setTextColor(0xFFFFFFFF);
        box.addView(spinnerView);
        box.addView(messageView);
        box.addView(okButton);
        box.addView(cancelButton);
        overlayLayout.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlayLayout.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(800);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
    }

    /** Readies a hidden, empty dialog. */
    public void reset() {
        inflate();
        spinnerView.clearAnimation();
        spinnerView.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
    }

    /** Shows a message with an ok button that runs okAction and a cancel button that closes it. */
    public void showDialog(String message, String ok, Runnable okAction, String cancel) {
        reset();
        messageView.setText(message);
        okButton.setText(ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(v -> {
            stop();
            if (okAction != null) {
                okAction.run();
            }
        });
        cancelButton.setText(cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(v -> stop());
        overlayLayout.setVisibility(View.VISIBLE);
    }

    /** Closes the dialog. */
    public void stop() {
        if (overlayLayout != null && overlayLayout.getVisibility() != View.GONE) {
            spinnerView.clearAnimation();
            overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        inflate();
        overlayLayout.setOrientation(orientation);
    }
}
