/*
 * Holds the count, name and thumbnail views of one album row; AlbumAdapter fills these fields
 * right after inflating the row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public TextView albumCountView;
    public TextView albumNameView;
    public ImageView albumThumbView;

    public AlbumViewHolder(View view) {
        super(view);
    }
}
