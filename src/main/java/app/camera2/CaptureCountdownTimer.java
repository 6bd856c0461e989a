/*
 * Countdown timer whose tick and finish behaviour depends on a mode number fixed at construction;
 * it drives CameraActivity's elapsed-time text and capture countdown. Mode 0 counts elapsed time
 * upward in the shared StaticUtils.count. Mode 1 shows the time left in an 11 s window, then calls
 * toggleVideoRecording(false). Mode 2, made by the duration constructor, hides the capture UI
 * while counting down, then restores it and starts a photo capture or toggles recording. Any other
 * mode acts only on finish, by loading the output file. Callers must still call start(), which
 * CountDownTimer provides.
 */
package app.camera2;

import android.os.CountDownTimer;
import android.view.View;

import app.album.MediaLoadTask;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.FileType;
import com.cylatro.hdcamera.util.enums.Modes;

import java.io.File;

public final class CaptureCountdownTimer extends CountDownTimer {
    public final CameraActivity activity;
    /**
     * Selects the branch in onTick and onFinish; the long-duration constructor always sets 2.
     */
    public final int mode;

    public CaptureCountdownTimer(CameraActivity activity, int mode) {
        // Mode 1 runs 11 s, mode 3 runs 1.2 s with 100 ms ticks, any other mode practically without end
        super(mode == 1 ? 11000L : mode == 3 ? 1200L : 86400000L, mode == 3 ? 100L : 500L);

        this.mode = mode;
        this.activity = activity;
    }

    public CaptureCountdownTimer(CameraActivity activity, long j) {
        // Counts down j milliseconds in one-second ticks, which is the step the countdown text
        // below relies on.
        super(j, 1000);

        this.mode = 2;
        this.activity = activity;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                CameraActivity activity = (CameraActivity) this.activity;
                // Adds the 500 ms tick interval on each tick, so four ticks raise the shown time
                // by 2000 ms; nothing here resets the count.
                StaticUtils.count += 500;
                activity.elapsedText.setText(CameraActivity.formatElapsedTime(false, StaticUtils.count));
                return;
            case 1:
                CameraActivity activity2 = (CameraActivity) this.activity;
                activity2.elapsedText.setText(CameraActivity.formatElapsedTime(false, millisUntilFinished));
                // Marking the activity busy and cancelling its timeout on every tick keeps both in
                // force for the whole window, until onFinish clears them.
                activity2.isBusy = true;
                activity2.cancelTimeout();
                return;
            case 2:
                CameraActivity activity3 = (CameraActivity) this.activity;
                activity3.isCapturing2 = true;
                // Shows the remaining whole seconds plus one: with 2300 ms left, 3300 / 1000 gives
                // 3, and 2000 ms left also gives 3.
                activity3.countDownTimerText.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
                activity3.mainToolBar.setVisibility(View.GONE);
                activity3.filterList.setVisibility(View.GONE);
                activity3.previewFrame2.setVisibility(View.GONE);
                activity3.filterLayout2.setVisibility(View.GONE);
                activity3.shutterLayout.setVisibility(View.GONE);
                activity3.thumbnailImage.setVisibility(View.GONE);
                // The controls are hidden and the shutter disabled again on every tick, so they
                // stay off for the whole countdown.
                activity3.cancelPrimaryDelayedTask();
                activity3.shutterLayout.setEnabled(false);
                if (Modes.PRO.ordinal() == StaticUtils.currentMode) {
                    CameraActivity.hideControls(activity3);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (mode) {
            case 0:
                return;
            case 1:
                CameraActivity activity = (CameraActivity) this.activity;
                // Recording is toggled only when a camera session exists; the shutter is
                // re-enabled either way.
                if (CameraActivity.cameraController2 != null) {
                    activity.toggleVideoRecording(false);
                }
                activity.shutterButton.setEnabled(true);
                activity.isBusy = false;
                activity.scheduleTimeout(250L);
                return;
            case 2:
                CameraActivity activity2 = (CameraActivity) this.activity;
                activity2.isCapturing2 = false;
                activity2.countDownTimerText.setText("");
                activity2.mainToolBar.setVisibility(View.VISIBLE);
                activity2.filterList.setVisibility(View.VISIBLE);
                // filterLayout2 comes back only when a filter is applied, the mode is not PRO,
                // TIME_LAPSE or PANORAMA, and the saved isFilterApplied setting is true.
                if (activity2.filterApplied) {
                    if (Modes.PRO.ordinal() == StaticUtils.currentMode || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal() || StaticUtils.currentMode == Modes.PANORAMA.ordinal()) {
                        activity2.filterLayout2.setVisibility(View.GONE);
                    } else {
                        if (activity2.settings.getBoolean("isFilterApplied")) {
                            activity2.filterLayout2.setVisibility(View.VISIBLE);
                        } else {
                            activity2.filterLayout2.setVisibility(View.GONE);
                        }
                    }

                } else {
                    activity2.filterLayout2.setVisibility(View.GONE);
                }


                activity2.shutterLayout.setVisibility(View.VISIBLE);
                activity2.thumbnailImage.setVisibility(View.VISIBLE);
                if (StaticUtils.currentMode == Modes.PIC.ordinal() || StaticUtils.currentMode == Modes.BLURRY.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal()) {
                    if (CameraActivity.cameraController2 != null) {
                        // In PIC, BLURRY or PRO mode the capture starts on a new thread. VIDEO and
                        // SHORT_VIDEO instead toggle recording directly, and both paths need a
                        // camera session.
                        new Thread(() -> CameraActivity.startCaptureDelay(activity2)).start();
                    }
                } else if ((StaticUtils.currentMode == Modes.VIDEO.ordinal() || StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal()) && CameraActivity.cameraController2 != null) {
                    activity2.toggleVideoRecording(false);
                }
                activity2.shutterLayout.setEnabled(true);
                activity2.scheduleDelayedTask(250L);
                activity2.resetCaptureUi();
                // Mode-specific restore: PRO brings back its controls, video modes keep
                // previewFrame2 hidden, and every other mode shows it.
                if (Modes.PRO.ordinal() == StaticUtils.currentMode) {
                    activity2.showControls();
                    return;
                } else if (Modes.VIDEO.ordinal() == StaticUtils.currentMode || Modes.SHORT_VIDEO.ordinal() == StaticUtils.currentMode) {
                    activity2.previewFrame2.setVisibility(View.GONE);
                    return;
                } else {
                    activity2.previewFrame2.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                CameraActivity activity3 = (CameraActivity) this.activity;
                // Reuses the activity's output file when it has one, otherwise creates a new VIDEO
                // file first. Either way, a MediaLoadTask is started on the file's absolute path.
                if (activity3.outputFile == null || activity3.outputFile.getAbsolutePath() == null) {
                    File outputMediaFile = activity3.getOutputMediaFile(activity3, FileType.VIDEO);
                    activity3.outputFile = outputMediaFile;
                    new MediaLoadTask(activity3, outputMediaFile.getAbsolutePath()).execute(new String[0]);
                    return;
                }
                new MediaLoadTask(activity3, activity3.outputFile.getAbsolutePath()).execute(new String[0]);
                return;
        }
    }

    private void updateCountdown(long j) {
    }

    private void reset() {
    }
}
