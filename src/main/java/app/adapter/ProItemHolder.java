/*
 * Holds the icon view of one pro-setting item; ProItemAdapter assigns it after inflation.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public ProItemHolder(View view) {
        super(view);
    }
}
