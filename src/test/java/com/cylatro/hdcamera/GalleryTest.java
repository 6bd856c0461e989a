/*
 * Checks the photo grid's rules without the gallery activity: AreaSizeComparator's orders over
 * three fixed MediaItems, and MediaGridAdapter's cell height, label visibility, open callback and
 * selection toggling. The adapter is built directly with a SettingsStore set to five columns and
 * two lambdas that record what it reports. Selection goes through the static StaticUtils.tempPath,
 * so the test clears it before relying on its size.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.util.StaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.GalleryItemHolder;
import app.adapter.MediaGridAdapter;
import app.prefs.SettingsStore;
import app.task.AreaSizeComparator;
import media.MediaItem;

/** The photo grid's rules: sort orders, cell size from the chosen span, selection by path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryTest {
    /**
     * The three items differ in their third value (900_000, 60_000, 500_000) and in their fourth
     * and fifth (100, 300, 200); MID is the only video and the only one in folder B.
     */
    private static final MediaItem OLD_BIG = new MediaItem("/s/A/old.jpg", false, 900_000L, 100L, 100L, null, "A");
    private static final MediaItem NEW_SMALL = new MediaItem("/s/A/new.jpg", false, 60_000L, 300L, 300L, null, "A");
    private static final MediaItem MID = new MediaItem("/s/B/mid.mp4", true, 500_000L, 200L, 200L, 4_000L, "B");

    /**
     * Starts from a fixed order that no expected result matches, so each expected list comes from
     * the comparator and not from the input.
     */
    private static List<MediaItem> sorted(int kind) {
        List<MediaItem> list = new ArrayList<>(Arrays.asList(MID, OLD_BIG, NEW_SMALL));
        list.sort(new AreaSizeComparator(kind));
        return list;
    }

    @Test
    public void sortSheetOrders() {
        // photos tab: newest (18), oldest (16), large (19), small (17); the album screen's kinds match
        assertEquals(Arrays.asList(NEW_SMALL, MID, OLD_BIG), sorted(18));
        assertEquals(Arrays.asList(OLD_BIG, MID, NEW_SMALL), sorted(16));
        // Large first follows the third value descending: 900_000, 500_000, 60_000; small first is
        // the reverse.
        assertEquals(Arrays.asList(OLD_BIG, MID, NEW_SMALL), sorted(19));
        assertEquals(Arrays.asList(NEW_SMALL, MID, OLD_BIG), sorted(17));
        // The album screen's kinds 12 and 11 are checked against the photos tab's 18 and 17 rather
        // than against literal lists.
        assertEquals(sorted(18), sorted(12));
        assertEquals(sorted(17), sorted(11));
    }

    @Test
    public void gridCellsFollowTheSpanAndTapsOpenOrSelect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsStore config = new SettingsStore(activity);
        // The span is written to the settings before the adapter reads it and before the layout
        // manager is built from it.
        config.setGalleryGrid(5);
        int[] counts = new int[2];
        Object[] opened = new Object[2];
        // The first lambda records the selected and total counts, the second the opened position
        // and path; the Kotlin function type needs Unit as its return.
        MediaGridAdapter adapter = new MediaGridAdapter(new ArrayList<>(Arrays.asList(NEW_SMALL, MID, OLD_BIG)), activity, config,
                (selected, total) -> { counts[0] = selected; counts[1] = total; },
                (position, path) -> { opened[0] = position; opened[1] = path; return kotlin.Unit.INSTANCE; });
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, config.getGalleryGrid()));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        ShadowLooper.idleMainLooper();
        // Explicit measure and layout so holders exist for positions 0 and 1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        GalleryItemHolder first = (GalleryItemHolder) grid.findViewHolderForAdapterPosition(0);
        // The cell's height is the display width divided by the span; a 320-pixel-wide display
        // would give 64.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 5, first.thumbnail.getLayoutParams().height);
        // Position 1 is MID, the video item, whose name label is expected to show.
        assertEquals(View.VISIBLE, ((GalleryItemHolder) grid.findViewHolderForAdapterPosition(1)).nameText.getVisibility());

        // Outside selection mode a tap reports the position and path to the open callback.
        first.itemView.performClick();
        assertEquals(0, opened[0]);
        assertEquals("/s/A/new.jpg", opened[1]);

        // tempPath is static and may still hold paths from earlier tests.
        StaticUtils.tempPath.clear();
        adapter.isSelectionMode = true;
        first.itemView.performClick();
        assertTrue(StaticUtils.tempPath.contains("/s/A/new.jpg"));
        assertEquals(1, counts[0]);
        // The callback reports one selected out of the three items in the adapter.
        assertEquals(3, counts[1]);
        // A second tap on the same tile removes its path again.
        first.itemView.performClick();
        assertEquals(0, StaticUtils.tempPath.size());
    }
}
