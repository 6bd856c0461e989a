/*
 * Construction only reads shader text and needs no GL context; init then compiles, links and looks
 * up locations on the GL thread, and use and destroy act on the program that init made.
 */
package shader;

import android.content.Context;
import android.opengl.GLES20;

import app.imaging.ImageSaver;

/**
 * A shader program built from a vertex and a fragment shader (read from the assets, or given as
 * source), with the locations of the quad's position and texture-coordinate attributes and of the
 * sampler sTexture.
 */
public class GlProgram {
    public String vertexShader;
    public String fragmentShader;
    public int programId;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;

    /**
     * Leaves both sources null, so the caller or a subclass must fill vertexShader and
     * fragmentShader before init.
     */
    public GlProgram() {
    }

    public GlProgram(Context context, String vertexShaderPath, String fragmentShaderPath) {
        vertexShader = ImageSaver.readAssetText(context, vertexShaderPath);
        fragmentShader = ImageSaver.readAssetText(context, fragmentShaderPath);
    }

    public void init() {
        int vertex = ImageSaver.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = ImageSaver.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);
        // A name that is not active in the linked program comes back as -1.
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureLocation = GLES20.glGetUniformLocation(programId, "sTexture");
    }

    public final void use() {
        // Calling this before init binds program 0, because programId starts at zero.
        GLES20.glUseProgram(programId);
    }

    public final void destroy() {
        GLES20.glDeleteProgram(programId);
    }
}
