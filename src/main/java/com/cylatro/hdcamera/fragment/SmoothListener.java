/*
 * One callback carrying a float level each time the value changes.
 */
package com.cylatro.hdcamera.fragment;

/** Takes the smoothing level (0 to 1) a beauty panel is set to. */
public interface SmoothListener {
    void onSmoothLevelChanged(float level);
}
