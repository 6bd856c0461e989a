package app.gallery;

import android.content.Intent;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.enums.FileType;

import app.action.Action;
import app.entry.ListEntry;
import app.list.EntryListAdapter;

/**
 * One class serves two roles, chosen by the constructor. host and auxiliary hold an activity and
 * fragment for the interstitial-dismiss path, or an adapter and entry for invoke. Calling the
 * other role's method fails its casts.
 */
public final class PhotoItemCallback implements CallbackOnIntersClosed, Action {
    public final Object host;
    public final int position;
    public final Object auxiliary;


    public PhotoItemCallback(GalleryActivity activity, int position, AllPhotosFragment fragment) {
        this.host = activity;
        this.position = position;
        this.auxiliary = fragment;
    }

    public PhotoItemCallback(EntryListAdapter adapter, ListEntry entry, int index) {
        this.host = adapter;
        this.auxiliary = entry;
        this.position = index;
    }

    @Override
    public Object invoke() {
        // The listener gets the index plus one, e.g. index 2 is reported as 3.
        int nextPosition = this.position + 1;
        ((EntryListAdapter) this.host).entryListener.onEntryClick((ListEntry) this.auxiliary, nextPosition, false);
        return null;
    }

    @Override
    public void onDismissInterstitial(String adSource) {
        GalleryActivity activity = (GalleryActivity) this.host;
        AllPhotosFragment fragment = (AllPhotosFragment) this.auxiliary;

        Intent intent = new Intent(activity, MediaPagerViewerActivity.class);
        intent.putExtra("intent_media_viewer_position", this.position);
        intent.putExtra("fileType", FileType.All);
        intent.putExtra("intent_media_viewer_isliked", false);

        intent.putExtra("FOLDERNAME", fragment.allImageTitle);

        intent.putExtra("intent_from_screen", "");
        fragment.N(intent);
    }
}
