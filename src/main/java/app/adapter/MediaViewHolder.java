/*
 * View holder for one pager page. Its three views are filled in by
 * MediaPagerAdapter.onCreateViewHolder, not by this constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView playButton;
    public SubsamplingScaleImageView zoomView;

    public MediaViewHolder(View view) {
        super(view);
    }
}
