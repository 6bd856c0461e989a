/*
 * Drives the live camera preview. Each frame it latches the newest camera image into an external
 * texture, draws it through a fixed chain of GL stages, then signals any recording runner and runs
 * queued tasks. The constructor builds the main chain in draw order: the OES input stage, a
 * projection stage, a replaceable filter group holding one filter, and an overlay group with a
 * mode stage and a watermark. onSurfaceCreated initialises the chain. onSurfaceChanged then sizes
 * it, creates a SurfaceTexture on the input stage's texture and reopens the camera into it. A
 * filter change is applied directly before the filter group is initialised and is queued for the
 * next draw after that.
 */
package app.camera.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import app.camera.CameraController;
import app.camera2.UpdateCheckerListener;
import app.imaging.ImageSaver;
import app.prefs.FilterPrefs;
import app.prefs.SettingsStore;
import app.timestamp.AppContext;

import callback.RecordingFrameDrawer;

import tasks.ChainAddTask;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.cylatro.hdcamera.util.StaticUtils;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import effect.WatermarkStage;

import factory.FilterFactory;

import gl.filter.FilterConstants;
import gl.filter.FilterGroup;
import gl.filter.FrameBuffer;
import gl.filter.GLFilter;
import gl.filter.ModeFilter;
import gl.filter.OesFilter;
import gl.filter.SingleInputFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import pipeline.Disposable;
import pipeline.PipelineOutput;
import pipeline.PipelineRunner;
import pipeline.PipelineSource;

import java.util.ArrayList;
import java.util.LinkedList;

public final class CameraRenderer implements GLSurfaceView.Renderer {

    public final CameraActivity activity;
    public final ModeFilter finalStage;
    public final RecordingFrameDrawer recordingDrawer;
    public PipelineRunner pipelineRunner;
    public PipelineSource sourcePipeline;
    public String filePath;
    public UpdateCheckerListener updateListener;
    /**
     * Runnables drained in order at the end of each onDrawFrame, after the chain has drawn.
     */
    public final LinkedList pendingTasks;
    public final OesFilter inputStage;
    public final ModeFilter projectionStage;
    public final FilterGroup mainChain;
    public final FilterGroup overlayChain;
    public final FilterGroup filterChain;

    public final WatermarkStage watermarkStage;
    /**
     * Static, so it is shared by all renderers; the constructor seeds it from
     * StaticUtils.tempIsFront and onSurfaceChanged passes it to openCamera.
     */
    public static boolean frontCamera;
    public final CameraController cameraController;
    public int surfaceHeight;
    public int surfaceWidth;
    /**
     * The last task onSurfaceChanged posted; it is removed before a new one is posted, so this
     * renderer leaves at most one pending.
     */
    public CameraUiTask delayedTask;
    public Handler delayHandler;
    public FilterType filterType;
    public final SettingsStore settingsStore;
    public final FilterPrefs filterPrefs;
    public final CameraActivity hostActivity;

    /**
     * finalStage is kept outside mainChain and is only initialised in onSurfaceCreated; the filter
     * group starts with the filter for FilterType.NONE.
     */
    public CameraRenderer(CameraActivity activity, CameraController controller, CameraActivity hostActivity) {
        super();
        this.mainChain = new FilterGroup();
        this.overlayChain = new FilterGroup();
        this.recordingDrawer = new RecordingFrameDrawer(this);
        this.filterType = FilterType.NONE;
        this.activity = activity;
        this.cameraController = controller;
        this.inputStage = new OesFilter(activity);
        new LinkedList();
        new LinkedList();
        ImageSaver.toFloatBuffer(new float[]{-1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f});
        ImageSaver.toFloatBuffer(ImageSaver.getFlippedTextureCoords());
        float[] mMatrix = new float[16];
        ImageSaver.toFloatBuffer(FilterConstants.defaultCoords);
        ImageSaver.readAssetText(activity, "filter/vsh/base/oes.glsl");
        ImageSaver.readAssetText(activity, "filter/fsh/base/pass_through.glsl");
        Matrix.setIdentityM(mMatrix, 0);
        this.mainChain.addFilter(this.inputStage);
        this.projectionStage = new ModeFilter(activity, 0);
        this.mainChain.addFilter(this.projectionStage);
        this.filterChain = new FilterGroup();
        FilterType filterType = this.filterType;
        GLFilter filter = FilterFactory.create(filterType, activity);
        this.filterChain.addFilter(filter);
        this.overlayChain.addFilter(new ModeFilter(activity, 1));
        this.watermarkStage = new WatermarkStage(activity, 1);
        this.overlayChain.addFilter(this.watermarkStage);
        this.mainChain.addFilter(this.filterChain);
        this.mainChain.addFilter(this.overlayChain);
        this.finalStage = new ModeFilter(activity, 1);
        CameraRenderer.frontCamera = StaticUtils.tempIsFront;
        this.pendingTasks = new LinkedList();
        this.filterPrefs = new FilterPrefs(activity);
        this.settingsStore = new SettingsStore(activity);
        this.hostActivity = hostActivity;
    }

    /** pipelineRunner and updateListener under the property names the camera screen uses. */
    public final PipelineRunner getRenderPass() {
        return pipelineRunner;
    }

    /**
     * Once set, onDrawFrame calls signalFrame on this runner after every frame.
     */
    public final void setRenderPass(PipelineRunner runner) {
        pipelineRunner = runner;
    }

    public final UpdateCheckerListener getSessionHolder() {
        return updateListener;
    }

