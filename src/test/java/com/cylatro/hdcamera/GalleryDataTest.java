/*
 * Exercises the gallery cache against a real Room database of AppDatabase: inserts, folder
 * queries, deletes, the recorded fetch time, loading rows from a MediaStore-shaped content
 * provider, deleting selected paths through the view model, listing one folder and replacing the
 * whole cache. Suspend functions are called from Java by passing a runBlocking lambda's
 * Continuation into them. run does this on a worker thread and keeps the main looper turning, so
 * work posted to the main thread can finish while the block waits. Media scans finish at once
 * through ScanningMediaScanner.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.cylatro.hdcamera.Module.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.filter.data.GallerySyncManager;
import app.filter.data.LastFetchReader;
import app.gallery2.GalleryViewModel;
import app.gallery2.InsertAllCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import media.MediaItem;

/** Rules of the gallery cache: Room's SQL through the shipped AppDatabase_Impl, and the sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GalleryDataTest.ScanningMediaScanner.class)
public class GalleryDataTest {
    /** The device's media scanner: reports every requested path as scanned. */
    @org.robolectric.annotation.Implements(android.media.MediaScannerConnection.class)
    public static class ScanningMediaScanner {
        @org.robolectric.annotation.Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                android.media.MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back once for each path with a null Uri, and does nothing when no callback is
            // given.
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, null);
            }
        }
    }

    private AppDatabase db;
    private GallerySyncManager repo;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(app, AppDatabase.class, "app_database").build();
        // The sync manager and the direct DAO queries below use the same database.
        repo = new GallerySyncManager(db.dataSyncHistoryDao(), db.galleryDao(), app);
    }

    @After
    public void close() {
        db.close();
    }

    private static MediaItem item(String path, long added) {
        // The last argument is the name of the parent folder. For "/s/DCIM/Camera/a.jpg" the path
        // is cut at its last slash to "/s/DCIM/Camera", and the part after that string's last
        // slash, "Camera", is kept. Both dates are set to added.
        return new MediaItem(path, false, 60_000L, added, added, null, path.substring(0, path.lastIndexOf('/')).substring(path.substring(0, path.lastIndexOf('/')).lastIndexOf('/') + 1));
    }

    /** Runs a suspend block off the main thread while the main looper keeps turning. */
    private Object run(kotlin.jvm.functions.Function2 block) throws Exception {
        // result[0] holds the block's value and result[1] any throwable. The worker thread fills
        // them, and they are read only after the wait loop ends.
        Object[] result = new Object[2];
        Thread t = new Thread(() -> {
            try {
                // runBlocking blocks the worker thread, not the main thread, so main-looper work
                // that the block waits on can still run.
                result[0] = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            } catch (Throwable e) {
                result[1] = e;
            }
        });
        t.start();
        // Up to 500 rounds of idling the main looper followed by a 10 ms join, which is at least
        // about five seconds of waiting.
        for (int i = 0; i < 500 && t.isAlive(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            t.join(10);
        }
        // A throwable from the block is rethrown first, wrapped, so its cause shows instead of the
        // "did not finish" message.
        if (result[1] != null) throw new AssertionError((Throwable) result[1]);
        org.junit.Assert.assertFalse("suspend block did not finish", t.isAlive());
        return result[0];
    }

    private List<String> cachedPaths() throws Exception {
        // first() takes the flow's current list once. The paths are then sorted, so the checks
        // don't depend on the order of the query.
        List<MediaItem> rows = (List<MediaItem>) run((scope, c) -> FlowKt.first(repo.getGalleryFlow(), (kotlin.coroutines.Continuation) c));
        List<String> paths = new ArrayList<>();
        for (MediaItem m : rows) paths.add(m.path);
        java.util.Collections.sort(paths);
        return paths;
    }

    @Test
    public void cacheInsertsFoldersDeletesAndRemembersTheFetch() throws Exception {
        List<MediaItem> items = Arrays.asList(item("/s/DCIM/Camera/a.jpg", 1), item("/s/DCIM/Camera/b.jpg", 2), item("/s/Pictures/Shots/c.jpg", 3));
        run((scope, c) -> repo.insertGalleryEntries(items, false, (kotlin.coroutines.Continuation) c));
        assertEquals(Arrays.asList("/s/DCIM/Camera/a.jpg", "/s/DCIM/Camera/b.jpg", "/s/Pictures/Shots/c.jpg"), cachedPaths());

        // The folder query on "Camera" matches the two DCIM/Camera items through the folder name
        // that item() derived.
        List<MediaItem> camera = (List<MediaItem>) run((scope, c) -> FlowKt.first(db.dataSyncHistoryDao().getGalleriesByFolderName("Camera"), (kotlin.coroutines.Continuation) c));
        assertEquals(2, camera.size());

        // Removing by path drops a and c, which leaves only b.
        run((scope, c) -> repo.removeGalleryEntries(Arrays.asList("/s/DCIM/Camera/a.jpg", "/s/Pictures/Shots/c.jpg"), (kotlin.coroutines.Continuation) c));
        assertEquals(Arrays.asList("/s/DCIM/Camera/b.jpg"), cachedPaths());

        // the insert recorded when MediaStore was read (always on Android 14+)
        long[] fetched = {0};
        // LastFetchReader hands the stored fetch time to the callback, and any positive value
        // passes.
        run((scope, c) -> new LastFetchReader(repo, d -> fetched[0] = d).invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) c));
        org.junit.Assert.assertTrue(fetched[0] > 0);
    }

    /** MediaStore as a device would answer: images and videos, newest first. */
    public static class FakeMediaStore extends android.content.ContentProvider {
        /**
         * Static, so a test can fill the rows before the provider is registered. Every query
         * returns all of them in the order they were added, whatever the uri, projection,
         * selection or sort.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the order of each row array: path, date added, media type,
            // duration, date modified and size.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data", "date_added", "media_type", "duration", "date_modified", "_size"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void loadMediaCachesMediaStoreRowsSkippingHiddenAndSmallFiles() throws Exception {
        // Cleared first, because the static list keeps rows that other tests added.
        FakeMediaStore.rows.clear();
        // Media type 1 is an image and 3 is a video in MediaStore's file columns. The test expects
        // the .thumbs path and the 51_200-byte file to be left out, while the 90_000-byte image
        // and the video are kept.
        FakeMediaStore.rows.add(new Object[]{"/s/DCIM/Camera/new.jpg", 300L, 1, 0L, 300L, 90_000L});
        FakeMediaStore.rows.add(new Object[]{"/s/Movies/clip.mp4", 200L, 3, 4_000L, 200L, 900_000L});
        FakeMediaStore.rows.add(new Object[]{"/s/DCIM/.thumbs/t.jpg", 150L, 1, 0L, 150L, 90_000L});
        FakeMediaStore.rows.add(new Object[]{"/s/DCIM/Camera/tiny.jpg", 100L, 1, 0L, 100L, 51_200L});
        // Registered under the "media" authority, the one MediaStore content URIs use.
        org.robolectric.Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        app.filter.data.MediaStoreSource source = new app.filter.data.MediaStoreSource(0);
        source.context = RuntimeEnvironment.getApplication();
        GalleryViewModel vm = new GalleryViewModel(source, repo, RuntimeEnvironment.getApplication());
        vm.loadMedia();
        // Loading runs asynchronously, so the cache is polled up to 300 times with a 10 ms sleep
        // each time until two rows arrive.
        for (int i = 0; i < 300 && cachedPaths().size() < 2; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("/s/DCIM/Camera/new.jpg", "/s/Movies/clip.mp4"), cachedPaths());
        // buildAlbums is given the cached rows. The first album is expected to be named "All
        // image" and the second to hold a single item.
        List<media.AlbumItem> albums = vm.buildAlbums((List<MediaItem>) run((scope, c) -> FlowKt.first(repo.getGalleryFlow(), (kotlin.coroutines.Continuation) c)));
        assertEquals("All image", albums.get(0).name);
        assertEquals(1, albums.get(1).items.size());
    }

    @Test
    public void deletingSelectedPathsDropsTheirRowsThenCallsBack() throws Exception {
        run((scope, c) -> repo.insertGalleryEntries(Arrays.asList(item("/s/A/a.jpg", 1), item("/s/A/b.jpg", 2), item("/s/A/c.jpg", 3)), false, (kotlin.coroutines.Continuation) c));
        GalleryViewModel vm = new GalleryViewModel(new app.filter.data.MediaStoreSource(0), repo, RuntimeEnvironment.getApplication());
        boolean[] done = {false};
        // The two paths go in a mutable list. Once their rows are gone the callback sets done, and
        // the loop below waits for that.
        vm.saveGallery(new ArrayList<>(Arrays.asList("/s/A/a.jpg", "/s/A/c.jpg")), "All image", () -> done[0] = true);
        for (int i = 0; i < 300 && !done[0]; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        org.junit.Assert.assertTrue(done[0]);
        assertEquals(Arrays.asList("/s/A/b.jpg"), cachedPaths());
    }

    @Test
    public void albumFolderListsOnlyThatFoldersRows() throws Exception {
        FakeMediaStore.rows.clear();
        // The provider is registered with no rows and the media read permissions are granted, so
        // the folder list can only come from the cached rows inserted next.
        org.robolectric.Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        run((scope, c) -> repo.insertGalleryEntries(Arrays.asList(item("/s/DCIM/Camera/a.jpg", 1), item("/s/Pictures/Shots/b.jpg", 2), item("/s/DCIM/Camera/c.jpg", 3)), false, (kotlin.coroutines.Continuation) c));
        GalleryViewModel vm = new GalleryViewModel(new app.filter.data.MediaStoreSource(0), repo, RuntimeEnvironment.getApplication());
        // FolderGalleryLoader runs in the view model's scope, and the loop polls folderItems until
        // it is set.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, new app.gallery2.FolderGalleryLoader(vm, "Camera"));
        for (int i = 0; i < 300 && vm.getFolderItems().getValue() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        List<String> paths = new ArrayList<>();
        for (MediaItem m : vm.getFolderItems().getValue()) paths.add(m.path);
        java.util.Collections.sort(paths);
        assertEquals(Arrays.asList("/s/DCIM/Camera/a.jpg", "/s/DCIM/Camera/c.jpg"), paths);
    }

    @Test
    public void replaceKeepsOnlyTheListedItems() throws Exception {
        run((scope, c) -> repo.insertGalleryEntries(Arrays.asList(item("/s/A/a.jpg", 1), item("/s/A/b.jpg", 2)), false, (kotlin.coroutines.Continuation) c));
        GalleryViewModel vm = new GalleryViewModel(new app.filter.data.MediaStoreSource(0), repo, RuntimeEnvironment.getApplication());
        // InsertAllCoroutine leaves exactly the listed items in the cache: a is dropped, b is kept
        // and c is added.
        run((scope, c) -> new InsertAllCoroutine(vm, Arrays.asList(item("/s/A/b.jpg", 2), item("/s/B/c.jpg", 3))).invoke((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) c));
        assertEquals(Arrays.asList("/s/A/b.jpg", "/s/B/c.jpg"), cachedPaths());
    }
}
