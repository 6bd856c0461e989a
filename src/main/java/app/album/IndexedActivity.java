/*
 * Holds a MediaPagerViewerActivity together with an integer index, both final and set once by the
 * constructor.
 */
package app.album;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;

public final class IndexedActivity {
    public final int index;
    public final MediaPagerViewerActivity activity;

    public IndexedActivity(MediaPagerViewerActivity mediaPagerViewerActivity, int index) {
        this.index = index;
        this.activity = mediaPagerViewerActivity;
    }
}
