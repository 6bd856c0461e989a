/*
 * Builds the gallery's album list screen. onCreateView inflates the layout, looks up its views and
 * reads the shared GalleryViewModel and settings through the static
 * GalleryActivity.currentInstance. It then builds an AlbumAdapter themed by the day/night setting
 * and observes the view model's folder LiveData with a GalleryListObserver bound to this fragment.
 * updateColors recolors the titles, counts and background from the activity's color getters; it
 * runs once at view creation and again on every resume. Most steps that need the activity are
 * skipped when currentInstance is null, which leaves the matching fields null.
 */
package com.cylatro.hdcamera.fragments;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.material.appbar.AppBarLayout;

import app.adapter.AlbumAdapter;
import app.util.ContextExtKt;
import app.gallery.AppBarOffsetListener;
import app.gallery.GalleryListObserver;
import app.camera2.TimedLog;
import app.prefs.SettingsStore;
import app.gallery2.GalleryViewModel;

import java.util.ArrayList;
import java.util.Objects;

public final class AllAlbumFragment extends Fragment {


    public TextView titleAlbumsText;
    public RecyclerView albumRecycler;
    public TextView sizeAlbumText;
    public TextView smallSizeAlbumsText;
    public TextView albumSmallText;
    /**
     * Fetched with the activity as ViewModelProvider owner, so this is the activity-scoped
     * instance shared with the activity and any other fragment that asks the same way; null when
     * no activity instance exists at view creation.
     */
    public GalleryViewModel viewModel;
    public LinearLayout emptyPlaceHolder;
    public LinearLayout bigAlbumsLayout;
    public TextView albumText;
    public TextView titleSmallText;
    public TextView emptyText;
    public View rootView;
    public LinearLayout albumBackground;
    /**
     * Built from the application context in onCreateView; null when
     * GalleryActivity.currentInstance was null at that moment.
     */
    public SettingsStore themeConfig;
    public LinearLayout collapsedAlbumsLayout;
    /**
     * Starts with an empty item list; rows arrive later through the folder LiveData observer
     * registered in onCreateView.
     */
    public AlbumAdapter albumAdapter;

