package com.cylatro.hdcamera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.cylatro.hdcamera.activity.ReviewPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The photo review screen (the media and video viewers' tests are in src/test/held until they build). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private File dir;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.cylatro.hdcamera.androidx-startup");
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
    }

    private File file(String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[60 * 1024]);
        }
        return f;
    }

    @Test
    public void reviewKeepsOrDeletesThePhoto() throws Exception {
        File kept = file("kept.jpg");
        Activity review = Robolectric.buildActivity(ReviewPictureActivity.class,
                new Intent().putExtra("pathImage", kept.getPath())).setup().get();
        review.findViewById(R.id.ll_done).performClick();
        assertTrue(review.isFinishing());
        assertTrue(kept.exists());

        File dropped = file("dropped.jpg");
        review = Robolectric.buildActivity(ReviewPictureActivity.class,
                new Intent().putExtra("pathImage", dropped.getPath())).setup().get();
        review.findViewById(R.id.ivClose).performClick();
        assertTrue(review.isFinishing());
        assertFalse(dropped.exists());
    }
}
