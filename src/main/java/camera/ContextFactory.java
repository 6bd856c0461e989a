/*
 * Creates and destroys the EGL contexts a GLSurfaceView asks for, each an OpenGL ES 2 context
 * sharing nothing with the others.
 */
package camera;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes OpenGL ES 2 contexts for the panorama preview.
 */
public final class ContextFactory implements GLSurfaceView.EGLContextFactory {
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL_NO_CONTEXT means no sharing. The client version attribute is needed because EGL
        // otherwise makes an ES 1 context.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
