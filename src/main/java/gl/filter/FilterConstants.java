/*
 * Shared texture coordinates: eight floats, one (u, v) pair per corner, covering the whole texture
 * from 0 to 1.
 */
package gl.filter;

/**
 * Texture coordinates of the quad corners in the order bottom-left, bottom-right, top-left,
 * top-right.
 */
public final class FilterConstants {
    public static final float[] defaultCoords = new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
}
