/*
 * Toggles a file's selection on a tap, doing the same tempPath work as SelectLongClickListener but
 * from a click. The path comes from fileMap through folderNames at sectionIndex and itemIndex. If
 * tempPath lacks the path, it is added, the selected icon is shown and the play button is hidden;
 * otherwise it is removed and the unselected icon is shown. Taps are ignored while compactGrid is
 * set, and each change rebinds every row with notifyDataSetChanged.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;

import java.util.ArrayList;

public final class SelectionToggleClickListener implements View.OnClickListener {
    public final SectionHeaderViewHolder holder;
    public final FolderFilesAdapter adapter;
    public final int sectionIndex;
    public final int itemIndex;

    public SelectionToggleClickListener(FolderFilesAdapter adapter, int sectionIndex, int itemIndex, SectionHeaderViewHolder holder) {
        this.adapter = adapter;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // While compactGrid is true, taps leave tempPath and the row untouched.
        if (this.adapter.compactGrid) {
            return;
        }
        ArrayList folderList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
        ListModel model;
        // Unlike SelectClickListener, a missing folder list does not throw here; it yields a null
        // path.
        String path = (folderList != null && (model = (ListModel) folderList.get(this.itemIndex)) != null) ? model.getPath() : null;
        if (!StaticUtils.tempPath.contains(path)) {
            ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            ListModel currentModel;
            String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
            StaticUtils.tempPath.add(currentPath);
            if (this.holder != null) {
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.select_language_icon);
                }
            }
            // setGone is given null when there is no holder.
            ConstantsKt.setGone(this.holder != null ? this.holder.playButton : null);
            this.adapter.notifyDataSetChanged();
        } else {
            ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            ListModel currentModel;
            String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
            // remove deletes the first equal path from tempPath.
            StaticUtils.tempPath.remove(currentPath);
            if (this.holder != null) {
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.img_unselected);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
