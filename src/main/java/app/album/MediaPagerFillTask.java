/*
 * Hands the viewer's pager adapter its list, then moves to the saved position. The order matters,
 * because the page must exist before showPage runs.
 */
package app.album;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;

import java.util.ArrayList;

/**
 * Posted to the pager once it holds a fresh adapter: hands the adapter its list, then shows the
 * page the viewer was opened on.
 */
public final class MediaPagerFillTask implements Runnable {
    public final MediaPagerViewerActivity activity;
    public final ArrayList list;

    public MediaPagerFillTask(MediaPagerViewerActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        // If the viewer has no adapter yet when this runs, the list is dropped and the page stays
        // where it is.
        if (activity.adapter == null) {
            return;
        }
        activity.adapter.setItems(list);
        activity.showPage(activity.savedPosition);
    }
}
