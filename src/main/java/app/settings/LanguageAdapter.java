/*
 * Shows the language list in a RecyclerView, drawing each row's flag, name and selection state
 * from LanguageModel entries. Views are looked up once per holder in onCreateViewHolder and filled
 * on each bind. Every bind attaches a fresh LanguageItemClickListener carrying that row's
 * position. The row whose index equals selectedPosition gets the selected background and icon.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ContextExtKt;

import com.bumptech.glide.Glide;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.model.LanguageModel;

import java.util.ArrayList;

/**
 * selectedPosition marks the highlighted row and is changed by LanguageItemClickListener.
 */
public final class LanguageAdapter extends RecyclerView.Adapter {
    public LanguageActivity activity;

    public ArrayList languages;

    /**
     * Background resource for the row at selectedPosition; unselectedBackground serves every other
     * row.
     */
    public int selectedBackground;

    public int selectedPosition;

    /**
     * Color resource id applied to each row's name and, on unselected rows, used as the icon tint.
     */
    public int textColor;

    public int unselectedBackground;

    @Override
    public final int getItemCount() {
        return languages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        Context context = activity;
        // The flag is loaded through the application context, so Glide's request follows the
        // application's lifecycle rather than the activity's.
        Glide.with(context.getApplicationContext()).as(Drawable.class).load(((LanguageModel) languages.get(position)).getFlagIcon()).into(languageViewHolder.flagImage);
        languageViewHolder.nameText.setText(((LanguageModel) languages.get(position)).getName());
        // A new listener is attached on every bind, so the position it carries matches the row now
        // shown.
        languageViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(this, position));
        ContextExtKt.setTextColorRes(context, languageViewHolder.nameText, textColor);
        if (selectedPosition == position) {
            ContextExtKt.setBackgroundRes(context, languageViewHolder.itemBackground, selectedBackground);
            languageViewHolder.selectIcon.setImageResource(R.drawable.select_language_icon);
            // A transparent filter leaves the selected icon in its own colors, while unselected
            // icons take the text color.
            ContextExtKt.setImageColorFilter(context, languageViewHolder.selectIcon, R.color.transparent);

        } else {
            languageViewHolder.selectIcon.setImageResource(R.drawable.img_unselected);
            ContextExtKt.setImageColorFilter(context, languageViewHolder.selectIcon, textColor);
            ContextExtKt.setBackgroundRes(context, languageViewHolder.itemBackground, unselectedBackground);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_adapter_layout, parent, false);
        LanguageViewHolder languageViewHolder = new LanguageViewHolder(itemLayout);
        languageViewHolder.nameText = (TextView) itemLayout.findViewById(R.id.languageName);
        languageViewHolder.selectIcon = (ImageView) itemLayout.findViewById(R.id.selectIcon);
        languageViewHolder.flagImage = (ImageView) itemLayout.findViewById(R.id.flagImage);
        languageViewHolder.itemBackground = (LinearLayout) itemLayout.findViewById(R.id.llItemBg);
        return languageViewHolder;
    }
}
