/*
 * Tests the media pager viewer, the video viewer handoff and the viewer opened from the gallery
 * grid and from the camera's gallery button, against real files under external storage's
 * DCIM/Camera. openViewer builds files, starts MediaPagerViewerActivity with the extras the grid
 * sends, feeds the rows into its GalleryViewModel and waits with awaitPages until the pager holds
 * them. Each test then taps a viewer control and checks the title, the pager, the like list, the
 * file system or the next started intent. setUp resets process-wide state first, since Robolectric
 * keeps statics between tests in one process.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.activity.VideoViewerActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.Si;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gallery2.GalleryViewModel;
import media.MediaItem;

/** The media viewer, the video viewer and the photo review screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {

    /**
     * The DCIM/Camera directory of this test's external storage; every file the tests write goes
     * here.
     */
    private File dir;

    @Before
    public void setUp() {
        // Registers androidx.startup's provider so its initializers run as at app launch.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.cylatro.hdcamera.androidx-startup");
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // the tap filter and FileProvider's roots are kept per process; each test's storage is new
        try {
            java.lang.reflect.Field last = app.common.ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes 60 KiB of zeros, giving each row a real file with a non-zero length for its
     * MediaItem.
     */
    private File file(String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[60 * 1024]);
        }
        return f;
    }

    /** Opens the viewer the way the gallery grid does, on the gallery's rows a.jpg, b.jpg, c.jpg. */
    private MediaPagerViewerActivity openViewer(int position) throws Exception {
        return openViewer(position, "All image", 3, "a.jpg", "b.jpg", "c.jpg");
    }

    /**
     * Builds one MediaItem per name, a video when the name ends in .mp4, all in folder Camera. The
     * rows are inserted only after setup(), so the viewer must pick them up from its view model
     * rather than from the intent. folder selects which rows the viewer keeps, and shown is the
     * page count to wait for.
     */
    private MediaPagerViewerActivity openViewer(int position, String folder, int shown, String... names) throws Exception {
        List<MediaItem> rows = new ArrayList<>();
        for (String name : names) {
            File f = file(name);
            rows.add(new MediaItem(f.getPath(), name.endsWith(".mp4"), f.length(), 1L, 1L, null, "Camera"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPagerViewerActivity.class)
                .putExtra("intent_media_viewer_position", position)
                .putExtra("intent_media_viewer_isliked", false)
                .putExtra("FOLDERNAME", folder)
                .putExtra("intent_from_screen", "");
        MediaPagerViewerActivity viewer = Robolectric.buildActivity(MediaPagerViewerActivity.class, intent).setup().get();
        GalleryViewModel.Companion.insertAll(viewer.getGalleryViewModel(), rows, true);
        awaitPages(viewer, shown);
        return viewer;
    }

    /** Lets the viewer's load run until its pager holds shown items. */
    private static void awaitPages(MediaPagerViewerActivity viewer, int shown) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep and 100 ms of main-looper time; the loop stops
        // early once the adapter exists and holds enough items.
        for (int i = 0; i < 300 && (viewer.adapter == null || viewer.adapter.getItemCount() < shown); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One more second lets the pager settle on its starting item and set the title.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String title(MediaPagerViewerActivity viewer) {
        // The title is the current item's file name, which the tests use to tell which page is
        // showing.
        return viewer.getTitleView().getText().toString();
    }

    @Test
    public void viewerOpensOnTheGivenItemAndSwipes() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(1);
        assertEquals(1, viewer.getViewPager().getCurrentItem());
        assertEquals("b.jpg", title(viewer));
        viewer.getViewPager().setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("c.jpg", title(viewer));
    }

    /** A tile of the photos grid under "oldest first" opens the viewer on that same item. */
    @Test
    public void gridTapUnderOldestFirstOpensTheTappedItem() throws Exception {
        // The gallery reads MediaStore, so this test grants media access and installs the fake
        // store itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // MediaStore lists newest first, so the cache holds them so too.
        GalleryDataTest.FakeMediaStore.rows.clear();
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{file("new.jpg").getPath(), 300L, 1, 0L, 300L, 90_000L});
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{file("mid.jpg").getPath(), 200L, 1, 0L, 200L, 90_000L});
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{file("old.jpg").getPath(), 100L, 1, 0L, 100L, 90_000L});
        Robolectric.setupContentProvider(GalleryDataTest.FakeMediaStore.class, "media");
        // The sort is stored before the gallery starts, so its grid opens oldest first and tile 0
        // is old.jpg while the cache lists it last.
        new app.prefs.SettingsStore(RuntimeEnvironment.getApplication()).setGallerySort(1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.allListRv);
        // The same bounded wait as awaitPages, on the grid's item count.
        for (int i = 0; i < 400 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // the ad gate is a singleton with a 700 ms tap filter
        CameraGgUtil.getCameraGg().mLastClickTime = 0;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        MediaPagerViewerActivity viewer = Robolectric.buildActivity(MediaPagerViewerActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        awaitPages(viewer, 3);
        // The viewer must show old.jpg, the tapped tile, and not new.jpg at the cache's index 0.
        assertEquals("old.jpg", title(viewer));
    }

    /** A photo just taken on the camera screen is the first item its gallery button shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {HostCamera.class, HostGl.class})
    public void cameraGalleryButtonShowsTheNewPhotoFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        GalleryDataTest.FakeMediaStore.rows.clear();
        GalleryDataTest.FakeMediaStore.rows.add(new Object[]{file("older.jpg").getPath(), 100L, 1, 0L, 100L, 90_000L});
        Robolectric.setupContentProvider(GalleryDataTest.FakeMediaStore.class, "media");
        // PhotoTest's helpers start the camera screen and wait for the saved photo.
        PhotoTest shots = new PhotoTest();
        CameraActivity camera = shots.startCamera();
        long now = SystemClock.uptimeMillis();
        // A down and an up 100 ms apart on the shutter make a short press.
        camera.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        camera.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Waits up to 60000 ms for the photo to be saved and scanned, then takes its path.
        String photo = shots.awaitScan(60000).getPath();
        // the device's scanner puts the new photo into MediaStore, newest first
        GalleryDataTest.FakeMediaStore.rows.add(0, new Object[]{photo, 200L, 1, 0L, 200L, 90_000L});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Clears the ad gate's tap filter so the thumbnail tap is not swallowed.
        CameraGgUtil.getCameraGg().mLastClickTime = 0;
        camera.thumbnailImage.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent open = shadowOf(camera).getNextStartedActivity();
        // The button may start other screens first, so started intents are skipped until the
        // viewer's turns up.
        while (open != null && !MediaPagerViewerActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(camera).getNextStartedActivity();
        }
        MediaPagerViewerActivity viewer = Robolectric.buildActivity(MediaPagerViewerActivity.class, open).setup().get();
        awaitPages(viewer, 2);
        // Two pages are expected, older.jpg and the new photo, with the new photo first at index
        // 0.
        assertEquals(0, viewer.getViewPager().getCurrentItem());
        assertEquals(new File(photo).getName(), title(viewer));
    }

    @Test
    public void favouriteTogglesTheLikeList() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(0);
        String path = new File(dir, "a.jpg").getPath();
        // One tap adds the file to the like list kept by Si, which isLikeContain reads.
        viewer.findViewById(R.id.lineFav).performClick();
        // the favourites tab lists Si.getLikeList
        assertTrue(Si.isLikeContain(viewer, path));
        // Two seconds of main-looper time pass before the second tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        viewer.findViewById(R.id.lineFav).performClick();
        assertFalse(Si.isLikeContain(viewer, path));
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(2);
        viewer.findViewById(R.id.media_viewer_share).performClick();
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the app's FileProvider authority, not be a plain file
        // path.
        assertEquals("com.cylatro.hdcamera.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("c.jpg"));
    }

    @Test
    public void deleteRemovesTheFileAndMovesOn() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(1);
        viewer.findViewById(R.id.media_viewer_delete).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirming in the delete sheet removes the file from disk and from the pager.
        sheet.findViewById(R.id.delete_media_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(new File(dir, "b.jpg").exists());
        assertEquals(2, viewer.adapter.getItemCount());
        // After b.jpg at position 1 goes, c.jpg moves into that position and its title shows.
        assertEquals("c.jpg", title(viewer));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void detailsSheetNamesTheFile() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(0);
        viewer.findViewById(R.id.media_viewer_details).performClick();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_info_dialog_name);
        assertEquals("a.jpg", name.getText().toString());
    }

    @Test
    public void editOffersPhotoEditorsAndPremiumOpensThePlans() throws Exception {
        MediaPagerViewerActivity viewer = openViewer(0);
        viewer.findViewById(R.id.editLayout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(viewer).getNextStartedActivityForResult();
        // The chooser is started for a result, and the ACTION_EDIT intent it offers sits in its
        // EXTRA_INTENT.
        assertEquals(25930, chooser.requestCode);
        Intent edit = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The premium control is expected to start the purchase plans screen directly.
        viewer.findViewById(R.id.premiumLayout).performClick();
        assertEquals(PurchasePlanActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAlbumShowsOnlyVideosAndPlayOpensTheVideoViewer() throws Exception {
        // With folder "Video" only clip.mp4 of the two rows is kept, so one page is awaited.
        MediaPagerViewerActivity viewer = openViewer(0, "Video", 1, "a.jpg", "clip.mp4");
        assertEquals(1, viewer.adapter.getItemCount());
        // The play control is looked up inside the pager, in the page for clip.mp4.
        android.view.View play = viewer.getViewPager().findViewById(R.id.media_viewer_play);
        assertEquals(android.view.View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), next.getComponent().getClassName());
        // The video viewer receives the clip's full path under the extra intent_media_viewer_url.
        assertEquals(new File(dir, "clip.mp4").getPath(), next.getStringExtra("intent_media_viewer_url"));
    }

    @Test
    public void likedViewerShowsTheLikeListWithoutMissingFiles() throws Exception {
        ArrayList<com.cylatro.hdcamera.model.ListModel> liked = new ArrayList<>();
        liked.add(new com.cylatro.hdcamera.model.ListModel(file("x.jpg").getPath(), false));
        // gone.jpg is never written, so it is in the saved like list but missing on disk.
        liked.add(new com.cylatro.hdcamera.model.ListModel(new File(dir, "gone.jpg").getPath(), false));
        Si.saveLikeList(RuntimeEnvironment.getApplication(), liked);
        // AsyncTask work then runs inline on the calling thread, so the liked list loads during
        // setup without waiting.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaPagerViewerActivity viewer = Robolectric.buildActivity(MediaPagerViewerActivity.class,
                new Intent().putExtra("intent_media_viewer_isliked", true)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only x.jpg is shown; the entry whose file is missing is left out.
        assertEquals(1, viewer.adapter.getItemCount());
        assertEquals("x.jpg", title(viewer));
    }
}
