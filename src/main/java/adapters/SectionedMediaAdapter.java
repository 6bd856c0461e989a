/*
 * Shows ListModel media in a sectioned RecyclerView: each key in groupKeys becomes a header titled
 * with that key, followed by one thumbnail cell for each entry of that key's list in groupMap.
 * rebuildSections caches the per-section counts in sectionSizes, and the counting methods answer
 * only from that cache, so rebuildSections must run after groupMap or groupKeys change and before
 * the view is notified. A tap reports the item's flat position across all sections, together with
 * the item, to the MediaClickListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.adapter.SectionHeaderViewHolder;

import com.bumptech.glide.Glide;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.MediaClickListener;

/** Media grouped in sections: groupKeys gives the section order, groupMap each section's ListModel list. */
public final class SectionedMediaAdapter extends SectionedRecyclerViewAdapter<SectionedViewHolder> {
    public final Context context;
    public HashMap groupMap;
    public ArrayList groupKeys;
    public final MediaClickListener listener;
    /**
     * Indexed like groupKeys. Entry i is the size of section i's list as of the last
     * rebuildSections.
     */
    public int[] sectionSizes;

    public SectionedMediaAdapter(Context context, HashMap groupMap, ArrayList groupKeys, MediaClickListener listener) {
        this.context = context;
        this.groupMap = groupMap;
        this.groupKeys = groupKeys;
        this.listener = listener;
        rebuildSections();
    }

    /** Re-reads the section sizes from groupMap and groupKeys. */
    public final void rebuildSections() {
        sectionSizes = new int[groupKeys.size()];
        for (int i = 0; i < sectionSizes.length; i++) {
            // A key with no list in groupMap counts as an empty section instead of throwing.
            ArrayList list = (ArrayList) groupMap.get(groupKeys.get(i));
            sectionSizes[i] = list != null ? list.size() : 0;
        }
    }

    @Override
    public final int getSectionCount() {
        return sectionSizes.length;
    }

    @Override
    public final int getItemCount(int section) {
        return sectionSizes[section];
    }

    @Override
    public final void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        ((SectionHeaderViewHolder) holder).headerTitleView.setText((CharSequence) groupKeys.get(section));
    }

    @Override
    public final void onBindFooterViewHolder(SectionedViewHolder holder, int section) {
    }

    @Override
    public final SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use SectionHeaderViewHolder. VIEW_TYPE_HEADER selects the header layout,
        // and every other type selects the item layout.
        return new SectionHeaderViewHolder(LayoutInflater.from(context).inflate(viewType == VIEW_TYPE_HEADER ? R.layout.recycler_folder_files_header_layout : R.layout.recycler_folder_files_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        // This reads groupMap directly rather than the cached sizes, so relativePosition is only
        // in range while the lists match the last rebuildSections.
        ListModel item = (ListModel) ((ArrayList) groupMap.get(groupKeys.get(section))).get(relativePosition);
        Glide.with(context).load(item.getPath()).override(400, 400).into(((SectionHeaderViewHolder) holder).thumbnailView);
        int position = relativePosition;
        // The flat position adds the sizes of all earlier sections. With sizes {3, 5}, item 2 of
        // section 1 gets 3 + 2 = 5. Headers are not counted, so this differs from
        // absolutePosition.
        for (int i = 0; i < section; i++) {
            position += sectionSizes[i];
        }
        // The value is copied to an effectively final local so the click lambda can capture it.
        int listPosition = position;
        holder.itemView.setOnClickListener(v -> listener.onMediaClick(listPosition, item));
    }
}
