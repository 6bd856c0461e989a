/*
 * Copies each camera preview frame into the fragment's Q buffer while holding Q's lock, then sets
 * frameReady so code locking Q can take the latest frame.
 */
package camera;

import android.hardware.Camera;

import com.martin.ads.omoshiroilib.debug.teststmobile.FaceOverlapFragment;

public final class FacePreviewCallback implements Camera.PreviewCallback
{
    public final FaceOverlapFragment fragment;

    public FacePreviewCallback(FaceOverlapFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera)
    {
        // Copy the frame into the fragment's shared buffer and flag it as ready
        synchronized (this.fragment.Q) {
            try {
                // A frame longer than Q makes the copy throw; the exception is ignored and
                // frameReady is still set.
                System.arraycopy(data, 0, this.fragment.Q, 0, data.length);
            } catch (Exception e) {
            }

            this.fragment.frameReady = true;
        }
    }
}
