/*
 * Drives the gallery activity and its album screen through Robolectric over three MediaStore rows
 * from FakeMediaStore, two in DCIM/Camera and one in Pictures/Shots. Each test builds
 * GalleryActivity, waits for its background load with waitFor, then taps views the way a user
 * would and checks adapters, stored settings and started intents. The rows and the static
 * selection list in StaticUtils are shared process state, so mediaStore() refills the rows before
 * every test. Grids get an explicit measure and layout before any holder is looked up, since only
 * a laid-out RecyclerView has holders for its positions.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.OpenAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The gallery's tabs and album screen over MediaStore rows the run hands the content resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryDataTest.ScanningMediaScanner.class)
public class GalleryScreenTest {
    /**
     * Runs before each test: registers androidx.startup's provider so its initializers run as at
     * app launch, grants media read access, then installs the fake store.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.cylatro.hdcamera.androidx-startup");
        // The permissions are granted before any activity is built, as the phone's user would
        // grant them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // The row list is static and shared with other test classes, so it is cleared before the
        // three rows are added.
        GalleryDataTest.FakeMediaStore.rows.clear();
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{"/s/DCIM/Camera/new.jpg", 300L, 1, 0L, 300L, 90_000L});
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{"/s/Pictures/Shots/mid.jpg", 200L, 1, 0L, 200L, 900_000L});
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{"/s/DCIM/Camera/old.mp4", 100L, 3, 4_000L, 100L, 500_000L});
        // MediaStore's authority is "media", so queries on MediaStore URIs during the test reach
        // FakeMediaStore and its rows.
        Robolectric.setupContentProvider(GalleryDataTest.FakeMediaStore.class, "media");
    }

    /**
     * Polls up to 400 rounds, each advancing the main looper 20 ms and sleeping 10 ms of real time
     * so background loads can finish and post back. That is at most about 4 s of real time before
     * the final assertion fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void photosTabListsMediaStoreNewestFirstAndReSortsAndReSpans() throws Exception {
        ActivityController<GalleryActivity> c = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = c.get();
        RecyclerView grid = gallery.findViewById(R.id.allListRv);
        // The check allows for a null grid or adapter because the rows arrive only after setup()
        // returns.
        waitFor(() -> grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        app.adapter.MediaGridAdapter adapter = (app.adapter.MediaGridAdapter) grid.getAdapter();
        // Under the default order new.jpg comes first; among the rows it has the largest second
        // and fifth values (300 against 200 and 100).
        assertEquals("/s/DCIM/Camera/new.jpg", adapter.items.get(0).path);

        gallery.findViewById(R.id.ivMenu).performClick();
        View popup = gallery.allPhotosFragment.popupWindow.getContentView();
        // The popup's sort button opens a dialog; idling the looper lets it show before
        // ShadowDialog looks for it.
        popup.findViewById(R.id.sortBtn).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The second option both stores sort kind 1 and re-sorts this same adapter, which is why
        // the earlier adapter reference now starts with old.mp4.
        sheet.findViewById(R.id.llSecond).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, new app.prefs.SettingsStore(gallery).getGallerySort());
        assertEquals("/s/DCIM/Camera/old.mp4", adapter.items.get(0).path);

        popup.findViewById(R.id.gridBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The third grid option stores 5 and changes the span of the grid's existing layout
        // manager, checked on the next line.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llThird).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, new app.prefs.SettingsStore(gallery).getGalleryGrid());
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void selectingPhotosAndDeletingRemovesTheirRows() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.allListRv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        gallery.findViewById(R.id.ivMenu).performClick();
        // rlSelect in the menu popup switches the grid into selection mode, so the tile tap below
        // selects rather than opens.
        gallery.allPhotosFragment.popupWindow.getContentView().findViewById(R.id.rlSelect).performClick();
        // The explicit 1080×1920 measure and layout creates view holders; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // StaticUtils.tempPath is the static selection list; one tap adds one path.
        assertEquals(1, com.cylatro.hdcamera.util.StaticUtils.tempPath.size());
        gallery.findViewById(R.id.ivDelete).performClick();
        // tvYes confirms the delete dialog the fragment keeps in its dialog field.
        gallery.allPhotosFragment.dialog.findViewById(R.id.tvYes).performClick();
        // The delete finishes asynchronously, so the test waits for the grid to drop from three
        // rows to two.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // A finished delete also empties the static selection list.
        assertEquals(0, com.cylatro.hdcamera.util.StaticUtils.tempPath.size());
    }

    @Test
    public void aFavouriteShowsInTheFavouritesTab() throws Exception {
        // A real 100-byte file in the app's files directory is liked through Si before the gallery
        // starts, with its size and modification time.
        java.io.File liked = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "liked.jpg");
        java.nio.file.Files.write(liked.toPath(), new byte[100]);
        com.cylatro.hdcamera.util.Si.addRemoveLikeFile(RuntimeEnvironment.getApplication(), liked.getPath(), 100L, false, liked.lastModified());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.allFavoriteTab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView favourites = gallery.findViewById(R.id.folder_files_like_recycler);
        // The favourites adapter is expected to hold two items for the one liked file, and the
        // empty message must then be hidden.
        waitFor(() -> favourites != null && favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, gallery.findViewById(R.id.folder_files_like_empty_message).getVisibility());
    }

    @Test
    public void albumsTabOpensTheAlbumScreenWithThatFoldersItems() throws Exception {
        ActivityController<GalleryActivity> c = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = c.get();
        gallery.findViewById(R.id.allAlbumsTab).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView albums = gallery.findViewById(R.id.rvAlbums);
        // Three rows in two folders are expected to give four album entries.
        waitFor(() -> albums != null && albums.getAdapter() != null && albums.getAdapter().getItemCount() == 4);
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 1080, 1920);
        int camera = -1;
        // The test does not fix the album order, so the Camera entry is found by its label.
        for (int i = 0; i < 4; i++) {
            if ("Camera".equals(((android.widget.TextView) albums.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.albumName)).getText().toString())) camera = i;
        }
        // the ad gate is a singleton with a 700 ms tap filter
        com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil.getCameraGg().mLastClickTime = 0;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Laying out again after the looper idles keeps a holder bound at the Camera position for
        // the tap below.
        albums.layout(0, 0, 1080, 1920);
        albums.findViewHolderForAdapterPosition(camera).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The started intent is read, not run; the album screen is built from it by hand further
        // down.
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(OpenAlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Camera", open.getStringExtra("name"));

        OpenAlbumActivity album = Robolectric.buildActivity(OpenAlbumActivity.class, open).setup().get();
        RecyclerView items = album.findViewById(R.id.rvPhotos);
        // The Camera album holds the two DCIM/Camera rows, new.jpg and old.mp4.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
    }
}
