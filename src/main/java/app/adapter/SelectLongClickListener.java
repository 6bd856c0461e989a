/*
 * Toggles a file's selection on a long press in the folder-files list. It reads the file's path
 * from the adapter's fileMap, via folderNames and sectionIndex. It then adds the path to or
 * removes it from the shared StaticUtils.tempPath, updates the held row's icon and play button,
 * and rebinds every row. Nothing happens while the adapter's compactGrid flag is set.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;

import java.util.ArrayList;

public final class SelectLongClickListener implements View.OnLongClickListener {
    public final SectionHeaderViewHolder holder;
    public final FolderFilesAdapter adapter;
    public final int sectionIndex;
    public final int itemIndex;

    public SelectLongClickListener(FolderFilesAdapter adapter, int sectionIndex, int itemIndex, SectionHeaderViewHolder holder) {
        this.adapter = adapter;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false here, as at the end, leaves the long press unconsumed, so the view still
        // performs its normal click when the finger lifts.
        if (this.adapter.compactGrid) {
            return false;
        }
        ArrayList folderList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
        ListModel model;
        // A missing folder list or a null entry gives a null path, which is then looked up and
        // stored like any other.
        String path = (folderList != null && (model = (ListModel) folderList.get(this.itemIndex)) != null) ? model.getPath() : null;
        if (!StaticUtils.tempPath.contains(path)) {
            ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            ListModel currentModel;
            String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
            StaticUtils.tempPath.add(currentPath);
            // The holder may be null, in which case ConstantsKt.setGone receives null.
            ConstantsKt.setGone(this.holder != null ? this.holder.playButton : null);
            if (this.holder != null) {
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.select_language_icon);
                }
            }
            // Rebinding every row keeps all visible rows in line with tempPath.
            this.adapter.notifyDataSetChanged();
        } else {
            ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            ListModel currentModel;
            String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
            StaticUtils.tempPath.remove(currentPath);
            if (this.holder != null) {
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.img_unselected);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
