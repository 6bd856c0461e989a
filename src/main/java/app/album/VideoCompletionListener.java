/*
 * Runs when VideoViewerActivity's video finishes playing. If focusLost is true, which is the flag
 * the repeat button toggles in VideoViewerClickListener, playback starts again. Otherwise it shows
 * the pause icon, pauses, cancels the hide-controls timer, shows the seek bar, and rewinds the bar
 * and the player to the start. Any exception ends the sequence without a report, leaving the
 * remaining steps undone.
 */
package app.album;

import android.media.MediaPlayer;
import android.view.View;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoViewerActivity activity;
    public VideoCompletionListener(VideoViewerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        int duration = VideoViewerActivity.INITIAL_SEEK_POSITION;
        activity.getClass();
        try {
            if (activity.focusLost) {
                activity.videoView.start();
            } else {
                activity.playPauseButton.setImageResource(R.drawable.png_video_pause);
                activity.videoView.pause();
                activity.hideControlsTimer.cancel();
                activity.seekLayout.setVisibility(View.VISIBLE);
                activity.seekBar.setProgress(0);
                if (activity.mediaPlayer != null) {
                    // SEEK_CLOSEST moves to the frame nearest 0 ms; if no player was stored by the
                    // prepared listener, the VideoView seeks instead.
                    activity.mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                } else {
                    activity.videoView.seekTo(0);
                }
                activity.mediaPlayer.seekTo(0);
            }
        } catch (Exception e) {
        }
    }
}
