package camerautil;

/** Told by the mosaic preview renderer when a preview frame is ready. */
public interface FrameListener {
    void onCameraEvent();
}
