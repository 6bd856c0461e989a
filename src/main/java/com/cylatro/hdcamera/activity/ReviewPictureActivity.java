/*
 * Shows the image named by the pathImage intent extra in a zoomable SubsamplingScaleImageView,
 * with close and done buttons. Backing out deletes the file at that path and asks GalleryViewModel
 * to reload the folder gallery for it. Each of these steps sits in its own try, so neither failure
 * blocks the other or the back navigation.
 */
package com.cylatro.hdcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.album.ReviewPictureClickListener;
import app.camera2.AdGate;
import app.gallery2.GalleryViewModel;
import com.davemorrissey.labs.subscaleview.ImageSource;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.BaseActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public final class ReviewPictureActivity extends BaseActivity {
    public static final int requestCode = 0;
    public SubsamplingScaleImageView pictureView;
    public ImageView closeButton;
    public LinearLayout doneLayout;
    public String imagePath;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_review_picture);
        setStatusBarOnlyBlack();
        try {
            getWindow().getAttributes().screenBrightness = 1.0f;
        } catch (Exception unused) {
        }
        AdGate.logCustomEvent(this, "ReviewPicture", "Open_Screen");
        closeButton = findViewById(R.id.ivClose);
        doneLayout = findViewById(R.id.ll_done);
        pictureView = findViewById(R.id.ivTemp);
        // A missing extra leaves imagePath null. In that case new File(null) in onBackPressed
        // throws NullPointerException, which the catch absorbs, and the reload gets a list holding
        // null.
        imagePath = getIntent().getStringExtra("pathImage");
        getIntent().getStringExtra("ratio");
        SubsamplingScaleImageView subsamplingScaleImageView = pictureView;
        if (subsamplingScaleImageView != null) {
            subsamplingScaleImageView.setImage(ImageSource.uri(imagePath));
        }
        View view = closeButton;
        if (view != null) {
            view.setOnClickListener(new ReviewPictureClickListener(this, 0));
        }
        View view2 = doneLayout;
        if (view2 != null) {
            view2.setOnClickListener(new ReviewPictureClickListener(this, 1));
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            new File(imagePath).delete();
        } catch (Exception unused) {
        }
        try {
            GalleryViewModel galleryViewModel = getGalleryViewModel();
            galleryViewModel.loadFolderGallery("", java.util.Collections.singletonList(imagePath));
        } catch (Exception unused2) {
        }
        super.onBackPressed();
    }
}
