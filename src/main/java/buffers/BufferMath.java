/*
 * Multiplies before dividing, so 307200 pixels at 12 bits, with 8 bits per byte, give 460800 bytes
 * plus extraBytes.
 */
package buffers;

/** Size in bytes of a preview frame buffer. */
public final class BufferMath {
    private BufferMath() {
    }

    public static int frameBufferSize(int pixels, int bitsPerPixel, int bitsPerByte, int extraBytes) {
        return pixels * bitsPerPixel / bitsPerByte + extraBytes;
    }
}
