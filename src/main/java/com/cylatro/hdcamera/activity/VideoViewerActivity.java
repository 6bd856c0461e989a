/*
 * Plays one video file whose path arrives in the intent_media_viewer_url extra, with a seek bar,
 * play/pause, info and repeat controls. Listener classes receive this activity and drive playback
 * through its public fields and togglePlayback. Playback state is shared through savedPosition,
 * paused and mediaPlayer, which this class only reads. hideControlsTimer is restarted when
 * playback starts and cancelled on pause. Audio focus is requested whenever playback starts and
 * abandoned in onDestroy, and a focus loss during playback pauses the video.
 */
package com.cylatro.hdcamera.activity;

import app.task.ViewerTaskRunnable;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.album.VideoCompletionListener;
import app.album.VideoErrorListener;
import app.album.VideoHideTimer;
import app.album.VideoPlayPauseListener;
import app.album.VideoPreparedListener;
import app.album.VideoSeekBarListener;
import app.album.VideoViewerClickListener;
import app.album.NoOpClickListener;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class VideoViewerActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    public VideoView videoView;
    public AudioManager audioManager;
    public ImageView playPauseButton, backButton, infoButton, repeatButton;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText, titleText;
    public LinearLayout videoLayout, seekLayout;
    public String mediaUrl;
    public MediaPlayer mediaPlayer;
    public final Handler handler = new Handler();
    /**
     * Resume position in milliseconds, taken from mediaPlayer on pause. togglePlayback seeks back
     * to it and copies it into the seek bar.
     */
    public int savedPosition = 0;
    /**
     * Set true by onPause and by pausing in togglePlayback, and false when playback starts.
     * onAudioFocusChange ignores focus losses while it is true.
     */
    public Boolean paused = false;
    public Boolean focusLost = false;
    public CountDownTimer hideControlsTimer;

    public static final int INITIAL_SEEK_POSITION = 0;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Every loss value is negative: AUDIOFOCUS_LOSS -1, LOSS_TRANSIENT -2,
        // LOSS_TRANSIENT_CAN_DUCK -3. Making seekLayout visible first forces togglePlayback into
        // its pause branch. Otherwise, with hidden controls, it would only reveal them.
        if (focusChange < 0 && !paused && videoView != null && videoView.isPlaying()) {
            seekLayout.setVisibility(View.VISIBLE);
            togglePlayback();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        setStatusBarOnlyBlack();
        try {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // 1.0f is the top of the 0 to 1 brightness range on these window attributes.
            layoutParams.screenBrightness = 1.0f;
        } catch (Exception ignored) {
        }
        String mediaUrl = this.getIntent().getStringExtra("intent_media_viewer_url");
        this.mediaUrl = mediaUrl;
        videoLayout = findViewById(R.id.video_viewer_video_layout);
        videoView = findViewById(R.id.video_viewer_video_view);
        backButton = findViewById(R.id.video_view_back);
        titleText = findViewById(R.id.tvTitle);
        seekBar = findViewById(R.id.video_seekbar);
        currentTimeText = findViewById(R.id.video_current_time);
        playPauseButton = findViewById(R.id.video_play_pause);
        totalTimeText = findViewById(R.id.video_total_time);
        seekLayout = findViewById(R.id.video_seek_layout);
        infoButton = findViewById(R.id.ivInfo);
        repeatButton = findViewById(R.id.ivRepet);
        videoLayout.setVisibility(View.VISIBLE);

        try {
            String url = this.mediaUrl;
            // With no path extra, nothing below runs: no listeners are set and the view stays
            // empty.
            if (url != null) {
                videoView.setVideoPath(url);
                File mediaFile = new File(this.mediaUrl);
                titleText.setText(mediaFile.getName());
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
                hideControlsTimer = new VideoHideTimer(this).start();
                seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
                playPauseButton.setOnClickListener(new VideoPlayPauseListener(this, 0));
                videoView.setOnErrorListener(new VideoErrorListener(this));
                runOnUiThread(new ViewerTaskRunnable(29, this));
                // Show the first frame instead of a black view
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(1, MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoView.seekTo(1);
                }
                backButton.setOnClickListener(new VideoViewerClickListener(this, 0));
                videoView.setOnCompletionListener(new VideoCompletionListener(this));
                videoLayout.setOnClickListener(new NoOpClickListener());
                videoView.setOnClickListener(new VideoPlayPauseListener(this, 1));
                infoButton.setOnClickListener(new VideoViewerClickListener(this, 1));
                repeatButton.setOnClickListener(new VideoViewerClickListener(this, 2));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // audioManager is assigned only once playback has started. If it never did, the call
            // throws and the catch absorbs it.
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        try {
            if (videoView != null) {
                // The view is paused and paused is set, so focus callbacks are ignored while the
                // activity is not in the foreground.
                playPauseButton.setImageResource(R.drawable.png_video_pause);
                videoView.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Returning to the activity leaves the video paused with the controls shown. It never
            // resumes automatically.
            playPauseButton.setImageResource(R.drawable.png_video_pause);
            videoView.pause();
            seekLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "VideoView Activity");
            params.putString("screen_class", "VideoView Activity");
            FirebaseAnalytics.getInstance(this)
                    .logEvent("screen_view", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * There are three cases. Playing with controls visible pauses, saves the position and cancels
     * the timer. Playing with controls hidden only shows them and restarts the timer, so the first
     * tap reveals the controls and the second pauses. Not playing seeks to savedPosition and
     * starts. For example, after pausing at 5000 ms, the next call seeks to 5000, sets the seek
     * bar to 5000 and plays.
     */
    public final void togglePlayback() {
        try {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    if (seekLayout.getVisibility() == View.VISIBLE) {
                        playPauseButton.setImageResource(R.drawable.png_video_pause);
                        videoView.pause();
                        savedPosition = mediaPlayer.getCurrentPosition();
                        seekLayout.setVisibility(View.VISIBLE);
                        hideControlsTimer.cancel();
                        paused = true;
                    } else {
                        seekLayout.setVisibility(View.VISIBLE);
                        hideControlsTimer.start();
                    }
                } else {
                    playPauseButton.setImageResource(R.drawable.png_video_play);
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(savedPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoView.seekTo(savedPosition);
                    }
                    seekBar.setProgress(savedPosition);
                    videoView.start();
                    try {
                        // Focus is requested on every start. It is released only in onDestroy, not
                        // when pausing.
                        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    } catch (Exception ignored) {
                    }
                    hideControlsTimer.start();
                    paused = false;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
