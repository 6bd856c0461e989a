/*
 * Gives the panorama code's Mosaic and MosaicRenderer JVM bodies so a sweep can run in tests.
 * allocateMosaicMemory sets the frame size and clears the count, each setSourceImageFromGPU call
 * adds a frame and moves the offset, and getFinalMosaicNV21 builds the output from the size and
 * count. The state lives in static fields, so every Mosaic instance in the process shares one
 * sweep.
 */
package com.cylatro.hdcamera;

import cn.quavitia.kxcamera.Mosaic;
import cn.quavitia.kxcamera.MosaicRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the native panorama library jni_mosaic (a device part: not loadable here). Use
 * with {@code @Config(instrumentedPackages = "cn.quavitia.kxcamera", shadows = {HostMosaic.class,
 * HostMosaic.Renderer.class})}. Each frame handed over from the GPU moves the sweep an eighth of a
 * frame to the right; the final mosaic is a mid-grey NV21 image as wide as the sweep, with the
 * width and height in its last eight bytes, as the library reports it.
 */
@Implements(Mosaic.class)
public class HostMosaic {
    /**
     * Frame size from the last allocateMosaicMemory call and frames handed over since then or
     * since reset().
     */
    static int width;
    static int height;
    static int frames;

    @Implementation
    protected void allocateMosaicMemory(int width, int height) {
        HostMosaic.width = width;
        HostMosaic.height = height;
        frames = 0;
    }

    @Implementation
    protected void reset() {
        frames = 0;
    }

    @Implementation
    protected void setStripType(int type) {
    }

    @Implementation
    protected void freeMosaicMemory() {
    }

    /** [2] and [5] are the frame's x and y offset, [9] the number of frames taken. */
    @Implementation
    protected float[] setSourceImageFromGPU() {
        frames++;
        float[] result = new float[11];
        // With width 640 the offsets run 80, 160, 240 for frames 1, 2, 3; the y offset at [5]
        // stays 0.
        result[2] = frames * width / 8f;
        result[9] = frames;
        return result;
    }

    @Implementation
    protected int reportProgress(boolean highRes, boolean cancel) {
        // 100 reports a finished mosaic; a cancelled one gets -1.
        return cancel ? -1 : 100;
    }

    @Implementation
    protected int createMosaic(boolean highRes) {
        // A sweep with no frames fails with -1, any other with 0.
        return frames > 0 ? 0 : -1;
    }

    @Implementation
    protected byte[] getFinalMosaicNV21() {
        // Both sizes are rounded down to even numbers, since NV21 keeps one chroma pair per 2×2
        // block. Width 640 after 4 frames gives (640 + 2560 / 8) & ~1 = 960; the integer division
        // drops remainders, so width 100 after 3 frames gives 100 + 37 = 137, then 136.
        int mosaicWidth = (width + frames * width / 8) & ~1;
        int mosaicHeight = height & ~1;
        // A full luma plane plus half as much interleaved chroma, then eight bytes for the size:
        // 960×480 gives 691_200 + 8.
        byte[] nv21 = new byte[mosaicWidth * mosaicHeight * 3 / 2 + 8];
        // 128 in luma and chroma gives a flat mid grey with no colour cast.
        java.util.Arrays.fill(nv21, 0, nv21.length - 8, (byte) 128);
        for (int i = 0; i < 4; i++) {
            // Each size is written big-endian, most significant byte first.
            nv21[nv21.length - 8 + i] = (byte) (mosaicWidth >> (24 - 8 * i));
            nv21[nv21.length - 4 + i] = (byte) (mosaicHeight >> (24 - 8 * i));
        }
        return nv21;
    }

    /** The GPU half of the library: one preview texture, the rest draws nothing here. */
    @Implements(MosaicRenderer.class)
    public static class Renderer {
        @Implementation
        protected static int init() {
            // Returns 1 as the texture name the caller draws the preview into.
            return 1;
        }

        @Implementation
        protected static void reset(int width, int height, boolean landscape) {
        }

        @Implementation
        protected static void preprocess(float[] matrix) {
        }

        @Implementation
        protected static void setWarping(boolean warping) {
        }

        @Implementation
        protected static void step() {
        }

        @Implementation
        protected static void transferGPUtoCPU() {
        }

        @Implementation
        protected static void updateMatrix() {
        }
    }
}
