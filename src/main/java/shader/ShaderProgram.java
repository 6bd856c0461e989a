/*
 * Adds nothing to GlProgram and only exposes both constructors; callers use the empty one when
 * they set the shader sources themselves.
 */
package shader;

import android.content.Context;

/**
 * A program of one vertex and one fragment shader (from the assets, or given as source), without
 * a matrix.
 */
public class ShaderProgram extends GlProgram {
    public ShaderProgram() {
    }

    public ShaderProgram(Context context, String vertexShaderPath, String fragmentShaderPath) {
        super(context, vertexShaderPath, fragmentShaderPath);
    }
}
