/*
 * Declares the native mosaic operations bound from the jni_mosaic library. The static block
 * swallows loading failures, so the class loads without the library, but any native call then
 * throws UnsatisfiedLinkError.
 */
package cn.quavitia.kxcamera;

public class Mosaic {
   static {
      try {
         System.loadLibrary("jni_mosaic");
      } catch (UnsatisfiedLinkError | Exception ignored) {
         // the native library is optional here
      }

   }

   public native void allocateMosaicMemory(int width, int height);

   public native int createMosaic(boolean highRes);

   public native void freeMosaicMemory();

   public native byte[] getFinalMosaicNV21();

   public native int reportProgress(boolean highRes, boolean cancel);

   public native void reset();

   public native float[] setSourceImageFromGPU();

   public native void setStripType(int type);
}
