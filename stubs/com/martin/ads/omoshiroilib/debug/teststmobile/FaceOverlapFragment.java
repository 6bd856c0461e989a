// Stand-in for the Omoshiroi filter library's FaceOverlapFragment (its face-detection debug
// screen); the library is served by no registry. Only the members the app's FacePreviewCallback
// uses: the frame buffer it copies each preview frame into (Q, the name the app calls) and the
// flag it sets once a frame is there.
package com.martin.ads.omoshiroilib.debug.teststmobile;

import android.app.Fragment;

public class FaceOverlapFragment extends Fragment {
    /** One 640x480 NV21 preview frame, the size CameraPreviewFragment sets. */
    public final byte[] Q = new byte[640 * 480 * 3 / 2];
    public boolean frameReady;
}
