/*
 * Toggles playback in a VideoViewerActivity on click; index 0 first logs a VideoViewerScreen
 * PlayPause event, while any other index toggles without logging.
 */
package app.album;

import android.view.View;

import app.camera2.AdGate;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

import java.util.ArrayList;

public final class VideoPlayPauseListener implements View.OnClickListener {
    public final int index;
    public final VideoViewerActivity activity;

    public VideoPlayPauseListener(VideoViewerActivity videoViewerActivity, int index) {
        this.index = index;
        this.activity = videoViewerActivity;
    }

    public final void onClick(View v) {
        VideoViewerActivity videoViewerActivity = this.activity;
        switch (this.index) {
            case 0:
                ArrayList arrayList = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(videoViewerActivity, "VideoViewerScreen", "PlayPause");
                // Logging runs before the toggle, so the event is recorded even if togglePlayback
                // throws.
                videoViewerActivity.togglePlayback();
                return;
            default:
                // Same toggle as index 0, without the analytics call.
                videoViewerActivity.togglePlayback();
                return;
        }
    }
}
