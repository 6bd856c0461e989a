/*
 * Manages one rewarded video ad through static state shared by the single INSTANCE: the loaded ad,
 * a loading flag, a running flag, the caller's callback, and a waiting dialog with its countdown.
 * showRewardToUnlock is the entry point. It shows a loaded ad at once, or it starts
 * loadRewardVideo, shows the waiting dialog and polls with an 8-second countdown until the ad
 * arrives or time runs out. The load callbacks store the ad and attach a full-screen callback,
 * which clears the ad and reports dismissal or failure. Every failure or dismissal report nulls
 * the stored callback, so each request gets one final outcome.
 */
package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.photoview.CountDownRunnable;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.camera2.AdGate;
import kotlin.text.StringsKt;

public final class RewardManager {
    public static final RewardManager INSTANCE = new RewardManager();

    /**
     * Time of the last accepted showRewardToUnlock call. Every countdown tick and onFinish also
     * refresh it, so taps within 700 ms of a tick are dropped by the debounce.
     */
    static long mLastClickTime;

    private static final long CLICK_TIME_INTERVAL = 700L;

    /**
     * Only one waiting dialog is kept; showRewardLoader dismisses any earlier one before replacing
     * it.
     */
    private static Dialog dialogRewardLoader;

    /**
     * Non-null from onAdLoaded until the ad is dismissed or fails to show; a failed load also sets
     * it to null.
     */
    static RewardedAd rewardedAd;
    /**
     * Text view of the current waiting dialog, rewritten once partway through the countdown.
     */
    static MyTextView txtDescriptionPopup;
    /**
     * Guards loadRewardVideo against overlapping requests. Both load callbacks clear it, and so
     * does every branch that does not start a load.
     */
    private static boolean isRewardLoading;
    /**
     * True from each show call until dismissal or show failure; other code reads it through
     * isRewardRunningNow.
     */
    private static boolean isRewardRunningNow;

    private RewardManager() {
    }

    /**
     * Reward listener passed to every show call. It reports the earned reward but keeps the
     * callback, because the dismissal that follows still calls onDismissReward on it.
     */
    private static void handleRewardItem(RewardItem rewardItem) {
        if (callbackOnRewardClosed != null) {
            callbackOnRewardClosed.onEarnRewardPoint("");
        }
    }

    /**
     * Callback of the latest request. A new showRewardToUnlock call replaces it, so an outcome
     * still pending from an older request goes to the newer caller.
     */
    static CallbackOnRewardClosed callbackOnRewardClosed;
    /**
     * Countdown of the current wait. showRewardToUnlock cancels an old one before creating a new
     * one, and a failed load cancels it while the dialog is showing.
     */
    private static CountDownRunnable countDownRunnable;

    /**
     * Outcomes of one request: reward earned, ad dismissed after showing, or failure (reward gate
     * empty, no network, load failure, timeout, show failure). Every call in this class passes an
     * empty string.
     */
    public interface CallbackOnRewardClosed {
        void onEarnRewardPoint(String msg);

        void onDismissReward(String msg);

        void onFailedReward(String msg);
    }

