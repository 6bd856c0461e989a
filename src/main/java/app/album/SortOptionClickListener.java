/*
 * Handles taps on the four sort options in the album screen's bottom sheet. A tap logs an
 * analytics event, cancels the sheet, stores a sort number from 0 to 3 in the activity's settings,
 * and asks the activity to re-sort. It then repaints the option rows and their round icons with
 * the activity's select or unselect resources. The sheet, the four rows and the four icons are
 * handed in at construction and kept in final fields. The kind value decides which option a
 * listener applies.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylatro.hdcamera.activity.OpenAlbumActivity;

import app.camera2.AdGate;
import app.prefs.SettingsStore;
import app.util.ContextExtKt;

public final class SortOptionClickListener implements View.OnClickListener {
    /**
     * Supplies the settings store, applySort, and the resource ids for the selected and unselected
     * looks.
     */
    public final OpenAlbumActivity activity;
    public final LinearLayout bottomSecond;
    public final LinearLayout bottomThird;
    /**
     * The sheet holding the options; every branch cancels it.
     */
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    /**
     * Round marker icons, one per option row, in the same first-to-fourth order as the layouts.
     */
    public final ImageView firstRoundIcon;
    public final LinearLayout fourthLayout;
    public final ImageView fourthRoundIcon;
    /**
     * Picks the branch in onClick and thereby the stored sort number. Kind 3, and any value other
     * than 0, 1 or 2, falls into the default branch.
     */
    public final int kind;
    /**
     * Option rows in order first to fourth; their backgrounds are swapped to show the current
     * choice.
     */
    public final LinearLayout layoutFirst;
    public final ImageView secondRoundIcon;
    public final ImageView thirdRoundIcon;

    /**
     * Main constructor with kind given explicitly. Layouts and then icons are passed in option
     * order, first to fourth.
     */
    public SortOptionClickListener(OpenAlbumActivity openAlbumActivity, com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, int kind) {
        this.kind = kind;
        this.activity = openAlbumActivity;
        this.dialog = sheetDialog;
        this.layoutFirst = linearLayout;
        this.bottomSecond = linearLayout2;
        this.bottomThird = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.firstRoundIcon = imageView;
        this.secondRoundIcon = imageView2;
        this.thirdRoundIcon = imageView3;
        this.fourthRoundIcon = imageView4;
    }

    /**
     * This overload is told apart by the dialog coming before the activity. It always builds a
     * kind 3 listener, and it stores the eight views in the same fields and order as the main
     * constructor.
     */
    public SortOptionClickListener(com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog, OpenAlbumActivity openAlbumActivity, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.kind = 3;
        this.dialog = sheetDialog;
        this.activity = openAlbumActivity;
        this.layoutFirst = linearLayout;
        this.bottomSecond = linearLayout2;
        this.bottomThird = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.firstRoundIcon = imageView;
        this.secondRoundIcon = imageView2;
        this.thirdRoundIcon = imageView3;
        this.fourthRoundIcon = imageView4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The locals are numbered in reverse. imageView4 and linearLayout4 are the first option's
        // icon and row, and imageView and linearLayout are the fourth option's.
        ImageView imageView = this.fourthRoundIcon;
        ImageView imageView2 = this.thirdRoundIcon;
        ImageView imageView3 = this.secondRoundIcon;
        ImageView imageView4 = this.firstRoundIcon;
        LinearLayout linearLayout = this.fourthLayout;
        LinearLayout linearLayout2 = this.bottomThird;
        LinearLayout linearLayout3 = this.bottomSecond;
        LinearLayout linearLayout4 = this.layoutFirst;
        OpenAlbumActivity openAlbumActivity = this.activity;
        com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = this.dialog;
        // Logged labels and stored numbers per kind: 0 is SortNewest and 0, 1 is SortOldest and 1,
        // 2 is SortLarge and 2, and the default is SortSmall and 3.
        switch (this.kind) {
            case 0: {
                AdGate.logCustomEvent(openAlbumActivity, "AlbumOpenScreen", "SortNewest");
                // The sheet is cancelled before the sort is stored and applied, so it has already
                // closed even if applySort throws.
                sheetDialog.cancel();
                SettingsStore config = openAlbumActivity.getConfig();
                // The new sort number is written to settings before applySort is called.
                config.setGallerySort(0);
                // applySort takes a boxed Boolean, and TRUE is passed from every branch.
                openAlbumActivity.applySort(Boolean.TRUE);
                // Radio-style repaint: the first row gets the select background and the other
                // three rows get the unselect background. The icons below follow the same pattern
                // with the round images.
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout4, openAlbumActivity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout3, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout2, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(openAlbumActivity, imageView4, openAlbumActivity.getComponentSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView3, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView2, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView, openAlbumActivity.getComponentUnSelectRound());
                return;
            }
            case 1: {
                AdGate.logCustomEvent(openAlbumActivity, "AlbumOpenScreen", "SortOldest");
                // Same sequence as kind 0: log, cancel the sheet, store the number, re-sort,
                // repaint.
                sheetDialog.cancel();
                SettingsStore config = openAlbumActivity.getConfig();
                config.setGallerySort(1);
                openAlbumActivity.applySort(Boolean.TRUE);
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout4, openAlbumActivity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout3, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout2, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(openAlbumActivity, imageView4, openAlbumActivity.getComponentSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView3, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView2, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView, openAlbumActivity.getComponentUnSelectRound());
                return;
            }
            case 2: {
                AdGate.logCustomEvent(openAlbumActivity, "AlbumOpenScreen", "SortLarge");
                // Same sequence again, storing sort number 2.
                sheetDialog.cancel();
                SettingsStore config = openAlbumActivity.getConfig();
                config.setGallerySort(2);
                openAlbumActivity.applySort(Boolean.TRUE);
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout4, openAlbumActivity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout3, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout2, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(openAlbumActivity, imageView4, openAlbumActivity.getComponentSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView3, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView2, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView, openAlbumActivity.getComponentUnSelectRound());
                return;
            }
            default: {
                // This branch cancels the sheet before logging, the reverse of the other branches;
                // both calls still run, so the end state is the same.
                sheetDialog.cancel();
                AdGate.logCustomEvent(openAlbumActivity, "AlbumOpenScreen", "SortSmall");
                SettingsStore config = openAlbumActivity.getConfig();
                config.setGallerySort(3);
                openAlbumActivity.applySort(Boolean.TRUE);
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout4, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout3, openAlbumActivity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout2, openAlbumActivity.getComponentUnSelectBackground());
                // Only the fourth row, linearLayout, gets the select background here, and
                // imageView below gets the select round icon, to match sort number 3.
                ContextExtKt.setBackgroundRes(openAlbumActivity, linearLayout, openAlbumActivity.getComponentSelectBackground());
                ContextExtKt.setImageRes(openAlbumActivity, imageView4, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView3, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView2, openAlbumActivity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(openAlbumActivity, imageView, openAlbumActivity.getComponentSelectRound());
                return;
            }
        }
    }
}
