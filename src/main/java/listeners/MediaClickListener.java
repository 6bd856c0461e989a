/*
 * Turns a tap on a list item into a photo-click call on a new listener built with this activity
 * and kind, passing the item's path and true.
 */
package listeners;

import android.app.Activity;

import app.listener.PhotoSelectionListener;

import com.cylatro.hdcamera.model.ListModel;

/** A tap on an item of a sectioned media list (kind 7: the liked list) opens the media viewer there. */
public final class MediaClickListener {
    public final int kind;
    public final Activity activity;

    public MediaClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onMediaClick(int position, ListModel item) {
        new PhotoSelectionListener(activity, kind, null).onPhotoClick(position, item.getPath(), true);
    }
}
