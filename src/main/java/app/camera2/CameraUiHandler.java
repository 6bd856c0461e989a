/*
 * Handler that turns messages from the camera's capture and timing code into changes on
 * CameraActivity's views and state, with the mode fixed at construction choosing between two
 * message sets. In mode 0, what values 1 to 4 report a capture outcome: each clears isFocused and
 * stops the rotate dialog, then starts the post-capture workers (1), reports an error (2), resumes
 * the preview or offers a retry dialog (3), or simply resumes the preview (4). Every mode-0
 * message, known or not, ends with refreshControls. Any other mode handles display-rotation
 * polling, a window flag, recording time, shutter re-enabling and a preference reset.
 */
package app.camera2;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;

import app.util.ContextExtKt;
import session.CameraSession;
import camerautil.CameraOpener;
import camerautil.OrientationHelper.PreferencesEditor;

public final class CameraUiHandler extends Handler {

    public final int mode;

    public final CameraActivity activity;

    public CameraUiHandler(CameraActivity activity, int mode) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // construction must happen on a thread that has one, such as the main thread.
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CameraActivity activity = this.activity;

        switch (mode) {
            case 0:
                int message = msg.what;
                switch (message) {
                    case 1:
                        activity.isFocused = false;
                        activity.rotateDialog.stop();
                        Bitmap aeRingBitmap = (Bitmap) msg.obj;

                        // msg.obj may be absent, in which case the AE lock icon keeps its current
                        // image.
                        if(aeRingBitmap != null) {
                            ImageView imageView = activity.aeLockIcon;
                            imageView.setImageBitmap(aeRingBitmap);
                        }

                        View view = activity.levelLayout;
                        view.setVisibility(View.GONE);
                        activity.gridView.setVisibility(View.GONE);

                        View imageView0 = activity.focusPointView;
                        imageView0.setVisibility(View.VISIBLE);

                        ImageView imageView1 = activity.flashButton;
                        imageView1.setVisibility(View.VISIBLE);

                        View view1 = activity.panoSavingProgressBarLayout;
                        view1.setVisibility(View.VISIBLE);

                        RecyclerView recyclerView = activity.filterList;
                        activity.setGone(recyclerView);

                        CameraWorkerThread captureThread = new CameraWorkerThread(activity, 2);
                        // isFocused is set to true before the mode-2 worker starts, so
                        // Thread.start guarantees that thread sees true from its first read.
                        activity.isFocused = true;

                        // A failure to start the mode-2 worker, including OutOfMemoryError, is
                        // dropped so the pano bar reset and the mode-1 worker still run.
                        try {
                            captureThread.start();
                        } catch (OutOfMemoryError | Exception e) {
                        }
                        activity.panoBarSecondary.reset();
                        activity.panoBarSecondary.setRightIncreasing(true);
                        CameraWorkerThread waterMarkAsyncTask = new CameraWorkerThread(activity, 1);
                        waterMarkAsyncTask.start();
                        activity.updateShutterVisibility(true, true);

                        break;
                    case 2:
                        activity.isFocused = false;
                        activity.rotateDialog.stop();
                        activity.onCaptureError();
                        activity.resumePreview();
                        activity.updateShutterVisibility(false, false);

                        break;
                    case 3:
                        activity.isFocused = false;
                        activity.rotateDialog.stop();

                        // A frozen activity resumes the preview directly; otherwise a new retry
                        // dialog replaces whatever progressDialog held.
                        if(activity.frozen) {
                            activity.resumePreview();
                        } else {
                            activity.progressDialog = new Dialog(((CameraActivity) activity));
                            activity.progressDialog.setCancelable(true);
                            activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_retry, null);

                            RelativeLayout rlBg = dialogView.findViewById(R.id.rlBg);
                            TextView dialog_grant = dialogView.findViewById(R.id.dialog_grant);
                            TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
                            TextView tvDescription = dialogView.findViewById(R.id.tvDescription);

                            // The dialog background and the three text views take the activity's
                            // current theme colours, the description using the subtitle colour.
                            ContextExtKt.setBackgroundTint(
                                    activity,
                                    rlBg,
                                    activity.getBgDialogColor()
                            );
                            ContextExtKt.setTextColorRes(
                                    activity,
                                    dialog_grant,
                                    activity.getTextColor()
                            );
                            ContextExtKt.setTextColorRes(
                                    activity,
                                    tvTitle,
                                    activity.getTextColor()
                            );
                            ContextExtKt.setTextColorRes(
                                    activity,
                                    tvDescription,
                                    activity.getComponentSubTitleColor()
                            );
                            activity.progressDialog.setContentView(dialogView);

                            // The retry button gets ControlClickListener mode 10; the dialog can
                            // also be cancelled with back or an outside tap because setCancelable
                            // is true.
                            dialog_grant.setOnClickListener(new ControlClickListener(activity, 10));
                            activity.progressDialog.show();
                        }
                        activity.updateShutterVisibility(false, false);
                        break;
                    case 4:
                        activity.isFocused = false;
                        activity.rotateDialog.stop();
                        activity.resumePreview();
                        activity.updateShutterVisibility(false, false);

                        break;
                    case 5:
                        activity.getWindow().clearFlags(128);
                        break;
                    default:
                        break;
                }
                // This runs for every what value in mode 0, including unknown ones that fall to
                // the empty default.
                CameraSession cameraController2 = CameraActivity.cameraController2;
                activity.refreshControls();
                break;
            default:
                switch (msg.what) {
                    case 3:
                        // The current display rotation is compared with activity.bitRate, and the
                        // camera is set up again only when they differ and isProModeSaved is
                        // false.
                        int videoQuality = CameraOpener.getDisplayRotation(activity);
                        if (videoQuality != activity.bitRate && !activity.isProModeSaved) {
                            activity.setupCamera();
                        }
                        // Keep polling for up to five seconds after the last photo
                        if (SystemClock.uptimeMillis() - activity.lastPhotoTime < 5000) {
                            // The next poll goes to activity.cameraHandler rather than this
                            // handler. For example, with lastPhotoTime at 1000 ms, a check at 5900
                            // ms (4900 elapsed) re-posts, while one at 6000 ms (5000 elapsed)
                            // stops.
                            activity.cameraHandler.sendEmptyMessageDelayed(3, 100);
                            break;
                        }

                        break;
                    case 4:
                        activity.getWindow().clearFlags(128);

                        break;
                    case 5:
                        CameraSession cameraController = CameraActivity.cameraController2;
                        // Each message refreshes the recording time once; the sender decides the
                        // update rate.
                        activity.updateRecordingTime();

                        break;
                    case 6:
                        activity.shutterButton2.setEnabled(true);

                        break;
                    case 7:
                        // edit() must return a PreferencesEditor or this cast throws; apply writes
                        // the flag asynchronously. What values outside 3 to 7 are ignored in this
                        // mode.
                        PreferencesEditor editor = (PreferencesEditor) activity.cameraPreferences.edit();
                        editor.putBoolean("pref_video_first_use_hint_shown_key", false);
                        editor.apply();
                }
        }
    }
}
