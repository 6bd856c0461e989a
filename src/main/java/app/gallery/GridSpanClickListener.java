/*
 * Handles a tap on one of three column-count options in a grid bottom sheet for the photos tab.
 * One listener is built per option with an index. A tap closes the sheet, logs an event and saves
 * 3, 4 or 5 columns to the settings store. It then asks the fragment to update its grid span and
 * restyles the three option rows so that only the tapped one looks selected.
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

public final class GridSpanClickListener implements View.OnClickListener {
    /**
     * 0 stores 3 columns, 1 stores 4, and any other value stores 5; the index also picks which
     * option row and icon get the selected style.
     */
    public final int gridIndex;
    public final BottomSheetDialog dialog;
    public final AllPhotosFragment fragment;
    /**
     * The first, second and third rows correspond to the 3, 4 and 5 column choices and follow the
     * option3, option4 and option5 constructor arguments in order.
     */
    public final LinearLayout firstOptionLayout;
    public final LinearLayout secondOptionLayout;
    public final LinearLayout thirdOptionLayout;
    public final ImageView firstOptionIcon;
    public final ImageView secondOptionIcon;
    public final ImageView thirdOptionIcon;

    public GridSpanClickListener(BottomSheetDialog dialogGrid, AllPhotosFragment fragment, LinearLayout option3Layout, LinearLayout option4Layout, LinearLayout option5Layout, ImageView option3Icon, ImageView option4Icon, ImageView option5Icon, int i) {
        this.gridIndex = i;
        this.dialog = dialogGrid;
        this.fragment = fragment;
        this.firstOptionLayout = option3Layout;
        this.secondOptionLayout = option4Layout;
        this.thirdOptionLayout = option5Layout;
        this.firstOptionIcon = option3Icon;
        this.secondOptionIcon = option4Icon;
        this.thirdOptionIcon = option5Icon;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout option5Layout = this.thirdOptionLayout;
        LinearLayout option4Layout = this.secondOptionLayout;
        LinearLayout option3Layout = this.firstOptionLayout;
        AllPhotosFragment fragment = this.fragment;
        BottomSheetDialog dialogGrid = this.dialog;
        GalleryActivity activity;
        ArrayList sharedList;
        SettingsStore config;
        switch (this.gridIndex) {
            case 0:
                // The sheet is cancelled before the null checks, so it closes even if a later
                // check throws.
                dialogGrid.cancel();
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                // checkNotNull throws NullPointerException when no gallery activity is current,
                // which stops the handler before anything is saved.
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "Grid_3_3");
                config = fragment.config;
                // A null settings store also throws here, so within this handler the grid span is
                // only updated after the new column count has been stored.
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                config.setGalleryGrid(3);
                fragment.updateGridSpan();
                // The current activity is read again rather than reused; if it has become null,
                // the setting still stands but the rows keep their old styling.
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    // The tapped row gets the select background and round icon, and the other two
                    // get the unselect variants, so exactly one option appears chosen.
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentUnSelectRound());
                    return;
                }
                return;
            case 1:
                dialogGrid.cancel();
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "Grid_4_4");
                config = fragment.config;
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                // Example: index 1 stores 4 and highlights the second row and icon.
                config.setGalleryGrid(4);
                fragment.updateGridSpan();
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentUnSelectRound());
                    return;
                }
                return;
            default:
                dialogGrid.cancel();
                sharedList = CameraApplicationApp.activityStack;
                activity = GalleryActivity.currentInstance;
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
                AdGate.logCustomEvent(activity, "AlbumOpenScreen", "Grid_5_5");
                config = fragment.config;
                kotlin.jvm.internal.Intrinsics.checkNotNull(config);
                // Any index other than 0 or 1 lands here, stores 5 columns and highlights the
                // third row.
                config.setGalleryGrid(5);
                fragment.updateGridSpan();
                activity = GalleryActivity.currentInstance;
                if (activity != null) {
                    ContextExtKt.setBackgroundRes(activity, option3Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option4Layout, activity.getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(activity, option5Layout, activity.getComponentSelectBackground());
                    ContextExtKt.setImageRes(activity, this.firstOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.secondOptionIcon, activity.getComponentUnSelectRound());
                    ContextExtKt.setImageRes(activity, this.thirdOptionIcon, activity.getComponentSelectRound());
                    return;
                }
                return;
        }
    }
}
