/*
 * Handles a photo tap arriving through a Kotlin two-argument callback. It defers the viewer launch
 * to CameraGgUtil and records a click event.
 */
package app.gallery;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;

import app.camera2.AdGate;
import kotlin.jvm.functions.Function2;

public final class PhotoItemClickHandler implements Function2 {
    public final GalleryActivity activity;
    public final AllPhotosFragment fragment;

    public PhotoItemClickHandler(GalleryActivity activity, AllPhotosFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object positionArg, Object pathArg) {
        // Arguments arrive boxed: the first must be an Integer position and the second a non-null
        // String path, and a wrong type throws ClassCastException.
        int position = (Integer) positionArg;
        String path = (String) pathArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        
        CameraGgUtil cameraGg = CameraGgUtil.getCameraGg();
        AllPhotosFragment fragment = this.fragment;
        GalleryActivity activity = this.activity;
        
        // Send to next screen with PhotoItemCallback
        cameraGg.sendToNextScreen(activity, new PhotoItemCallback(activity, position, fragment));
        
        // Log event
        AdGate.logCustomEvent(activity, "AlbumOpenScreen", "Image_ItemClick");
        // Unit is returned because the Kotlin caller expects a value from Function2.
        return kotlin.Unit.INSTANCE;
    }
}
