/*
 * Holds the native Mosaic and the per-sweep bookkeeping for panorama capture, as public fields
 * that the camera screen reads and writes directly. startCapture calls reset and then marks the
 * processor initialized, while reset alone clears the counters between sweeps. The preview size
 * equals the width and height passed in.
 */
package panorama;

import android.graphics.Bitmap;

import app.camera2.BackgroundColorListener;

import cn.quavitia.kxcamera.Mosaic;

/**
 * The panorama frame processor: the native Mosaic of one sweep at the preview size, and the state
 * the camera screen's processMosaicFrame keeps between frames (two frame slots, the last three
 * offsets for the sweep velocity, the frame count) with the listener that moves the progress bar.
 */
public class MosaicRenderer {
    public final Mosaic mosaic = new Mosaic();
    public final int width;
    public final int height;
    public final int previewWidth;
    public final int previewHeight;
    /**
     * Two preview-frame slots of bufferSize bytes each, allocated once and reused across sweeps.
     */
    public final byte[][] frameBuffers;
    public Bitmap sharedBitmap;
    public BackgroundColorListener progressListener;
    public boolean memoryAllocated;
    public boolean initialized;
    public int currentIndex;
    /**
     * A value of -1 means no frame has been processed yet in this sweep.
     */
    public int lastProcessedIndex = -1;
    public int frameCount;
    public final long[] frameTimestamps = new long[2];
    /**
     * reset zeroes these three arrays together with historyIndex.
     */
    public final float[] deltaTimeHistory = new float[3];
    public final float[] deltaXHistory = new float[3];
    public final float[] deltaYHistory = new float[3];
    public int historyIndex;
    public float lastTime;
    public float lastX;
    public float lastY;
    public float totalDeltaX;
    public float totalDeltaY;
    public float totalDeltaTime;
    public float velocityX;
    public float velocityY;

    public MosaicRenderer(int width, int height, int bufferSize) {
        this.width = width;
        this.height = height;
        this.previewWidth = width;
        this.previewHeight = height;
        this.frameBuffers = new byte[][]{new byte[bufferSize], new byte[bufferSize]};
    }

    /** The same Mosaic, under the names the camera screen reads. */
    public final Mosaic getMosaicer() {
        return mosaic;
    }

    public final Mosaic getRenderer() {
        return mosaic;
    }

    /** memoryAllocated, under the name the camera screen's freeMosaicMemory reads. */
    public final boolean getMosaicReady() {
        return memoryAllocated;
    }

    public final void setMosaicReady(boolean ready) {
        memoryAllocated = ready;
    }

    /**
     * A new sweep: the frame slots and the velocity history start empty.
     */
    public final void startCapture() {
        // Clearing first means a new sweep never sees counters left from the previous one.
        reset();
        initialized = true;
    }

    /** Between sweeps: the mosaic and the counters start over; the processor stays ready for frames. */
    public final void reset() {
        // reset leaves memoryAllocated, initialized, sharedBitmap, the listener, the frame buffers
        // and frameTimestamps as they are.
        mosaic.reset();
        currentIndex = 0;
        lastProcessedIndex = -1;
        frameCount = 0;
        historyIndex = 0;
        lastTime = 0f;
        lastX = 0f;
        lastY = 0f;
        totalDeltaX = 0f;
        totalDeltaY = 0f;
        totalDeltaTime = 0f;
        velocityX = 0f;
        velocityY = 0f;
        java.util.Arrays.fill(deltaTimeHistory, 0f);
        java.util.Arrays.fill(deltaXHistory, 0f);
        java.util.Arrays.fill(deltaYHistory, 0f);
    }
}
