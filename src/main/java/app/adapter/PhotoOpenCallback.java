/*
 * Opens a photo once an interstitial screen is dismissed: it looks up the file at sectionIndex and
 * itemIndex in the adapter's fileMap and passes its path to the selection listener, with true as
 * the last argument.
 */
package app.adapter;

import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;

import app.listener.PhotoSelectionListener;

import java.util.ArrayList;
import java.util.Objects;

public final class PhotoOpenCallback implements CallbackOnIntersClosed {
    public final FolderFilesAdapter adapter;
    public final int flatPosition;
    public final int sectionIndex;
    public final int itemIndex;

    public PhotoOpenCallback(FolderFilesAdapter adapter, int flatPosition, int sectionIndex, int itemIndex) {
        this.adapter = adapter;
        this.flatPosition = flatPosition;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onDismissInterstitial(String s) {
        PhotoSelectionListener selectListener = this.adapter.selectListener;
        int position = this.flatPosition;
        int sectionIndex = this.sectionIndex;
        ArrayList folderItems = (ArrayList) this.adapter.fileMap.get(this.adapter.folderNames.get(this.sectionIndex));
        Objects.requireNonNull(folderItems);
        // The flat position minus sectionIndex minus one removes the header rows before the item;
        // for example, position 7 in section 2 gives file index 4.
        selectListener.onPhotoClick(position - sectionIndex - 1, ((ListModel) folderItems.get(this.itemIndex)).getPath(), true);
    }
}
