/*
 * Adapts several unrelated callbacks to Kotlin's Function1, with the int selector choosing which
 * action runs on the stored receiver and the invoke argument. Selector 0 hands a Bitmap to
 * CameraFocusView, 1 passes an AppUpdateInfo to UpdateCheckerUtil with the receiver as an
 * Activity, 2 installs a loaded photo list into an AllPhotosFragment and refreshes its views, and
 * any other value launches a Load50GalleryLambda coroutine for a GalleryViewModel. Each branch
 * casts the receiver and argument without checking, so their runtime types must match the selector
 * or a ClassCastException is thrown. Branch 2 reads GalleryActivity's static currentInstance and
 * reads and writes its static isResumed flag.
 */
package com.cylatro.hdcamera.otherModule.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.otherModule.gpuModule.FbannerViewSmall;
import com.cylatro.hdcamera.otherModule.horizontalPicker.SwitchBannerSetter;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.UpdateCheckerUtil;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import java.util.ArrayList;
import java.util.List;


import app.gallery2.GalleryViewModel;
import app.gallery2.Load50GalleryLambda;

import app.camera2.AdGate;

import kotlin.jvm.functions.Function1;

/**
 * Callback that runs one of several actions, chosen by {@code selector}, on {@code receiver}.
 */
public final class CameraActionDelegate implements Function1 {
    /**
     * Branch chosen in invoke: 0, 1 and 2 have their own cases, and every other value, negatives
     * included, falls to the default coroutine branch.
     */
    public final int selector;

    /**
     * Object the chosen action works on; its expected type depends on selector: CameraFocusView,
     * Activity, AllPhotosFragment or GalleryViewModel.
     */
    public final Object receiver;

    public CameraActionDelegate(int selector, Object receiver) {
        this.selector = selector;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by branch 2 and the default branch; branches 0 and 1 return whatever their
        // delegate returns.
        Object unit = kotlin.Unit.INSTANCE;
        Object obj2 = this.receiver;
        switch (this.selector) {
            case 0:

                return CameraFocusView.setTempBitmapCallback((CameraFocusView) obj2, (Bitmap) obj);
            case 1:
                return UpdateCheckerUtil.showUpdateDialogIfNeeded((Activity) obj2, (AppUpdateInfo) obj);
            case 2:
                // Branch 2 expects a List; copying it into a new ArrayList gives the fragment its
                // own list object rather than the caller's.
                List list = (List) obj;

                AllPhotosFragment allPhotosFragment = (AllPhotosFragment) obj2;

                ArrayList photList = new ArrayList<>(list);
                allPhotosFragment.photoList = photList;
                // The grid shows the list in the chosen sort order.
                allPhotosFragment.sortPhotos(Boolean.FALSE);
                // The ad block runs only for a non-empty list while isResumed is false; setting
                // the flag to true afterwards makes later deliveries skip it until something else
                // clears it.
                if (photList.size() >= 1) {
                    AppCompatActivity activity = GalleryActivity.currentInstance;
                    if (activity != null) {
                        if (!GalleryActivity.isResumed) {
                            try {
                                // Picks the SwitchBannerSetter banner in admobBanner and
                                // cardBAnner when AdGate.isGoogleAds() is true, otherwise
                                // FbannerViewSmall in cardFbsBanner and smallcardInnerFbs; an
                                // exception from either path is swallowed so the list update still
                                // finishes.
                                if (AdGate.isGoogleAds()) {
                                    RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.cardBAnner);
                                    SwitchBannerSetter.getSwitchBanner().findAndAddBannerInto(activity, (FrameLayout) activity.findViewById(R.id.admobBanner), relativeLayout);
                                } else {
                                    FbannerViewSmall.showWhenfbananerNEdd(activity, (RelativeLayout) activity.findViewById(R.id.cardFbsBanner), (FrameLayout) activity.findViewById(R.id.smallcardInnerFbs));
                                }
                            } catch (Exception e) {
                            }
                        }
                        GalleryActivity.isResumed = true;
                    }
                }
                // Loading ends before the empty check, so either the placeholder or the grid is
                // shown, whichever the list size calls for.
                allPhotosFragment.setLoading(Boolean.FALSE);
                // Empty list shows the placeholder and hides the grid and menu button; a non-empty
                // one does the reverse. Each call re-reads currentInstance and is skipped when it
                // is null.
                if (allPhotosFragment.photoList.isEmpty()) {
                    BaseActivity baseActivity = GalleryActivity.currentInstance;
                    if (baseActivity != null) {
                        baseActivity.setVisible(allPhotosFragment.emptyPlaceholder);
                    }
                    BaseActivity baseActivity2 = GalleryActivity.currentInstance;
                    if (baseActivity2 != null) {
                        baseActivity2.setGone(allPhotosFragment.recyclerView);
                    }
                    BaseActivity baseActivity3 = GalleryActivity.currentInstance;
                    if (baseActivity3 != null) {
                        baseActivity3.setGone(allPhotosFragment.menuButton);
                    }
                } else {
                    BaseActivity baseActivity4 = GalleryActivity.currentInstance;
                    if (baseActivity4 != null) {
                        baseActivity4.setVisible(allPhotosFragment.recyclerView);
                    }
                    BaseActivity baseActivity5 = GalleryActivity.currentInstance;
                    if (baseActivity5 != null) {
                        baseActivity5.setGone(allPhotosFragment.emptyPlaceholder);
                    }
                    BaseActivity baseActivity6 = GalleryActivity.currentInstance;
                    if (baseActivity6 != null) {
                        baseActivity6.setVisible(allPhotosFragment.menuButton);
                    }
                }
                // Both count labels show the list size, so 37 photos gives "37"; if setting the
                // text throws, both labels fall back to "00".
                try {
                    TextView textView = allPhotosFragment.sizePhotosText;
                    if (textView != null) {
                        textView.setText(String.valueOf(allPhotosFragment.photoList.size()));
                    }
                    TextView textView2 = allPhotosFragment.smallSizePhotosText;
                    if (textView2 != null) {
                        textView2.setText(String.valueOf(allPhotosFragment.photoList.size()));
                    }
                } catch (Exception e) {
                    TextView textView3 = allPhotosFragment.sizePhotosText;
                    if (textView3 != null) {
                        textView3.setText("00");
                    }
                    TextView textView4 = allPhotosFragment.smallSizePhotosText;
                    if (textView4 != null) {
                        textView4.setText("00");
                    }
                }
                return unit;
            default:
                // Default branch expects a Long; it and the receiver go into Load50GalleryLambda,
                // launched in a new CoroutineScope on Dispatchers.Default, so invoke returns at
                // once while the load runs off the caller's thread.
                long longValue = ((Long) obj).longValue();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new Load50GalleryLambda(longValue, (GalleryViewModel) obj2));
                return unit;
        }
    }
}
