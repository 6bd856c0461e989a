/*
 * View holder for one gallery item. The constructor leaves all four view fields null, so whoever
 * creates it must assign them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GalleryItemHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public TextView nameText;
    public ImageView thumbnail;
    public ImageView videoIcon;

    public GalleryItemHolder(View view) {
        super(view);
    }
}
