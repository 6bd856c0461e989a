/*
 * Feeds a RecyclerView with album rows, where each row shows an album's name, how many media items
 * it holds and a thumbnail from its first item. onCreateViewHolder inflates the row layout and
 * caches its three views in an AlbumViewHolder, and onBindViewHolder fills them from the entry at
 * the bound index of items. The public fields are set from outside, and items may stay null, which
 * the adapter treats as an empty list. Row clicks go to a ClickHandler built with the adapter and
 * the row index.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import media.AlbumItem;
import media.MediaItem;
import app.settings.ClickHandler;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter {
    /**
     * Elements are read as AlbumItem; a null list gives zero rows, and a null entry binds an empty
     * name.
     */
    public ArrayList items;
    public GalleryActivity activity;
    public int labelColor;
    public int countColor;
    /**
     * Drawable resource id shown when an album has no media, and while Glide is still loading a
     * thumbnail.
     */
    public int placeholderRes;

    @Override
    public final int getItemCount() {
        List albumsList = this.items;
        return albumsList != null ? albumsList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        List albumsList = this.items;
        AlbumItem album = null;
        String albumName = (albumsList == null || (album = (AlbumItem) albumsList.get(index)) == null) ? null : album.name;
        TextView nameView = holder.albumNameView;
        nameView.setText(albumName);
        Context context = this.activity;
        ContextExtKt.setTextColorRes(context, nameView, this.labelColor);
        TextView countView = holder.albumCountView;
        ContextExtKt.setTextColorRes(context, countView, this.countColor);
        AlbumItem albumItem = null;
        List<MediaItem> itemsList = null;
        List albums2 = this.items;
        Integer size = (albums2 == null || (albumItem = (AlbumItem) albums2.get(index)) == null || (itemsList = albumItem.items) == null) ? null : Integer.valueOf(itemsList.size());
        countView.setText(String.valueOf(size));
        AlbumItem albumItem2 = null;
        List<MediaItem> albumItems = null;
        List albums3 = this.items;
        if (albums3 != null && (albumItem2 = (AlbumItem) albums3.get(index)) != null) {
            albumItems = albumItem2.items;
        }
        int placeholder = this.placeholderRes;
        ImageView thumbView = holder.albumThumbView;
        if (albumItems == null || albumItems.isEmpty()) {
            thumbView.setImageResource(placeholder);
        } else {
            String thumbnailUrl = ((MediaItem) albumItems.get(0)).path;
            // The application context is handed to Glide, so the load follows the application's
            // lifecycle rather than the activity's; the first item's path is the model.
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(thumbnailUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(placeholder).into(thumbView);
        }
        nameView.setSelected(true);
        holder.itemView.setOnClickListener(new ClickHandler(this, index, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_album, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        holder.albumCountView = (TextView) view.findViewById(R.id.albumCount);
        holder.albumNameView = (TextView) view.findViewById(R.id.albumName);
        holder.albumThumbView = (ImageView) view.findViewById(R.id.albumThumb);
        return holder;
    }
}
