/*
 * Shows a camera preview on one SurfaceView with a transparent overlay surface drawn above it.
 * CameraSurfaceCallback calls openCamera when the preview surface is created and configureCamera
 * when it changes. openCamera picks a camera with the wanted facing, attaches the surface holder
 * and calls configureCamera, which sets parameters and orientation, installs previewCallback and
 * starts the preview. Tapping the preview flips cameraFacing between 0 and 1 and reopens. onPause
 * releases the camera, and onResume reopens it only while previewState is 1.
 */
package camera;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cylatro.hdcamera.R;

import java.util.List;

public class CameraPreviewFragment extends Fragment
{
    public Camera camera = null;
    /**
     * Installed on the camera in configureCamera and receives every preview frame.
     */
    public FacePreviewCallback previewCallback;
    public Camera.CameraInfo cameraInfo = null;
    /**
     * Set to 1 by configureCamera and to 0 when the surface is destroyed; onResume reopens the
     * camera only when it is 1.
     */
    public int previewState = 0;
    public SurfaceView cameraView = null;
    public SurfaceView overlapView = null;
    public SurfaceHolder surfaceHolder = null;
    public final Matrix previewMatrix = new Matrix();
    /**
     * Compared with Camera.CameraInfo facing constants, where 0 is the back camera and 1 the
     * front.
     */
    public int cameraFacing = 0;

    public final void configureCamera(){
        // Set even when no camera is open, so onResume can still attempt a reopen.
        previewState = 1;
        if (camera != null){
            try {
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode("off");
                param.setPictureFormat(ImageFormat.JPEG);
                param.setPreviewFormat(ImageFormat.NV21);

                List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
                List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();

                for (int i = 0; i < previewSizes.size(); i++) {
                    Camera.Size previewSize = previewSizes.get(i);
                }

                // The preview size is fixed at 640x480, matching the 480 by 640 basis the surface
                // callback scales previewMatrix from.
                param.setPreviewSize(640, 480);

                // Pick the first picture size that is at least 1280 wide
                Camera.Size pictureSize = null;
                // Sizes are taken in list order, so for 640x480, 1920x1080, 1280x720 the result is
                // 1920x1080, not the smallest match.
                for (int i = 0; i < pictureSizes.size(); i++) {
                    Camera.Size tempPictureSize = pictureSizes.get(i);
                    if (pictureSize == null) {
                        if (tempPictureSize.width >= 1280) {
                            pictureSize = tempPictureSize;
                        }
                    }
                }

                param.setPictureSize(pictureSize.width, pictureSize.height);

                if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    param.set("orientation", "portrait");

                    // Asks the camera to rotate captured pictures by 90 degrees for portrait use.
                    param.set("rotation", 90);
                    try {
                        int displayRotation;
                        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            // Example: a front camera with sensor orientation 270 gets display
                            // rotation 90; a back camera with orientation 90 uses 90 directly.
                            displayRotation = (360 - cameraInfo.orientation);
                        } else {
                            displayRotation = cameraInfo.orientation;
                        }
                        camera.setDisplayOrientation(displayRotation);
                    } catch (Exception e) {

                    }

                } else {
                    param.set("orientation","landscape");
                    try {
                        camera.setDisplayOrientation(0);
                    } catch (Exception e) {

                    }
                }


                // Each camera call is wrapped on its own so a rejected setting does not stop the
                // preview from starting.
                try {
                    camera.setParameters(param);
                } catch (Exception e) {

                }

                // The callback is installed before startPreview so the first frames already reach
                // it.
                camera.setPreviewCallback(previewCallback);
                try {
                    camera.startPreview();
                } catch (Exception e) {

                }

                Camera.Size realPreviewSize = camera.getParameters().getPreviewSize();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void openCamera(int facing){

        // The current camera is fully released first so a camera device can be opened again.
        if (this.camera != null){
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        // The first camera with the wanted facing that opens is kept; if opening throws, the loop
        // moves on to the next match. The same info object is reused, so cameraInfo holds the
        // matched camera's data after the break.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing){
                try {
                    this.camera = Camera.open(i);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    this.camera = null;
                    continue;
                }
                cameraInfo = info;
                break;
            }
        }

        // When no camera opened, the call on null throws and the catch leaves camera null.
        try {
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.configureCamera();
        }catch (Exception e){
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_fragment_camera_overlap, container, false);
        this.cameraView = (SurfaceView) view.findViewById(R.id.surfaceViewCamera);
        this.overlapView = (SurfaceView) view.findViewById(R.id.surfaceViewOverlap);
        // The overlay sits above the camera surface and is transparent, so only what is drawn on
        // it covers the preview.
        this.overlapView.setZOrderOnTop(true);
        this.overlapView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.surfaceHolder = this.cameraView.getHolder();
        // 1 - cameraFacing toggles 0 and 1, switching between back and front cameras.
        this.cameraView.setOnClickListener(v -> { cameraFacing = 1 - cameraFacing; openCamera(cameraFacing); });
        this.surfaceHolder.addCallback(new CameraSurfaceCallback(this));
        return view;
    }

    @Override
    public void onPause() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.previewState == 1 && this.camera == null) {
            this.openCamera(this.cameraFacing);
        }
    }
}
