/*
 * Lets Ai.renderScriptBlur run on the JVM by giving RenderScript, Element, Allocation and
 * ScriptIntrinsicBlur Java bodies. An Allocation made from a bitmap copies its pixels into its
 * Memory shadow, setInput keeps the input's shadow, forEach blurs it into the output's shadow, and
 * copyTo writes the result back into a bitmap. Calls must come in the order the real API uses:
 * create, createFromBitmap for input and output, setRadius and setInput, then forEach and copyTo.
 */
package com.cylatro.hdcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host stand-in for RenderScript's blur (a device part: its native calls do nothing here), for the
 * calls Ai.renderScriptBlur makes. Use with {@code @Config(shadows = {HostBlur.class,
 * HostBlur.Pixel.class, HostBlur.Memory.class, HostBlur.Blur.class})}. An allocation holds a copy of
 * its bitmap's pixels; the blur averages each channel over a (2 radius + 1) box, a row pass then a
 * column pass, the edges repeated.
 */
@Implements(RenderScript.class)
public class HostBlur {

    /**
     * Returns a bare RenderScript instance; no native context is made, so destroy() has nothing to
     * free.
     */
    @Implementation
    protected static RenderScript create(Context context) {
        return Shadow.newInstanceOf(RenderScript.class);
    }

    @Implementation
    protected void destroy() {
    }

    @Implements(Element.class)
    public static class Pixel {
        @Implementation
        protected static Element U8_4(RenderScript rs) {
            return Shadow.newInstanceOf(Element.class);
        }
    }

    @Implements(Allocation.class)
    public static class Memory {
        /**
         * Row length, row count and the ARGB ints, row after row; set only by createFromBitmap.
         */
        int width;
        int height;
        int[] pixels;

        @Implementation
        protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
            Allocation allocation = Shadow.newInstanceOf(Allocation.class);
            Memory memory = Shadow.extract(allocation);
            memory.width = bitmap.getWidth();
            memory.height = bitmap.getHeight();
            memory.pixels = new int[memory.width * memory.height];
            bitmap.getPixels(memory.pixels, 0, memory.width, 0, 0, memory.width, memory.height);
            return allocation;
        }

        @Implementation
        protected void copyTo(Bitmap bitmap) {
            // Writes back with the allocation's own width, so the target bitmap must be at least
            // that size.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    @Implements(ScriptIntrinsicBlur.class)
    public static class Blur {
        int radius;
        Memory input;

        @Implementation
        protected static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
            return Shadow.newInstanceOf(ScriptIntrinsicBlur.class);
        }

        @Implementation
        protected void setRadius(float radius) {
            // The radius is rounded to whole pixels; a radius of 2.6 becomes 3, a box of 7.
            this.radius = Math.round(radius);
        }

        @Implementation
        protected void setInput(Allocation allocation) {
            input = Shadow.extract(allocation);
        }

        /**
         * Both passes read the input's size, so the output allocation must match it. The row pass
         * runs first and its result feeds the column pass.
         */
        @Implementation
        protected void forEach(Allocation allocation) {
            Memory output = Shadow.extract(allocation);
            int[] rows = pass(input.pixels, input.width, input.height, 1, input.width);
            output.pixels = pass(rows, input.width, input.height, input.width, 1);
        }

        /** Box-averages along one direction: step between neighbours, stride between lines. */
        private int[] pass(int[] source, int width, int height, int step, int stride) {
            // With step 1 the lines are rows (length width); otherwise the lines are columns, each
            // reached by stride 1 and walked by step width.
            int length = step == 1 ? width : height;
            int lines = step == 1 ? height : width;
            int[] result = new int[source.length];
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int[] sum = new int[4];
                    for (int k = i - radius; k <= i + radius; k++) {
                        // Neighbours past either end are clamped to the first or last pixel of the
                        // line. With radius 1 the channel values 0, 30, 60 give (0+0+30)/3 = 10,
                        // (0+30+60)/3 = 30 and (30+60+60)/3 = 50.
                        int pixel = source[line * stride + Math.max(0, Math.min(length - 1, k)) * step];
                        for (int c = 0; c < 4; c++) {
                            // The four bytes are taken lowest first: blue, green, red, then alpha,
                            // so alpha is averaged too.
                            sum[c] += (pixel >>> (8 * c)) & 0xff;
                        }
                    }
                    int averaged = 0;
                    for (int c = 0; c < 4; c++) {
                        // Integer division rounds each channel average down.
                        averaged |= (sum[c] / (2 * radius + 1)) << (8 * c);
                    }
                    result[line * stride + i * step] = averaged;
                }
            }
            return result;
        }
    }
}
