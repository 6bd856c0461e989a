/*
 * Shows a gallery grid with one section per folder. Each section is titled with an entry of
 * folderNames, and its items are the ListModel list that fileMap holds under that name; a name
 * with no list counts as empty. Binding an item sizes its thumbnail to a square grid cell, loads
 * it with Glide as a video frame or an image, and draws selection badges from
 * StaticUtils.tempPath. Clicks, long clicks and taps on the select icon go to listener objects
 * that receive this adapter, the section and the positions. All fields are public and set from
 * outside, so folderNames and fileMap must be filled before the RecyclerView asks for counts.
 */
package app.adapter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ClickThrottle;
import app.prefs.SettingsStore;
import app.listener.PhotoSelectionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedViewHolder;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.util.ContextExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FolderFilesAdapter extends SectionedRecyclerViewAdapter<SectionedViewHolder> {
    public GalleryActivity activity;
    /**
     * When true, items use the compact layout with a fixed 3 columns, and video thumbnails load
     * without the shimmer or a load listener.
     */
    public boolean compactGrid;
    /**
     * Keys are folder names from folderNames, and each value is an ArrayList of ListModel in
     * display order.
     */
    public HashMap fileMap;
    /**
     * The index of a name in this list is its section number, so this order is the order of
     * sections on screen.
     */
    public ArrayList folderNames;
    /**
     * Despite its name, onBindHeaderViewHolder uses this as the colour resource for the header
     * background.
     */
    public int headerIconSize;
    /**
     * Colour resource for the header title text.
     */
    public int headerIconTint;
    /**
     * Colour resource for the background of each item cell.
     */
    public int iconTint;
    public PhotoSelectionListener selectListener;
    /**
     * Glide receives this as the placeholder, so it must hold a drawable resource id.
     */
    public int selectedPosition;

    /**
     * Adds up the list sizes of all folders and skips names that have no map entry; header rows
     * are not counted. For example, folders A with 3 items, B with no entry and C with 2 items
     * give 5.
     */
    public final int countItems() {
        Iterator it = this.folderNames.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            String str = (String) next;
            ArrayList arrayList = (ArrayList) this.fileMap.get(str);
            if (arrayList != null) {
                i += arrayList.size();
            }
        }
        return i;
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final int getItemCount(int section) {
        // A folder name with no map entry yields 0, so that section shows only its header. The
        // section index must be valid for folderNames, or get throws.
        ArrayList arrayList = (ArrayList) this.fileMap.get(this.folderNames.get(section));
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Items in section 1 report type 0 and all other sections use the base type.
        // onCreateViewHolder treats only -2 as a header, so type 0 still inflates an item layout.
        if (section == 1) {
            return 0;
        }
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final int getSectionCount() {
        return this.folderNames.size();
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final void onBindFooterViewHolder(SectionedViewHolder holder, int section) {
        // Footers get no content; only the cast is made here.
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        // The holder may be null, so every field access below is guarded.
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        TextView textView = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.headerTitleView : null;
        GalleryActivity galleryActivity = this.activity;
        ContextExtKt.setTextColorRes(galleryActivity, textView, this.headerIconTint);
        ContextExtKt.setBackgroundColorRes(galleryActivity, sectionHeaderViewHolder != null ? sectionHeaderViewHolder.headerBackground : null, this.headerIconSize);
        TextView textView2 = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.headerTitleView : null;
        // Without a title view the colours are still applied, but no folder name is set.
        if (textView2 == null) {
            return;
        }
        textView2.setText((CharSequence) this.folderNames.get(section));
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final SectionedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type -2 inflates the header layout, and every other type inflates an item layout
        // chosen by compactGrid. Headers and items share SectionHeaderViewHolder, so that one
        // holder type carries both sets of fields.
        View inflate = LayoutInflater.from(this.activity).inflate(viewType == -2 ? R.layout.recycler_folder_files_header_layout : this.compactGrid ? R.layout.recycler_folder_files_layout3 : R.layout.recycler_folder_files_layout, viewGroup, false);
        return new SectionHeaderViewHolder(inflate);
    }

    @Override // com.cylatro.hdcamera.otherModule.sectionedrecyclerview.SectionedRecyclerViewAdapter
    public final void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        // compactGrid and activity are read once into locals and used for the whole bind.
        boolean compact = this.compactGrid;
        GalleryActivity galleryActivity = this.activity;
        // Size the thumbnail and its selection overlay to a square grid cell
        try {
            // The item background takes iconTint before the cell is sized.
            ContextExtKt.setBackgroundColorRes(galleryActivity, sectionHeaderViewHolder != null ? sectionHeaderViewHolder.itemBackground : null, this.iconTint);
            if ((sectionHeaderViewHolder != null ? sectionHeaderViewHolder.thumbnailView : null) != null) {
                View view = sectionHeaderViewHolder.thumbnailView;
                if ((view != null ? view.getLayoutParams() : null) != null) {
                    int columns;
                    // Compact mode uses a fixed 3 columns; otherwise the gallery grid setting is
                    // used, or 4 when there is no config.
                    if (compact) {
                        columns = 3;
                    } else {
                        SettingsStore config = galleryActivity.getConfig();
                        columns = config != null ? config.getGalleryGrid() : 4;
                    }
                    // Integer division of the screen width, for example 1080 px / 4 columns = 270
                    // px per side. A column count of 0 would throw here, and the catch below would
                    // leave the cell unsized.
                    int size = galleryActivity.getResources().getDisplayMetrics().widthPixels / columns;
                    View view2 = sectionHeaderViewHolder.thumbnailView;
                    if (view2 != null) {
                        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = size;
                        }
                    }
                    if (view2 != null) {
                        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                        if (layoutParams2 != null) {
                            layoutParams2.height = size;
                        }
                    }
                    if (view2 != null) {
                        // The new width and height only take effect after a layout pass.
                        view2.requestLayout();
                    }
                    // The selection overlay gets the same square size so that it covers the
                    // thumbnail exactly.
                    View view3 = sectionHeaderViewHolder.selectView;
                    if (view3 != null) {
                        ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
                        if (layoutParams3 != null) {
                            layoutParams3.width = size;
                        }
                    }
                    if (view3 != null) {
                        ViewGroup.LayoutParams layoutParams4 = view3.getLayoutParams();
                        if (layoutParams4 != null) {
                            layoutParams4.height = size;
                        }
                    }
                    if (view3 != null) {
                        view3.requestLayout();
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Any exception during loading, such as relativePosition outside the folder list, is
        // swallowed and the thumbnail is left as it was.
        try {
            ArrayList arrayList = (ArrayList) this.fileMap.get(this.folderNames.get(section));
            int placeholder = this.selectedPosition;
            ListModel listModel = arrayList != null ? (ListModel) arrayList.get(relativePosition) : null;
            // Videos show the play button and a duration label. The folder list is looked up again
            // from fileMap for each use.
            if (listModel != null && listModel.isVideo()) {
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.durationView : null);
                TextView textView = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.durationView : null;
                if (textView != null) {
                    ArrayList arrayList2 = (ArrayList) this.fileMap.get(this.folderNames.get(section));
                    ListModel listModel2 = arrayList2 != null ? (ListModel) arrayList2.get(relativePosition) : null;
                    // The label is the item's video duration, formatted by
                    // ClickThrottle.formatDuration.
                    textView.setText(listModel2 != null ? ClickThrottle.formatDuration(listModel2.getVideoDuration()) : null);
                }
                // In the regular grid the shimmer starts only when the layout is attached and not
                // already running, so a rebind does not restart it; the load listener gets mode 0.
                if (!compact) {
                    if (sectionHeaderViewHolder != null) {
                        ShimmerFrameLayout shimmerLayout = sectionHeaderViewHolder.shimmerLayout;
                        if (shimmerLayout != null && shimmerLayout.isAttachedToWindow() && !shimmerLayout.isShimmerStarted()) {
                            shimmerLayout.startShimmer();
                        }
                    }
                    ArrayList arrayList3 = (ArrayList) this.fileMap.get(this.folderNames.get(section));
                    ListModel listModel3 = arrayList3 != null ? (ListModel) arrayList3.get(relativePosition) : null;
                    // Glide decodes a single video frame as a bitmap, using the closest sync frame
                    // option, at 300 by 300.
                    RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(galleryActivity).asBitmap().load(listModel3 != null ? listModel3.getPath() : null).set(com.bumptech.glide.load.resource.bitmap.VideoDecoder.FRAME_OPTION, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC)).override(300, 300)).placeholder(placeholder)).listener(new GlideLoadListener(sectionHeaderViewHolder, 0));
                    ImageView imageView = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.thumbnailView : null;
                    request.into(imageView);
                } else {
                    // In compact mode the shimmer is stopped and hidden, and no load listener is
                    // attached.
                    if (sectionHeaderViewHolder != null) {
                        ShimmerFrameLayout shimmerLayout2 = sectionHeaderViewHolder.shimmerLayout;
                        if (shimmerLayout2 != null) {
                            shimmerLayout2.stopShimmer();
                            shimmerLayout2.hideShimmer();
                        }
                    }
                    ArrayList arrayList4 = (ArrayList) this.fileMap.get(this.folderNames.get(section));
                    ListModel listModel4 = arrayList4 != null ? (ListModel) arrayList4.get(relativePosition) : null;
                    RequestBuilder request2 = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(galleryActivity).asBitmap().load(listModel4 != null ? listModel4.getPath() : null).set(com.bumptech.glide.load.resource.bitmap.VideoDecoder.FRAME_OPTION, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC)).override(300, 300)).placeholder(placeholder);
                    ImageView imageView2 = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.thumbnailView : null;
                    request2.into(imageView2);
                }
            } else {
                // Images hide the duration label and load at 400 by 400. The RESOURCE disk cache
                // keeps the resized result, and the listener gets mode 1. The play button is
                // hidden after the load starts.
                ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.durationView : null);
                ArrayList arrayList5 = (ArrayList) this.fileMap.get(this.folderNames.get(section));
                ListModel listModel5 = arrayList5 != null ? (ListModel) arrayList5.get(relativePosition) : null;
                RequestBuilder request3 = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(galleryActivity).load(listModel5 != null ? listModel5.getPath() : null).override(400, 400)).placeholder(placeholder)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).listener(new GlideLoadListener(sectionHeaderViewHolder, 1));
                ImageView imageView3 = sectionHeaderViewHolder != null ? sectionHeaderViewHolder.thumbnailView : null;
                request3.into(imageView3);
                ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
            }
        } catch (Exception unused2) {
        }
        if (sectionHeaderViewHolder != null) {
            View itemView = sectionHeaderViewHolder.itemView;
            if (itemView != null) {
                // The click listener also gets absolutePosition, while the long-click and toggle
                // listeners below get only the section and the relative position.
                itemView.setOnClickListener(new SelectClickListener(this, absolutePosition, section, relativePosition, sectionHeaderViewHolder));
            }
        }
        // Selection state comes from the shared list of picked paths
        ArrayList<String> tempPath = StaticUtils.tempPath;
        ArrayList arrayList6 = (ArrayList) this.fileMap.get(this.folderNames.get(section));
        ListModel listModel6 = arrayList6 != null ? (ListModel) arrayList6.get(relativePosition) : null;
        // Checks whether this item's path is in the shared list; a missing model checks for null.
        if (tempPath.contains(listModel6 != null ? listModel6.getPath() : null)) {
            if (StaticUtils.tempPath.size() == 0) {
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
                if (!compact) {
                    ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
                }
            } else {
                // The item is picked while a selection is active, so the play button is hidden and
                // both the overlay and the selected icon are shown.
                ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectView : null);
                if (sectionHeaderViewHolder != null) {
                    ImageView selectIcon = sectionHeaderViewHolder.selectIconView;
                    if (selectIcon != null) {
                        selectIcon.setImageResource(R.drawable.select_language_icon);
                    }
                }
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
                ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
            }
        } else {
            // The item is not picked, so the overlay is cleared. If other items are picked, the
            // unselected icon appears so this item can be added, and the play button is hidden.
            ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectView : null);
            ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
            // With an empty selection the icon stays hidden, and the play button keeps whatever
            // state the loading step gave it.
            if (StaticUtils.tempPath.size() == 0) {
                if (!compact) {
                    ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
                }
            } else {
                ConstantsKt.setGone(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.playButton : null);
                ConstantsKt.setVisible(sectionHeaderViewHolder != null ? sectionHeaderViewHolder.selectIconView : null);
                if (sectionHeaderViewHolder != null) {
                    ImageView selectIcon2 = sectionHeaderViewHolder.selectIconView;
                    if (selectIcon2 != null) {
                        selectIcon2.setImageResource(R.drawable.img_unselected);
                    }
                }
            }
        }
        if (sectionHeaderViewHolder != null) {
            View itemView2 = sectionHeaderViewHolder.itemView;
            if (itemView2 != null) {
                // A long click is handled by SelectLongClickListener, which receives the section,
                // the relative position and the holder.
                itemView2.setOnLongClickListener(new SelectLongClickListener(this, section, relativePosition, sectionHeaderViewHolder));
            }
        }
        if (sectionHeaderViewHolder != null) {
            View selectIconView = sectionHeaderViewHolder.selectIconView;
            if (selectIconView != null) {
                // Tapping the select icon goes to SelectionToggleClickListener, separate from the
                // click on the whole cell.
                selectIconView.setOnClickListener(new SelectionToggleClickListener(this, section, relativePosition, sectionHeaderViewHolder));
            }
        }
    }
}
