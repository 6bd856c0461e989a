/*
 * Keeps the handle passed to its constructor without any check, and getGL() always returns null,
 * so a context of this class gives no GL to draw with.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Host stand-in for the platform's EGLContextImpl (test classpath only), whose GL binding needs
 * native code: EGL10.EGL_NO_CONTEXT is built from it. It has no GL.
 */
public class EGLContextImpl extends EGLContext {
    public long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
