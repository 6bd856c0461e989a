/*
 * Connects the video seek bar to VideoViewerActivity. While the user drags, playback is paused and
 * the auto-hide timer is cancelled. Each progress change updates the time label and savedPosition,
 * and user drags also seek the player. On release, playback and the timer resume only if the video
 * was playing when the drag began, which is recorded in wasPlaying.
 */
package app.album;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

import app.common.ClickThrottle;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final VideoViewerActivity video;
    public boolean wasPlaying;
    public VideoSeekBarListener(VideoViewerActivity videoViewerActivity) {
        video=videoViewerActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoViewerActivity video = this.video;

        video.currentTimeText.setText(ClickThrottle.formatTime((long)progress));
               video.savedPosition=(int)progress;
               // Progress set by code, such as playback updates, only refreshes the label and
               // savedPosition, so the player is never sought back to its own position.
               if (fromUser) {
                  try {
                     MediaPlayer mediaPlayer = video.mediaPlayer;
                     if (mediaPlayer != null) {
                       // Mode 3 is MediaPlayer.SEEK_CLOSEST, which seeks to the exact frame rather
                       // than a nearby key frame. Without a MediaPlayer, the VideoView does the
                       // seek.
                       mediaPlayer.seekTo((long)progress, 3);
                     } else {
                        video.videoView.seekTo((int)progress);
                     }
                  } catch (Exception e) {
                  }
               }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        VideoViewerActivity video =this.video;

        try {
            // The playing state is saved before pausing so that onStopTrackingTouch knows whether
            // to restart. A drag begun while paused therefore leaves the video paused.
            this.wasPlaying = video.videoView.isPlaying();
            if (video.videoView != null && video.videoView.isPlaying()) {
                video.videoView.pause();
                video.playPauseButton.setImageResource(R.drawable.png_video_pause);
                video.seekLayout.setVisibility(View.VISIBLE);
                // The hide timer is cancelled so the controls stay visible for the whole drag.
                video.hideControlsTimer.cancel();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        VideoViewerActivity video = this.video;
        try {
            if (wasPlaying) {
                video.videoView.start();
                video.playPauseButton.setImageResource(R.drawable.png_video_play);
                // start() restarts the countdown from its full length, so the controls hide again
                // after release.
                video.hideControlsTimer.start();
            }
        } catch (Exception e) {
        }
    }



}
