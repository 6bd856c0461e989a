/*
 * Sets the update dialog's skip button label and click action, and in the force case the close
 * icon's visibility, to match the update outcome it is told about. Force mode turns skip into
 * Exit, which ends every activity in the task; normal and no-update modes label it remind-me-later
 * and make it dismiss the dialog through UpdateCheckerUtil.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cylatro.hdcamera.R;

/**
 * Adapts the open dialog's buttons to the remote policy. The views can be null, so each use is
 * guarded.
 */
public final class UpdateDialogCallback implements UpdateCallback {

    final Activity activity;

    final MyTextView skipButton;

    final ImageView cancelButton;

    public UpdateDialogCallback(ImageView cancelButton, MyTextView skipButton, Activity activity) {
        this.cancelButton = cancelButton;
        this.skipButton = skipButton;
        this.activity = activity;
    }

    /**
     * These public static wrappers give method references and lambdas an entry point to the
     * private handlers below; none of the handlers uses the view argument.
     */
    public static void dismissFromRemindLaterClick(View view) {
        dismissFromRemindLater(view);
    }

    public static void dismissFromNormalUpdateClick(View view) {
        dismissFromNormalUpdate(view);
    }

    public static void exitAppClick(Activity activity, View view) {
        exitApp(activity, view);
    }

    /**
     * finishAffinity closes every activity in this task, so the Exit button leaves the app, not
     * just the dialog.
     */
    private static final void exitApp(Activity activity, View view) {
        activity.finishAffinity();
    }

    private static final void dismissFromRemindLater(View view) {
        UpdateCheckerUtil.INSTANCE.dismissUpdateDialog();
    }

    private static final void dismissFromNormalUpdate(View view) {
        UpdateCheckerUtil.INSTANCE.dismissUpdateDialog();
    }

    /**
     * Force case: the close icon is removed and skip becomes Exit. The only ways out are updating
     * or leaving the app.
     */
    @Override
    public void onForceUpdateAvailable() {
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            // Only this outcome hides the close icon; the other two leave its visibility as it
            // was.
            imageView.setVisibility(View.GONE);
        }

        // A failed text change is ignored so the listener below is still attached.
        try {
            MyTextView myTextView = skipButton;
            if (myTextView != null) {
                myTextView.setResId(R.string.exit);

            }
        } catch (Exception unused) {
        }
        MyTextView myTextView2 = skipButton;
        if (myTextView2 != null) {
            // The lambda keeps the activity so that a tap can end its task; setting the listener
            // replaces any handler an earlier outcome call installed.
            myTextView2.setOnClickListener(v -> exitAppClick(activity, v));
        }
    }

    /**
     * Normal and no-update look the same. They differ only in which listener variant handles the
     * tap.
     */
    @Override
    public void onNormalUpdateAvailable() {
        try {
            MyTextView myTextView = skipButton;
            if (myTextView != null) {
                myTextView.setResId(R.string.remind_me_later);

            }
        } catch (Exception unused) {
        }
        MyTextView myTextView2 = skipButton;
        if (myTextView2 != null) {
            // A tap calls dismissUpdateDialog and nothing else.
            myTextView2.setOnClickListener(UpdateDialogCallback::dismissFromNormalUpdateClick);
        }
    }

    @Override
    public void onNoUpdateAvailable() {
        try {
            MyTextView myTextView = skipButton;
            if (myTextView != null) {
                myTextView.setResId(R.string.remind_me_later);

            }
        } catch (Exception unused) {
        }
        MyTextView myTextView2 = skipButton;
        if (myTextView2 != null) {
            // As in the normal case, a tap calls dismissUpdateDialog, and the close icon is left
            // as it was.
            myTextView2.setOnClickListener(UpdateDialogCallback::dismissFromRemindLaterClick);
        }
    }
}
