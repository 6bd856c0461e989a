/*
 * Each instance binds one action code to one activity; onClick finishes that activity for code 0
 * and ignores the click for every other code.
 */
package com.cylatro.hdcamera.activity;

import android.app.Activity;
import android.view.View;

/** Clicks on a screen's own views; action 0 is the back arrow, which closes the screen. */
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;

    public ActivityClickListener(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.finish();
        }
    }
}
