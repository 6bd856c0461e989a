/*
 * Maps a flat RecyclerView position onto sections: every shown section takes one header row
 * followed by its items, and empty sections are left out unless headers for them are requested.
 * getRelativePosition does the mapping, and getItemCount, getItemViewType, onBindViewHolder and
 * the grid span lookup all go through it, so subclasses only answer per-section counts and binds.
 */
package com.cylatro.hdcamera.otherModule.sectionedrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over sections: each section is a header row (view type -2, spanning the
 * whole grid) followed by its items. The AndroidX counterpart of the sectioned-recyclerview
 * library, whose published build targets the old support library.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_HEADER = -2;
    private boolean showHeadersForEmptySections;

    /** Whether a section without items still shows its header (not by default). */
    public final void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
    }

    private boolean shown(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return 0;
    }

    /** {section, relative position}; relative position -1 is the section's header. */
    public final int[] getRelativePosition(int absolutePosition) {
        // Walks the sections in order, keeping start at the current section's header. Example with
        // item counts 2, 0, 3 and empty headers hidden: section 0 spans 0 to 2, section 1 is
        // skipped, section 2 has its header at 3 and its items at 4 to 6, so position 5 gives {2,
        // 1}.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int count = getItemCount(section);
            if (!shown(section)) {
                continue;
            }
            if (absolutePosition == start) {
                return new int[]{section, -1};
            }
            // A section's items sit at start + 1 through start + count, so the relative index is
            // shifted by one for the header.
            if (absolutePosition <= start + count) {
                return new int[]{section, absolutePosition - start - 1};
            }
            start += count + 1;
        }
        // Positions past the end return {-1, -1}, which isHeader also reads as a header.
        return new int[]{-1, -1};
    }

    public final boolean isHeader(int absolutePosition) {
        return getRelativePosition(absolutePosition)[1] == -1;
    }

    /** Headers take a whole row of the grid. */
    public final void setLayoutManager(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public final int getItemCount() {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // A shown section contributes its items plus one header row; the 2, 0, 3 example
            // totals 7.
            total += shown(section) ? getItemCount(section) + 1 : 0;
        }
        return total;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] at = getRelativePosition(position);
        return at[1] == -1 ? VIEW_TYPE_HEADER : getItemViewType(at[0], at[1], position);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = getRelativePosition(position);
        if (at[1] == -1) {
            // The expanded argument is always true here.
            onBindHeaderViewHolder(holder, at[0], true);
        } else {
            onBindViewHolder(holder, at[0], at[1], position);
        }
    }
}
