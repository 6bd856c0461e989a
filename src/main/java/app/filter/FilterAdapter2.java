/*
 * RecyclerView adapter for the category strip. Each row is a text view showing the category name,
 * drawn orange when it equals selectedCategory; the owner assigns the categories list and
 * selectedCategory.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.ClickHandler;

import java.util.ArrayList;

/**
 * The filter categories above the filter row; the category of the filter in view is marked, and a
 * tap scrolls the filter row to the category's first filter.
 */
public final class FilterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> categories = new ArrayList<>();
    public String selectedCategory;
    public Object listener;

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
        String category = categories.get(position);
        label.setText(category);
        // equals is called on the row's category, so a null selectedCategory marks no row, while a
        // null entry in categories throws.
        label.setTextColor(category.equals(selectedCategory) ? 0xFFFF9800 : 0xFFFFFFFF);
        // Each bind attaches a fresh click handler with the current position and action 4, so
        // recycled views never keep a stale position.
        label.setOnClickListener(new ClickHandler(this, position, 4));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
