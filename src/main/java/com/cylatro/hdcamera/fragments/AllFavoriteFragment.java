/*
 * Shows the user's liked media grouped into date sections. onCreateView only inflates the layout,
 * looks up views, applies colors and hooks the app bar listener; all data work happens in
 * onResume. onResume reloads the like list through Si, writes its size into both count labels and
 * sorts it newest first by file modification time. It then groups the items under Today, Yesterday
 * or a formatted date, saves the sorted list back and hands the sections to a FolderFilesAdapter.
 * The adapter is created on the first non-empty resume and reused afterwards. groupedFiles and
 * sectionKeys are the state shared with the adapter, replaced by fresh instances on every
 * non-empty resume.
 */
package com.cylatro.hdcamera.fragments;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.adapter.FolderFilesAdapter;
import app.util.ContextExtKt;
import app.gallery.AppBarOffsetListener;
import app.prefs.SettingsStore;

import app.listener.PhotoSelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.common.ClickThrottle;

public final class AllFavoriteFragment extends Fragment {

    public RecyclerView favoriteRecycler;
    public LinearLayout emptyMessage;
    public FolderFilesAdapter favoriteAdapter;
    public MyTextView bigSubtitle;
    public AppBarLayout appBar;
    public TextView sizeFavoritesText;
    public TextView smallFavoritesText;
    public LinearLayout collapsedFavoriteLayout;
    public LinearLayout bigFavoritesLayout;
    public LinearLayout favoriteBackground;
    public MyTextView smallTitle;
    /**
     * Maps each section label to the ArrayList of ListModel items taken on that day; a HashMap
     * keeps no order, so sectionKeys supplies the order.
     */
    public HashMap groupedFiles = new HashMap();
    /**
     * Section labels in first-seen order; because the list is sorted newest first, the sections
     * run from newest to oldest day.
     */
    public ArrayList sectionKeys = new ArrayList();
    public MyTextView smallSubtitle;
    public View rootView;
    public MyTextView bigTitle;

