/*
 * Turns a stored receiver and an int into an action for one of two callbacks: an accessibility
 * command or the closing of an interstitial. All three fields are final and set in the
 * constructor, so an instance repeats the same action on every call. The receiver is cast only
 * when a callback fires, to a type chosen by that callback and by kind. The creator must therefore
 * pair the receiver type with how the handler will be used; a mismatch throws ClassCastException
 * at call time, not at construction.
 */
package app.album;

import android.content.Intent;
import android.view.View;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.activity.OpenAlbumActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.enums.FileType;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.List;

import app.adapter.AlbumAdapter;
import media.AlbumItem;

/**
 * Serves two callbacks. perform treats receiver as a SideSheetBehavior and position as a state.
 * onDismissInterstitial treats position as an index and opens a screen chosen by kind.
 */
public final class AlbumItemActionHandler implements CallbackOnIntersClosed, androidx.core.view.accessibility.AccessibilityViewCommand {
    public final int kind;
    public final int position;
    public final Object receiver;

    public AlbumItemActionHandler(Object receiver, int position, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.position = position;
    }

    @Override // AccessibilityViewCommand
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        ((SideSheetBehavior) this.receiver).setState(this.position);
        // Returning true reports the command as handled to the accessibility framework.
        return true;
    }

    @Override // com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed
    public void onDismissInterstitial(String str) {
        int i2 = this.position;
        Object obj = this.receiver;
        switch (this.kind) {
            case 0: {
                // Kind 0 needs an OpenAlbumActivity receiver, and position becomes the starting
                // page of the media pager.
                OpenAlbumActivity activity = (OpenAlbumActivity) obj;
                Intent intent = new Intent(activity, MediaPagerViewerActivity.class);
                intent.putExtra("intent_media_viewer_position", i2);
                intent.putExtra("fileType", FileType.All);
                intent.putExtra("intent_media_viewer_isliked", false);
                // The folder name is read from the title view as it reads at callback time, not at
                // construction.
                intent.putExtra("FOLDERNAME", activity.getTitleView().getText());
                intent.putExtra("intent_from_screen", "");
                activity.startActivity(intent);
                return;
            }
            default: {
                // Any kind other than 0 needs an AlbumAdapter receiver, and the album at position
                // is opened from the adapter's activity.
                AlbumAdapter albumAdapter = (AlbumAdapter) obj;
                Intent intent = new Intent(albumAdapter.activity, OpenAlbumActivity.class);
                List items = albumAdapter.items;
                AlbumItem item;
                String name;
                // A null list or a null entry sends a null name extra. A position outside the list
                // still throws IndexOutOfBoundsException from get.
                if (items != null && (item = (AlbumItem) items.get(i2)) != null) {
                    name = item.name;
                } else {
                    name = null;
                }
                intent.putExtra("name", name);
                // Position is sent even when name is null.
                intent.putExtra("position", i2);
                albumAdapter.activity.startActivity(intent);
                return;
            }
        }
    }
}
