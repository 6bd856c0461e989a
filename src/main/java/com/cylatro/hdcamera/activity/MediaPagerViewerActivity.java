/*
 * Sets up the full-screen media viewer: reads the starting position and mode from the launching
 * intent, wires each action view to a MediaPagerClickListener with its own code, and picks one of
 * three item sources: the like list, the whole gallery or a single folder. Page changes, delete
 * results and like toggles all flow back through showPage, showTitle and updateLikeIcon, which
 * index adapter.items by pager position, so those positions must stay within the adapter's list.
 */
package com.cylatro.hdcamera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.MediaPagerAdapter;
import app.album.GalleryLoadLambda;
import app.album.IndexedActivity;
import app.album.MediaLoadTask;
import app.album.MediaPagerClickListener;
import app.album.MediaSystemUiVisibilityListener;
import app.album.MediaViewerRunnable;
import app.album.MediaViewerViewSupplier;
import app.album.MediaWindowInsetsListener;
import app.gallery2.FolderGalleryLoader;
import app.gallery2.GalleryViewModel;
import app.task.PagerTaskRunnable;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.Si;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the gallery (or over the liked list) with share, favourite, edit,
 * details and delete actions. Extras: "intent_media_viewer_position", "intent_media_viewer_isliked",
 * "FOLDERNAME", "intent_from_screen" ("camera" when opened from the camera's gallery button).
 */
public final class MediaPagerViewerActivity extends Hilt_MediaPagerViewerActivity {
    /** True while the system bars are hidden; set by MediaSystemUiVisibilityListener. */
    public static boolean isSwipeEnabled;
    /**
     * Static, so each newly created viewer replaces the views the previous one stored here.
     */
    public static FrameLayout topLayout;
    public static LinearLayout bottomLayout;

    /**
     * onCreate creates it only in liked mode; showPage allows it to be null, while toggleLike,
     * updateLikeIcon and deleteItem read its items directly.
     */
    public MediaPagerAdapter adapter;
    /**
     * In deleteItem, true makes an emptied pager finish the activity instead of posting
     * PagerTaskRunnable 28.
     */
    public boolean isDialogShown;
    /**
     * Stays empty unless the intent carries the extra, so it is never null.
     */
    public String fromScreen = "";
    public Dialog loadingDialog;
    public boolean needsRefresh;
    /**
     * Starts as the intent's position, 0 when that extra is absent; deleteItem and reloadLikeList
     * overwrite it with the position to return to.
     */
    public int savedPosition;
    public String folderName = "";
    public boolean isLikedMode;
    public ImageView likeIcon;
    /**
     * elapsedRealtime is monotonic and keeps counting through deep sleep, so differences taken
     * from it are unaffected by wall-clock changes.
     */
    public long createdAtMillis;

    // Each view is looked up once, on first use, by the supplier kind that names it.
    public final Lazy backButtonLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 0));
    public final Lazy premiumLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 9));
    public final Lazy viewPagerLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 10));
    public final Lazy likeViewLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 11));
    public final Lazy shareLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 12));
    public final Lazy favoriteLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 13));
    public final Lazy moreLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 14));
    public final Lazy infoLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 15));
    public final Lazy titleViewLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 16));
    public final Lazy editActionLayoutLazy = LazyKt.lazy(new MediaViewerViewSupplier(this, 17));

    /**
     * Each getter casts the cached view; the first call of any of them triggers its lookup, so
     * none may run before setContentView.
     */
    public final ViewPager2 getViewPager() {
        return (ViewPager2) viewPagerLazy.getValue();
    }

    public final LinearLayout getShareLayout() {
        return (LinearLayout) shareLayoutLazy.getValue();
    }

    public final LinearLayout getFavoriteLayout() {
        return (LinearLayout) favoriteLayoutLazy.getValue();
    }

    public final LinearLayout getMoreLayout() {
        return (LinearLayout) moreLayoutLazy.getValue();
    }

    public final LinearLayout getInfoLayout() {
        return (LinearLayout) infoLayoutLazy.getValue();
    }

    public final LinearLayout getEditActionLayout() {
        return (LinearLayout) editActionLayoutLazy.getValue();
    }

    public final TextView getTitleView() {
        return (TextView) titleViewLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pager_viewer);
        createdAtMillis = SystemClock.elapsedRealtime();
        // Looked up right after setContentView, the first point at which findViewById can find
        // them.
        topLayout = findViewById(R.id.flTop);
        bottomLayout = findViewById(R.id.llBottom);
        Intent intent = getIntent();
        savedPosition = intent.getIntExtra("intent_media_viewer_position", 0);
        isLikedMode = intent.getBooleanExtra("intent_media_viewer_isliked", false);
        // The null checks keep the empty-string defaults when an extra is missing.
        if (intent.getStringExtra("FOLDERNAME") != null) {
            folderName = intent.getStringExtra("FOLDERNAME");
        }
        if (intent.getStringExtra("intent_from_screen") != null) {
            fromScreen = intent.getStringExtra("intent_from_screen");
        }
        // Forced here so the likeIcon field is set before any page callback calls updateLikeIcon.
        likeIcon = (ImageView) likeViewLazy.getValue();

        ((ImageView) backButtonLazy.getValue()).setOnClickListener(new MediaPagerClickListener(this, 0));
        ((android.view.View) premiumLayoutLazy.getValue()).setOnClickListener(new MediaPagerClickListener(this, 1));
        getInfoLayout().setOnClickListener(new MediaPagerClickListener(this, 2));
        getEditActionLayout().setOnClickListener(new MediaPagerClickListener(this, 3));
        getMoreLayout().setOnClickListener(new MediaPagerClickListener(this, 4));
        getShareLayout().setOnClickListener(new MediaPagerClickListener(this, 5));
        getFavoriteLayout().setOnClickListener(new MediaPagerClickListener(this, 6));

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new MediaSystemUiVisibilityListener(this));
        findViewById(R.id.llMediaViewBg).setOnApplyWindowInsetsListener(new MediaWindowInsetsListener());
        // Both runnables are posted to run on a later turn of the main thread, after onCreate
        // returns and the views are attached.
        getWindow().getDecorView().post(new MediaViewerRunnable(this, 0));
        getEditActionLayout().post(new MediaViewerRunnable(this, 1));

        // Every page change, by swipe or by setCurrentItem, refreshes the title and the like icon.
        getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
                updateLikeIcon(position);
            }
        });

        // Three sources: liked mode first, then the whole gallery when no folder was given or the
        // name matches "All image" or "Video" in any letter case, else a single folder.
        if (isLikedMode) {
            // Liked items come from the saved like list, not from the gallery.
            adapter = new MediaPagerAdapter(this, new ArrayList(), new IndexedActivity(this, 0));
            new MediaLoadTask(this).execute(new Void[0]);
        } else if (folderName.isEmpty() || folderName.equalsIgnoreCase("All image") || folderName.equalsIgnoreCase("Video")) {
            // The whole gallery; GalleryLoadLambda keeps only videos for the "Video" album.
            getGalleryViewModel().getMediaList().observe(this, new GalleryLoadLambda(this, new ArrayList())::invoke);
        } else {
            // Another album: its rows are loaded by folder name, as the album screen loads them.
            GalleryViewModel viewModel = getGalleryViewModel();
            // Ref.ObjectRef puts the list in a mutable holder that is handed to GalleryLoadLambda,
            // so the list can be shared and replaced through it.
            Ref.ObjectRef mediaList = new Ref.ObjectRef();
            mediaList.element = new ArrayList();
            // The load runs in the view model's coroutine scope, so it ends with that view model;
            // its result arrives through getFolderItems, observed below for this activity's
            // lifecycle.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new FolderGalleryLoader(viewModel, folderName));
            viewModel.getFolderItems().observe(this, new GalleryLoadLambda(mediaList, 0, this)::invoke);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The premium entry is hidden once any premium purchase is recorded.
        ((android.view.View) premiumLayoutLazy.getValue()).setVisibility(
                com.cylatro.hdcamera.util.PreferenceAdvance.Companion.isHaveAnyPremium(this) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The MediaStore delete request of MediaDeleteClickListener comes back here.
        if (requestCode == com.cylatro.hdcamera.util.Ai.REQUEST_DELETE_FILE && resultCode == RESULT_OK) {
            com.cylatro.hdcamera.util.StaticUtils.tempPath.clear();
            needsRefresh = true;
            // Liked mode reloads its whole list through MediaLoadTask; the other modes remove the
            // current item locally.
            if (isLikedMode) {
                reloadLikeList(getViewPager().getCurrentItem());
            } else {
                deleteItem(getViewPager().getCurrentItem());
            }
        }
    }

    /** Moves the pager to position when it holds that item, and shows its name and like state. */
    public final void showPage(int position) {
        ArrayList items = adapter != null ? adapter.items : null;
        // Out-of-range positions are ignored: with 3 items, position 3 or -1 returns without
        // moving.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        // false jumps straight to the page without a smooth-scroll animation.
        getViewPager().setCurrentItem(position, false);
        showTitle(position);
        updateLikeIcon(position);
    }

    private void showTitle(int position) {
        try {
            // The title is the last path segment; any failure, such as a bad position or a null
            // path, is swallowed and leaves the old title.
            getTitleView().setText(new File(((ListModel) adapter.items.get(position)).getPath()).getName());
        } catch (Exception e) {
        }
    }

    /** Adds the item at position to the like list, or removes it when already there. */
    public final void toggleLike(int position) {
        ListModel item = (ListModel) adapter.items.get(position);
        Si.addRemoveLikeFile(this, item.getPath(), item.getSize(), item.isVideo(), item.getLastModification());
    }

    public final void updateLikeIcon(int position) {
        ListModel item = (ListModel) adapter.items.get(position);
        // The icon is picked by path, so two items with the same path share one like state.
        likeIcon.setImageResource(Si.isLikeContain(this, item.getPath()) ? R.drawable.ic_viewer_liked : R.drawable.ic_viewer_unliked);
    }

    /**
     * Drops the item at position from the pager. An emptied pager fed by the gallery's live list
     * closes; one fed by the like list or a folder load goes to the gallery (PagerTaskRunnable 28).
     */
    public final void deleteItem(int position) {
        ArrayList items = adapter.items;
        // The adapter's own list is changed in place and then handed back through setItems.
        items.remove(position);
        adapter.setItems(items);
        if (items.isEmpty()) {
            if (isDialogShown) {
                finish();
            } else {
                getViewPager().post(new PagerTaskRunnable(28, this));
            }
            return;
        }
        // Clamps to the new last index: deleting position 4 of 5 items shows position 3, while
        // deleting position 1 shows the item that moved into 1.
        savedPosition = Math.min(position, items.size() - 1);
        showPage(savedPosition);
    }

    /** Loads the like list again (missing files drop out) and returns to position. */
    public final void reloadLikeList(int position) {
        // Stored before the load starts, just as onCreate stores the intent's position.
        savedPosition = position;
        new MediaLoadTask(this).execute(new Void[0]);
    }
}
