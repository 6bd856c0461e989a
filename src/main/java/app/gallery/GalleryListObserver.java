/*
 * Reacts to a new list of media items in four steps. It toggles the fragment's empty placeholder,
 * rebuilds album groups through the view model and pushes them into the album adapter. It then
 * posts an AlbumCountUpdater to the gallery activity's UI thread.
 */
package app.gallery;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.fragments.AllAlbumFragment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AlbumAdapter;
import app.camera2.TimedLog;
import app.gallery2.GalleryViewModel;
import media.MediaItem;

public final class GalleryListObserver implements Observer {
    public final AllAlbumFragment fragment;

    public GalleryListObserver(AllAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList albums;
        List list = (List) obj;
        // Throws if the emitted value is null; a value that is not a list would already have
        // failed the cast above.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "galleries");
        StringBuilder stringBuilder = new StringBuilder("onCreate: setObserve 3   ");
        stringBuilder.append(list.size());
        TimedLog.logError("dgsdgherjhse", stringBuilder.toString());
        TimedLog.logError("dgsdgherjhse", "onCreate: setObserve 4");
        // Only the size of this filename list is read below: one or more items hides the
        // placeholder, and zero items shows it.
        ArrayList arrayList = new ArrayList();
        for (MediaItem mediaItem : (List<MediaItem>) list) {
            arrayList.add(mediaItem.filename);
        }
        int i = 13;
        if (arrayList.size() >= 1) {
            View view = this.fragment.emptyPlaceHolder;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            View view2 = this.fragment.emptyPlaceHolder;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
        }
        // Albums are built from the original item list, not from the filenames; with no view model
        // the adapter receives null items.
        GalleryViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            albums = viewModel.buildAlbums(list);
        } else {
            albums = null;
        }
        AlbumAdapter adapter = this.fragment.albumAdapter;
        if (adapter != null) {
            // Items are replaced as a whole, so notifyDataSetChanged refreshes the entire list
            // rather than individual entries.
            adapter.items = albums;
            adapter.notifyDataSetChanged();
        }
        // The last step runs only while GalleryActivity.currentInstance is set; otherwise it is skipped.
        GalleryActivity activity = GalleryActivity.currentInstance;
        if (activity != null) {
            activity.runOnUiThread(new AlbumCountUpdater(this.fragment));
        }
    }
}
