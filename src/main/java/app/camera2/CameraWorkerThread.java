/*
 * Runs one of four background jobs for a CameraActivity, chosen by the mode fixed at construction,
 * and reports back through the activity's actionListener handler or runOnUiThread. Mode 0 builds a
 * mosaic, decodes it to a Bitmap and sends message 1, or message 4 on failure. Mode 1 polls mosaic
 * progress about every 50 ms into panoBarSecondary for as long as the activity's isFocused flag
 * stays set. Mode 2 builds the mosaic under the pano wake lock, stores the JPEG through
 * PanoStorage and sends message 2, or message 4 or 3 on failure. Any other mode loops until
 * interrupted, posting CaptureCountdownTask work for long presses and the brightness bar.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;


import mosaic.MosaicResult;
import app.pano.PanoStorage;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.StaticUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CameraWorkerThread extends Thread{

        /**
         * Selects the job run() performs; being final, each thread instance runs exactly one job.
         */
        public final int mode;
        public final CameraActivity cameraActivity;

        public CameraWorkerThread(CameraActivity cameraActivity, int mode) {
            super();
            this.mode=mode;
            this.cameraActivity=cameraActivity;
        }

        @Override
        public final void run() {
            switch (this.mode) {
                case 0: {
                    // Passes false here, whereas mode 2 passes true and goes on to save the
                    // result.
                    MosaicResult capture=this.cameraActivity.buildMosaicImage(false);
                    Handler handler;
                    // Here a null result and an unsuccessful one both become message 4; mode 2
                    // separates them into 4 and 3.
                    if(capture==null || !capture.success){
                        handler=this.cameraActivity.actionListener;
                        this.cameraActivity.actionListener.sendMessage(this.cameraActivity.actionListener.obtainMessage(4));
                        return;
                    }
                    byte[] bitmapFile = (byte[])capture.data;
                    // capture.data is cast to byte[]; if the bytes are not a decodable image,
                    // decodeByteArray returns null, and that null is still sent as the obj of
                    // message 1.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapFile, 0, bitmapFile.length);
                    handler=this.cameraActivity.actionListener;
                    handler.sendMessage(this.cameraActivity.actionListener.obtainMessage(1, bitmap));
                    return;
                }
                case 1: {
                    // The only exit is isFocused becoming false; an InterruptedException from the
                    // wait is swallowed, so interrupting this thread does not end the loop.
                    while(true) {
                        if(!this.cameraActivity.isFocused) {
                            return;
                        }

                        // The value, passed along with the activity's cancelRequested flag, is
                        // what gets written into the secondary progress bar below.
                        int seconds = this.cameraActivity.mosaicRenderer.mosaic.reportProgress(true, this.cameraActivity.cancelRequested);
                        try {
                            Object object = this.cameraActivity.lock;
                            // wait() must hold the monitor of the same object or it throws
                            // IllegalMonitorStateException; the 50 ms timeout paces the polling,
                            // and a notify on lock ends the wait early.
                            synchronized(object) {
                                this.cameraActivity.lock.wait(50L);
                            }
                        } catch (InterruptedException e) {

                        }
                        // Views may only be touched on the main thread, so the bar update is
                        // posted there; seconds is effectively final and is captured by the
                        // lambda.
                        this.cameraActivity.runOnUiThread(() -> cameraActivity.panoBarSecondary.setProgress(seconds));
                    }
                }
                case 2: {
                    // The finally block releases the wake lock even if buildMosaicImage throws, so
                    // the lock is never left held; the exception still ends this thread.
                    this.cameraActivity.panoWakeLock.acquire();
                    MosaicResult capture;
                    try {
                        capture=this.cameraActivity.buildMosaicImage(true);
                    } finally {
                        this.cameraActivity.panoWakeLock.release();
                    }

                    if(capture==null){
                        this.cameraActivity.actionListener.sendEmptyMessage(4);
                        return;
                    }
                    if(!capture.success){
                        this.cameraActivity.actionListener.sendEmptyMessage(3);
                        return;
                    }
                    //两个角度相加得到图片方向
                    int orientation = (this.cameraActivity.panoOrientationAtCapture + this.cameraActivity.sensorOrientation) % 360;
                    //如果图片不为空
                    byte[] jpegData = (byte[])capture.data;
                    // With null data nothing is stored, yet message 2 is still sent below.
                    if(jpegData != null) {
                        //保存图片
                        String pattern = this.cameraActivity.getResources().getString(R.string.pano_file_name_format);
                        // Both the file name and the stored timestamp come from lastRotationTime,
                        // so the two always match.
                        long time=this.cameraActivity.lastRotationTime;
                        Date date = new Date(time);
                        // A new SimpleDateFormat is built for each save, using the pattern from
                        // the resource and the default locale.
                        String filename = (new SimpleDateFormat(pattern)).format(date);
                        this.cameraActivity.getContentResolver();
                        PanoStorage.addImage(filename, this.cameraActivity.lastRotationTime, null, orientation, jpegData, capture.first, capture.second);
                    }
                    //发送消息
                    this.cameraActivity.actionListener.sendMessage(this.cameraActivity.actionListener.obtainMessage(2));
                    return;
                }
                default: {
                    // Sleep's InterruptedException handler restores the interrupt flag, so this
                    // condition sees it and the loop exits.
                    while(!this.isInterrupted()) {

                        if(this.cameraActivity.isLongPress) {
                            // In touch mode, countdown task 0 is posted and the loop pauses for
                            // 2.5 s; otherwise task 1 is posted with no pause.
                            if(cameraActivity.shutterButton.isInTouchMode()) {
                                this.cameraActivity.runOnUiThread(new CaptureCountdownTask(this, 0));
                                try {
                                    Thread.sleep(2500L);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                            else{
                                this.cameraActivity.runOnUiThread(new CaptureCountdownTask(this, 1));
                            }

                        }

                        // Example: with brightDown at time t, task 2 is posted only while 3000 <
                        // now − t < 3250, a 250 ms window, and it is posted again on every pass of
                        // the loop that falls inside that window.
                        if(this.cameraActivity.brightnessSeekBarLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() - StaticUtils.brightDown > 3000L && System.currentTimeMillis()-StaticUtils.brightDown < 3250L) {
                            this.cameraActivity.runOnUiThread(new CaptureCountdownTask(this, 2));
                        }

                    }
                }
            }

        }
    }
