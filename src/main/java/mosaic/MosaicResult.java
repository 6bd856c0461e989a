/*
 * Immutable outcome of a panorama build, in which success is fixed by the public constructor that
 * was used.
 */
package mosaic;

/**
 * A built panorama: success with the encoded image (data) and its width (first) and height
 * (second), or a failed build.
 */
public final class MosaicResult {
    public final boolean success;
    public final Object data;
    public final int first;
    public final int second;

    /**
     * A failed build has null data and zero sizes.
     */
    public MosaicResult() {
        this(null, 0, 0, false);
    }

    public MosaicResult(byte[] data, int width, int height) {
        this(data, width, height, true);
    }

    private MosaicResult(byte[] data, int width, int height, boolean success) {
        this.success = success;
        // Because data is typed Object, readers cast it back to byte[].
        this.data = data;
        this.first = width;
        this.second = height;
    }
}
