/*
 * Container view for the camera setting indicators that keeps a map of screen-forced setting
 * values, a recording flag and a callback listener. Closing a popup goes through the shared
 * SettingsRegistry, and starting a recording both raises the flag and closes any open popup.
 */
package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import camera.settings.SettingsRegistry;
import camerautil.CameraCallback;

/** Holds the camera setting indicators; settings forced by the screen override the stored ones. */
public class IndicatorControlContainer extends FrameLayout {
    protected CameraCallback listener;
    /**
     * Keyed by setting key; a later override of the same key replaces the earlier value.
     */
    protected final Map<String, String> overrides = new HashMap<>();
    protected boolean recording;

    public IndicatorControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CameraCallback listener) {
        this.listener = listener;
    }

    /** A null value removes the override of that key. */
    public void overrideSetting(String key, String value) {
        if (value == null) {
            overrides.remove(key);
        } else {
            overrides.put(key, value);
        }
    }

    public void reloadPreferences() {
        invalidate();
    }

    /** Closes an open settings popup; true when one was open. */
    public boolean dismissSettingPopup() {
        SettingsRegistry registry = SettingsRegistry.getInstance(getContext());
        // Whether a popup is open is read before dismissOthers runs, so the result reflects the
        // state before closing.
        boolean open = !registry.entries.isEmpty();
        registry.dismissOthers(null);
        return open;
    }

    public void setItemsEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void onRecordingStarted() {
        recording = true;
        dismissSettingPopup();
    }
}
