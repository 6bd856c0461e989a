/*
 * RecyclerView adapter for the filter strip. Each row is a plain text view labelled with the
 * filter enum's name, and the row matching selectedIndex is drawn orange. selectedIndex is static,
 * so every instance shares one selection. The owner assigns the activity, preferences and
 * callbacks fields before use.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.ActivityCallbacks;
import app.prefs.FilterPrefs;
import app.settings.ClickHandler;
import com.cylatro.hdcamera.CameraActivity;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import java.util.ArrayList;

/**
 * The filter row of the camera screen: one label per filter, the chosen one marked. A tap goes to
 * ClickHandler (action 3), which applies the filter through callbacks.
 */
public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** One-based: the position of the chosen filter plus one. */
    public static int selectedIndex;
    public ArrayList<FilterType> filters = new ArrayList<>();
    public CameraActivity activity;
    public FilterPrefs prefs;
    public ActivityCallbacks callbacks;

    /** Marks the filter stored as "selectedValue". */
    public void refresh() {
        // prefs must be set before this runs; the stored value is used one-based, so 0 marks no
        // row.
        selectedIndex = prefs.getInt("selectedValue");
        notifyDataSetChanged();
    }

    /** Redraws the rows after a filter was unlocked. */
    public void track() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setPadding(16, 8, 16, 8);
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(filters.get(position).name());
        // Example: selectedIndex 3 colours position 2 orange. Every other row is set back to
        // white, which recycled views need.
        label.setTextColor(position + 1 == selectedIndex ? 0xFFFF9800 : 0xFFFFFFFF);
        // A new listener is made on every bind so that it carries the row's current position.
        label.setOnClickListener(new ClickHandler(this, position, 3));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
