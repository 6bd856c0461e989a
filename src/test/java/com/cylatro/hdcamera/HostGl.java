/*
 * Gives GLUtils.texImage2D a JVM body: rather than uploading, it copies the bitmap's pixels and
 * size into static fields on EGLContext for that class's GL to read back. Each upload replaces the
 * previous one.
 */
package com.cylatro.hdcamera;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Host stand-in for GL texture upload (GLUtils is native): records the uploaded bitmap's pixels for
 * the stand-in EGLContext's GL to read back.
 */
@Implements(GLUtils.class)
public class HostGl {
    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        // getPixels hands back ARGB ints row by row, width ints per row.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        EGLContext.textureWidth = bitmap.getWidth();
        EGLContext.textureHeight = bitmap.getHeight();
        EGLContext.texturePixels = pixels;
        // The int 0xFF0000FF is copied in as raw memory; reading it back as opaque red
        // (0xFFFF0000) means the bitmap keeps its bytes in red, green, blue, alpha order, and
        // rgbaMemory records that.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        probe.copyPixelsFromBuffer(java.nio.IntBuffer.wrap(new int[]{0xFF0000FF}));
        EGLContext.rgbaMemory = probe.getPixel(0, 0) == 0xFFFF0000;
    }
}
