/*
 * GLSurfaceView renderer that hands each GL callback to MosaicRenderer: init on surface creation,
 * reset on a size change and step on every frame.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import camerautil.FrameListener;

import cn.quavitia.kxcamera.MosaicRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the panorama preview through the native mosaic renderer. When the surface is created the
 * camera's input texture (surfaceTexture) is made and surfaceListener is told, so the screen can
 * start the preview on it.
 */
public final class MosaicPreviewRenderer implements GLSurfaceView.Renderer {
    public boolean landscape;
    public FrameListener surfaceListener;
    public SurfaceTexture surfaceTexture;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // init's return value names the GL texture that the new SurfaceTexture wraps;
        // surfaceTexture is null until this runs.
        surfaceTexture = new SurfaceTexture(MosaicRenderer.init());
        if (surfaceListener != null) {
            surfaceListener.onCameraEvent();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // landscape must be set before the surface size is known, since it is read only here.
        MosaicRenderer.reset(width, height, landscape);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        MosaicRenderer.step();
    }
}
