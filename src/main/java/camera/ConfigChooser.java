/*
 * An EGL config chooser that first lists every config meeting the minimum attributes, then returns
 * the first whose red, green, blue and alpha bits equal the fields. If none matches, it falls back
 * to the first listed config. value must be a non-empty array before chooseConfig runs.
 */
package camera;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first OpenGL ES 2 config with exactly the requested red, green, blue and alpha sizes
 * (value is scratch space for attribute reads).
 */
public final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public int[] value;
    public int redSize;
    public int greenSize;
    public int blueSize;
    public int alphaSize;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = new int[]{EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
        int[] count = new int[1];
        // The first call passes no array and only fills count, which sizes the array for the
        // second call.
        egl.eglChooseConfig(display, attributes, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, attributes, configs, configs.length, count);
        for (EGLConfig config : configs) {
            if (attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                return config;
            }
        }
        // With no match the first candidate is used; an empty list returns null.
        return configs.length > 0 ? configs[0] : null;
    }

    private int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // A failed attribute read yields 0, which matches only a requested size of 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
