package shader;

import android.content.Context;

/**
 * A program of one vertex and one fragment shader from the assets, without a matrix.
 */
public class ShaderProgram extends GlProgram {
    public ShaderProgram(Context context, String vertexShaderPath, String fragmentShaderPath) {
        super(context, vertexShaderPath, fragmentShaderPath);
    }
}
