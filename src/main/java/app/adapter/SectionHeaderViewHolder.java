/*
 * Caches the views of one row of the sectioned folder-files list, looking each one up by id only
 * once, when the holder is built. The same holder type carries both header views (title, header
 * background) and file-item views (thumbnail, selection icons, play button, duration, shimmer).
 * Any field is null when the inflated layout lacks that id. GlideLoadListener and the selection
 * listeners read shimmerLayout, selectIconView and playButton from it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedViewHolder;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SectionHeaderViewHolder extends SectionedViewHolder {
    public final TextView headerTitleView;
    public final ImageView thumbnailView;
    public final ImageView selectView;
    public final ImageView playButton;
    public final ImageView selectIconView;
    public final TextView durationView;
    public final LinearLayout headerBackground;
    public final RelativeLayout itemBackground;
    /**
     * Placeholder animation that GlideLoadListener stops and hides when a thumbnail load ends.
     */
    public final ShimmerFrameLayout shimmerLayout;

    public SectionHeaderViewHolder(View view) {
        super(view);
        this.headerTitleView = (TextView) view.findViewById(R.id.folder_files_recycler_header_text_view);
        this.thumbnailView = (ImageView) view.findViewById(R.id.folder_files_recycler_shapable_image_view);
        this.selectView = (ImageView) view.findViewById(R.id.ivSelect);
        this.playButton = (ImageView) view.findViewById(R.id.folder_files_recycler_play_button);
        this.selectIconView = (ImageView) view.findViewById(R.id.ivSelectIcon);
        this.durationView = (TextView) view.findViewById(R.id.tvDuration);
        this.headerBackground = (LinearLayout) view.findViewById(R.id.llHeaderBg);
        this.itemBackground = (RelativeLayout) view.findViewById(R.id.rlBg);
        this.shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.flShimmer);
    }
}
