/*
 * A snap helper that considers only horizontal velocity. On a fast fling it snaps to the last or
 * first visible item, and otherwise to the item nearest the snap point.
 */
package com.cylatro.hdcamera.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperOneByOne extends LinearSnapHelper {
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return -1;
        }
        // The cast requires a LinearLayoutManager; any other ScrollVectorProvider throws
        // ClassCastException here.
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) layoutManager;
        int position1 = myLayoutManager.findFirstVisibleItemPosition();
        int position2 = myLayoutManager.findLastVisibleItemPosition();
        int currentPosition = layoutManager.getPosition(currentView);
        // Moves at most one page per fling, depending on the horizontal velocity
        if (velocityX > 400) {
            currentPosition = position2;
        } else if (velocityX < -400) {
            currentPosition = position1;
        }
        // Returning -1 (no position) leaves the fling unhandled by the snap helper.
        if (currentPosition == -1) {
            return -1;
        }
        return currentPosition;
    }
}
