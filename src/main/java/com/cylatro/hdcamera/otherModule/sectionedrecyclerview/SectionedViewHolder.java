/*
 * Abstract base holder on which SectionedRecyclerViewAdapter is typed; it only passes the item
 * view on to RecyclerView.ViewHolder.
 */
package com.cylatro.hdcamera.otherModule.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A holder of a sectioned list: a section header or one item of a section. */
public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {
    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
