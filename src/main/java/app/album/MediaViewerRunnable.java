/*
 * Runs one of three UI adjustments on the media viewer activity, chosen by kind. Kind 0 shows the
 * system UI. Kind 1 does no work itself: it posts a kind 2 instance to the edit-action layout.
 * Kind 2, and any other value, asks that layout's parent to lay out again.
 */
package app.album;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.UI;

public final class MediaViewerRunnable implements Runnable{
    public final int kind;
    public final MediaPagerViewerActivity activity;

    public MediaViewerRunnable(MediaPagerViewerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MediaPagerViewerActivity activity = this.activity;
        switch (kind) {
            case 1: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                // View.post queues the new runnable on the UI thread behind messages already
                // waiting, so the relayout in kind 2 happens on a later pass, not inside this
                // call.
                activity.getEditActionLayout().post(new MediaViewerRunnable(activity, 2));
                break;
            }
            default: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                try {
                    // getParent returns null once the layout is detached. The empty catch makes
                    // that case, and any other failure, a silent no-op.
                    activity.getEditActionLayout().getParent().requestLayout();
                } catch (Exception e) {
                }
                break;
            }
            case 0: {
                final boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;

                UI.showSystemUI(activity);


                break;
            }
        }

    }
}
