/*
 * When the video is ready, stores the MediaPlayer on the activity, where VideoCompletionListener
 * seeks through it. It sets the seek bar's maximum and the time label from the duration in
 * milliseconds, and starts playback unless the activity is marked paused.
 */
package app.album;

import android.media.MediaPlayer;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

import app.common.ClickThrottle;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoViewerActivity activity;
    public VideoPreparedListener(VideoViewerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer = mp;
        // The bar's range becomes 0 to the duration in milliseconds, so a progress value is a
        // playback position.
        activity.seekBar.setMax(mp.getDuration());
        activity.currentTimeText.setText(ClickThrottle.formatDuration(mp.getDuration()));
        if (!activity.paused) {
            activity.videoView.start();
            activity.playPauseButton.setImageResource(R.drawable.png_video_play);
        }
    }
}
