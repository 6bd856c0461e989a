/*
 * When a dialog is dismissed with action 0, the VideoViewerActivity it belongs to is finished.
 * Every other action does nothing.
 */
package app.album;

import android.content.DialogInterface;

import com.cylatro.hdcamera.activity.VideoViewerActivity;
import com.cylatro.hdcamera.util.BaseActivity;

/**
 * The video viewer's case of ActivityDismissListener (action 0): closing the playback error dialog
 * finishes the video viewer.
 */
public final class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final BaseActivity activity;
    /**
     * When action is 0, activity must be a VideoViewerActivity, because that branch casts it
     * before calling finish.
     */
    public VideoDismissListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseActivity activity = this.activity;

        // Any action other than 0 matches no case and leaves the activity running.
        switch (action) {
            case 0: {
                final int seekPosition = VideoViewerActivity.INITIAL_SEEK_POSITION;
                ((VideoViewerActivity)activity).finish();
                break;
            }
        }
    }
}
