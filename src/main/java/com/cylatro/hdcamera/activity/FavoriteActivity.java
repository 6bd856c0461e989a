/*
 * Shows the user's liked media in a three-column grid under date headings. onCreate only binds
 * views and the back button. onResume does the rest each time the screen returns: it loads the
 * like list and either shows the empty message or does the following. It loads a native ad once,
 * sorts the list newest first, and groups it by modification-day label. It saves the sorted list,
 * then feeds the groups to the adapter, which it reuses after the first run.
 */
package com.cylatro.hdcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.Si;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances. It is reset in onCreate and set after the first
     * non-empty onResume, so the ad load is tried at most once per creation.
     */
    public static boolean adLoaded = false;
    public LinearLayout favoriteBg;
    public ImageView backArrow;
    /**
     * Maps a day label to the ListModel items modified that day. A HashMap has no order, so
     * groupKeys below supplies it.
     */
    public HashMap groupMap = new HashMap();
    /**
     * Labels in first-seen order, which is newest day first because the list is sorted before
     * grouping.
     */
    public ArrayList groupKeys = new ArrayList();
    public adapters.SectionedMediaAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyMessage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite);
        this.recyclerView = (RecyclerView) findViewById(R.id.folder_files_like_recycler);
        this.emptyMessage = (LinearLayout) findViewById(R.id.folder_files_like_empty_message);
        this.backArrow = (ImageView) findViewById(R.id.folder_files_like_back_arrow);
        this.favoriteBg = (LinearLayout) findViewById(R.id.llFavoriteBg);
        adLoaded = false;

        this.backArrow.setOnClickListener(new ActivityClickListener(0, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        ArrayList<ListModel> likeList = Si.getLikeList(this);
        // The adapter keeps its previous data here, only hidden.
        if (likeList.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyMessage.setVisibility(View.VISIBLE);

        } else {

            this.emptyMessage.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);

            if(!adLoaded){

                try {
                    if (app.camera2.AdGate.isGoogleAds()) {
                        CustomNativeCamera.fillFrameWithCustomSmall(this, (FrameLayout) findViewById(R.id.framSmall), (RelativeLayout) findViewById(R.id.rlBanner), 1, false);
                    }else {
                        nativeads.NativeAdLoader.getInstance().loadNativeAd(this, (RelativeLayout) findViewById(R.id.relFasBanner), (FrameLayout) findViewById(R.id.framefbattach), (NativeAdLayout) findViewById(R.id.nativelayfbsLayout));
                    }
                }catch (Exception e){

                }
            }
            // Set even when the load threw, so a failed ad is not retried on later resumes.
            adLoaded = true;

            // Sort newest first by file modification time
            for (int i = 0; i < likeList.size(); i++) {
                for (int i2 = i + 1; i2 < likeList.size(); i2++) {
                    if (new File(likeList.get(i2).getPath()).lastModified() > new File(likeList.get(i).getPath()).lastModified()) {
                        ListModel obj = likeList.get(i);
                        likeList.set(i, likeList.get(i2));
                        likeList.set(i2, obj);
                    }
                }
            }

            // Fresh containers, so groups from a previous resume cannot linger.
            this.groupMap = new HashMap();
            this.groupKeys = new ArrayList();

            // Group items by their modification date
            for (int i = 0; i < likeList.size(); i++) {
                String d = app.common.ClickThrottle.formatDate(new File(likeList.get(i).getPath()).lastModified());
                // A label equal to today's formatted date becomes "Today", and one equal to
                // yesterday's becomes "Yesterday". Other labels stay as formatted dates.
                if (d.equals(app.common.ClickThrottle.formatDate(System.currentTimeMillis()))) {
                    d = "Today";
                } else if (d.equals(ConstantsKt.getYesterdayDateString())) {
                    d = "Yesterday";
                }

                if (!this.groupMap.containsKey(d)) {
                    this.groupMap.put(d, new ArrayList());
                    this.groupKeys.add(d);
                }

                ArrayList arrayList = (ArrayList) this.groupMap.get(d);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }

                arrayList.add(likeList.get(i));
                this.groupMap.put(d, arrayList);
            }
            // Persists the newest-first order.
            Si.saveLikeList(this, likeList);
            // On later resumes the existing adapter gets the new groups and rebuilds its sections
            // before the redraw.
            if (this.adapter != null) {
                adapters.SectionedMediaAdapter currentAdapter = this.adapter;
                currentAdapter.groupMap = this.groupMap;
                currentAdapter.groupKeys = this.groupKeys;
                currentAdapter.rebuildSections();
                currentAdapter.notifyDataSetChanged();
            } else {
                // First run only: it builds the grid, and headers for empty groups are turned off.
                this.adapter = new adapters.SectionedMediaAdapter(this, this.groupMap, this.groupKeys, new listeners.MediaClickListener(7, this));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                this.recyclerView.setLayoutManager(gridLayoutManager);
                this.adapter.setLayoutManager(gridLayoutManager);
                this.adapter.shouldShowHeadersForEmptySections(false);
                this.recyclerView.setAdapter(this.adapter);
            }


        }
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Favorite Activity");
            bundle.putString("screen_class", "Favorite Activity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
        } catch (Exception e) {
        }
        // Reapplied on every resume, so icon and background colour changes show on return.
        app.util.ContextExtKt.setImageColorFilter(this, this.backArrow, getIconColor());
        app.util.ContextExtKt.setBackgroundColorRes(this, this.favoriteBg, getBgColor());
    }
}
