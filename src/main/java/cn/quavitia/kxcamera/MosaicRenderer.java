/*
 * Static native entry points of jni_mosaic for the mosaic rendering side, loaded the same way as
 * Mosaic: a missing library leaves the class usable only until a native method is called.
 */
package cn.quavitia.kxcamera;

public abstract class MosaicRenderer {
   static {
      try {
         System.loadLibrary("jni_mosaic");
      } catch (UnsatisfiedLinkError | Exception ignored) {
         // the native library is optional here
      }

   }

   public static native int init();

   public static native void preprocess(float[] matrix);

   public static native void reset(int width, int height, boolean landscape);

   public static native void setWarping(boolean warping);

   public static native void step();

   public static native void transferGPUtoCPU();

   public static native void updateMatrix();
}
