/*
 * Holds the single MyTextView of a picker item; PickerAdapter assigns it after inflation.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.util.MyTextView;

public final class PickerItemHolder extends RecyclerView.ViewHolder {
    public MyTextView pickerText;

    public PickerItemHolder(View view) {
        super(view);
    }
}
