/*
 * Answers EGL and GL calls without a GPU. getEGL() returns one shared EGL10 proxy whose display,
 * config, context and pbuffer calls succeed, and every context it returns hands out the same GL10
 * proxy. That GL10 does real work only in glReadPixels, which copies the static texture into the
 * caller's buffer, scaled to the requested size and flipped for GL's bottom-up rows. The static
 * fields are shared by every context and every test in the JVM.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-in for the platform's EGLContext (test classpath only): Robolectric has no EGL, so
 * getEGL() hands out an EGL10 that offers one config and a pbuffer, whose GL10 "renders" by reading
 * back the last texture the test host recorded (texturePixels, set by HostGl's GLUtils shadow).
 * No filter is applied.
 */
public abstract class EGLContext {
    public static int[] texturePixels;
    public static int textureWidth;
    public static int textureHeight;
    /** True when the host bitmap's memory is RGBA (a device's GL order), false for BGRA. */
    public static boolean rgbaMemory;

    public abstract GL getGL();

    static final GL10 GL = (GL10) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> {
        // Only glReadPixels with texture data set writes anything. The read origin and the format
        // and type arguments are ignored, and the buffer must be array-backed and hold width ×
        // height ints.
        if (method.getName().equals("glReadPixels") && texturePixels != null) {
            int width = (Integer) args[2];
            int height = (Integer) args[3];
            int[] out = ((IntBuffer) args[6]).array();
            // GL rows run bottom-up; each pixel is written in the host bitmap's byte order.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Nearest-neighbour sampling: reading a 4x2 texture at 2x1 takes source row (1
                    // - 1 - 0) × 2 / 1 = 0 and columns 0 and 1 × 4 / 2 = 2, so indices 0 and 2.
                    int c = texturePixels[(height - 1 - y) * textureHeight / height * textureWidth + x * textureWidth / width];
                    // Swaps bits 0-7 with bits 16-23 and keeps alpha and green, so 0xAARRGGBB
                    // becomes 0xAABBGGRR.
                    out[y * width + x] = rgbaMemory ? (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16) : c;
                }
            }
        }
        return method.getReturnType() == int.class ? Integer.valueOf(0) : method.getReturnType() == boolean.class ? Boolean.TRUE : null;
    });

    static final EGLContext CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            return GL;
        }
    };

    static final EGL10 EGL = (EGL10) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class[]{EGL10.class}, (proxy, method, args) -> {
        switch (method.getName()) {
            case "eglGetDisplay":
                return new EGLDisplay() { };
            case "eglChooseConfig":
                ((int[]) args[4])[0] = 1;
                if (args[2] != null && ((EGLConfig[]) args[2]).length > 0) {
                    ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
                }
                return true;
            case "eglCreateContext":
            case "eglGetCurrentContext":
                return CONTEXT;
            case "eglCreatePbufferSurface":
                return new EGLSurface() { };
            default:
                return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
        }
    });

    public static EGL getEGL() {
        return EGL;
    }
}
