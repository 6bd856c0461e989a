/*
 * Checks the Play in-app update service for a newer build and, when one exists, shows a
 * non-cancelable dialog that can open the app's store page. checkIsUpdateExist starts the flow: it
 * creates the shared AppUpdateManager, registers the install listener and requests AppUpdateInfo,
 * whose result arrives on the main thread and goes through invokeUpdateCallback to
 * checkUpdateInfo, which decides whether showUpdateDialog runs. The manager, listener and dialog
 * are static and shared. appUpdateCheckerFromApi separately classifies the build against lists in
 * the app details and reports through UpdateCallback.
 */
package com.cylatro.hdcamera.util;

import kotlin.jvm.internal.Intrinsics;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.graphics.Color;
import android.view.Gravity;


import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class UpdateCheckerUtil {

    public static AppUpdateManager appUpdateManager;
    /**
     * Acts only on install status 4 (InstallStatus.INSTALLED), since the != 11 test is already
     * implied by == 4; it then closes the dialog and unregisters itself, ignoring any error from
     * unregistering.
     */
    public static InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            int installStatus = state.installStatus();
            if (installStatus != 11 && installStatus == 4) {
                UpdateCheckerUtil.INSTANCE.dismissUpdateDialog();
                try {
                    AppUpdateManager manager = UpdateCheckerUtil.appUpdateManager;
                    if (manager != null && manager != null) {
                        manager.unregisterListener(this);
                    }
                } catch (Exception unused) {
                }
            }
        }
    };

    public static Dialog dialogUpdateNow;

    /**
     * Each call creates a fresh manager, overwrites the static field and registers the same
     * listener on it; any failure, including getting the task, is silently dropped.
     */
    final void checkIsUpdateExist(Activity activity) {

        try {
            appUpdateManager = AppUpdateManagerFactory.create(activity);

            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                manager.registerListener(installStateUpdatedListener);
            }

            AppUpdateManager currentManager = appUpdateManager;
            if (currentManager != null) {
                Task<AppUpdateInfo> appUpdateInfoTask = currentManager.getAppUpdateInfo();
                if (appUpdateInfoTask != null) {
                    // Results are delivered on the main thread because the dialog code creates and
                    // shows views, which Android requires on that thread.
                    appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, info -> invokeUpdateCallback(updateInfo -> showUpdateDialogIfNeeded(activity, (AppUpdateInfo) updateInfo), info));
                    // A failed lookup only goes through a null check, so no dialog appears and
                    // nothing is retried.
                    appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, UpdateCheckerUtil::onUpdateCheckFailure);
                }
            }
        } catch (Exception unused) {
        }
    }

    private final void showUpdateDialog(Activity activity, AppUpdateInfo appUpdateInfo) {

        // Closes any dialog still showing before the static field is pointed at the new one, so
        // the old dialog is not left on screen without a reference.
        dismissUpdateDialog();
        try {
            dialogUpdateNow = new Dialog(activity);
            Dialog dialog = dialogUpdateNow;
            if (dialog != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            Dialog dialog2 = dialogUpdateNow;
            if (dialog2 != null) {
                dialog2.setContentView(R.layout.dialog_update_layout);
            }
            Dialog dialog3 = dialogUpdateNow;
            if (dialog3 != null) {
                // Back presses and outside touches cannot close it, so closing depends on the
                // controls wired below or on the install listener.
                dialog3.setCancelable(false);
            }
            Dialog dialog4 = dialogUpdateNow;
            Window window = dialog4 != null ? dialog4.getWindow() : null;
            // Layout and background errors are ignored so the dialog still shows with default
            // sizing.
            try {
                if (window != null) {
                    window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                Dialog dialog5 = dialogUpdateNow;
                if (dialog5 != null) {
                    Window window2 = dialog5.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
            } catch (Exception unused) {
            }
            // The attributes are edited in place and written back with setAttributes so centring
            // and the 0.82 dim, on a scale from 0 for none to 1 for opaque, take effect.
            WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
            }
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (window != null) {
                window.setDimAmount(0.82f);
            }
            if (window != null) {
                window.setAttributes(lp);
            }
            Dialog dialog6 = dialogUpdateNow;
            MyTextView button = dialog6 != null ? (MyTextView) dialog6.findViewById(R.id.btnUpdateDialog) : null;
            Dialog dialog7 = dialogUpdateNow;
            MyTextView cancelBtn = dialog7 != null ? (MyTextView) dialog7.findViewById(R.id.btnSkipUpdate) : null;
            Dialog dialog8 = dialogUpdateNow;
            ImageView cancelBtnImg = dialog8 != null ? (ImageView) dialog8.findViewById(R.id.cancelBtn) : null;
            // The policy check runs before the click listeners are set and before show, and it
            // hands the cancel image, the skip button and the activity to UpdateDialogCallback.
            appUpdateCheckerFromApi(
                    new UpdateDialogCallback(cancelBtnImg, cancelBtn, activity));
            if (cancelBtnImg != null) {

                cancelBtnImg.setOnClickListener(UpdateCheckerUtil::dismissDialogClick);
            }
            if (button != null) {
                // The button captures this AppUpdateInfo so openStoreListing can recheck it at
                // click time.
                button.setOnClickListener(v -> openStoreListingClick(appUpdateInfo, activity, v));
            }
            // Showing a dialog for a finishing activity can fail with a window error, so show is
            // skipped; the dialog object still stays in the static field.
            if (!activity.isFinishing()) {
                Dialog dialog10 = dialogUpdateNow;
                if (dialog10 != null) {
                    dialog10.show();
                }
            }
        } catch (Exception unused2) {
        }
    }

    public static void beginWithCheckUpdates(Activity activity) {

        INSTANCE.appUpdateCheckerFromApi(new CheckUpdatesCallback(activity));
    }

    public final void dismissUpdateDialog() {

        try {
            Dialog dialog = dialogUpdateNow;
            // Dismisses only a showing dialog and never clears the field, so later calls see the
            // same dismissed instance until a new dialog replaces it.
            if (dialog != null && dialog.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The force list is checked first, so if both lists contain "42" only onForceUpdateAvailable
     * runs. With no app instance, no details, lists without "42", or any exception,
     * onNormalUpdateAvailable runs instead.
     */
    private final void appUpdateCheckerFromApi(UpdateCallback updateCallback) {
        try {
            CamModelAp appDetails;

            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            } else {
                appDetails = null;

            }
            if (appDetails != null) {
                ArrayList<String> list = appDetails.getForceupdatelist();
                if (list != null && list.contains("42")) {
                    updateCallback.onForceUpdateAvailable();
                    return;
                }
            }
            if (appDetails != null) {
                ArrayList<String> list2 = appDetails.getNoupdatelist();
                if (list2 != null && list2.contains("42")) {
                    updateCallback.onNoUpdateAvailable();
                    return;
                }
            }
            updateCallback.onNormalUpdateAvailable();
        } catch (Exception unused) {
            updateCallback.onNormalUpdateAvailable();
        }
    }

    public static void dismissDialogClick(View view) {
        dismissDialogOnClick(view);
    }

    public static void openStoreListingClick(AppUpdateInfo appUpdateInfo, Activity activity, View view) {
        openStoreListing(appUpdateInfo, activity, view);
    }

    public static void onUpdateCheckFailure(Exception exc) {
        logUpdateCheckFailure(exc);
    }

    private static final void dismissDialogOnClick(View view) {
        INSTANCE.dismissUpdateDialog();
    }

    // Opens the Play Store page when an update is available, otherwise closes the dialog
    private static final void openStoreListing(AppUpdateInfo appUpdateInfo,
            Activity activity, View view) {
        try {
            // Repeats the test from checkUpdateInfo: availability 2
            // (UpdateAvailability.UPDATE_AVAILABLE) and an available version code above 42, so 43
            // opens the store while 42 closes the dialog. After a successful launch the dialog
            // stays open, and if the VIEW intent cannot start, the dialog is closed instead.
            if (appUpdateInfo != null && appUpdateInfo.updateAvailability() == 2 && 42 < appUpdateInfo.availableVersionCode()) {
                try {
                    String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(storeUrl));
                    activity.startActivity(intent);
                } catch (Exception unused) {
                    INSTANCE.dismissUpdateDialog();
                }
            } else {
                INSTANCE.dismissUpdateDialog();
            }
        } catch (Exception unused) {
            INSTANCE.dismissUpdateDialog();
        }
    }

    public static final UpdateCheckerUtil INSTANCE = new UpdateCheckerUtil();

    private UpdateCheckerUtil() {
    }

    private static final Unit checkUpdateInfo(Activity activity, AppUpdateInfo appUpdateInfo) {
        // Returns Unit in every case to fit the Function1 used by invokeUpdateCallback. A
        // destroyed or finishing activity, no update, a version code of 42 or less, or no network
        // all lead to no dialog.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            try {
                if (appUpdateInfo.updateAvailability() == 2 && 42 < appUpdateInfo.availableVersionCode()) {

                    if (StaticUtils.isNetworkAvailable(activity)) {
                        INSTANCE.showUpdateDialog(activity, appUpdateInfo);
                    }
                }
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Bridges Java lambdas to Kotlin Function1; the Object is the task's AppUpdateInfo, which the
     * lambda casts back.
     */
    private static final void invokeConsumer(Function1 consumer, Object obj) {
        consumer.invoke(obj);
    }

    private static final void logUpdateCheckFailure(Exception exc) {
        // Throws only if exc is null; otherwise the failure is dropped.
        Intrinsics.checkNotNullParameter(exc, "it");
    }

    public static Unit showUpdateDialogIfNeeded(Activity activity, AppUpdateInfo appUpdateInfo) {
        return checkUpdateInfo(activity, appUpdateInfo);
    }

    public static void invokeUpdateCallback(Function1 consumer, Object obj) {
        invokeConsumer(consumer, obj);
    }
}
