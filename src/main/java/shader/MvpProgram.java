/*
 * Adds the uMVPMatrix uniform location to the lookups the base program does.
 */
package shader;

import android.content.Context;
import android.opengl.GLES20;

/**
 * A program whose vertex shader transforms the quad by uMVPMatrix. Without shader paths it draws a
 * 2D texture unchanged.
 */
public class MvpProgram extends GlProgram {
    public int mvpMatrixLocation;

    public MvpProgram(Context context) {
        // Default asset paths for the vertex and fragment shaders.
        this(context, "filter/vsh/base/oes.glsl", "filter/fsh/base/pass_through.glsl");
    }

    public MvpProgram(Context context, String vertexShaderPath, String fragmentShaderPath) {
        super(context, vertexShaderPath, fragmentShaderPath);
    }

    @Override
    public void init() {
        super.init();
        // Must follow super.init, because programId is only set there; the result is -1 if the
        // shader has no uMVPMatrix.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
    }
}
