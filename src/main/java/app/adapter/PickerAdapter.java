/*
 * Horizontal mode picker on the camera screen, where each item is a MyTextView showing a string
 * resource from resIds. The chosen index lives in the static selectedPosition, which
 * PickerClickListener sets when a tap is accepted. Binding the chosen item schedules a
 * ChainAddTask 150 ms later.
 */
package app.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChainAddTask;
import app.task.UiRunnable;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.enums.Modes;

import java.util.ArrayList;

public final class PickerAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares it and it outlives any single adapter; it starts at the
     * ordinal of Modes.PIC.
     */
    public static int selectedPosition = Modes.PIC.ordinal();
    public CameraActivity activity;
    public Handler handler;
    /**
     * PickerClickListener cancels this task on handler and posts it again 5 s after each tap, so
     * both fields must be set before any click.
     */
    public UiRunnable autoScrollTask;
    public ArrayList resIds;
    public RecyclerView recyclerView;

    @Override
    public final int getItemCount() {
        return this.resIds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PickerItemHolder holder2 = (PickerItemHolder) holder;
        // Each element of resIds is an Integer resource id.
        holder2.pickerText.setResId((Integer) this.resIds.get(position));
        holder2.pickerText.setOnClickListener(new PickerClickListener(this, position, holder2));
        if (position == selectedPosition) {
            // This posts to a new Handler on the calling thread's looper rather than the handler
            // field, so removing callbacks from handler does not cancel it.
            new Handler().postDelayed(new ChainAddTask(this, 6, holder2), 150);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.picker_item_layout, viewGroup, false);
        PickerItemHolder pickerItemHolder = new PickerItemHolder(inflate);
        pickerItemHolder.pickerText = (MyTextView) inflate.findViewById(R.id.picker_item);
        return pickerItemHolder;
    }
}
