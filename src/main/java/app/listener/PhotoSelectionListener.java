/*
 * Click handler for favourites. When open is true it starts the media pager viewer, with extras
 * that make it show the liked items from the given position; when open is false it returns at
 * once.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.enums.FileType;

/**
 * A tap on a favourite: opens the media viewer on the liked list at that photo, when open is true
 * (after the ad gate). A tap in selection mode (open false) only changes the selection.
 */
public final class PhotoSelectionListener {
    public final Context context;
    public final int kind;
    public final Fragment fragment;

    public PhotoSelectionListener(Context context, int kind, Fragment fragment) {
        this.context = context;
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onPhotoClick(int position, String path, boolean open) {
        if (!open) {
            return;
        }
        Intent intent = new Intent(context, MediaPagerViewerActivity.class);
        // The position indexes the liked list because the liked flag is set; the folder name and
        // source-screen extras are passed empty.
        intent.putExtra("intent_media_viewer_position", position);
        intent.putExtra("fileType", FileType.All);
        intent.putExtra("intent_media_viewer_isliked", true);
        intent.putExtra("FOLDERNAME", "");
        intent.putExtra("intent_from_screen", "");
        context.startActivity(intent);
    }
}
