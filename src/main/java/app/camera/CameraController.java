/*
 * Drives one legacy android.hardware.Camera: openCamera picks a camera by facing, chooses preview
 * and picture sizes from the screen, the saved "ratio" preference and the quality settings, and
 * queues a callback buffer. startPreview then streams into a SurfaceTexture. Each preview frame is
 * copied by onPreviewFrame into one of two frame buffers under this object's lock, and a thread
 * started by startPreview flips bufferIndex after each copied frame until stopPreview pauses it.
 * The camera and its cached parameters are static, so the static setters share them with every
 * instance. The required order is openCamera, then startPreview, and stopPreview before
 * releaseCamera, which is the sequence reopenCamera runs.
 */
package app.camera;

import app.task.AreaSizeComparator;
import com.cylatro.hdcamera.util.Si;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import session.CameraSession;

import app.camera.gl.CameraRenderer;
import app.camera.gl.OrthoFitTask;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;
import com.martin.ads.omoshiroilib.glessential.GLRootView;

import app.util.ContextExtKt;

import app.timestamp.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import render.SessionLink;

import factory.ConstructorCreator;

/**
 * Serves as the SurfaceTexture frame listener (it asks for a GL render), as an autofocus callback
 * that ignores its result, and as the buffered preview callback that fills frameBuffers.
 */
public final class CameraController implements SurfaceTexture.OnFrameAvailableListener, Camera.AutoFocusCallback, Camera.PreviewCallback {
    /**
     * Set by onPreviewFrame and cleared by swapFrameBuffers and startPreview, always while holding
     * this object's lock.
     */
    public boolean frameAvailable;
    /**
     * startPreview casts its session to CameraSession and posts OrthoFitTask on that session's
     * activity, so it must be set before startPreview.
     */
    public SessionLink renderThread;
    /**
     * The texture startPreview attaches with setPreviewTexture.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Its target is cast to CameraSession, whose glView gets requestRender for every new texture
     * frame.
     */
    public ConstructorCreator sessionCallback;
    /**
     * stopPreview sets this to end the swapFrameBuffers loop, and startPreview clears it again.
     */
    public boolean previewPaused;
    /**
     * Static, so the camera opened by the most recent openCamera is the one every instance and
     * every static helper uses. releaseCamera sets it back to null.
     */
    public static Camera camera;
    /**
     * The parameter snapshot openCamera builds. setExposure, enableTorch and applyContinuousFocus
     * change and push this cached object, while setColorEffect, setSceneMode, setFocusMode and
     * setWhiteBalance fetch fresh parameters from the camera.
     */
    public static Camera.Parameters cameraParameters;
    public Camera.Size previewSize;
    /**
     * The single buffer handed to addCallbackBuffer. It is queued again after every frame so that
     * delivery through setPreviewCallbackWithBuffer keeps going.
     */
    public byte[] previewBuffer;
    /**
     * Index of the opened camera, which openCamera passes to updateFocusMatrix.
     */
    public int cameraId;
    /**
     * Zoom step last applied. Because it is static it outlives reopenCamera, and several methods
     * write it back into fresh or cached parameters.
     */
    public static int zoomIndex;
    /**
     * Zoom as a fraction of getMaxZoom, clamped by setZoom to the range 0 to 1.
     */
    public static double zoomFraction;
    /**
     * Width-to-height ratio that openCamera uses to choose the preview size, either 4/3 or the
     * first filtered picture size's own ratio.
     */
    public double aspectRatio;
    /**
     * Becomes true only when openCamera reaches its end without an exception leaving the outer
     * try. releaseCamera clears it.
     */
    public boolean cameraReady;
    public int previewWidth;
    public int previewHeight;
    /**
     * Size of the frame that touch focus works in, 480x640 until openCamera replaces it.
     * calculateFocusRect clamps against it and updateFocusMatrix scales to it.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Cap that openCamera sets from the supported video widths. It stays at 1920 only while that
     * step has not run or has thrown.
     */
    public int maxVideoWidth;
    /**
     * Which of frameBuffers onPreviewFrame writes next. It alternates between 0 and 1.
     */
    public int bufferIndex;
    /**
     * Two arrays that openCamera allocates at the preview byte length. Until then they are null,
     * and onPreviewFrame skips the copy.
     */
    public final byte[][] frameBuffers;
    /**
     * Maps touch-frame pixels to the camera's focus-area space of -1000 to 1000. openCamera
     * creates it and updateFocusMatrix fills it.
     */
    public Matrix focusMatrix;
    public final CameraActivity cameraActivity;
    /**
     * Always this instance, registered by openCamera as the preview callback.
     */
    public final CameraController owner;

