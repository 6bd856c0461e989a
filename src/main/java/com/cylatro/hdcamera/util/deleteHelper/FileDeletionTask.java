/*
 * Deletes files on a background thread while a full-screen, non-cancelable progress dialog is
 * shown. The constructor builds the dialog, onPreExecute shows it, and doInBackground tries
 * File.delete on each path in StaticUtils.tempPath. For files that still exist, it gathers
 * MediaStore content URIs. If any URI was gathered, flag is set and the URIs go to the hosting
 * OpenAlbumActivity's or GalleryActivity's requestDeletePermission. Otherwise onPostExecute passes
 * StaticUtils.tempPath to the listener's onSuccess.
 */
package com.cylatro.hdcamera.util.deleteHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.OpenAlbumActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.StaticUtils;

import java.io.File;
import java.util.ArrayList;

public class FileDeletionTask extends AsyncTask<ArrayList<String>, Void, Void> {
    DeleteListener deleteListener;
    /**
     * Set on the worker thread when files remained but the context is neither an album nor a
     * gallery activity, so that onPostExecute dismisses the dialog.
     */
    boolean wantDismiss = false;
    /**
     * Becomes true once at least one file survived direct deletion and was turned into a
     * MediaStore URI; while it is true, onPostExecute skips onSuccess.
     */
    public boolean flag = false;
    private final Context mContext;
    public Dialog dialogLoading;

    @Override
    public Void doInBackground(ArrayList<String>... empty) {
        Void result = null;
        ArrayList<String> paths = empty[0];
        ArrayList<Uri> arrayList = new ArrayList<>();
        // Reads the static StaticUtils.tempPath list, which is the same list later handed to
        // onSuccess.
        for (String path : StaticUtils.tempPath) {
            File file = null;
            try {
                file = new File(path);
            } catch (Exception ignored) {
            }
            try {
                // A file that deletes directly, or that is already missing, needs no MediaStore
                // request, so the loop moves on to the next path.
                if (file.delete() || !file.exists()) {
                    continue;
                }
                // Files that could not be removed directly are collected as MediaStore URIs
                if (file.getName().endsWith(".mp4")) {
                    // Only the .mp4 suffix marks a video; any other name, such as photo.jpg, gets
                    // an Images URI built from its media ID.
                    arrayList.add(ContentUris.withAppendedId(MediaStore.Video.Media
                            .getContentUri("external"), ConstantsKt.getFilePathToMediaID(file.getPath(), mContext)));
                } else {
                    arrayList.add(ContentUris.withAppendedId(MediaStore.Images.Media.
                            getContentUri("external"), ConstantsKt.getFilePathToMediaID(file.getPath(), mContext)));
                }

                flag = true;
            } catch (IllegalStateException ignored) {
            } catch (Exception e) {
                // This runs on the worker thread, so the toast is posted to the main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(mContext, "Unable to delete!", Toast.LENGTH_SHORT).show());
            }
        }
        try {
            if (flag) {
                if (mContext instanceof OpenAlbumActivity) {
                    Activity context = (Activity) mContext;
                    ((OpenAlbumActivity) mContext).requestDeletePermission(context, arrayList);
                } else if (mContext instanceof GalleryActivity) {
                    Activity context = (Activity) mContext;
                    ((GalleryActivity) mContext).requestDeletePermission(context, arrayList);
                } else {
                    // With no known activity to ask for permission, only the dialog is dismissed;
                    // flag stays true, so onSuccess is not called.
                    wantDismiss = true;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public void onPostExecute(Void mVoid) {
        super.onPostExecute(mVoid);
        if (wantDismiss) {
            try {
                if (dialogLoading != null && dialogLoading.isShowing())
                    dialogLoading.dismiss();
            } catch (Exception ignored) {

            }
        }
        // onSuccess fires only when every path was deleted or already absent; for example, three
        // paths that all delete directly leave flag false.
        if (!flag) {
            deleteListener.onSuccess(StaticUtils.tempPath);
        }
    }


    public FileDeletionTask(Context context, DeleteListener deleteListener) {
        this.mContext = context;
        this.deleteListener = deleteListener;
        try {
            if (dialogLoading != null && dialogLoading.isShowing())
                dialogLoading.dismiss();
        } catch (Exception ignored) {
        }
        // The dialog has to exist before execute so that onPreExecute has something to show; a
        // failure while building it is swallowed.
        initVideoDialog();
    }


    /**
     * Builds a borderless, title-less, non-cancelable dialog that fills the window, dims what lies
     * behind it to 0.82 and shows the deleting label. Any exception leaves the dialog partly
     * configured instead of propagating.
     */
    public void initVideoDialog() {
        try {
            dialogLoading = new Dialog(mContext);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLoading.setContentView(R.layout.dialog_video_progress);
            dialogLoading.setCancelable(false);
            Window window = this.dialogLoading.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.82f);
            window.setAttributes(layoutParams);
            ((MyTextView) dialogLoading.findViewById(R.id.tv)).setResId(R.string.deleting);
            // Consumes clicks so they do not reach anything behind the dialog
            ((LinearLayout) dialogLoading.findViewById(R.id.linParentDialog)).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // Shown on the main thread before doInBackground starts. This class dismisses it only
            // when wantDismiss is set.
            dialogLoading.show();
        } catch (Exception ignored) {

        }
    }
}