    /**
     * Favorites are reloaded and regrouped on every resume rather than once, so the screen
     * reflects the stored like list each time it is shown.
     */
    @Override
    public final void onResume() {
        super.onResume();

        updateColors();

        ArrayList likeList = Si.getLikeList(GalleryActivity.currentInstance);

        // Any exception while setting the count text is caught and dropped, and the method
        // continues to the grouping step.
        try {
            if (sizeFavoritesText != null) {
                sizeFavoritesText.setText(String.valueOf(likeList.size()));
            }
            if (smallFavoritesText != null) {
                smallFavoritesText.setText(String.valueOf(likeList.size()));
            }
        } catch (Exception ignored) {

        }
        // true ^ isEmpty() is the same as !isEmpty(), so this branch runs only when there is at
        // least one liked item.
        if (true ^ likeList.isEmpty()) {
            View v = emptyMessage;
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            View v2 = favoriteRecycler;
            if (v2 != null) {
                v2.setVisibility(View.VISIBLE);
            }
            // Sort newest first by file modification time
            int size = likeList.size();
            // Exchange sort: for each position i, any later item with a newer lastModified is
            // swapped into i, so i ends up holding the newest remaining item. With times [5, 9,
            // 7]: at i=0, 9>5 swaps giving [9, 5, 7], and 7>9 fails; at i=1, 7>5 swaps giving [9,
            // 7, 5]. Two File.lastModified calls are made per comparison, and a missing file
            // reports 0, so it sorts to the end.
            for (int i = 0; i < size; i++) {
                int size2 = likeList.size();

                for (int i2 = i + 1; i2 < size2; i2++) {
                    long lastModified = new File(((ListModel) likeList.get(i2)).getPath()).lastModified();


                    if (lastModified > new File(((ListModel) likeList.get(i)).getPath()).lastModified()) {
                        Object obj = likeList.get(i);
                        ListModel listData = (ListModel) obj;
                        likeList.set(i, likeList.get(i2));
                        likeList.set(i2, listData);
                    }
                }
            }
            // Fresh collections each pass, so sections from an earlier resume never mix into the
            // new ones; the adapter receives these new references below.
            groupedFiles = new HashMap();
            sectionKeys = new ArrayList();
            int size3 = likeList.size();

            for (int i3 = 0; i3 < size3; i3++) {
                // Items from the same calendar day get the same formatted label. A label equal to
                // today's formatted date becomes Today, and one equal to getYesterdayDateString
                // becomes Yesterday.
                String formattedDate = ClickThrottle.formatDate(new File(((ListModel) likeList.get(i3)).getPath()).lastModified());
                if (formattedDate.equals(ClickThrottle.formatDate(System.currentTimeMillis()))) {
                    formattedDate = "Today";
                } else if (formattedDate.equals(ConstantsKt.getYesterdayDateString())) {
                    formattedDate = "Yesterday";
                }

                // A label seen for the first time gets an empty list and is appended to
                // sectionKeys, which fixes its position in the display order.
                if (!groupedFiles.containsKey(formattedDate)) {
                    groupedFiles.put(formattedDate, new ArrayList());
                    sectionKeys.add(formattedDate);
                }
                ArrayList arrayList = (ArrayList) groupedFiles.get(formattedDate);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(likeList.get(i3));

                groupedFiles.put(formattedDate, arrayList);
            }
            // Writes the list back in its sorted order, so the stored like list is newest first
            // after this call.
            Si.saveLikeList(GalleryActivity.currentInstance, likeList);

            // An existing adapter is reused: it receives the new map and keys, recounts its items
            // and redraws everything.
            FolderFilesAdapter adapter = favoriteAdapter;
            if (adapter != null) {
                adapter.fileMap = groupedFiles;
                adapter.folderNames = sectionKeys;
                adapter.countItems();
                adapter.notifyDataSetChanged();
                // The recycler is new after the view is recreated while this fragment keeps its
                // adapter field, so the layout manager and adapter are attached again only when
                // the recycler's adapter differs.
                if (favoriteRecycler != null && favoriteRecycler.getAdapter() != adapter) {
                    // A span count of 1 gives a single column; the adapter is given the same
                    // layout manager instance that the recycler uses.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(favoriteRecycler.getContext(), 1);
                    favoriteRecycler.setLayoutManager(gridLayoutManager);
                    adapter.setLayoutManager(gridLayoutManager);
                    favoriteRecycler.setAdapter(adapter);
                }
            } else {
                // First non-empty resume: the adapter is built here, and nothing is built when
                // currentInstance is null.
                GalleryActivity context = GalleryActivity.currentInstance;
                if (context != null) {
                    PhotoSelectionListener photoSelectionListener = new PhotoSelectionListener(context, 10, this);
                    FolderFilesAdapter FolderFilesAdapter = new FolderFilesAdapter();
                    FolderFilesAdapter.activity = context;
                    FolderFilesAdapter.fileMap = groupedFiles;
                    FolderFilesAdapter.folderNames = sectionKeys;
                    FolderFilesAdapter.compactGrid = true;
                    FolderFilesAdapter.selectListener = photoSelectionListener;
                    FolderFilesAdapter.countItems();
                    SettingsStore config = context.getConfig();
                    // Each of these four adapter fields gets a resource chosen by the day/night
                    // setting. The first option applies only when getConfig is non-null and
                    // isDayNight is true; a null config gives the second. For example, the night
                    // branch sets night_place_holder, black, gray and white.
                    int placeholderRes = config != null && config.isDayNight() ?
                            R.drawable.night_place_holder : R.drawable.light_place_holder;
                    FolderFilesAdapter.selectedPosition = placeholderRes;
                    SettingsStore config2 = context.getConfig();
                    int backgroundColor = config2 != null && config2.isDayNight() ?
                            R.color.black : R.color.white;
                    FolderFilesAdapter.iconTint = backgroundColor;
                    SettingsStore config3 = context.getConfig();
                    int secondaryColor = config3 != null && config3.isDayNight() ? R.color.gray : R.color.light_white;
                    FolderFilesAdapter.headerIconSize = secondaryColor;
                    SettingsStore config4 = context.getConfig();
                    int textColor = config4 != null && config4.isDayNight() ?
                            R.color.white : R.color.black;
                    FolderFilesAdapter.headerIconTint = textColor;
                    // The shared StaticUtils.tempPath collection is cleared only when the adapter
                    // is first created, not on later resumes.
                    StaticUtils.tempPath.clear();
                    this.favoriteAdapter = FolderFilesAdapter;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(GalleryActivity.currentInstance, 1);

                    if (favoriteRecycler != null) {
                        favoriteRecycler.setLayoutManager(gridLayoutManager);
                    }
                    if (favoriteAdapter != null) {
                        favoriteAdapter.setLayoutManager(gridLayoutManager);
                    }
                    if (favoriteAdapter != null) {
                        // Sections without items get no header; every section built above holds at
                        // least one item.
                        favoriteAdapter.shouldShowHeadersForEmptySections(false);
                    }
                    if (favoriteRecycler != null) {
                        favoriteRecycler.setAdapter(favoriteAdapter);

                    }
                }
            }
        } else {

            // With no favorites the recycler is hidden and the empty message shown; the adapter
            // keeps its previous sections, but they are not visible.
            View v3 = favoriteRecycler;
            if (v3 != null) {
                v3.setVisibility(View.GONE);
            }
            View v4 = emptyMessage;
            if (v4 != null) {
                v4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A single null check on currentInstance covers all seven color calls. The background takes
     * getBgColor, the two titles take getTextColor, and the counts and subtitles take
     * getComponentValueColor.
     */
    public final void updateColors() {
        BaseActivity currentActivity = GalleryActivity.currentInstance;
        if (currentActivity != null) {
            ContextExtKt.setBackgroundColorRes(currentActivity, favoriteBackground, currentActivity.getBgColor());
            ContextExtKt.setTextColorRes(currentActivity, smallTitle, currentActivity.getTextColor());
            ContextExtKt.setTextColorRes(currentActivity, bigTitle, currentActivity.getTextColor());
            ContextExtKt.setTextColorRes(currentActivity, smallFavoritesText, currentActivity.getComponentValueColor());
            ContextExtKt.setTextColorRes(currentActivity, sizeFavoritesText, currentActivity.getComponentValueColor());
            ContextExtKt.setTextColorRes(currentActivity, smallSubtitle, currentActivity.getComponentValueColor());
            ContextExtKt.setTextColorRes(currentActivity, bigSubtitle, currentActivity.getComponentValueColor());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("param1");
            bundle.getString("param2");
        }
    }

    /**
     * No data is loaded here; onResume runs after this in the fragment lifecycle, so every view
     * field is already set when the first fill happens.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_all_favorite, viewGroup, false);
        this.rootView = inflate;

        View v = rootView;
        if (v != null) {
            favoriteRecycler = v.findViewById(R.id.folder_files_like_recycler);
        } else
            favoriteRecycler = null;

        View v1 = rootView;
        if (v1 != null) {
            emptyMessage = v1.findViewById(R.id.folder_files_like_empty_message);
        } else
            emptyMessage = null;


        View v2 = rootView;
        if (v2 != null) {
            favoriteBackground = v2.findViewById(R.id.llFavoriteBg);
        } else
            favoriteBackground = null;

        View v3 = rootView;
        if (v3 != null) {
            sizeFavoritesText = v3.findViewById(R.id.tvSizeFavorites);
        } else
            sizeFavoritesText = null;

        View v4 = rootView;
        if (v4 != null) {
            collapsedFavoriteLayout = v4.findViewById(R.id.layoutCollapsedAllFavorite);
        } else
            collapsedFavoriteLayout = null;


        View v5 = rootView;
        if (v5 != null) {
            bigFavoritesLayout = v5.findViewById(R.id.layoutBigAllFavorites);
        } else
            bigFavoritesLayout = null;



        View v6 = rootView;
        if (v6 != null) {
            smallFavoritesText = v6.findViewById(R.id.tvSmallFavorites);
        } else
            smallFavoritesText = null;


        View v7 = rootView;
        if (v7 != null) {
            appBar = v7.findViewById(R.id.appbarLayout);
        } else
            appBar = null;

        View v8 = rootView;
        if (v8 != null) {
            smallTitle = v8.findViewById(R.id.titleSmall);
        } else
            smallTitle = null;



        View v9 = rootView;
        if (v9 != null) {
            bigTitle = v9.findViewById(R.id.titleBig);
        } else
            bigTitle = null;




        View v10 = rootView;
        if (v10 != null) {
            smallSubtitle = v10.findViewById(R.id.subtitleSmall);
        } else
            smallSubtitle = null;



        View v11 = rootView;
        if (v11 != null) {
            bigSubtitle = v11.findViewById(R.id.subtitlebig);
        } else
            bigSubtitle = null;


        updateColors();
        AppBarLayout appBarLayout = appBar;
        if (appBarLayout != null) {

            // The listener receives 1 and this fragment, where AllAlbumFragment passes 0.
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(1, this));
        }

        return this.rootView;
    }

}
