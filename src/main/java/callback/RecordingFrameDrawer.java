/*
 * Links a CameraRenderer to recording: onPrepared stores the PipelineRunner on the renderer, and
 * drawFrame runs the renderer's main chain on its input stage's texture.
 */
package callback;

import app.camera.gl.CameraRenderer;

import pipeline.PipelineRunner;

/**
 * The renderer's side of a recording: it learns the prepared video encoder, and draws the current
 * frame into the encoder's surface.
 */
public final class RecordingFrameDrawer {
    public final CameraRenderer renderer;

    public RecordingFrameDrawer(CameraRenderer renderer) {
        this.renderer = renderer;
    }

    public final void onPrepared(PipelineRunner runner) {
        renderer.pipelineRunner = runner;
    }

    public final void drawFrame() {
        renderer.mainChain.draw(renderer.inputStage.texture.textureId);
    }
}
