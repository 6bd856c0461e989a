/*
 * Stops and hides the shimmer placeholder in a SectionHeaderViewHolder once a Glide load ends,
 * whether it succeeded or failed. The same listener instance serves both callbacks, and a null
 * holder or a row without a shimmer view is skipped. Both callbacks return false, so Glide still
 * applies the loaded resource, or its own failure handling, to the target.
 */
package app.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.shimmer.ShimmerFrameLayout;

// mode 0 serves bitmap loads, any other value drawable loads; both hide the shimmer when loading ends
public final class GlideLoadListener implements com.bumptech.glide.request.RequestListener {
    /**
     * May be null; each callback checks it before touching the shimmer.
     */
    public final SectionHeaderViewHolder holder;
    /**
     * Selects the switch branch taken in each callback.
     */
    public final int mode;

    public GlideLoadListener(SectionHeaderViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                SectionHeaderViewHolder holder = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    // stopShimmer halts the animation, and hideShimmer also stops drawing the
                    // shimmer so the loaded image shows.
                    shimmer.hideShimmer();
                }
                // Returning false lets Glide apply its own failure handling, such as an error
                // drawable, to the target.
                return false;
            }
            default: {
                SectionHeaderViewHolder holder2 = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.hideShimmer();
                }
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                SectionHeaderViewHolder holder = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.hideShimmer();
                }
                // Returning false lets Glide put the resource into the target as usual.
                return false;
            }
            default: {
                SectionHeaderViewHolder holder2 = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.hideShimmer();
                }
                return false;
            }
        }
    }
}
