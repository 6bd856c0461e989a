/*
 * ViewPager2 page callback. The selected position is not passed on; the activity's updateTabColors
 * runs on every page selection, whether from a swipe or a programmatic change.
 */
package app.gallery;

import androidx.viewpager2.widget.ViewPager2;

import com.cylatro.hdcamera.activity.GalleryActivity;

/** Repaints the gallery's tab bar when the pager settles on another tab. */
public final class GalleryPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final GalleryActivity activity;

    public GalleryPageChangeCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateTabColors();
    }
}
