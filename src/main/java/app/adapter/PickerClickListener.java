package app.adapter;

import android.view.View;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public final class PickerClickListener implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final PickerItemHolder holder;
    public final int position;

    public PickerClickListener(PickerAdapter pickerAdapter, int position, PickerItemHolder pickerItemHolder) {
        this.adapter = pickerAdapter;
        this.position = position;
        this.holder = pickerItemHolder;
    }

    /**
     * Every tap pushes autoScrollTask 5 seconds out. Removing it first keeps at most one pending
     * run.
     */
    @Override
    public final void onClick(View view) {
        PickerAdapter pickerAdapter = this.adapter;
        pickerAdapter.handler.removeCallbacks(pickerAdapter.autoScrollTask);
        pickerAdapter.handler.postDelayed(pickerAdapter.autoScrollTask, 5000);
        // When PickerLayoutManager.selectionEnabled is false, a tap only resets the timer and changes no
        // selection.
        if (!PickerLayoutManager.selectionEnabled) {
            return;
        }
        PickerAdapter.selectedPosition = this.position;
        PickerItemHolder pickerItemHolder = this.holder;
        // Scroll so that the tapped item ends up in the middle of the picker
        int offset = ((pickerItemHolder.itemView.getRight() + pickerItemHolder.itemView.getLeft()) / 2) - (pickerAdapter.recyclerView.getWidth() / 2);
        // Example: an item spanning 300–500 px in a 1000 px picker gives 400 − 500 = −100.
        pickerAdapter.recyclerView.smoothScrollBy(offset, 0);
    }
}
