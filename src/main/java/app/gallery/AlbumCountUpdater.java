/*
 * Runnable that writes the album adapter's item count into both header text views. A missing
 * adapter counts as 0 and a null view is skipped, so it can run before the views are bound.
 */
package app.gallery;

import android.widget.TextView;

import com.cylatro.hdcamera.fragments.AllAlbumFragment;

/** Shows the number of albums in the albums tab's expanded and collapsed headers. */
public final class AlbumCountUpdater implements Runnable {
    public final AllAlbumFragment fragment;

    public AlbumCountUpdater(AllAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String count = String.valueOf(fragment.albumAdapter != null ? fragment.albumAdapter.getItemCount() : 0);
        for (TextView view : new TextView[]{fragment.sizeAlbumText, fragment.smallSizeAlbumsText}) {
            if (view != null) {
                view.setText(count);
            }
        }
    }
}
