/*
 * Click handler for MediaGridAdapter items. Its behaviour depends on kind: a plain tap either
 * opens or toggles, and any other kind always toggles the selection.
 */
package app.adapter;

import android.view.View;

import media.MediaItem;

public final class ItemClickListener implements View.OnClickListener {
    public final MediaGridAdapter adapter;
    /**
     * 0 means a tap on the item itself; any other value always toggles the selection.
     */
    public final int kind;
    public final int position;

    public ItemClickListener(MediaGridAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // In selection mode a tap toggles the item; otherwise selectionHandler receives
                // the position and that MediaItem's path.
                if (this.adapter.isSelectionMode) {
                    this.adapter.toggleSelection(this.position);
                    break;
                } else {
                    this.adapter.selectionHandler.invoke(Integer.valueOf(this.position), ((MediaItem) this.adapter.items.get(this.position)).path);
                    break;
                }
            default:
                this.adapter.toggleSelection(this.position);
                break;
        }
    }
}