    /**
     * Applies the activity's current colors again each time the fragment comes back to the
     * foreground, not only when its view is first built.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateColors();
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

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_all_album, container, false);
        GalleryActivity currentActivity = GalleryActivity.currentInstance;
        // Both this lookup and the settings lookups below read currentInstance afresh, so each can
        // see a different value if the activity changes in between.
        viewModel = currentActivity != null ? new ViewModelProvider(currentActivity).get(GalleryViewModel.class) : null;
        Context currentActivityInstance = GalleryActivity.currentInstance;
        if (currentActivityInstance != null) {
            Context applicationContext = currentActivityInstance.getApplicationContext();
            if (applicationContext != null) {
                PreferenceAdvance preferenceAdvance = new PreferenceAdvance(applicationContext);
                preferenceAdvance.getPrefs("Permission");
            }
        }
        View fragment = rootView;
        // Each lookup checks rootView for null before calling findViewById; with attachToRoot
        // false, inflate returns the inflated layout root itself.
        emptyPlaceHolder =  fragment != null ? (LinearLayout)  fragment.findViewById(R.id.llEmptyPlaceHolder) : null;
        View fragment2 = rootView;
        sizeAlbumText =  fragment2 != null ? (TextView)  fragment2.findViewById(R.id.tvSizeAlbum) : null;

        View fragment3 = rootView;
        smallSizeAlbumsText =  fragment3 != null ? (TextView)  fragment3.findViewById(R.id.tvSmallSizeAlbums) : null;

        View fragment4 = rootView;
        albumText =  fragment4 != null ? (TextView)  fragment4.findViewById(R.id.tvAlbumText) : null;

        View fragment5 = rootView;
        albumSmallText =  fragment5 != null ? (TextView)  fragment5.findViewById(R.id.tvAlbumsmallText) : null;

        View fragment6 = rootView;
        albumRecycler =  fragment6 != null ? (RecyclerView)  fragment6.findViewById(R.id.rvAlbums) : null;

        View fragment7 = rootView;
        titleAlbumsText =  fragment7 != null ? (TextView)  fragment7.findViewById(R.id.tvTitleAlbums) : null;

        View fragment8 = rootView;
        titleSmallText =  fragment8 != null ? (TextView)  fragment8.findViewById(R.id.txtTitleSmall) : null;


        View fragment9 = rootView;
        emptyText =  fragment9 != null ? (TextView)  fragment9.findViewById(R.id.tvEmpty) : null;

        View fragment10 = rootView;
        albumBackground =  fragment10 != null ? (LinearLayout)  fragment10.findViewById(R.id.llAllAlbumBg) : null;

        View fragment11 = rootView;
        collapsedAlbumsLayout =  fragment11 != null ? (LinearLayout)  fragment11.findViewById(R.id.layoutCollapsedAllAlbums) : null;

        View fragment12 = rootView;
        bigAlbumsLayout =  fragment12 != null ? (LinearLayout)  fragment12.findViewById(R.id.layoutBigAllAlbums) : null;

        Context context;
        Context nullableContext = GalleryActivity.currentInstance;
        if (nullableContext == null) context = null;
        else  context= nullableContext.getApplicationContext();
        // The adapter setup below calls requireNonNull on this value, so it must be non-null
        // whenever currentInstance is non-null there.
        themeConfig = context == null ? null : new SettingsStore(context);


        View fragment13 = rootView;
        AppBarLayout appBarLayout =  fragment13 != null ? (AppBarLayout)  fragment13.findViewById(R.id.appbarLayout) : null;

        if (appBarLayout != null) {
            // The listener receives 0 and this fragment; AllFavoriteFragment registers the same
            // listener type with 1 and itself.
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(0, this));
        }
        // Runs only after every view field has been looked up; updateColors reads those fields.
        updateColors();

        TimedLog.logError("dgsdgherjhse", "onCreate: setObserve 1");
        GalleryActivity activity = GalleryActivity.currentInstance;
        if (activity != null) {
            ArrayList albums = new ArrayList<>();
            SettingsStore config = themeConfig;
            // Throws NullPointerException if themeConfig is null, which happens only when
            // currentInstance was null at the settings lookup but set by this point.
            Objects.requireNonNull(config);
            albumAdapter = new AlbumAdapter();
            albumAdapter.items = albums;
            albumAdapter.activity = activity;
            albumAdapter.placeholderRes = R.drawable.placeholder_folder_light;
            // With isDayNight true the adapter gets white labels, white_50 counts and the dark
            // folder placeholder; with false it gets black, black_50 and the light placeholder.
            albumAdapter.labelColor = config.isDayNight() ? R.color.white : R.color.black;
            albumAdapter.countColor = config.isDayNight() ? R.color.white_50 : R.color.black_50;
            // Replaces the placeholderRes set a few lines above, so the day/night choice is the
            // value the adapter keeps.
            albumAdapter.placeholderRes = config.isDayNight() ? R.drawable.placeholder_folder_dark : R.drawable.placeholder_folder_light;
        } else {
            albumAdapter = null;
        }
        RecyclerView recyclerView = albumRecycler;
        if (recyclerView != null) {
            // albumAdapter is null when no activity existed, and the recycler is then left without
            // an adapter.
            recyclerView.setAdapter(albumAdapter);
        }
        TimedLog.logError("dgsdgherjhse", "onCreate: setObserve 2");
        GalleryActivity activity2 = GalleryActivity.currentInstance;
        if (activity2 != null) {
            GalleryViewModel model = viewModel;
            if (model != null) {
                // When the view model or its folder LiveData is missing, no observer is registered
                // and the list stays empty.
                LiveData albums = model.getFolders();
                if (albums != null) {
                    // This fragment's view is the lifecycle owner. LiveData stops delivering to
                    // this observer once the view is destroyed.
                    albums.observe(getViewLifecycleOwner(), new GalleryListObserver( this));
                }
            }
        }

        return rootView;
    }

    /**
     * Title, small title and empty-state text take getTextColor; the four album and size labels
     * take getComponentValueColor; the background layout takes getBgColor. Each call re-reads
     * currentInstance and is skipped if it is null.
     */
    public final void updateColors() {
        GalleryActivity activity = GalleryActivity.currentInstance;
        if (activity != null) {
            ContextExtKt.setTextColorRes(activity, (TextView)titleAlbumsText,activity.getTextColor());
        }
        GalleryActivity activity2 = GalleryActivity.currentInstance;
        if (activity2 != null) {
            ContextExtKt.setTextColorRes(activity2, (TextView)titleSmallText, activity2.getTextColor());
        }
        GalleryActivity activity3 = GalleryActivity.currentInstance;
        if (activity3 != null) {
            ContextExtKt.setTextColorRes(activity3, (TextView)emptyText, activity3.getTextColor());
        }
        GalleryActivity activity4 = GalleryActivity.currentInstance;
        if (activity4 != null) {
            ContextExtKt.setTextColorRes(activity4, (TextView)albumText, activity4.getComponentValueColor());
        }
        GalleryActivity activity5 = GalleryActivity.currentInstance;
        if (activity5 != null) {
            ContextExtKt.setTextColorRes(activity5, (TextView)albumSmallText, activity5.getComponentValueColor());
        }
        GalleryActivity activity6 = GalleryActivity.currentInstance;
        if (activity6 != null) {
            ContextExtKt.setTextColorRes(activity6, (TextView)sizeAlbumText, activity6.getComponentValueColor());
        }
        GalleryActivity activity7 = GalleryActivity.currentInstance;
        if (activity7 != null) {
            ContextExtKt.setTextColorRes(activity7, (TextView)smallSizeAlbumsText, activity7.getComponentValueColor());
        }
        GalleryActivity activity8 = GalleryActivity.currentInstance;
        if (activity8 != null) {
            ContextExtKt.setBackgroundColorRes(activity8, (View) albumBackground, activity8.getBgColor());
        }
    }
}
