/*
 * Holds one language row's views; the fields stay null until LanguageAdapter.onCreateViewHolder
 * assigns them after construction.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public ImageView selectIcon;

    public ImageView flagImage;

    public LinearLayout itemBackground;

    public LanguageViewHolder(View view) {
        super(view);
    }
}
