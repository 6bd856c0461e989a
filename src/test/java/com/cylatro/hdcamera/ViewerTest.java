/*
 * Builds the video viewer and the photo review screen on intents that name files written to a
 * DCIM/Camera folder under the host's external storage. The video test does the platform's
 * playback part itself: it prepares its own MediaPlayer on the clip and hands it to the
 * VideoView's prepared listener. It then works the play/pause button, the seek bar and audio-focus
 * changes. The review test opens the screen twice, once to keep a photo and once to drop it.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.cylatro.hdcamera.activity.ReviewPictureActivity;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The video viewer and the photo review screen (the media viewer is in MediaViewerTest). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Created in setUp for each test; file() writes into it.
     */
    private File dir;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.cylatro.hdcamera.androidx-startup");
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
    }

    /**
     * Writes 60 KB (61,440 bytes) of zeros, replacing any file of that name.
     */
    private File file(String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[60 * 1024]);
        }
        return f;
    }

    @Test
    public void videoViewerPlaysPausesAndSeeks() throws Exception {
        File clip = file("clip.mp4");
        // Gives the host player a 5000 ms duration for the clip's path, which becomes the seek
        // bar's maximum once the player is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoViewerActivity video = Robolectric.buildActivity(VideoViewerActivity.class,
                new Intent().putExtra("intent_media_viewer_url", clip.getPath())).setup().get();
        // The host's VideoView records the path and its prepared listener, so the test prepares a
        // player itself and reports it through that listener.
        ShadowVideoView host = Shadow.extract(video.videoView);
        assertEquals(clip.getPath(), host.getVideoPath());
        // the host prepares the file and reports it to the view's listener
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        host.getOnPreparedListener().onPrepared(player);
        assertEquals(5000, video.seekBar.getMax());
        assertTrue(video.videoView.isPlaying());
        video.playPauseButton.performClick();
        assertFalse(video.videoView.isPlaying());
        video.seekBar.setProgress(2000);
        // setProgress alone reports fromUser as false, so the listener is called with true, as a
        // drag would do.
        shadowOf(video.seekBar).getOnSeekBarChangeListener().onProgressChanged(video.seekBar, 2000, true);
        ShadowLooper.idleMainLooper();
        // The seek reaches the player the test passed to the listener.
        assertEquals(2000, player.getCurrentPosition());
        video.playPauseButton.performClick();
        assertTrue(video.videoView.isPlaying());
        // Regaining audio focus leaves it playing; losing it pauses.
        video.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(video.videoView.isPlaying());
        video.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(video.videoView.isPlaying());
    }

    @Test
    public void reviewKeepsOrDeletesThePhoto() throws Exception {
        File kept = file("kept.jpg");
        Activity review = Robolectric.buildActivity(ReviewPictureActivity.class,
                new Intent().putExtra("pathImage", kept.getPath())).setup().get();
        // Done finishes the screen and keeps the file; Close below finishes it and deletes the
        // file.
        review.findViewById(R.id.ll_done).performClick();
        assertTrue(review.isFinishing());
        assertTrue(kept.exists());

        File dropped = file("dropped.jpg");
        review = Robolectric.buildActivity(ReviewPictureActivity.class,
                new Intent().putExtra("pathImage", dropped.getPath())).setup().get();
        review.findViewById(R.id.ivClose).performClick();
        assertTrue(review.isFinishing());
        assertFalse(dropped.exists());
    }
}
