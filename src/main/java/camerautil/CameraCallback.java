/*
 * Four void callbacks; onStateChanged receives whether an operation is in progress.
 */
package camerautil;

/** Listener of the camera screen's shutter button and indicator controls. */
public interface CameraCallback {
    void onShutterClick();

    void onStateChanged(boolean inProgress);

    void onPreviewChanged();

    void onConfirmRestore();
}
