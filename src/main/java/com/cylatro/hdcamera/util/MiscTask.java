package com.cylatro.hdcamera.util;

import android.view.View;

import appopen.AdCallback;
import appopen.MultiAdCallback;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import java.util.ArrayList;

/**
 * Small UI jobs chosen by taskKind. Unknown values fall to the default, which shows the app-open
 * ad with a plain AdCallback.
 */
public final class MiscTask implements Runnable {

    public final int taskKind;

    public MiscTask(int taskKind) {
        this.taskKind = taskKind;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                UI.refresh();
                break;
            }
            case 1: {
                boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // Empties the shared temporary path list in StaticUtils for every screen that
                // reads it.
                StaticUtils.tempPath.clear();
                break;
            }
            case 2: {
                // Touches a static view of CameraActivity, so this must run on the main thread
                // after that view exists.
                CameraActivity.overlayImage.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
            case 4: {
                ArrayList activities = CameraApplicationApp.activityStack;
                // Errors from the ad call are swallowed. Either way the task ends here.
                try {
                    ManagerAppopenApp.Companion companion = ManagerAppopenApp.Companion;

                    MultiAdCallback callback = new MultiAdCallback(5);
                    companion.displashIfLoadedOpen(callback);
                    return;
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                ArrayList activities = CameraApplicationApp.activityStack;
                // Unlike case 4, exceptions here are not caught and reach whoever calls run().
                ManagerAppopenApp.Companion companion = ManagerAppopenApp.Companion;
                AdCallback callback = new AdCallback();
                companion.displashIfLoadedOpen(callback);
            }
        }
    }
}
