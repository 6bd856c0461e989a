/*
 * Full-screen pager over ListModel entries. Videos show a Glide still with a play button, and
 * pictures go into a SubsamplingScaleImageView for zooming. Each bind switches which of the two
 * image views is visible, because a recycled holder may have shown the other kind. Taps are passed
 * to MediaPageClickListener, whose behaviour depends on its constructor arguments.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.IndexedActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

public final class MediaPagerAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public ArrayList<ListModel> items;
    public final IndexedActivity indexedActivity;

    public MediaPagerAdapter(Activity activity, ArrayList<ListModel> arrayList, IndexedActivity indexedActivity) {
        this.activity = activity;
        this.items = arrayList;
        this.indexedActivity = indexedActivity;
    }

    /**
     * Replaces the list and redraws every page. An exception from the refresh is swallowed, so the
     * new list is kept even if the redraw fails.
     */
    public final void setItems(ArrayList<ListModel> arrayList) {
        this.items = arrayList;
        try {
            notifyDataSetChanged();
        } catch (Exception unused) {
        }
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero pages.
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // The position must be within items, or get throws.
        ListModel listModel = (ListModel) this.items.get(position);
        String path = listModel.getPath();
        if (listModel.isVideo()) {
            mediaViewHolder.playButton.setVisibility(View.VISIBLE);
            // The video still is loaded into the plain ImageView, with AUTOMATIC disk caching.
            Glide.with(this.activity).load(path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(mediaViewHolder.imageView);
            // The play button's listener carries the page position, unlike the tap listeners set
            // below.
            mediaViewHolder.playButton.setOnClickListener(new MediaPageClickListener(this, position));
            ConstantsKt.setGone(mediaViewHolder.zoomView);
            ConstantsKt.setVisible(mediaViewHolder.imageView);
        } else {
            mediaViewHolder.playButton.setVisibility(View.GONE);
            SubsamplingScaleImageView subsamplingScaleImageView = mediaViewHolder.zoomView;
            // If setImage fails, the error is swallowed after the views have already been
            // switched.
            try {
                ConstantsKt.setGone(mediaViewHolder.imageView);
                ConstantsKt.setVisible(subsamplingScaleImageView);
                subsamplingScaleImageView.setImage(ImageSource.uri(path));
            } catch (Exception unused) {
            }
        }
        // Both image views get tap listeners on every bind: kind 3 for the plain view and kind 4
        // for the zoom view.
        mediaViewHolder.imageView.setOnClickListener(new MediaPageClickListener(3));
        mediaViewHolder.zoomView.setOnClickListener(new MediaPageClickListener(4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The three views are looked up once here; each id must exist in the layout, or
        // findViewById returns null and bind would fail.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.pager_media_viewer_adapter_layout, viewGroup, false);
        MediaViewHolder mediaViewHolder = new MediaViewHolder(inflate);
        mediaViewHolder.playButton = (ImageView) inflate.findViewById(R.id.media_viewer_play);
        mediaViewHolder.imageView = (ImageView) inflate.findViewById(R.id.media_viewer_layout_zoom_image_view);
        mediaViewHolder.zoomView = (SubsamplingScaleImageView) inflate.findViewById(R.id.media_viewer_layout_zoom_image_view_new);
        return mediaViewHolder;
    }
}
