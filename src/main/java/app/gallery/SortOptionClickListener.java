/*
 * Handles a tap on one of four sort options in a bottom sheet for the photos tab. Each listener is
 * built with an index. A tap logs a named event, closes the sheet, saves a sort code from 0 to 3
 * in the settings store and calls the fragment's sortPhotos with TRUE. It then restyles the four
 * option rows so that only the tapped one looks selected. The index 0 branch tolerates a missing
 * activity, dialog or settings store, while the other branches throw when the activity or settings
 * store is null.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;

import java.util.ArrayList;

import app.camera2.AdGate;
import app.prefs.SettingsStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ContextExtKt;

public final class SortOptionClickListener implements View.OnClickListener {
    /**
     * Indexes 0, 1 and 2 are stored as the same sort code, and any other value is stored as 3.
     * Index n also selects row and icon n+1; for example, index 2 stores 2 and highlights the
     * third row.
     */
    public final int sortIndex;
    public final BottomSheetDialog dialog;
    public final AllPhotosFragment fragment;
    /**
     * Rows and icons one to four follow the option3 to option6 constructor arguments in order and
     * map to sort codes 0 to 3.
     */
    public final LinearLayout firstOptionLayout;
    public final LinearLayout secondOptionLayout;
    public final LinearLayout thirdOptionLayout;
    public final LinearLayout fourthOptionLayout;
    public final ImageView firstOptionIcon;
    public final ImageView secondOptionIcon;
    public final ImageView thirdOptionIcon;
    public final ImageView fourthOptionIcon;

    public SortOptionClickListener(BottomSheetDialog sortDialog, AllPhotosFragment fragment, LinearLayout option3Layout, LinearLayout option4Layout, LinearLayout option5Layout, LinearLayout option6Layout, ImageView option3Icon, ImageView option4Icon, ImageView option5Icon, ImageView option6Icon, int i) {
        this.sortIndex = i;
        this.dialog = sortDialog;
        this.fragment = fragment;
        this.firstOptionLayout = option3Layout;
        this.secondOptionLayout = option4Layout;
        this.thirdOptionLayout = option5Layout;
        this.fourthOptionLayout = option6Layout;
        this.firstOptionIcon = option3Icon;
        this.secondOptionIcon = option4Icon;
        this.thirdOptionIcon = option5Icon;
        this.fourthOptionIcon = option6Icon;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout option6Layout = this.fourthOptionLayout;
        LinearLayout option5Layout = this.thirdOptionLayout;
        LinearLayout option4Layout = this.secondOptionLayout;
        LinearLayout option3Layout = this.firstOptionLayout;
        AllPhotosFragment fragment = this.fragment;
        BottomSheetDialog sortDialog = this.dialog;
        GalleryActivity activity;
        ArrayList sharedList;
        SettingsStore config;
        switch (this.sortIndex) {
            case 0:
                // Only this branch checks the activity softly: with none current, the event is
                // simply not logged and the sort still proceeds.
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    sharedList = CameraApplicationApp.activityStack;
                    AdGate.logCustomEvent(activity, "AlbumOpenScreen", "SortNewest");
                }

                if (sortDialog != null) {
                    sortDialog.cancel();
                }

                config = fragment.config;
                // A null settings store leaves the saved sort unchanged, yet sortPhotos still runs
                // below.
                if (config != null) {
                    config.setGallerySort(0);
                }

                fragment.sortPhotos(Boolean.TRUE);
                // The activity is fetched again for styling; when it is null, the sort has already
                // been applied and only the highlight is skipped.
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    // The first row and icon get the select resources and the other three get the
                    // unselect ones, so exactly one of the four looks chosen.
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option6Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.fourthOptionIcon, activity.getComponentUnSelectRound());
                    return;
                }
                return;
            case 1:
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                // From here on, a null current activity throws NullPointerException before the
                // dialog is cancelled or anything is saved.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "SortOldest");
                if (sortDialog != null) {
                    sortDialog.cancel();
                }

                config = fragment.config;
                // A null settings store throws here, after the event was logged and the dialog
                // closed, so the sort code is not saved and sortPhotos is not called.
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                config.setGallerySort(1);
                fragment.sortPhotos(Boolean.TRUE);

                // Example: index 1 stores 1 and moves the highlight to the second row and icon.
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option6Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.fourthOptionIcon, activity.getComponentUnSelectRound());
                    return;
                }
                return;
            case 2:
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                // Same order as index 1: log first, then cancel the dialog, then save and sort.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "SortLarge");
                if (sortDialog != null) {
                    sortDialog.cancel();
                }

                config = fragment.config;
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                config.setGallerySort(2);

                fragment.sortPhotos(Boolean.TRUE);
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option6Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentSelectRound());
                    ContextExtKt.setImageRes(activity, this.fourthOptionIcon, activity.getComponentUnSelectRound());
                    return;
                }
                return;
            default:
                // Any index other than 0, 1 or 2 lands here. Unlike indexes 1 and 2, this branch
                // cancels the dialog before the activity check, so the sheet closes even if that
                // check throws.
                if (sortDialog != null) {
                    sortDialog.cancel();
                }
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "SortSmall");
                config = fragment.config;
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                // Example: an index of 7 also arrives here, stores 3 and highlights the fourth row
                // and icon.
                config.setGallerySort(3);
                fragment.sortPhotos(Boolean.TRUE);
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option6Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.fourthOptionIcon, activity.getComponentSelectRound());
                    return;
                }
                return;
        }
    }
}
