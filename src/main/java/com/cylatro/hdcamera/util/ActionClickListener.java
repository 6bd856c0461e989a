/*
 * Routes a view click to one of several dismiss handlers chosen by an integer code fixed at
 * construction, so a single listener class can serve several dialog buttons.
 */
package com.cylatro.hdcamera.util;

import android.app.Dialog;
import android.view.View;

import app.common.ClickThrottle;

import dialogs.ConnectionErrorDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                UpdateCheckerUtil.dismissDialogClick(it);
                return;
            case 1:
                UpdateDialogCallback.dismissFromRemindLaterClick(it);
                return;
            case 2:
                UpdateDialogCallback.dismissFromNormalUpdateClick(it);
                return;
            // Any code other than 0, 1 or 2 dismisses the static connection-error dialog, and does
            // nothing while that field is still null.
            default:
                Dialog dialog = ConnectionErrorDialog.dialog;
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                return;
        }
    }
}
