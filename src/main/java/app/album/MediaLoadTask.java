/*
 * Runs one of two background jobs, chosen by the constructor and kept in mode, in AsyncTask's
 * order of onPreExecute, doInBackground, then onPostExecute. For the media pager viewer it locks
 * five action layouts, loads the like list off the main thread, attaches the activity's adapter to
 * its pager, posts a MediaPagerFillTask with the list and unlocks the actions. For the camera it
 * asks the media scanner to index a recorded mp4, then, if the file still exists, sets
 * CameraActivity.filterLayoutManager and loads the file into the thumbnail with Glide. The data
 * field carries each mode's payload between the steps.
 */
package app.album;

import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import app.adapter.MediaPagerAdapter;
import app.camera2.MediaScanCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.Si;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class MediaLoadTask extends AsyncTask {
    /**
     * 0 for the viewer constructor and 1 for the camera one; every switch sends any value other
     * than 0 down the camera path.
     */
    public final int mode;
    public final BaseActivity activity;
    /**
     * An ArrayList in mode 0, later replaced by the like list, and the output path String in mode
     * 1; the casts in doInBackground and onPostExecute rely on this matching mode.
     */
    public Serializable data;

    public MediaLoadTask(MediaPagerViewerActivity mediaPagerViewerActivity) {
        this.mode = 0;
        this.activity = mediaPagerViewerActivity;
        this.data = new ArrayList();
    }

    public MediaLoadTask(CameraActivity activity, String outputPath) {
        this.mode = 1;
        this.activity = activity;
        this.data = outputPath;
    }

    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((Void[])objArr, "voids");
                MediaPagerViewerActivity mediaPagerViewerActivity =
                        (MediaPagerViewerActivity) this.activity;
                try {
                    // If getLikeList throws, data keeps the empty ArrayList from the constructor,
                    // so the fill task still receives a list.
                    this.data = Si.getLikeList(mediaPagerViewerActivity);
                } catch (Exception e) {
                }
                // Returns the adapter rather than the list so onPostExecute can attach it on the
                // main thread; the list reaches that step through data instead.
                return mediaPagerViewerActivity.adapter;
            default:
                CameraActivity cameraActivity = (CameraActivity) this.activity;
                String outputPath = (String) this.data;
                // scanFile returns at once and reports completion to MediaScanCallback, so the
                // path is returned without waiting for the scan to finish.
                MediaScannerConnection.scanFile(
                        cameraActivity,
                        new String[] {outputPath},
                        new String[] {"video/mp4"},
                        new MediaScanCallback());
                return outputPath;
        }
    }

    public final void onPostExecute(Object obj) {
        BaseActivity baseActivity = this.activity;
        switch (this.mode) {
            case 0:
                MediaPagerAdapter mediaPagerAdapter = (MediaPagerAdapter) obj;
                MediaPagerViewerActivity mediaPagerViewerActivity =
                        (MediaPagerViewerActivity) baseActivity;
                super.onPostExecute(mediaPagerAdapter);
                try {
                    mediaPagerViewerActivity
                            .getViewPager()
                            .setAdapter(mediaPagerAdapter);
                    // Posting queues the fill task on the main thread behind the setAdapter call
                    // above, so it runs only after this callback has returned.
                    mediaPagerViewerActivity
                            .getViewPager()
                            .post(
                                    new MediaPagerFillTask(
                                            mediaPagerViewerActivity,
                                            (ArrayList) this.data));
                } catch (Exception e) {
                } finally {
                    // Runs even when attaching the adapter throws, so the five actions disabled in
                    // onPreExecute are re-enabled either way.
                    mediaPagerViewerActivity.getShareLayout().setClickable(true);
                    mediaPagerViewerActivity.getFavoriteLayout().setClickable(true);
                    mediaPagerViewerActivity.getMoreLayout().setClickable(true);
                    mediaPagerViewerActivity.getEditActionLayout().setClickable(true);
                    mediaPagerViewerActivity.getInfoLayout().setClickable(true);
                }
                return;
            default:
                String str = (String) obj;
                CameraActivity cameraActivity = (CameraActivity) baseActivity;
                try {
                    if (new File(str).exists()) {
                        // Set for every file that exists, including .trash paths and a finishing
                        // activity, which the check below skips.
                        CameraActivity.filterLayoutManager = true;
                        if (!str.contains(".trash")
                                && !cameraActivity.isFinishing()) {
                            RequestManager requestManager =
                                    Glide.get(cameraActivity)
                                            .getRequestManagerRetriever().get(cameraActivity);
                            File file = new File(str);
                            // Shows the placeholder drawable until the file decodes, then
                            // cross-fades the image into thumbnailImage.
                            requestManager.as(Drawable.class)
                                    .load(file)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .placeholder(
                                            R.drawable
                                                    .preview_image_place_holder)
                                    .into(
                                            cameraActivity
                                                    .thumbnailImage);
                        }
                    }
                } catch (Exception e2) {
                }
                super.onPostExecute(str);
                return;
        }
    }

    public void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                MediaPagerViewerActivity mediaPagerViewerActivity = (MediaPagerViewerActivity) this.activity;
                // Kept unclickable until the finally block in onPostExecute, so no action can run
                // before the pager has its adapter.
                mediaPagerViewerActivity.getShareLayout().setClickable(false);
                mediaPagerViewerActivity.getFavoriteLayout().setClickable(false);
                mediaPagerViewerActivity.getMoreLayout().setClickable(false);
                mediaPagerViewerActivity.getEditActionLayout().setClickable(false);
                mediaPagerViewerActivity.getInfoLayout().setClickable(false);
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
