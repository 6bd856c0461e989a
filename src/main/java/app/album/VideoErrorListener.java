/*
 * On a MediaPlayer error, shows an AlertDialog built from a custom error layout, with a
 * transparent window background and a close button. Dismissing the dialog runs
 * VideoDismissListener with index 0. Returning true marks the error as handled, which under the
 * MediaPlayer contract stops the completion listener from being called for this error.
 */
package app.album;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.VideoViewerActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoViewerActivity activity;
    public VideoErrorListener(VideoViewerActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        int duration = VideoViewerActivity.INITIAL_SEEK_POSITION;
        activity.getClass();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View viewVideoViewDialog = LayoutInflater.from(activity).inflate(R.layout.videoview_error_layout, (ViewGroup)null);
            builder.setView(viewVideoViewDialog);
            AlertDialog dialog = builder.create();
            // The transparent window background lets only the inflated layout's own background
            // show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setOnDismissListener(new VideoDismissListener(activity, 0));
            dialog.show();

            // The button is looked up after show because the dialog's content views are only in
            // place once it is shown.
            View dialogView = dialog.findViewById(R.id.btnCloseDialog);
            // Dismissing here also triggers the dismiss listener set above.
            dialogView.setOnClickListener(v -> dialog.dismiss());

        } catch (Exception exception) {

        }

        return true;
    }
}
