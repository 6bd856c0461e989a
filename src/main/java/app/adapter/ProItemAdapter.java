/*
 * Icon strip for a pro camera setting. Each item is a string value drawn with the Drawable mapped
 * to it; the value equal to selectedValue is tinted orange and the rest white. updateItems sets
 * the items, the mode and the drawable map together and then redraws, so it must run before the
 * list is shown.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.ProSettingsListener;
import app.settings.ClickHandler;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.enums.Pro;

import java.util.HashMap;
import java.util.List;

public final class ProItemAdapter extends RecyclerView.Adapter {
    public CameraActivity activity;
    public List items;
    public ProSettingsListener itemListener;
    public Pro mode;
    public HashMap drawables;
    public String selectedValue;

    public final void updateItems(List list, Pro pro, String str) {
        this.items = list;
        this.mode = pro;
        // Ordinal 0 loads white-balance drawables, 2 screen-mode drawables and 3 focus-mode
        // drawables. Any other ordinal keeps the previous map, so values missing from it get a
        // null drawable.
        int ordinal = pro.ordinal();
        CameraActivity cameraActivity = this.activity;
        if (ordinal == 0) {
            this.drawables = ConstantsKt.getWBDrawables(cameraActivity);
        } else if (ordinal == 2) {
            this.drawables = ConstantsKt.getScreenModeDrawables(cameraActivity);
        } else if (ordinal == 3) {
            this.drawables = ConstantsKt.getFocusModeDrawables(cameraActivity);
        }
        this.selectedValue = str;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProItemHolder holder2 = (ProItemHolder) holder;
        // ClickHandler is built with this adapter, the position and kind 2.
        holder2.itemView.setOnClickListener(new ClickHandler(this, position, 2));
        Drawable drawable = (Drawable) this.drawables.get(this.items.get(position));
        holder2.icon.setImageDrawable(drawable);
        // Items are cast to String and compared with equals, so a null selectedValue matches no
        // item.
        if (((String) this.items.get(position)).equals(this.selectedValue)) {
            ContextExtKt.setImageColorFilter(this.activity, holder2.icon, R.color.orange);
        } else {
            ContextExtKt.setImageColorFilter(this.activity, holder2.icon, R.color.white);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with the parent's context, not the activity field.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_layout, parent, false);
        ProItemHolder proItemHolder = new ProItemHolder(inflate);
        proItemHolder.icon = (ImageView) inflate.findViewById(R.id.ivImage);
        return proItemHolder;
    }
}
