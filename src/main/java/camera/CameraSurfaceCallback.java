/*
 * Ties the fragment's camera to its preview surface: creation opens the camera at the current
 * facing, size changes rescale previewMatrix and reconfigure, and destruction releases the camera
 * and resets previewState.
 */
package camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback{
    public final CameraPreviewFragment fragment;

    public CameraSurfaceCallback(CameraPreviewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
        // Example: a 1080x1920 surface gives scale factors 2.25 and 3.0 over the 480 by 640
        // portrait preview.
        fragment.previewMatrix.setScale(width / 480.0F, height / 640.0F);
        fragment.configureCamera();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder){
        // Clearing the reference first keeps openCamera from stopping or releasing a camera object
        // left over from before.
        fragment.camera = null;
        fragment.openCamera(fragment.cameraFacing);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder){
        Camera camera = fragment.camera;
        if (camera != null){
            camera.setPreviewCallback(null);
            fragment.camera.stopPreview();
            fragment.camera.release();
            fragment.camera = null;
        }
        // With previewState 0, onResume does not reopen the camera until the surface is created
        // again.
        fragment.previewState = 0;
    }
}
