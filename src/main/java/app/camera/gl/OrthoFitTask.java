/*
 * Refits the projection stage of the owner session's renderer to a view of the given size, by
 * writing an orthographic projection into that stage's matrix.
 */
package app.camera.gl;

import android.opengl.Matrix;

import gl.filter.ModeFilter;

import render.SessionLink;

public final class OrthoFitTask implements Runnable {

    public final int width;
    public final SessionLink owner;
    public final int height;

    public OrthoFitTask(SessionLink owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        CameraRenderer cameraEngine = (CameraRenderer) owner.session.renderer;
        ModeFilter surface = cameraEngine.projectionStage;
        // The stage's own width over height, compared below with the view's width over height.
        float viewCenterRatio = (float) surface.width / (float) surface.height;
        int viewWidth = width;
        int viewHeight = height;
        float ratioRatio = (float) viewWidth / (float) viewHeight;
        float[] matrix = surface.matrix;
        // Letterbox the image so it keeps its aspect ratio inside the view
        if (ratioRatio < viewCenterRatio) {
            // For a square view (ratio 1.0) and a stage ratio of 2.0, the vertical bounds become
            // -0.5 and 0.5 while x keeps -1 to 1.
            Matrix.orthoM(matrix, 0, -1.0f, 1.0f, -ratioRatio / viewCenterRatio, ratioRatio / viewCenterRatio, -1.0f, 1.0f);
        } else {
            Matrix.orthoM(matrix, 0, -viewCenterRatio / ratioRatio, viewCenterRatio / ratioRatio, -1.0f, 1.0f, -1.0f, 1.0f);
        }
        owner.session.getClass();
    }
}
