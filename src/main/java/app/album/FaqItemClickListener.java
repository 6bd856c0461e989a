/*
 * Toggles which FAQ row the adapter treats as expanded, logs the tap, and redraws the list. The
 * adapter's selectedPosition holds a single index, with -1 meaning no row.
 */
package app.album;

import android.view.View;

import com.cylatro.hdcamera.activity.FaqsActivity;

import app.camera2.AdGate;

public final class FaqItemClickListener implements View.OnClickListener {
    public final FaqsActivity activity;
    public final FaqAdapter adapter;
    public final int position;

    public FaqItemClickListener(FaqAdapter faqAdapter, int position, FaqsActivity faqsActivity) {
        this.adapter = faqAdapter;
        this.position = position;
        this.activity = faqsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FaqAdapter faqAdapter = this.adapter;
        int expanded = faqAdapter.selectedPosition;
        int i = this.position;
        // Tapping the open item collapses it, any other item expands.
        if (expanded == i) {
            faqAdapter.selectedPosition = -1;
        } else {
            faqAdapter.selectedPosition = i;
        }
        // For position 3 the logged event name is ItemPress_3.
        String event = "ItemPress_" + i;
        AdGate.logCustomEvent(this.activity, "FAQScreen", event);
        // notifyDataSetChanged rebinds every row, so both the newly selected row and the
        // previously selected row pick up the change.
        faqAdapter.notifyDataSetChanged();
    }
}
