/*
 * Forwards the shutter's touches to one CameraCallback: each change of the pressed state once, and
 * each click made while the view is visible.
 */
package com.android.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import camerautil.CameraCallback;

/** The shutter: tells its listener of presses and clicks. */
public class ShutterButton extends ImageView {
    private CameraCallback listener;
    /**
     * This is the last pressed state seen. drawableStateChanged also fires for focus or enabled
     * changes, so only a flip of this value is reported.
     */
    private boolean pressedBefore;

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShutterButtonListener(CameraCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed != pressedBefore) {
            pressedBefore = pressed;
            if (listener != null) {
                listener.onStateChanged(pressed);
            }
        }
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // A click on a hidden button still runs the view's own click handling and returns its
        // result, but it is not reported.
        if (listener != null && getVisibility() == VISIBLE) {
            listener.onShutterClick();
        }
        return result;
    }
}
