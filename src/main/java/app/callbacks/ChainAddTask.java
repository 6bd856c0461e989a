/*
 * Highlights one picker label. Every attached child of the adapter's RecyclerView is reset to
 * white, then the given holder's label is set to orange, so exactly one visible label ends up
 * orange.
 */
package app.callbacks;

import app.adapter.PickerAdapter;
import app.adapter.PickerItemHolder;
import com.cylatro.hdcamera.R;

/** Marks the picker label of the selected mode (kind 6): orange text, the others white. */
public final class ChainAddTask implements Runnable {
    public final PickerAdapter adapter;
    public final int kind;
    public final PickerItemHolder holder;

    public ChainAddTask(PickerAdapter adapter, int kind, PickerItemHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Nothing changes while the adapter has no RecyclerView attached.
        if (adapter.recyclerView == null) {
            return;
        }
        // Only attached children are walked. Holders that are not attached keep whatever colour
        // they last had.
        for (int i = 0; i < adapter.recyclerView.getChildCount(); i++) {
            PickerItemHolder other = (PickerItemHolder) adapter.recyclerView.getChildViewHolder(adapter.recyclerView.getChildAt(i));
            other.pickerText.setTextColor(adapter.activity.getResources().getColor(R.color.white));
        }
        holder.pickerText.setTextColor(adapter.activity.getResources().getColor(R.color.orange));
    }
}
