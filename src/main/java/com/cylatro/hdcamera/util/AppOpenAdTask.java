/*
 * A Runnable whose run calls ManagerAppopenApp's displashIfLoadedOpen with a new AdCallback; the
 * kind decides only whether exceptions from that call are caught.
 */
package com.cylatro.hdcamera.util;

import appopen.AdCallback;

import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp;

/**
 * Shows the app-open ad when the app returns to the foreground: kind 4 after the first start,
 * any other kind later.
 */
public final class AppOpenAdTask implements Runnable {

    /**
     * Fixed at construction; 4 selects the guarded branch and every other value the unguarded one.
     */
    public final int taskKind;

    public AppOpenAdTask(int taskKind) {
        this.taskKind = taskKind;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 4: {
                // Errors from the ad call are swallowed. Either way the task ends here.
                try {
                    ManagerAppopenApp.Companion.displashIfLoadedOpen(new AdCallback());
                    return;
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                // Unlike case 4, exceptions here are not caught and reach whoever calls run().
                ManagerAppopenApp.Companion.displashIfLoadedOpen(new AdCallback());
            }
        }
    }
}
