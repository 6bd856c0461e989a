/*
 * Handles clicks on the video viewer's controls, with the constructor's action picking the
 * behaviour. Action 0 runs the activity's back handling, and action 1 opens a bottom sheet
 * describing the file at the activity's mediaUrl. Any other action toggles the activity's
 * focusLost flag, which VideoCompletionListener reads as repeat, and tints the repeat icon to
 * match. The info sheet is filled with the file's name, resolution, size, modified date and path,
 * then themed from the activity's colour getters and shown.
 */
package app.album;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.VideoViewerActivity;
import com.cylatro.hdcamera.util.ConstantsKt;

import app.camera2.AdGate;
import app.common.ClickThrottle;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.ContextExtKt;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VideoViewerClickListener implements View.OnClickListener {
    /**
     * 0 means back, 1 means info, and any other value means repeat.
     */
    public final int action;
    public final VideoViewerActivity activity;

    public VideoViewerClickListener(VideoViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                int backSeekPosition = VideoViewerActivity.INITIAL_SEEK_POSITION;
                activity.onBackPressed();
                break;
            case 1:
                int infoSeekPosition = VideoViewerActivity.INITIAL_SEEK_POSITION;
                activity.getClass();
                // The whole info branch, including its analytics event, runs only when
                // ClickThrottle.isTooSoon(1000) returns false.
                if (!ClickThrottle.isTooSoon(1000)) {
                    AdGate.logCustomEvent(activity , "VideoViewerScreen" , "Info");
                    try {
                        // With no mediaUrl, nothing is shown and no error is raised.
                        if (activity.mediaUrl != null) {
                            File file = new File(activity.mediaUrl);
                            BottomSheetDialog bottomSheetDialogFragment = new BottomSheetDialog(activity);
                            View bsView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_info_dialog, null);
                            bottomSheetDialogFragment.setContentView(bsView);
                            LinearLayout llBg = bsView.findViewById(R.id.llBg);
                            // The sheet's container is available only after setContentView. Making
                            // it transparent leaves llBg's tinted background as the visible one.
                            View parent = (View)bsView.getParent();
                            parent.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                            TextView name = bsView.findViewById(R.id.bottom_sheet_info_dialog_name);
                            TextView resolution = bsView.findViewById(R.id.bottom_sheet_info_dialog_resolution);
                            TextView size = bsView.findViewById(R.id.bottom_sheet_info_dialog_size);
                            TextView date = bsView.findViewById(R.id.bottom_sheet_info_dialog_date);
                            TextView filePath = bsView.findViewById(R.id.bottom_sheet_info_dialog_path);
                            View close = bsView.findViewById(R.id.bottom_sheet_info_dialog_close);
                            TextView tvClose = bsView.findViewById(R.id.tvClose);
                            TextView tvT1 = bsView.findViewById(R.id.tvT1);
                            TextView tvT2 = bsView.findViewById(R.id.tvT2);
                            TextView tvT3 = bsView.findViewById(R.id.tvT3);
                            TextView tvT4 = bsView.findViewById(R.id.tvT4);
                            TextView tvT5 = bsView.findViewById(R.id.tvT5);
                            name.setText(file.getName());
                            // The check is case-sensitive, so "clip.jpg" is measured as an image,
                            // while "IMG.JPG" goes to the MediaPlayer branch.
                            if (file.getName().endsWith(".jpg")) {
                                resolution.setText(ConstantsKt.getDropboxIMGSize(Uri.fromFile(file)));
                            } else {
                                try {
                                    // MediaPlayer.create returns null when it cannot open the
                                    // file. The resulting exception is caught and the resolution
                                    // shows "0".
                                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.fromFile(file));
                                    resolution.setText(mediaPlayer.getVideoHeight() + " x " + mediaPlayer.getVideoWidth() + " px");
                                } catch (Exception ex) {
                                    resolution.setText("0");
                                }
                            }
                            // File.length gives the size in bytes, or 0 if the file does not
                            // exist.
                            size.setText(ClickThrottle.formatFileSize(file.length()));
                            long lastModDate = file.lastModified();
                            String lastModified = "";
                            try {
                                // The pattern puts the month name, day and year on the first line,
                                // and the weekday and 12-hour time with an AM/PM marker on the
                                // second, in the default locale.
                                DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy \n EEEE, hh:mm aa");
                                Date dateF = new Date(lastModDate);
                                lastModified = formatter.format(dateF);
                            } catch (Exception ignored) {
                            }
                            date.setText(lastModified);
                            filePath.setText(file.getPath());
                            // The close view dismisses the sheet through DialogDismissListener
                            // with index 2.
                            close.setOnClickListener(new DialogDismissListener(bottomSheetDialogFragment, 2));
                            ContextExtKt.setBackgroundTint(activity , llBg , activity.getBgDialogColor());
                            ContextExtKt.setTextColorRes(activity, name, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, resolution, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, size, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, date, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, filePath, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvClose, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvT1, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvT2, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvT3, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvT4, activity.getTextColor());
                            ContextExtKt.setTextColorRes(activity, tvT5, activity.getTextColor());
                            bottomSheetDialogFragment.show();
                            // The window background is set after show, so the sheet's window
                            // exists when it is changed.
                            bottomSheetDialogFragment.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                    } catch (Exception ignore) {
                    }
                }
                break;
            default:
                int repeatSeekPosition = VideoViewerActivity.INITIAL_SEEK_POSITION;
                activity.getClass();
                AdGate.logCustomEvent(activity , "VideoViewerScreen" , "Repeat");
                // This is a toggle: true becomes false with a white icon, and false becomes true
                // with an orange icon. Orange therefore means completion restarts the video.
                if (activity.focusLost) {
                    activity.focusLost = false;
                    activity.repeatButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);

                } else {
                    activity.focusLost = true;
                    activity.repeatButton.setColorFilter(ContextCompat.getColor(activity, R.color.orange), PorterDuff.Mode.SRC_IN);
                }
        }
    }
}
