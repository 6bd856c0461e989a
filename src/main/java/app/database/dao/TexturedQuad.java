/*
 * Shared geometry for full-screen GL drawing. The caller binds its shader program, points the
 * position and texture attributes at these buffers, and then calls drawArrays. Both buffers are
 * rewound before each pointer call because GL reads from the buffer's current position.
 */
package app.database.dao;

import android.opengl.GLES20;

import app.imaging.ImageSaver;

import gl.filter.FilterConstants;

import java.nio.FloatBuffer;

/**
 * The textured quad every filter draws: four corners as a triangle strip, with the vertex and
 * texture-coordinate buffers fed to a program's attributes.
 */
public final class TexturedQuad {
    /**
     * Corners in strip order: bottom-left, bottom-right, top-left, top-right. Together they cover
     * clip space from -1 to 1, with z set to 0.
     */
    public FloatBuffer verticesBuffer = ImageSaver.toFloatBuffer(new float[]{-1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f});
    public FloatBuffer textureBuffer = ImageSaver.toFloatBuffer(FilterConstants.defaultCoords);

    public final void setAttribute(int handle) {
        verticesBuffer.position(0);
        // Stride 12 is three 4-byte floats per vertex; the texture attribute uses 8 for two
        // floats.
        GLES20.glVertexAttribPointer(handle, 3, GLES20.GL_FLOAT, false, 12, verticesBuffer);
        GLES20.glEnableVertexAttribArray(handle);
    }

    public final void setTextureAttribute(int handle) {
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
        GLES20.glEnableVertexAttribArray(handle);
    }

    public static void drawArrays() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Draws the quad as drawArrays does; the name BlurFilter calls. */
    public static void draw() {
        drawArrays();
    }
}
