/*
 * Routes a view click to an action chosen by an integer code, with the stored target object cast
 * to whatever type that action needs.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.view.View;

import com.cylatro.hdcamera.activity.FaqsActivity;


public final class ViewActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewActionClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Codes other than 0 and 5 are ignored, and the target must be an Activity for code 0 and
        // a FaqsActivity for code 5, or the cast throws ClassCastException.
        switch (this.action) {
            case 0:
                Activity activity = (Activity) this.target;
                UpdateDialogCallback.exitAppClick(activity, view);
                return;
            case 5:
                FaqsActivity faqsActivity = (FaqsActivity) this.target;
                faqsActivity.onBackPressed();
                return;
        }
    }
}
