// Stand-in for com.tbuonomo:dotsindicator's DotsIndicator (the 5.x POM imports a BOM that only
// Google's repository serves, and no 4.x AAR is served here): one dot per page of a ViewPager2,
// the current one drawn solid.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void attachTo(ViewPager2 pager) {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.rgb(255, 152, 0) : Color.LTGRAY);
            getChildAt(i).setBackground(shape);
        }
    }
}
