/*
 * Launches the full-screen media pager at a chosen photo once the dismissal callback fires,
 * passing along the position and the fragment's title.
 */
package app.gallery;

import android.content.Intent;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.enums.FileType;

/**
 * Opens the media viewer at a photo of the photos tab once the interstitial is closed; host is the
 * activity and auxiliary the fragment.
 */
public final class PhotoItemCallback implements CallbackOnIntersClosed {
    /**
     * Typed as Object but assigned only from the typed constructor, so the casts in
     * onDismissInterstitial always succeed.
     */
    public final Object host;
    public final int position;
    public final Object auxiliary;


    public PhotoItemCallback(GalleryActivity activity, int position, AllPhotosFragment fragment) {
        this.host = activity;
        this.position = position;
        this.auxiliary = fragment;
    }

    @Override
    public void onDismissInterstitial(String adSource) {
        GalleryActivity activity = (GalleryActivity) this.host;
        AllPhotosFragment fragment = (AllPhotosFragment) this.auxiliary;

        Intent intent = new Intent(activity, MediaPagerViewerActivity.class);
        // The viewer is told to show all file types with the liked flag false, and it receives the
        // fragment's title as the folder name plus an empty source-screen value.
        intent.putExtra("intent_media_viewer_position", this.position);
        intent.putExtra("fileType", FileType.All);
        intent.putExtra("intent_media_viewer_isliked", false);

        intent.putExtra("FOLDERNAME", fragment.allImageTitle);

        intent.putExtra("intent_from_screen", "");
        // Started from the fragment, which must still be attached to an activity when the callback
        // fires, or Fragment.startActivity throws.
        fragment.startActivity(intent);
    }
}