    /**
     * Only sets defaults. No camera is opened and no buffers are allocated until openCamera runs.
     */
    public CameraController(CameraActivity activity) {
        bufferIndex = 0;
        frameBuffers = new byte[2][];
        maxVideoWidth = 1920;
        previewHeight = 0;
        previewWidth = 0;
        frameWidth = 480;
        frameHeight = 640;
        cameraReady = false;

        owner = this;
        cameraActivity = activity;
    }

    /**
     * Runs once for each new texture frame and only requests a redraw of the GL view.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        ((GLRootView) ((CameraSession) sessionCallback.target).glView).requestRender();
    }

    /**
     * Ignores the result. focusOnTouch passes its own FocusCallback to autoFocus.
     */
    @Override
    public final void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
        return;
    }

    /**
     * The copy, the frame flag and the notify all happen under the same lock that swapFrameBuffers
     * waits on, so bufferIndex cannot flip in the middle of a copy. A null target skips the copy.
     * A target shorter than the frame makes arraycopy throw, and that exception is swallowed, so
     * the frame is still flagged.
     */
    @Override
    public final void onPreviewFrame(byte[] byteArray, Camera camera) {
        int stride;
        synchronized (this) {
            try {
                byte[] frameData = frameBuffers[bufferIndex];
                if (frameData != null) {
                    stride = byteArray.length;
                    System.arraycopy(byteArray, 0, frameData, 0, stride);
                }
            } catch (Exception exception) {
            }
            frameAvailable = true;

            // This camera is the callback parameter, which hides the static field. Queuing the
            // buffer again lets the next frame be delivered.
            camera.addCallbackBuffer(previewBuffer);
            // Wakes the swapFrameBuffers thread, which waits on this object.
            this.notify();
        }
    }

    /**
     * Clears the preview callback before release and then nulls the static field, so every null
     * check elsewhere turns into a no-op. cameraReady is cleared even if release throws.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();

                camera = null;
            }
        } catch (Exception e) {
        }

        cameraReady = false;
    }

    /**
     * With absolute set, zoomLevel is the new fraction of maximum zoom; otherwise it is added to
     * the current fraction. With restore set and a stored step of at least 1, that step is applied
     * again and the fraction is left alone. A stored step of 0 falls through to the fraction path.
     */
    public final void setZoom(double zoomLevel, boolean absolute, boolean restore) {
        synchronized (this) {
            if (camera == null) return;

            Camera.Parameters param = camera.getParameters();
            if (!param.isZoomSupported()) {
                return;
            }

            if (restore && zoomIndex >= 1) {
                param.setZoom(zoomIndex);
            } else {
                if (absolute) {
                    zoomFraction = zoomLevel;
                } else {
                    zoomFraction += zoomLevel;
                }

                // Clamps the fraction, so 0.95 plus 0.1 gives 1.0.
                zoomFraction = Math.max(0.0d, Math.min(zoomFraction, 1.0d));
                // Truncates toward zero. With getMaxZoom 60 and a fraction of 0.6 the step is 36.
                int targetZoomIndex = (int) (zoomFraction * ((double) param.getMaxZoom()));
                // The step is replaced only when it moves by at least one. The parameters are
                // pushed below in either case.
                if (Math.abs(targetZoomIndex - zoomIndex) >= 1) {
                    zoomIndex = targetZoomIndex;
                    param.setZoom(zoomIndex);
                }
            }

            try {
                camera.setParameters(param);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Works on parameters freshly read from the camera, writes the stored zoomIndex into them, and
     * maps OFF, ALWAYS, AUTO and ON to "off", "torch", "auto" and "on". A failed push is caught
     * inside its case, so the flash icon is updated anyway. A RuntimeException from the switch or
     * from updateFlashIcon ends the method silently.
     */
    public final void setFlashMode(Flash flashMode) {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            return;
        }

        try {
            parameters.setZoom(zoomIndex);
        } catch (Exception e) {
        }

        Exception ex;
        try {
            switch (flashMode) {
                case OFF:
                    parameters.setFlashMode("off");
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception exf) {
                        ex = exf;
                        break;
                    }
                    break;
                case ALWAYS:
                    parameters.setFlashMode("torch");
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception exf) {
                        ex = exf;
                        break;
                    }
                    break;
                case AUTO:
                    parameters.setFlashMode("auto");
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception exf) {
                        ex = exf;
                        break;
                    }
                    break;
                case ON:
                    parameters.setFlashMode("on");
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception exf) {
                        ex = exf;
                        break;
                    }
                default:
                    break;
            }

            cameraActivity.updateFlashIcon(flashMode);
        } catch (RuntimeException runtimeException) {
            return;
        }
    }

    /**
     * Runs the full cycle for the chosen facing: stop the preview and its swap thread, release,
     * open, and start again. applyContinuousFocus then pushes the cached parameters, and
     * continuous-picture takes the place of the continuous-video mode startPreview put there
     * whenever the camera supports it.
     */
    public final void reopenCamera(boolean front) {
        stopPreview();
        releaseCamera();
        openCamera(front);
        startPreview();
        try {
            applyContinuousFocus();
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when there is no camera. Otherwise it returns true only if the camera reports
     * a nonzero exposure compensation step.
     */
    public static boolean hasExposureCompensation() {
        if (camera != null) {
            Camera.Parameters paras = null;
            try {
                paras = camera.getParameters();
            } catch (Exception e) {
            }

            if (paras.getExposureCompensationStep() != 0.0d) {
                return true;
            }
        }

        return false;
    }

    /**
     * Euclid's algorithm. For gcd(1920, 1080) the pairs go to (1080, 840), (840, 240), (240, 120)
     * and (120, 0), giving 120.
     */
    public static int gcd(int a, int b) {
        return b != 0 ? gcd(b, a % b) : a;
    }

    /**
     * Keeps, in input order, the sizes whose reduced width:height string exactly equals one of the
     * ratio strings. 1920x1080 reduces by 120 to "16:9" and 1440x1080 by 360 to "4:3". Order
     * matters, so "3:4" only matches sizes that are taller than they are wide.
     */
    public static ArrayList filterSizesByRatio(List sizes, List ratios) {
        ArrayList matchedSizes = new ArrayList();
        for (Object obj : sizes) {
            Camera.Size size = (Camera.Size) obj;
            int gcd = gcd(size.width, size.height);
            if (ratios.contains((size.width / gcd) + ":" + (size.height / gcd))) {
                matchedSizes.add(size);
            }
        }
        return matchedSizes;
    }

    /**
     * A size qualifies when its height times the width/height ratio, truncated, is within 10
     * pixels of its width. For ratio 16/9, 1080 times 1.777 gives 1920, a match for 1920x1080. The
     * pick is the maximum under AreaSizeComparator(1), and the fallback is the last listed size.
     * An empty list throws, and a NaN ratio truncates to 0 so only the fallback is possible.
     */
    public static Camera.Size pickPreviewSize(List sizes, double aspectRatio) {
        ArrayList suitableSizes = new ArrayList();

        for (Object sizeObj : sizes) {
            Camera.Size size = (Camera.Size) sizeObj;
            if (Math.abs(((int) (size.height * aspectRatio)) - size.width) < 10) {
                suitableSizes.add(size);
            }
        }

        return suitableSizes.size() > 0 ? (Camera.Size) Collections.max(suitableSizes, new AreaSizeComparator(1)) : (Camera.Size) sizes.get(sizes.size() - 1);
    }

    /** The largest (quality 0), a middle (1) or the smallest (2) of the sizes with the picked size's ratio. */
    public static Camera.Size pickSizeByQuality(List sizes, Camera.Size picked, int quality) {
        // Reduces the picked size's ratio, for example 4000x3000 by 1000 to "4:3".
        int gcd = gcd(picked.width, picked.height);
        // At least one size must share that ratio, which holds when picked came from sizes. With
        // an empty list the index below is negative or 0 and get throws.
        ArrayList fitting = filterSizesByRatio(sizes, Collections.singletonList(picked.width / gcd + ":" + picked.height / gcd));
        Collections.sort(fitting, new AreaSizeComparator(1));
        // With five sorted sizes, quality 0 gives index 4, quality 1 gives index 2 and quality 2
        // gives index 0. quality must be 0 to 2, because 3 gives index -2 and throws.
        return (Camera.Size) fitting.get((fitting.size() - 1) * (2 - quality) / 2);
    }

    /**
     * Compares each size's width/height with the target's height/width, so a 1080x1920 target asks
     * for about 1.778, which 1920x1080 meets within the 0.1 tolerance. Among the sizes that match,
     * the one whose height is nearest to the height argument wins, and ties keep the earlier size.
     * If no size matches, the ratio is dropped and only height distance counts. An empty list
     * returns null.
     */
    public static Camera.Size pickPictureSize(int width, int height, List sizes) {
        double aspectRatio = ((double) height) / ((double) width);

        Camera.Size pictureSize = null;
        // Despite its name, this holds the smallest height distance found so far.
        double sizeWidth = Double.MAX_VALUE;
        for (Object obj : sizes) {
            Camera.Size size = (Camera.Size) obj;
            if (Math.abs((((double) size.width) / ((double) size.height)) - aspectRatio) <= 0.1d && Math.abs(size.height - height) < sizeWidth) {
                pictureSize = size;
                sizeWidth = (double) Math.abs(size.height - height);
            }
        }

        if (pictureSize == null) {
            double minDifference = Double.MAX_VALUE;
            for (Object obj : sizes) {
                Camera.Size size = (Camera.Size) obj;
                if (Math.abs(size.height - height) < minDifference) {
                    pictureSize = size;
                    minDifference = Math.abs(size.height - height);
                }
            }
        }
        return pictureSize;
    }

    /**
     * Cancels any focus run in progress and builds a 360-pixel focus square (300 times 1.2) and a
     * 450-pixel metering square (300 times 1.5) around the touch. It switches to "auto" focus with
     * those areas at weight 1000 and pushes fresh parameters with the stored zoom. It then starts
     * autoFocus. A NullPointerException there ends the method, while other failures switch to
     * continuous-picture when supported.
     */
    public final void focusOnTouch(MotionEvent motionEvent) {
        Rect calFocusRect;
        Rect calMeteringRect;
        Camera.Parameters cameraParameters2;
        try {
            if (camera == null) {
                return;
            }
            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
            }
            calFocusRect = calculateFocusRect(motionEvent.getX(), motionEvent.getY(), 1.2f);
            calMeteringRect = calculateFocusRect(motionEvent.getX(), motionEvent.getY(), 1.5f);
            cameraParameters2 = null;
        } catch (Exception e) {
            return;
        }
        try {
            cameraParameters2 = camera.getParameters();
        } catch (Exception e2) {
        }
        if (cameraParameters2 != null) {
            try {
                cameraParameters2.setFocusMode("auto");

                cameraParameters2.setFocusAreas(Collections.singletonList(new Camera.Area(calFocusRect, 1000)));
                // openCamera sets this flag from getMaxNumMeteringAreas, so metering areas are
                // only set on cameras that report at least one.
                if (StaticUtils.meteringAreaSupported) {
                    cameraParameters2.setMeteringAreas(Collections.singletonList(new Camera.Area(calMeteringRect, 1000)));
                }
            } catch (Exception e) {
                return;
            }

            try {
                cameraParameters2.setZoom(zoomIndex);
            } catch (Exception e2222) {
            }
            try {
                camera.setParameters(cameraParameters2);
            } catch (Exception e222222) {
            }

            try {
                try {
                    camera.autoFocus(new FocusCallback(0));
                } catch (NullPointerException e4) {
                    return;
                }
            } catch (Exception exception54) {
                // Autofocus failed: fall back to continuous focus
                try {
                    List supportedFocusModes = cameraParameters2.getSupportedFocusModes();
                    if (supportedFocusModes != null && supportedFocusModes.contains("continuous-picture")) {
                        cameraParameters2.setFocusMode("continuous-picture");
                    }
                    camera.setParameters(cameraParameters2);
                } catch (Exception e6) {
                }
            }
        }
    }

    /**
     * Converts display rotation 0 to 3 into degrees. For a front camera it adds the sensor
     * orientation, so 270 plus 90 gives 0; for a back camera it subtracts, so 90 minus 0 gives 90.
     * The forward matrix rotates area space, scales its 2000-unit span to the frame and moves the
     * origin to the frame centre. Inverting it turns frame pixels into area coordinates.
     */
    public final void updateFocusMatrix(int cameraId) {
        int degrees;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int rotation = AppContext.activity.getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case 0:
            default:
                rotation = 0;
                break;
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
        }

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (cameraInfo.orientation + rotation) % 360;
        } else {
            degrees = ((cameraInfo.orientation - rotation) + 360) % 360;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        // With a 1920x1080 frame and 0 degrees, area point (1000, 1000) scales to (960, 540) and
        // the translate moves it to (1920, 1080), the frame corner, while (0, 0) lands on the
        // centre.
        matrix.postScale(((float) frameWidth) / 2000.0f, ((float) frameHeight) / 2000.0f);
        matrix.postTranslate(((float) frameWidth) / 2.0f, ((float) frameHeight) / 2.0f);
        // Writes into the existing focusMatrix, so openCamera's new Matrix must exist first. The
        // frame size in use at call time is built into the matrix.
        matrix.invert(focusMatrix);
    }

    /**
     * The square's side is 300 times factor, truncated. Its top-left corner is clamped so the
     * square stays inside the frame: with side 360 and a 1080-wide frame, x = 100 gives -80, which
     * becomes 0, and x = 1000 gives 820, which becomes 720. If the frame is narrower than the
     * square, maxX is negative and wins. The mapped corners are rounded to an integer Rect.
     */
    public final Rect calculateFocusRect(float x, float y, float factor) {
        int size = Float.valueOf(300.0f * factor).intValue();
        int focusX = ((int) x) - (size / 2);
        int maxX = frameWidth - size;
        if (focusX > maxX) {
            focusX = maxX;
        } else if (focusX < 0) {
            focusX = 0;
        }
        int focusY = ((int) y) - (size / 2);
        int maxY = frameHeight - size;
        if (focusY > maxY) {
            focusY = maxY;
        } else if (focusY < 0) {
            focusY = 0;
        }
        RectF rectF = new RectF(focusX, focusY, focusX + size, focusY + size);
        focusMatrix.mapRect(rectF);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Holds the lock for the whole setup. Any exception that escapes the inner catches, such as a
     * missing list entry in the ratio switch, skips everything after it and leaves cameraReady
     * false.
     */
    public final void openCamera(boolean frontFacing) {
        synchronized (this) {
            this.focusMatrix = new Matrix();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            int numberOfCameras = Camera.getNumberOfCameras();
            int cameraIndex = 0;

            // Takes the first camera whose facing matches (1 is front, 0 is back). If none
            // matches, index 0 is used.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == (frontFacing ? 1 : 0)) {
                    cameraIndex = i;
                    break;
                }
            }

            cameraId = cameraIndex;
            try {
                // If open throws, the static camera keeps its previous value, which is null after
                // releaseCamera.
                camera = Camera.open(cameraId);
            } catch (Exception e) {
            }

            if (camera != null) {
                camera.setPreviewCallbackWithBuffer(owner);
            }

            try {
                if (camera == null) return;

                try {
                    cameraParameters = camera.getParameters();
                } catch (Exception e) {}

                List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
                List<Camera.Size> videoSizes = cameraParameters.getSupportedVideoSizes();
                List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
                // A null video list means the camera has no separate video sizes, so preview sizes
                // stand in for them.
                if (videoSizes == null) videoSizes = previewSizes;

                int screenHeight = 0;
                int screenWidth = 0;

                WindowManager windowManager = (WindowManager) AppContext.activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    Point size = new Point();

                    display.getSize(size);

                    screenWidth = size.x;
                    screenHeight = size.y;
                }
                // This is width over height, so it is below 1 in portrait. If no WindowManager is
                // found, 0/0 gives NaN and pickPreviewSize falls back to the last size.
                double screenAspectRatio = (double) screenWidth / (double) screenHeight;

                previewSize = pickPreviewSize(previewSizes, screenAspectRatio);

                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
                // Until the ratio switch below runs, the frame and picture take the first preview
                // pick's size.
                frameHeight = previewHeight;
                frameWidth = previewWidth;

                cameraParameters.setPreviewSize(previewWidth, previewHeight);
                cameraParameters.setPictureSize(frameWidth, frameHeight);

                // Keeps only picture sizes that reduce exactly to 4:3, 16:9 or 1:1, in the order
                // the camera lists them.
                List<Camera.Size> aspectRatios = filterSizesByRatio(pictureSizes, Collections.unmodifiableList(new ArrayList<>(Arrays.asList("4:3", "16:9", "1:1"))));
                String oldSize = AppContext.activity.getConfig().cameraPrefs.getString("ratio", "0:0");

                double pictureRatio;
                // "1:1" takes the sixth entry from the end and needs at least six entries,
                // otherwise get throws. "3:4" takes the first entry and uses that entry's own
                // ratio for the preview. Every other value takes the middle entry (index 3 of 7)
                // with a 4:3 preview and a 16:9 picture ratio.
                switch (oldSize) {
                    case "1:1":
                        frameHeight = aspectRatios.get(aspectRatios.size() - 6).height;
                        frameWidth = aspectRatios.get(aspectRatios.size() - 6).width;
                        pictureRatio = (double) frameWidth / frameHeight;
                        aspectRatio = 4.0 / 3;
                        break;
                    case "3:4":
                        frameHeight = aspectRatios.get(0).height;
                        frameWidth = aspectRatios.get(0).width;
                        pictureRatio = (double) frameWidth / frameHeight;
                        aspectRatio = pictureRatio;
                        break;
                    default:
                        frameHeight = aspectRatios.get(aspectRatios.size() / 2).height;
                        frameWidth = aspectRatios.get(aspectRatios.size() / 2).width;
                        aspectRatio = 4.0 / 3;
                        pictureRatio = 16d / 9d;
                        break;
                }

                try {
                    // Runs after the frame size is chosen, so touch mapping uses the chosen frame
                    // size and not the first preview size.
                    updateFocusMatrix(cameraId);
                } catch (Exception e) {
                }

                // Picks the preview again at the chosen ratio. For 4/3, 1440x1080 matches exactly
                // because 1080 times 1.333 gives 1440.
                previewSize = pickPreviewSize(previewSizes, aspectRatio);

                try {
                    // Finds the widest supported video width not above the video quality's cap (1920,
                    // 1280 or 720). If none qualify this becomes 0 and replaces the constructor default.
                    int largestVideoWidth = 0;
                    for (Camera.Size videoSize : videoSizes) {
                        // The video resolution setting indexes the three caps and must be 0 to 2.
                        // Any other value throws, and the catch leaves maxVideoWidth unchanged.
                        if (videoSize.width <= new int[]{1920, 1280, 720}[Si.getVideoResolution(AppContext.activity)] && videoSize.width > largestVideoWidth) {
                            largestVideoWidth = videoSize.width;
                        }
                    }
                    maxVideoWidth = largestVideoWidth;
                } catch (Exception e) {
                }

                pickPreviewSize(videoSizes, screenAspectRatio);
                // These now come from the ratio-based pick at 531, not from the screen-ratio pick.
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;

                Camera.Size selectedPreviewSize = pickPreviewSize(previewSizes, aspectRatio);
                cameraParameters.setPreviewSize(selectedPreviewSize.width, selectedPreviewSize.height);

                // "0:0", meaning no saved ratio, sizes the picture from the screen. Any saved
                // ratio uses the largest picture size that fits pictureRatio.
                if (AppContext.activity.getConfig().cameraPrefs.getString("ratio", "0:0").equals("0:0")) {
                    Camera.Size largestPictureSize = pickPictureSize((int) ContextExtKt.getScreenSize(AppContext.activity).getFirst(), (int) ContextExtKt.getScreenSize(AppContext.activity).getSecond(), pictureSizes);
                    cameraParameters.setPictureSize(largestPictureSize.width, largestPictureSize.height);
                } else {
                    Camera.Size pictureSize = pickPreviewSize(pictureSizes, pictureRatio);
                    cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
                // Narrows that choice by the picture-resolution setting among the sizes that share
                // its reduced ratio.
                Camera.Size pictureSize = pickSizeByQuality(pictureSizes, cameraParameters.getPictureSize(), Si.getPictureResolution(AppContext.activity));
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);

                try {
                    if (cameraParameters != null) {
                        List supportedFocusModes = cameraParameters.getSupportedFocusModes();
                        if (supportedFocusModes != null && supportedFocusModes.contains("continuous-picture")) {
                            cameraParameters.setFocusMode("continuous-picture");
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    if (cameraParameters != null) {
                        // Read later by focusOnTouch to decide whether to set metering areas.
                        StaticUtils.meteringAreaSupported = cameraParameters.getMaxNumMeteringAreas() > 0;
                    }
                } catch (Exception localException) {
                }

                try {
                    if (cameraParameters != null) {
                        // Buffers are sized from the preview size set in cameraParameters at the
                        // preview format's bit depth; for a 12-bit format at 1920x1080 that is
                        // 1920*1080*12/8 = 3,110,400 bytes. onPreviewFrame copies the full
                        // incoming frame into frameBuffers, so each must be at least that long.
                        Camera.Size bufferPreviewSize = cameraParameters.getPreviewSize();
                        int bytesLength = bufferPreviewSize.width * bufferPreviewSize.height * ImageFormat.getBitsPerPixel(cameraParameters.getPreviewFormat()) / 8;
                        // Arrays are replaced only when the byte length changes, so reopening at
                        // the same preview size keeps them.
                        if (previewBuffer == null || previewBuffer.length != bytesLength) {
                            previewBuffer = new byte[bytesLength];
                        }

                        if (frameBuffers[0] == null || frameBuffers[0].length != bytesLength) {
                            frameBuffers[0] = new byte[bytesLength];
                        }

                        if (frameBuffers[1] == null || frameBuffers[1].length != bytesLength) {
                            frameBuffers[1] = new byte[bytesLength];
                        }

                        camera.addCallbackBuffer(previewBuffer);
                        // Pushes every setting made above in one call. If the camera rejects it,
                        // the exception is swallowed, cameraReady still becomes true, and the
                        // camera keeps its old settings.
                        camera.setParameters(cameraParameters);
                    }
                } catch (Exception localException) {
                }

                cameraReady = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pushes the whole cached object, so every other setting kept in it is applied again as well.
     * With cached parameters but no camera, the resulting exception is swallowed.
     */
    public static void applyContinuousFocus() {
        try {
            if (cameraParameters != null) {
                List supportedFocusModes = cameraParameters.getSupportedFocusModes();
                if (supportedFocusModes != null && supportedFocusModes.contains("continuous-picture")) {
                    cameraParameters.setFocusMode("continuous-picture");
                }
                camera.setParameters(cameraParameters);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * The argument counts up from the minimum compensation: with a minimum of -12, 12 becomes 0
     * and 0 becomes -12. The stored zoom step is written in because the cached parameters may hold
     * an older step.
     */
    public static void setExposure(int exposure) {
        try {
            if (camera != null) {
                exposure = exposure + cameraParameters.getMinExposureCompensation();

                cameraParameters.setExposureCompensation(exposure);
                cameraParameters.setZoom(zoomIndex);

                camera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
        }
    }

    /** setExposure under the name the mode switch calls. */
    public static void applyBrightness(int exposure) {
        setExposure(exposure);
    }

    /**
     * Uses fresh parameters. A value the camera rejects makes setParameters throw, and that is
     * swallowed, so nothing changes.
     */
    public static void setColorEffect(String colorEffect) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setColorEffect(colorEffect);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    public static void setFocusMode(String focusMode) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
            }
        } catch (Exception localException) {
        }
    }

    public static void setSceneMode(String sceneMode) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setSceneMode(sceneMode);
                camera.setParameters(parameters);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * The value is checked against the supported list before it is pushed. A null list throws, and
     * that is swallowed.
     */
    public static void setWhiteBalance(String whiteBalance) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getSupportedWhiteBalance().contains(whiteBalance)) {
                    parameters.setWhiteBalance(whiteBalance);
                    camera.setParameters(parameters);
                }
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Reports whether the cached parameters list "on" as a supported flash mode, not which mode is
     * active now.
     */
    public static boolean hasFlashOn() {
        boolean hasFlash = false;
        try {
            if (camera != null) {
                List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
                if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    hasFlash = true;
                }

            }
        } catch (Exception exception) {
        }


        return hasFlash;
    }

    /**
     * Keeps supported scene modes that have a drawable, without duplicates and in camera order. It
     * returns an empty list when there is no camera, no supported modes, or an exception.
     */
    public static ArrayList supportedSceneModes() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                HashMap<String, Drawable> drawablesMapping = ConstantsKt.getScreenModeDrawables(AppContext.activity);
                List<String> sceneModes = parameters.getSupportedSceneModes();

                if (sceneModes == null || sceneModes.isEmpty()) {
                    return new ArrayList();
                } else {
                    ArrayList supportedModes = new ArrayList();
                    for (String s : sceneModes) {
                        if (drawablesMapping.containsKey(s) && !supportedModes.contains(s)) {
                            supportedModes.add(s);
                        }
                    }
                    return supportedModes;
                }
            }
        } catch (Exception exception) {
        }


        return new ArrayList();
    }

    /**
     * Same filter for focus modes. A null supported list throws inside the try and yields an empty
     * list.
     */
    public static ArrayList supportedFocusModes() {
        try {
            if (camera != null) {
                List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
                HashMap<String, Drawable> drawablesMapping = ConstantsKt.getFocusModeDrawables(AppContext.activity);
                ArrayList supportedFocusModesList = new ArrayList();
                for (String focusMode : supportedFocusModes) {
                    if (drawablesMapping.containsKey(focusMode) && !supportedFocusModesList.contains(focusMode)) {
                        supportedFocusModesList.add(focusMode);
                    }
                }
                return supportedFocusModesList;
            }
        } catch (Exception localException) {
        }
        return new ArrayList();
    }

    /**
     * The first pass keeps names that contain one of six substrings. The second pass keeps only
     * exact names and puts them in a fixed order, so a camera listing mono and sepia returns
     * [sepia, mono], and a name like "mono-x" is dropped.
     */
    public static ArrayList supportedColorEffects() {
        try {
            if (camera != null) {
                List<String> colorEffects = camera.getParameters().getSupportedColorEffects();
                ArrayList supportedColorEffectsList = new ArrayList();
                for (String s : colorEffects) {
                    if (s.contains("none") || s.contains("mono") || s.contains("sepia") || s.contains("posterize") || s.contains("whiteboard") || s.contains("aqua")) {

                        supportedColorEffectsList.add(s);
                    }
                }
                List<String> colorEffectsList = Arrays.asList("none", "aqua", "posterize", "sepia", "mono", "whiteboard");
                ArrayList colorEffectsListReturn = new ArrayList();
                for (String colorEffect : colorEffectsList) {
                    if (supportedColorEffectsList.contains(colorEffect)) {
                        colorEffectsListReturn.add(colorEffect);
                    }
                }
                return colorEffectsListReturn;
            }
        } catch (Exception localException) {
        }
        return new ArrayList();
    }

    /**
     * Keeps supported white-balance values that have a drawable, without duplicates, in camera
     * order.
     */
    public static ArrayList supportedWhiteBalanceModes() {
        try {
            if (camera != null) {
                List<String> whiteBalanceList = camera.getParameters().getSupportedWhiteBalance();
                HashMap<String, Drawable> drawablesMapping = ConstantsKt.getWBDrawables(AppContext.activity);
                ArrayList supportedWhiteBalanceList = new ArrayList();
                for (String whiteBalance : whiteBalanceList) {
                    if (drawablesMapping.containsKey(whiteBalance) && !supportedWhiteBalanceList.contains(whiteBalance)) {
                        supportedWhiteBalanceList.add(whiteBalance);
                    }
                }
                return supportedWhiteBalanceList;
            }
        } catch (Exception localException) {
        }
        return new ArrayList();
    }

    /**
     * Order matters: the texture is attached before the preview starts, and OrthoFitTask gets
     * height then width on the UI thread. The flags are reset before the swap thread starts. Zoom
     * and continuous-video focus only change the cached parameters here, and a later push such as
     * applyContinuousFocus or setExposure sends them to the camera.
     */
    public final void startPreview() {
        if (camera == null) {
        } else {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int previewHeight = this.previewHeight;
            int previewWidth = this.previewWidth;

            ((CameraActivity) ((CameraSession) renderThread.session).activity).runOnUiThread(new OrthoFitTask(renderThread, previewHeight, previewWidth));
            try {
                camera.startPreview();
            } catch (Exception e) {
            }

            // Without these resets, a paused flag left by stopPreview would make the new swap
            // thread exit at once, and a stale frame flag would cause a flip without a new frame.
            frameAvailable = false;
            previewPaused = false;

            // A new thread is started on each call, and it ends once previewPaused is set. If it
            // fails to start, the failure is swallowed and bufferIndex never flips.
            Thread backgroundThread = new Thread(this::swapFrameBuffers);
            try {
                backgroundThread.start();
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }

            try {
                if (cameraParameters != null) {
                    try {
                        cameraParameters.setZoom(zoomIndex);
                    } catch (Exception e2) {
                    }

                    List supportedFocusModes = cameraParameters.getSupportedFocusModes();
                    if (supportedFocusModes != null && supportedFocusModes.contains("continuous-video")) {
                        cameraParameters.setFocusMode("continuous-video");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the thread startPreview starts: each time a frame arrives the buffer index flips, until
     * the preview is paused.
     */
    public final void swapFrameBuffers() {
        while (true) {
            synchronized (this) {
                try {
                    // Waiting releases the lock so onPreviewFrame can enter. The loop repeats
                    // after spurious wakeups, and an interrupt is printed and the loop goes on.
                    while (!frameAvailable && !previewPaused) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Flips only after a copied frame: once a frame lands in buffer 0 the index
                // becomes 1, so the next frame is written to buffer 1 while buffer 0 keeps the
                // completed one.
                if (frameAvailable) {
                    bufferIndex = 1 - bufferIndex;
                    frameAvailable = false;
                }
            }
            // Read outside the lock after the wake-up that stopPreview's notify triggers.
            if (previewPaused) {
                break;
            }
        }
    }

    /**
     * Sets the pause flag and notifies while holding the lock, so the swap thread wakes and leaves
     * its loop. The inner synchronized re-enters the same lock. With no camera it returns before
     * touching the flag.
     */
    public final void stopPreview() {
        synchronized (this) {
            if (camera == null) return;
            previewPaused = true;
            synchronized (this) {
                this.notify();
            }

            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The shutter and picture callbacks get the button, and the picture callback also gets this
     * controller and the current mode. With no camera, no picture is taken on that call and the
     * camera is reopened with CameraRenderer.frontCamera's facing instead.
     */
    public final void takePhoto(final View button, boolean playShutterSound, final Modes currentFeature) {
        ShutterCallback callback = new ShutterCallback(button, 0);

        PhotoCallback pictureCallback = new PhotoCallback(this, button, currentFeature);

        if (camera != null) {
            camera.enableShutterSound(playShutterSound);
            try {
                camera.takePicture(callback, null, pictureCallback);
            } catch (Exception e) {
            }
        } else {
            reopenCamera(CameraRenderer.frontCamera);
        }
    }

    /**
     * Changes the cached parameters only when torch mode is supported. The stored zoom step is
     * written in so the push does not reset zoom, and a failed push is swallowed.
     */
    public static void enableTorch() {
        if (camera != null) {
            try {
                List supportedFlashModes = cameraParameters.getSupportedFlashModes();
                if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }

            try {
                cameraParameters.setZoom(zoomIndex);
            } catch (Exception exception) {
            }

            try {
                camera.setParameters(cameraParameters);
            } catch (Exception exception) {
            }
        }
    }

}
