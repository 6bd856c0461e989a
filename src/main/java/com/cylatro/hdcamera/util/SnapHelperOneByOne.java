package com.cylatro.hdcamera.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.a0_2;
import androidx.recyclerview.widget.g1_2;
import androidx.recyclerview.widget.u0_2;

public class SnapHelperOneByOne extends a0_2 {
    @Override
    public int findTargetSnapPosition(u0_2 layoutManager, int velocityX, int velocityY) {
        // -1 means no snap target, returned here and when no snap view is found.
        if (!(layoutManager instanceof g1_2)) {
            return -1;
        }
        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return -1;
        }
        LinearLayoutManager myLayoutManager = (LinearLayoutManager) layoutManager;
        int position1 = myLayoutManager.P0();
        int position2 = myLayoutManager.Q0();
        int currentPosition = u0_2.J(currentView);
        // Moves at most one page per fling, depending on the horizontal velocity
        if (velocityX > 400) {
            currentPosition = position2;
        } else if (velocityX < 400) {
            currentPosition = position1;
        }
        if (currentPosition == -1) {
            return -1;
        }
        return currentPosition;
    }
}
