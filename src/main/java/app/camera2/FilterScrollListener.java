/*
 * Ties the filter list's scroll position to the category strip. The category of the first visible
 * FilterType is pushed into FilterAdapter2, and modeLayoutManager is used to find that category's
 * view so effectList can be scrolled to it.
 */
package app.camera2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.CameraActivity;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;
import app.filter.FilterAdapter2;

import java.util.ArrayList;

/**
 * On every scroll, marks the category of the first filter shown as selected and
 * keeps that category visible in effectList.
 */
public final class FilterScrollListener extends RecyclerView.OnScrollListener {
    public final CameraActivity activity;
    public final FilterAdapter2 adapter;
    public final ArrayList filterTypes;

    public FilterScrollListener(CameraActivity cameraActivity, ArrayList arrayList, FilterAdapter2 filterAdapter2) {

        this.activity = cameraActivity;
        this.filterTypes = arrayList;
        this.adapter = filterAdapter2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int indexOf;
        // The first visible position indexes filterTypes directly, so the list needs one
        // FilterType per row; when the lookup returns a null category, nothing changes.
        String filterCategory = CameraActivity.getFilterCategory((FilterType) filterTypes.get(activity.filterListLayoutManager.findFirstVisibleItemPosition()));
        if (filterCategory != null) {
            FilterAdapter2 filterAdapter2 = adapter;
            filterAdapter2.selectedCategory = filterCategory;
            // The adapter is redrawn on every scroll callback, even when the category has not
            // changed.
            filterAdapter2.notifyDataSetChanged();
            indexOf = filterAdapter2.categories.indexOf(filterCategory);
            View itemView = activity.modeLayoutManager.findViewByPosition(indexOf);
            if (itemView != null) {
                // Scroll the category list only when the selected category is not fully on screen
                int[] iArr = new int[2];
                activity.effectList.getLocationOnScreen(iArr);
                int i3 = iArr[0];
                int width = activity.effectList.getWidth() + i3;
                int[] iArr2 = new int[2];
                itemView.getLocationOnScreen(iArr2);
                int i4 = iArr2[0];
                int width2 = itemView.getWidth() + i4;
                // Example: effectList spans x 0 to 1080 and the item spans 1000 to 1150; since
                // 1150 > 1080, the item is clipped and the list scrolls.
                if (i4 < i3 || width2 > width) {
                    activity.effectList.smoothScrollToPosition(indexOf);
                }
            } else {
                // A null view means the item at that position is not laid out, so the list scrolls
                // unconditionally.
                activity.effectList.smoothScrollToPosition(indexOf);
            }
        }
    }

}
