/*
 * Handles a tap on an album item, receiving the item's position and path. The path is only checked
 * for null. The position is wrapped with the activity into an AlbumItemActionHandler (case 0) and
 * passed to sendToNextScreen, and the tap is then logged as a custom event.
 */
package app.album;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.OpenAlbumActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;

import java.util.ArrayList;

import app.camera2.AdGate;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class AlbumItemClickHandler implements Function2 {
    public final /* synthetic */ OpenAlbumActivity activity;

    public /* synthetic */ AlbumItemClickHandler(OpenAlbumActivity openAlbumActivity) {
        this.activity = openAlbumActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = (Integer) obj;
        String str = (String) obj2;
        boolean companion = OpenAlbumActivity.adShown;
        // A null path throws NullPointerException here, before anything is sent or logged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "path");
        CameraGgUtil.getCameraGg().sendToNextScreen(this.activity, new AlbumItemActionHandler(this.activity, intValue, 0));
        ArrayList arrayList = CameraApplicationApp.activityStack;
        AdGate.logCustomEvent(this.activity, "AlbumOpenScreen", "Image_ItemClick");
        return kotlin.Unit.INSTANCE;
    }
}
