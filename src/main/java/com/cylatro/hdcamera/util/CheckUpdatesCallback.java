/*
 * Responds to the three update outcomes: a forced update always runs UpdateCheckerUtil's check for
 * the activity, a normal update runs it only when the stored time allows, and no update does
 * nothing.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;

public final class CheckUpdatesCallback implements UpdateCallback {

    final Activity activity;

    public CheckUpdatesCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceUpdateAvailable() {
        // No throttle here, so every forced result triggers the check.
        UpdateCheckerUtil.INSTANCE.checkIsUpdateExist(activity);
    }

    /**
     * Throttled path: queries only when the stored time allows, then stamps the time so the next
     * prompt waits again.
     */
    @Override
    public void onNormalUpdateAvailable() {
        PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
        if (companion.isTimeToShowUpdateDialog(activity)) {
            UpdateCheckerUtil.INSTANCE.checkIsUpdateExist(activity);
            companion.setTimeForPreventUpdateDialog(activity);
        }
    }

    @Override
    public void onNoUpdateAvailable() {
    }
}
