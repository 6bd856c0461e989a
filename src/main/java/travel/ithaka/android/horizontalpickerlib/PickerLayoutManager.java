/*
 * Every layout pass and every horizontal scroll rescales all visible children by their distance
 * from the centre. When scrolling stops, the child with the largest scale is reported as the
 * selection.
 */
package travel.ithaka.android.horizontalpickerlib;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal picker: items shrink (and fade) with their distance from the centre, and when a
 * scroll comes to rest the listener is told which item stands in the middle.
 */
public class PickerLayoutManager extends LinearLayoutManager {
    /** False while a mode switch is running: the picker then takes no new selection. */
    public static boolean selectionEnabled = true;
    public boolean changeAlpha = true;
    /**
     * The fraction taken off at full distance, so the farthest items shrink to 1-0.66=0.34.
     */
    public float scaleDownBy = 0.66f;
    /**
     * The share of half the width over which the shrink grows; beyond it the scale stays at its
     * minimum.
     */
    public float scaleDownDistance = 0.9f;
    public OnScrollStopListener onScrollStopListener;
    private final RecyclerView recyclerView;

    public interface OnScrollStopListener {
        void selectedView(View view);
    }

    public PickerLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, HORIZONTAL, false);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleDownView();
        return scrolled;
    }

    /**
     * Example: a width of 1000 gives a mid of 500 and a 450 px range; a child centred 225 px off
     * scales to 1-0.66*225/450=0.67, and any child 450 px or more off scales to 0.34.
     */
    private void scaleDownView() {
        float mid = getWidth() / 2.0f;
        float unitScaleDownDist = scaleDownDistance * mid;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // The max with 1 keeps the divisor above zero while the width is still 0.
            float scale = 1.0f + (-1 * scaleDownBy) * Math.min(unitScaleDownDist, Math.abs(mid - childMid)) / Math.max(unitScaleDownDist, 1f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                // Alpha follows scale, so the centre item is fully opaque.
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onScrollStopListener != null) {
            int selected = 0;
            float lastHeight = 0f;
            for (int i = 0; i < getChildCount(); i++) {
                // scaleY serves as closeness because it peaks at the centre; strict less-than
                // keeps the first of several equal scales.
                if (lastHeight < getChildAt(i).getScaleY()) {
                    lastHeight = getChildAt(i).getScaleY();
                    selected = i;
                }
            }
            // With no children, no callback is made.
            if (getChildCount() > 0) {
                onScrollStopListener.selectedView(getChildAt(selected));
            }
        }
    }
}
