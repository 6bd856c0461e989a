/*
 * Handles a tap on one of three grid-size options in a bottom sheet on OpenAlbumActivity. It
 * closes the sheet, logs an event, stores a column count of 3, 4 or 5 in the activity's config,
 * calls updateGridSpan, and then marks the tapped option as selected and the other two as
 * unselected. Each option gets its own instance, whose layouts and round icons are passed so that
 * the "grid option" pair is always the tapped one. The three switch branches differ only in the
 * event name and the stored count.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylatro.hdcamera.activity.OpenAlbumActivity;

import app.camera2.AdGate;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ContextExtKt;

import java.util.Objects;

/**
 * -- INDEX: 0 -> 3x3
 * -- INDEX: 1 -> 4x4
 * -- INDEX: 2 -> 5x5
 */
public final class GridSpanClickListener implements View.OnClickListener {
    /**
     * Values other than 0 and 1 fall to the default branch, so for example 2 or 7 both store a
     * 5-column grid.
     */
    public final int spanIndex;
    public final BottomSheetDialog bottomSheet;
    public final OpenAlbumActivity activity;
    /**
     * The caller must pass the tapped option's row here and the other two rows as
     * otherOptionLayout1 and otherOptionLayout2, or the highlight lands on the wrong option.
     */
    public final LinearLayout gridOptionLayout;
    public final LinearLayout otherOptionLayout1;
    public final LinearLayout otherOptionLayout2;
    /**
     * Each round icon pairs with the layout of the same position in the argument list and is
     * switched between the selected and unselected images along with it.
     */
    public final ImageView gridOptionRound;
    public final ImageView otherOptionRound1;
    public final ImageView otherOptionRound2;
    public GridSpanClickListener(BottomSheetDialog bottomSheet, OpenAlbumActivity activity, LinearLayout gridOptionLayout, LinearLayout otherOptionLayout1, LinearLayout otherOptionLayout2, ImageView gridOptionRound, ImageView otherOptionRound1, ImageView otherOptionRound2, int spanIndex) {
        this.spanIndex = spanIndex;
        this.bottomSheet = bottomSheet;
        this.activity = activity;
        this.gridOptionLayout = gridOptionLayout;
        this.otherOptionLayout1 = otherOptionLayout1;
        this.otherOptionLayout2 = otherOptionLayout2;
        this.gridOptionRound = gridOptionRound;
        this.otherOptionRound1 = otherOptionRound1;
        this.otherOptionRound2 = otherOptionRound2;
    }

    @Override
    public void onClick(View view) {
        switch (spanIndex) {
            case 0:
                if (OpenAlbumActivity.adShown) {}
                // cancel closes the sheet before the grid is changed, and it also fires any cancel
                // listener set on the dialog.
                bottomSheet.cancel();
                AdGate.logCustomEvent(activity , "AlbumOpenScreen" , "Grid_3_3");
                // requireNonNull throws if the activity has no config, which skips updateGridSpan
                // and the highlight changes for this tap.
                Objects.requireNonNull(activity.getConfig()).setGalleryGrid(3);
                // The new column count is already stored by the time updateGridSpan is called.
                activity.updateGridSpan();
                // The selected background goes to the tapped row and the unselected one to the
                // other two rows; the icons below follow the same pattern.
                ContextExtKt.setBackgroundRes(activity, gridOptionLayout, activity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout1, activity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout2, activity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(activity, gridOptionRound, activity.getComponentSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound1, activity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound2, activity.getComponentUnSelectRound());
                break;
            // Same steps as the 3x3 branch, with 4 columns.
            case 1:
                if (OpenAlbumActivity.adShown) {}
                bottomSheet.cancel();
                AdGate.logCustomEvent(activity , "AlbumOpenScreen" , "Grid_4_4");
                Objects.requireNonNull(activity.getConfig()).setGalleryGrid(4);
                activity.updateGridSpan();
                ContextExtKt.setBackgroundRes(activity, gridOptionLayout, activity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout1, activity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout2, activity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(activity, gridOptionRound, activity.getComponentSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound1, activity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound2, activity.getComponentUnSelectRound());

                break;
            // Same steps again, storing 5 columns.
            default:
                if (OpenAlbumActivity.adShown) {}
                bottomSheet.cancel();
                AdGate.logCustomEvent(activity , "AlbumOpenScreen" , "Grid_5_5");
                Objects.requireNonNull(activity.getConfig()).setGalleryGrid(5);
                activity.updateGridSpan();
                ContextExtKt.setBackgroundRes(activity, gridOptionLayout, activity.getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout1, activity.getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(activity, otherOptionLayout2, activity.getComponentUnSelectBackground());
                ContextExtKt.setImageRes(activity, gridOptionRound, activity.getComponentSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound1, activity.getComponentUnSelectRound());
                ContextExtKt.setImageRes(activity, otherOptionRound2, activity.getComponentUnSelectRound());


                break;
        }
    }
}
