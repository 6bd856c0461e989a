package capture;

import android.os.AsyncTask;

import app.camera.gl.CameraUiTask;
import app.camera2.CameraTask;
import app.camera2.DelayedCaptureTask;

/**
 * Capture with the flash on, off the UI thread. Kind 2 (focus-shoot, target a FocusShootListener)
 * waits 650 ms and takes the photo (DelayedCaptureTask 1). Kind 3 (shutter, target the CameraUiTask)
 * marks the capture started on the UI thread (CameraTask 0), lets the flash settle for 650 ms, then
 * starts the capture delay (CameraTask 1).
 */
public final class CameraAsyncTask extends AsyncTask<Void, Void, Void> {
    public final int kind;
    public final Object target;
    /** The same object as target, under the name CameraTask reads. */
    public final Object uiTask;

    public CameraAsyncTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.uiTask = target;
    }

    @Override
    protected void onPreExecute() {
        if (kind == 3) {
            new CameraTask(this, 0).run();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (kind == 2) {
            new DelayedCaptureTask(this, 1).run();
        } else {
            try {
                Thread.sleep(650);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (kind == 3) {
            ((CameraUiTask) target).activity.runOnUiThread(new CameraTask(this, 1));
        }
    }
}