    /**
     * Builds an untitled, non-cancelable, full-width dialog, centered over a 0.82 dim, and caches
     * its description view for the countdown. Any dialog already showing is dismissed first. It is
     * shown only while the activity is not finishing, and exceptions from show are swallowed, so
     * the caller's countdown runs either way.
     */
    private void showRewardLoader(Activity activity) {
        hideRewardLoader();
        dialogRewardLoader = new Dialog(activity);
        if (dialogRewardLoader.getWindow() != null) {
            dialogRewardLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogRewardLoader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRewardLoader.setContentView(R.layout.dialog_prepare_reward_video);
        dialogRewardLoader.setCancelable(false);
        Window window = dialogRewardLoader.getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
        }
        if (dialogRewardLoader.getWindow() != null) {
            dialogRewardLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
        }
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.82f);
            window.setAttributes(lp);
        }
        txtDescriptionPopup = dialogRewardLoader.findViewById(R.id.txtDescriptionPopup);
        try {
            if (!activity.isFinishing()) {
                dialogRewardLoader.show();
            }
        } catch (Exception ex) {
        }
    }

    public CountDownRunnable getCountDownRunnable() {
        return countDownRunnable;
    }

    public void setCountDownRunnable(CountDownRunnable countDownRunnable) {
        RewardManager.countDownRunnable = countDownRunnable;
    }

    public Dialog getDialogRewardLoader() {
        return dialogRewardLoader;
    }

    public void setDialogRewardLoader(Dialog dialogRewardLoader) {
        RewardManager.dialogRewardLoader = dialogRewardLoader;
    }

    public boolean isRewardLoading() {
        return RewardManager.isRewardLoading;
    }

    public void setRewardLoading(boolean isRewardLoading) {
        RewardManager.isRewardLoading = isRewardLoading;
    }

    public boolean isRewardRunningNow() {
        return RewardManager.isRewardRunningNow;
    }

    public void setRewardRunningNow(boolean isRewardRunningNow) {
        RewardManager.isRewardRunningNow = isRewardRunningNow;
    }

    /**
     * Does nothing when there is no dialog or it is already hidden; exceptions from dismissal are
     * ignored.
     */
    public void hideRewardLoader() {
        try {
            if (dialogRewardLoader != null) {
                if (dialogRewardLoader.isShowing()) {
                    dialogRewardLoader.dismiss();
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Checks run in this order: debounce, store the callback, stop if an app-open ad is on screen,
     * fail if the reward gate is empty, show a loaded ad at once, fail without network, and
     * otherwise load and wait.
     */
    public void showRewardToUnlock(Activity activity, CallbackOnRewardClosed callbackReward) {
        // Debouncing
        long currentClickTime = System.currentTimeMillis();
        // For example, after an accepted call at t=10000 ms, a call at 10500 returns here (500 <
        // 700), while a call at 10800 proceeds.
        if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = currentClickTime;
        callbackOnRewardClosed = callbackReward;
        // While an app-open ad shows, nothing is reported; the stored callback stays until a later
        // call replaces it.
        if (ManagerAppopenApp.showingOpenAtTime) {
            return;
        }
        if (AdGate.isAdmobRewardEmpty()) {
            if (callbackOnRewardClosed != null) {
                callbackOnRewardClosed.onFailedReward("");
                callbackOnRewardClosed = null;
            }
            return;
        }
        if (rewardedAd != null) {
            // The running flag is set before show so other code sees the ad as active immediately.
            isRewardRunningNow = true;
            rewardedAd.show(activity, rewardItem -> handleRewardItem(rewardItem));
        } else {
            if (!StaticUtils.isNetworkAvailable(activity)) {
                if (callbackOnRewardClosed != null) {
                    callbackOnRewardClosed.onFailedReward("");
                    callbackOnRewardClosed = null;
                }
                return;
            }
            // Stops any earlier countdown so two timers cannot both try to show the same ad.
            try {
                if (countDownRunnable != null) {
                    countDownRunnable.pause();
                    if (countDownRunnable != null) {
                        countDownRunnable.cancel();
                    }
                }
            } catch (Exception e) {
            }
            if (rewardedAd == null) {
                // loadRewardVideo returns early if a load is already in flight; the countdown
                // below then waits on that load.
                loadRewardVideo(activity);
            }
            showRewardLoader(activity);
            // Waits up to 8000 ms, polling every 1000 ms. The first tick that sees a loaded ad
            // stops the timer and shows it; otherwise onFinish decides.
            countDownRunnable = new CountDownRunnable(8000L, 1000L, true) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pushes the debounce forward on each tick, so repeated taps during the wait
                    // do not start a second request.
                    mLastClickTime = System.currentTimeMillis();
                    // While an app-open ad shows, this tick is skipped but the countdown keeps
                    // running.
                    if (ManagerAppopenApp.showingOpenAtTime) {
                        return;
                    }
                    if (rewardedAd != null) {
                        try {
                            if (RewardManager.this.getCountDownRunnable() != null) {
                                if (RewardManager.this.getCountDownRunnable() != null) {
                                    RewardManager.this.getCountDownRunnable().pause();
                                }
                                if (RewardManager.this.getCountDownRunnable() != null) {
                                    RewardManager.this.getCountDownRunnable().cancel();
                                }
                            }
                        } catch (Exception e) {
                        }
                        RewardManager.this.hideRewardLoader();
                        RewardManager.this.setRewardRunningNow(true);
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, rewardItem -> handleRewardItem(rewardItem));
                        }
                    } else if (5001L <= millisUntilFinished && millisUntilFinished < 6001L) {
                        try {
                            if (txtDescriptionPopup != null) {
                                txtDescriptionPopup.setText(
                                        BaseActivity.Companion.getRealStringFromOtherLanguage(activity, R.string.showing_ad)
                                );
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFinish() {
                    mLastClickTime = System.currentTimeMillis();
                    RewardManager.this.hideRewardLoader();
                    if (ManagerAppopenApp.showingOpenAtTime) {
                        return;
                    }
                    if (rewardedAd != null) {
                        RewardManager.this.setRewardRunningNow(true);
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, rewardItem -> handleRewardItem(rewardItem));
                        }
                    } else {
                        if (callbackOnRewardClosed != null) {
                            callbackOnRewardClosed.onFailedReward("");
                            callbackOnRewardClosed = null;
                        }
                    }
                }
            };
            // The field is assigned before create() so the tick code, which reaches the timer
            // through getCountDownRunnable, cancels this same instance.
            countDownRunnable.create();
        }
    }

    /**
     * Starts at most one load of the rewarded unit named in the app details; it does not show the
     * ad. It is skipped with no network or while a load runs. If app details or the unit id are
     * missing, or an ad is already held, the loading flag is reset and nothing loads.
     */
    public void loadRewardVideo(Activity activity) {
        if (!StaticUtils.isNetworkAvailable(activity)) {
            return;
        }
        if (isRewardLoading) {
            return;
        }
        isRewardLoading = true;
        try {
            CamModelAp camModelAp = null;
            if (CameraApplicationApp.instance != null) {
                camModelAp = CameraApplicationApp.getAppDetails();
            }
            if (camModelAp != null) {
                if (rewardedAd == null) {
                    // A null or empty unit id falls to the branch that resets the loading flag.
                    if (camModelAp.admobreward != null && !TextUtils.isEmpty(camModelAp.admobreward)) {
                        AdRequest request = new AdRequest.Builder().build();
                        RewardedAd.load(activity, camModelAp.admobreward, request, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                rewardedAd = null;
                                RewardManager.INSTANCE.setRewardLoading(false);
                                if (callbackOnRewardClosed != null) {
                                    Dialog dialog = RewardManager.INSTANCE.getDialogRewardLoader();
                                    if (dialog != null) {
                                        Dialog dx = dialog.isShowing() ? dialog : null;
                                        if (dx != null) {
                                            try {
                                                if (RewardManager.INSTANCE.getCountDownRunnable() != null) {
                                                    if (RewardManager.INSTANCE.getCountDownRunnable() != null) {
                                                        RewardManager.INSTANCE.getCountDownRunnable().pause();
                                                    }
                                                    if (RewardManager.INSTANCE.getCountDownRunnable() != null) {
                                                        RewardManager.INSTANCE.getCountDownRunnable().cancel();
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                            RewardManager.INSTANCE.hideRewardLoader();
                                            if (callbackOnRewardClosed != null) {
                                                callbackOnRewardClosed.onFailedReward("");
                                                callbackOnRewardClosed = null;
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                RewardManager.INSTANCE.setRewardLoading(false);
                                rewardedAd = ad;
                                if (rewardedAd != null) {
                                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            rewardedAd = null;
                                            RewardManager.INSTANCE.setRewardRunningNow(false);
                                            if (callbackOnRewardClosed != null) {
                                                callbackOnRewardClosed.onDismissReward("");
                                                callbackOnRewardClosed = null;
                                            }
                                            try {
                                                CamModelAp appDetails =
                                                        CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null;
                                                if (appDetails == null) {
                                                    return;
                                                }
                                                if (appDetails.preLoadRewardAfterWatch == null
                                                        || TextUtils.isEmpty(appDetails.preLoadRewardAfterWatch)) {
                                                    return;
                                                }
                                                // Preload the next ad only when
                                                // preLoadRewardAfterWatch equals "1"; a missing
                                                // config, an empty value or an exception skips it.
                                                if (!StringsKt.equals(appDetails.preLoadRewardAfterWatch, "1", false)) {
                                                    return;
                                                }
                                            } catch (Exception ignored) {
                                                return;
                                            }
                                            RewardManager.INSTANCE.loadRewardVideo(activity);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            rewardedAd = null;
                                            RewardManager.INSTANCE.setRewardRunningNow(false);
                                            if (callbackOnRewardClosed != null) {
                                                callbackOnRewardClosed.onFailedReward("");
                                                callbackOnRewardClosed = null;
                                            }
                                        }

                                        @Override
                                        public void onAdImpression() {
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Sets the running flag again when the content
                                            // actually appears, covering shows started from any
                                            // path.
                                            RewardManager.INSTANCE.setRewardRunningNow(true);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Without a unit id there is nothing to load, so the state is reset.
                        rewardedAd = null;
                        isRewardLoading = false;
                    }
                } else {
                    isRewardLoading = false;
                }
            } else {
                isRewardLoading = false;
            }
        } catch (Exception ignored) {
        }
    }
}