    /**
     * Stores path and builds a source on it, plus a runner and an output that both draw through
     * recordingDrawer. It then prepares whichever of source.runner and source.output are present,
     * and only after both prepare calls starts them in the same order. Any exception ends the
     * setup and is dropped, leaving filePath and sourcePipeline as already set.
     */
    public final void loadPipeline(String path, int width, int height) {
        RecordingFrameDrawer drawer = recordingDrawer;
        try {
            this.filePath = path;
            PipelineSource source = sourcePipeline = new PipelineSource(filePath);
            new PipelineRunner(source, drawer, width, height);
            new PipelineOutput(sourcePipeline, drawer).listener = null;
            PipelineSource current = sourcePipeline;
            PipelineRunner runner = current.runner;
            if (runner != null) {
                runner.prepare();
            }
            PipelineOutput output = current.output;
            if (output != null) {
                output.prepare();
            }
            PipelineSource started = sourcePipeline;
            Disposable startRunner = started.runner;
            if (startRunner != null) {
                startRunner.start();
            }
            PipelineOutput startOutput = started.output;
            if (startOutput != null) {
                startOutput.start();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Queues the filter into overlayChain at index through runOnDraw; an index equal to or above
     * the current filter count is ignored. With only the two filters the constructor adds, index 0
     * or 1 is accepted and 2 is dropped.
     */
    public final void insertFilter(GLFilter filter, int index) {
        FilterGroup group = this.overlayChain;
        if (index < group.filters.size()) {
            group.runOnDraw(new ChainAddTask(group, 1, filter, index));
        }
    }

    /**
     * Swaps the last filter of filterChain for a new one built for filterType; null is ignored.
     * Before the group is initialised, the last filter is removed and destroyed and the new one
     * appended in place. After that, the swap is handed to the group's runOnDraw queue instead.
     * The type is stored in both cases.
     */
    public final void setFilterType(FilterType filterType) {
        if (filterType != null) {
            this.filterType = filterType;
            FilterGroup group = this.filterChain;
            SingleInputFilter filter = FilterFactory.create(filterType, this.activity);
            if (!group.initialized) {
                ArrayList filters = group.filters;
                if (filters != null && filters.size() > 0) {
                    GLFilter removed = (GLFilter) filters.remove(filters.size() - 1);
                    if (removed != null) {
                        removed.destroy();
                    }
                }
                if (filters != null) {
                    filters.add(filter);
                }
            } else {
                group.runOnDraw(new ChainAddTask(group, 3, filter));
            }
        }
    }

    @Override
    public final void onDrawFrame(GL10 unused) {
        OesFilter input = inputStage;
        try {
            CameraController controller = cameraController;
            float[] matrix = input.mvpMatrix;
            try {
                // updateTexImage latches the newest camera frame into the OES texture;
                // getTransformMatrix then writes that frame's texture transform into the input
                // stage's mvpMatrix.
                controller.surfaceTexture.updateTexImage();
            } catch (Exception e) {
            }
            controller.surfaceTexture.getTransformMatrix(matrix);
            controller.surfaceTexture.getTimestamp();
        } catch (Exception e) {
        }
        try {
            int sourceTex = input.texture.textureId;
            mainChain.draw(sourceTex);
        } catch (Exception ex) {
        }
        if (pipelineRunner != null) {
            pipelineRunner.signalFrame();
        }
        // The loop runs until the list is empty, so a task that queues another has it run in the
        // same frame.
        while (!pendingTasks.isEmpty()) {
            Runnable task = (Runnable) pendingTasks.removeFirst();
            task.run();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        if (!SplashActivity.splashVisible) {
            CameraActivity activity = AppContext.activity;
            try {
                if (delayHandler != null) {
                    delayHandler.removeCallbacks(delayedTask);
                }
            } catch (Exception e) {
            }
            activity.runOnUiThread(() -> CameraActivity.overlayImage.setVisibility(android.view.View.VISIBLE));
        }
        // Cleared here, so a set flag skips the overlay step for one surface change only.
        SplashActivity.splashVisible = false;
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        mainChain.setSize(width, height);

        new FrameBuffer().create(surfaceWidth, surfaceHeight);
        // An open camera is stopped and released first, so openCamera below starts from a closed
        // device.
        if (cameraController.cameraReady) {
            try {
                cameraController.stopPreview();
                cameraController.releaseCamera();
            } catch (Exception ex) {

            }
        }
        int texId = inputStage.texture.textureId;
        // Camera frames written here reach the input stage's texture, which onDrawFrame latches;
        // the controller is the frame-available listener.
        SurfaceTexture surface = new SurfaceTexture(texId);
        cameraController.surfaceTexture = surface;
        surface.setOnFrameAvailableListener(cameraController);
        try {
            cameraController.openCamera(frontCamera);
        } catch (Exception ex) {
        }
        try {
            cameraController.startPreview();
        } catch (Exception ex) {
        }
        CameraActivity activityRef = AppContext.activity;
        try {
            if (delayHandler != null) {
                delayHandler.removeCallbacks(delayedTask);
            }
        } catch (Exception ex) {
        }
        // A new main-looper handler each time; action 0 of CameraUiTask only posts UiRunnable(3)
        // to the UI thread.
        delayHandler = new Handler(Looper.getMainLooper());
        CameraUiTask task = new CameraUiTask(activityRef, 0);
        delayedTask = task;
        delayHandler.postDelayed(task, 1500L);
    }

    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        mainChain.init();
        finalStage.init();
    }
}
