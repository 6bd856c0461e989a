/*
 * A single-input filter that uploads its stored matrix as the uColorMatrix uniform whenever clear
 * runs, leaving the colour mapping itself to the colour-matrix shader.
 */
package gl.filter;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Maps each pixel's colour through a 4x4 colour matrix (column-major, the fourth column adds an
 * offset).
 */
public class ColorMatrixFilter extends SingleInputFilter {
    public final float[] colorMatrix;

    public ColorMatrixFilter(Context context, float[] colorMatrix) {
        super(context, "filter/fsh/effect/color_matrix.glsl");
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void clear() {
        super.clear();
        // Runs after super.clear. Transpose is false, so the array is read column by column, as
        // FilterFactory.matrix lays it out, and the location is looked up by name on every call.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program.programId, "uColorMatrix"), 1, false, colorMatrix, 0);
    }
}
