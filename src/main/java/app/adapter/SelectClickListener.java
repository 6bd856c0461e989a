/*
 * Handles a tap on a file in the folder-files list. When the shared StaticUtils.tempPath selection
 * is empty, the tap opens the photo through CameraGgUtil.sendToNextScreen, with a
 * PhotoOpenCallback that reports it later. Otherwise the listener reports the tap with false and
 * toggles the file's path in tempPath. Adding the path hides the play button and shows the
 * selected icon, and removing it shows the unselected icon. notifyDataSetChanged then rebinds
 * every row so all of them reflect the new selection.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;

import app.listener.PhotoSelectionListener;

import java.util.ArrayList;
import java.util.Objects;

public final class SelectClickListener implements View.OnClickListener {
    public final SectionHeaderViewHolder holder;
    public final FolderFilesAdapter adapter;
    public final int flatPosition;
    public final int sectionIndex;
    public final int itemIndex;

    public SelectClickListener(FolderFilesAdapter adapter, int flatPosition, int sectionIndex, int itemIndex, SectionHeaderViewHolder holder) {
        this.adapter = adapter;
        this.flatPosition = flatPosition;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Only while tempPath holds no path does a tap open the file; while it holds any path, the
        // tap toggles selection instead.
        if (StaticUtils.tempPath.size() == 0) {
            // The photo is reported only when PhotoOpenCallback.onDismissInterstitial runs, and
            // that call passes true where the branch below passes false.
            CameraGgUtil.getCameraGg().sendToNextScreen(this.adapter.activity, new PhotoOpenCallback(this.adapter, this.flatPosition, this.sectionIndex, this.itemIndex));
        } else {
            PhotoSelectionListener selectListener = this.adapter.selectListener;
            ArrayList folderItems = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            Objects.requireNonNull(folderItems);
            // position among the files, without the section headers before this item
            selectListener.onPhotoClick(this.flatPosition - this.sectionIndex - 1, ((ListModel) folderItems.get(this.itemIndex)).getPath(), false);
            ArrayList folderList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
            ListModel model;
            // The path is null if the entry is null, and tempPath membership of that path decides
            // whether the tap selects or deselects.
            String path = (folderList != null && (model = (ListModel) folderList.get(this.itemIndex)) != null) ? model.getPath() : null;
            if (!StaticUtils.tempPath.contains(path)) {
                ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
                ListModel currentModel;
                String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
                StaticUtils.tempPath.add(currentPath);
                ConstantsKt.setGone(this.holder.playButton);
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.select_language_icon);
                }
                // Rebinding every row keeps all visible rows in line with tempPath, not just this
                // holder.
                this.adapter.notifyDataSetChanged();
            } else {
                ArrayList currentList = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
                ListModel currentModel;
                String currentPath = (currentList != null && (currentModel = (ListModel) currentList.get(this.itemIndex)) != null) ? currentModel.getPath() : null;
                StaticUtils.tempPath.remove(currentPath);
                ImageView selectIcon = this.holder.selectIconView;
                if (selectIcon != null) {
                    selectIcon.setImageResource(R.drawable.img_unselected);
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
