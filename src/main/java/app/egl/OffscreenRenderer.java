/*
 * Renders a BitmapFilterRenderer into an off-screen EGL pbuffer of fixed width and height and
 * reads the result back as a Bitmap. The constructor sets up the display, config, context and
 * surface, and makes them current on the calling thread, whose name it records. setRenderer and
 * capture do GL work only when called on a thread with that same name, and capture returns null
 * otherwise or when no renderer is set. release draws once more if a renderer is set, unbinds the
 * context, and then tears down the surface, the context and the display in that order.
 */
package app.egl;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import app.camera.gl.BitmapFilterRenderer;

public final class OffscreenRenderer {
   public Bitmap bitmap;
   public final EGL10 egl;
   public final EGLConfig[] configs;
   public final int height;
   public final GL10 gl;
   public BitmapFilterRenderer renderer;
   public final EGLConfig config;
   public final EGLDisplay display;
   public final String threadName;
   public EGLContext context;
   public final EGLSurface surface;
   public final int width;

   public OffscreenRenderer(int width, int height) {
      this.width = width;
      this.height = height;
      int[] version = new int[2];
      // EGL attribute lists are key/value pairs, and this one passes the requested width and
      // height as the pbuffer size.
      int[] surfaceAttributes = new int[]{12375, width, 12374, height, 12344};
      EGL10 egl = (EGL10)EGLContext.getEGL();
      this.egl = egl;
      EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      this.display = display;
      egl.eglInitialize(display, version);
      int[] configAttributes = new int[]{12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
      int[] configCount = new int[1];
      // This first call passes a null array only to learn how many configs match, so the next line
      // can size the array to fit. The second call fills it, and the first match is used.
      egl.eglChooseConfig(display, configAttributes, (EGLConfig[])null, 0, configCount);
      EGLConfig[] configs = new EGLConfig[configCount[0]];
      this.configs = configs;
      egl.eglChooseConfig(display, configAttributes, configs, configCount[0], configCount);
      EGLConfig config = this.configs[0];
      this.config = config;
      int[] contextAttributes = new int[]{12440, 2, 12344};

      try {
         this.context = this.egl.eglCreateContext(this.display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
      } catch (Exception ignored) {
         // the context stays unset when creation fails
      }

      EGLSurface surface = this.egl.eglCreatePbufferSurface(this.display, config, surfaceAttributes);
      this.surface = surface;
      // Binding the context here ties all later GL calls to the constructing thread, which is why
      // that thread's name is recorded below.
      egl.eglMakeCurrent(this.display, surface, surface, this.context);
      this.gl = (GL10)this.context.getGL();
      this.threadName = Thread.currentThread().getName();
   }

   public final Bitmap capture() {
      if(this.renderer == null) {
         return null;
      } else if(!Thread.currentThread().getName().equals(this.threadName)) {
         return null;
      } else {
         BitmapFilterRenderer renderer = this.renderer;
         GL10 gl = this.gl;
         renderer.onDrawFrame(gl);
         this.renderer.onDrawFrame(gl);
         int width = this.width;
         int height = this.height;
         // The buffer holds one int per pixel, and glReadPixels writes each pixel's bytes into its
         // backing array, which is then used directly.
         IntBuffer buffer = IntBuffer.allocate(width * height);
         this.gl.glReadPixels(0, 0, this.width, this.height, 6408, 5121, buffer);
         int[] pixels = buffer.array();

         // swap rows so the image is no longer upside down
         for(int row = 0; row < height / 2; ++row) {
            for(int column = 0; column < width; ++column) {
               // Row r swaps with row height-1-r. For width 3 and height 4, row 0 column 1 is
               // index 1 and swaps with index 10. With an odd height the middle row is never
               // visited and stays put.
               int top = row * width + column;
               int bottom = (height - 1 - row) * width + column;
               int pixel = pixels[top];
               pixels[top] = pixels[bottom];
               pixels[bottom] = pixel;
            }
         }

         // A new Bitmap is created on every capture and also kept in the bitmap field, replacing
         // the previous one.
         this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
         return this.bitmap;
      }
   }

   public final void release() {
      BitmapFilterRenderer renderer = this.renderer;
      GL10 gl = this.gl;
      if(renderer != null) {
         renderer.onDrawFrame(gl);
         this.renderer.onDrawFrame(gl);
      }
      EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
      EGLContext noContext = EGL10.EGL_NO_CONTEXT;
      EGL10 egl = this.egl;
      EGLDisplay display = this.display;
      // The context is unbound before it and its surface are destroyed.
      egl.eglMakeCurrent(display, noSurface, noSurface, noContext);

      // Each teardown step has its own try block, so a failure while destroying the surface still
      // lets the context be destroyed and the display terminated.
      if(display != null) {
         try {
            EGLSurface surface = this.surface;
            if(surface != null) {
               egl.eglDestroySurface(display, surface);
            }
         } catch (Exception ignored) {
         }
      }

      if(display != null) {
         try {
            EGLContext context = this.context;
            if(context != null) {
               egl.eglDestroyContext(display, context);
            }
         } catch (Exception ignored) {
         }
      }

      if(display != null) {
         try {
            egl.eglTerminate(display);
         } catch (Exception ignored) {
         }
      }

   }

   public final void setRenderer(BitmapFilterRenderer renderer) {
      this.renderer = renderer;
      // From any other thread the renderer is stored but its surface callbacks are not run, and
      // capture returns null on such a thread anyway.
      if(Thread.currentThread().getName().equals(this.threadName)) {
         BitmapFilterRenderer current = this.renderer;
         EGLConfig config = this.config;
         GL10 gl = this.gl;
         // onSurfaceCreated and then onSurfaceChanged with the pbuffer size prepare the renderer
         // before capture draws with it.
         current.onSurfaceCreated(gl, config);
         this.renderer.onSurfaceChanged(gl, this.width, this.height);
      }

   }
}
