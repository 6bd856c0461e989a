package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.activity.FavoriteActivity;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.Si;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Screens from the first commit that nothing in the app starts, run the way a start would. */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void favoritesListLikedFilesInDateSectionsAndOpenTheViewer() throws Exception {
        File older = dir.newFile("a.jpg"), newer = dir.newFile("b.jpg");
        older.setLastModified(System.currentTimeMillis() - 3L * 86_400_000L);
        Si.addRemoveLikeFile(RuntimeEnvironment.getApplication(), older.getPath(), 1, false, 0);
        Si.addRemoveLikeFile(RuntimeEnvironment.getApplication(), newer.getPath(), 1, false, 0);
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.folder_files_like_recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(java.util.Arrays.asList("Today", screen.groupKeys.get(1)), screen.groupKeys);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPagerViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("intent_media_viewer_position", -1));
        assertEquals(older.getPath(), Si.getLikeList(screen).get(1).getPath());
        screen.findViewById(R.id.folder_files_like_back_arrow).performClick();
        assertTrue(screen.isFinishing());
    }
}
