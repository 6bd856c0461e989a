package app.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.cylatro.hdcamera.views.shimmer.ShimmerFrameLayout;

// mode 0 serves bitmap loads, any other value drawable loads; both hide the shimmer when loading ends
public final class GlideLoadListener implements r6.e_2 {
    public final SectionHeaderViewHolder holder;
    public final int mode;

    public GlideLoadListener(SectionHeaderViewHolder holder, int mode) {
        // Mode 0 and every other value currently run identical code, so mode only matters if the
        // branches diverge.
        this.mode = mode;
        this.holder = holder;
    }

    /**
     * a receives the GlideException on failure. The shimmer is hidden just as on success, so a
     * failed load never leaves the cell shimmering.
     */
    @Override
    public final void a(GlideException e, s6.d_2 target) {
        switch (this.mode) {
            case 0: {
                SectionHeaderViewHolder holder = this.holder;
                ShimmerFrameLayout shimmer;
                // Both holder and shimmerLayout may be null, so each access is guarded.
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    // Clearing showShimmer and then calling invalidate() makes the layout redraw
                    // with the flag off, beyond stopping the animation.
                    shimmer.showShimmer = false;
                    shimmer.invalidate();
                }
                return;
            }
            default: {
                SectionHeaderViewHolder holder2 = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.showShimmer = false;
                    shimmer.invalidate();
                }
                return;
            }
        }
    }

    @Override
    public final void b(Object resource, Object model, s6.d_2 target, DataSource dataSource) {
        switch (this.mode) {
            case 0: {
                SectionHeaderViewHolder holder = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                // A second null check repeats the lookup before clearing showShimmer and
                // redrawing.
                if (holder != null && (shimmer = holder.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.showShimmer = false;
                    shimmer.invalidate();
                }
                return;
            }
            default: {
                SectionHeaderViewHolder holder2 = this.holder;
                ShimmerFrameLayout shimmer;
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                }
                if (holder2 != null && (shimmer = holder2.shimmerLayout) != null) {
                    shimmer.stopShimmer();
                    shimmer.showShimmer = false;
                    shimmer.invalidate();
                }
                return;
            }
        }
    }
}
