/*
 * Handles taps in the media pager screen. Actions 3 and 4 read the viewer's static swipe flag and
 * call ClickThrottle.touch(). Every other action, which the adapter constructor always produces,
 * goes from the adapter's IndexedActivity to the viewer activity and looks up the item on the
 * current page. If that item is a video, it starts VideoViewerActivity with the item's path and
 * page position. The branch chosen by IndexedActivity.index only repeats the same steps, and any
 * exception while building or starting the intent ends the click quietly.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.album.IndexedActivity;
import app.common.ClickThrottle;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.activity.VideoViewerActivity;
import com.cylatro.hdcamera.model.ListModel;

import java.util.ArrayList;

/**
 * Clicks on a media pager page, the pager's cases of the shared util listeners: 3 and 4 (from
 * ActionClickListener) are taps on the still and on the zoomable photo; any other action (from
 * ViewActionClickListener) is the play button, which opens the current video in
 * VideoViewerActivity.
 */
public final class MediaPageClickListener implements View.OnClickListener {
    /**
     * This selects the branch in onClick. The int constructor takes any value, and the adapter
     * constructor always stores 6.
     */
    public final int action;
    /**
     * The field is null when built with the int constructor. The default branch casts it to
     * MediaPagerAdapter and reads its indexedActivity, so any action other than 3 and 4 needs the
     * adapter constructor.
     */
    public final Object target;

    /**
     * This leaves target null, so the instance only fits the tap actions 3 and 4, which never read
     * target.
     */
    public MediaPageClickListener(int action) {
        this.action = action;
        this.target = null;
    }

    /**
     * Always builds action 6, which reaches the default branch; the variant argument does not
     * change behaviour.
     */
    public MediaPageClickListener(MediaPagerAdapter adapter, int variant) {
        // 6 is simply a value other than 3 and 4, and any such value selects the default branch.
        this.action = 6;
        this.target = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Both tap actions have the same effect here: only ClickThrottle.touch() changes
            // anything, and the swipe flag is read without being acted on.
            case 3: {
                boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                ClickThrottle.touch();
                return;
            }
            case 4: {
                boolean swipeEnabled2 = MediaPagerViewerActivity.isSwipeEnabled;
                ClickThrottle.touch();
                return;
            }
            default:
                MediaPagerAdapter mediaPagerAdapter = (MediaPagerAdapter) this.target;
                // The adapter reaches the viewer only through this IndexedActivity. Its activity
                // field supplies the ViewPager, the current adapter and the context for
                // startActivity.
                IndexedActivity indexedActivity = mediaPagerAdapter.indexedActivity;
                // Stays null if the activity has no pager adapter, and then nothing opens.
                ArrayList list = null;
                // Every index branch runs the same steps, so the index does not change the
                // outcome. A change to one branch must be copied to all six to keep them
                // consistent.
                switch (indexedActivity.index) {
                    case 0:
                        boolean swipeEnabled = MediaPagerViewerActivity.isSwipeEnabled;
                        // The viewer and its adapter are read at tap time. The item list therefore
                        // comes from the activity's adapter field as it is now, not from the
                        // adapter held in target.
                        MediaPagerViewerActivity mediaPagerViewerActivity = indexedActivity.activity;
                        // The pager position is used directly as an index into items and must be
                        // below its size, otherwise list.get throws.
                        int currentItem = mediaPagerViewerActivity.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter2 = mediaPagerViewerActivity.adapter;
                        if (mediaPagerAdapter2 != null) {
                            list = mediaPagerAdapter2.items;
                        }
                        ListModel listModel = null;
                        if (list != null) {
                            listModel = (ListModel) list.get(currentItem);
                        }
                        // Only video items open the video viewer; tapping an image or a null entry
                        // does nothing.
                        if (listModel != null && listModel.isVideo()) {
                            try {
                                // The viewer receives the file path and the pager position, so it
                                // can tell which item it came from.
                                Intent intent = new Intent(mediaPagerViewerActivity, VideoViewerActivity.class);
                                // These extra keys must match the ones VideoViewerActivity reads.
                                // The position is the pager index used for the lookup above, so
                                // the path and the position always describe the same item.
                                intent.putExtra("intent_media_viewer_url", listModel.getPath());
                                intent.putExtra("intent_media_viewer_position", currentItem);
                                // The video screen is started from the viewer activity, so it
                                // opens on top of the pager in the same task.
                                mediaPagerViewerActivity.startActivity(intent);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        // Image items and unresolved items reach this point and return with no
                        // side effect.
                        return;
                    // This branch runs the same steps as index 0, using locals numbered 2. The
                    // notes on index 0 apply here unchanged.
                    case 1:
                        boolean swipeEnabled2 = MediaPagerViewerActivity.isSwipeEnabled;
                        MediaPagerViewerActivity mediaPagerViewerActivity2 = indexedActivity.activity;
                        int currentItem2 = mediaPagerViewerActivity2.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter3 = mediaPagerViewerActivity2.adapter;
                        if (mediaPagerAdapter3 != null) {
                            list = mediaPagerAdapter3.items;
                        }
                        ListModel listModel2 = null;
                        if (list != null) {
                            listModel2 = (ListModel) list.get(currentItem2);
                        }
                        if (listModel2 != null && listModel2.isVideo()) {
                            try {
                                Intent intent2 = new Intent(mediaPagerViewerActivity2, VideoViewerActivity.class);
                                intent2.putExtra("intent_media_viewer_url", listModel2.getPath());
                                intent2.putExtra("intent_media_viewer_position", currentItem2);
                                mediaPagerViewerActivity2.startActivity(intent2);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                    // This branch runs the same steps as index 0, using locals numbered 3.
                    case 2:
                        boolean swipeEnabled3 = MediaPagerViewerActivity.isSwipeEnabled;
                        MediaPagerViewerActivity mediaPagerViewerActivity3 = indexedActivity.activity;
                        int currentItem3 = mediaPagerViewerActivity3.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter4 = mediaPagerViewerActivity3.adapter;
                        if (mediaPagerAdapter4 != null) {
                            list = mediaPagerAdapter4.items;
                        }
                        ListModel listModel3 = null;
                        if (list != null) {
                            listModel3 = (ListModel) list.get(currentItem3);
                        }
                        if (listModel3 != null && listModel3.isVideo()) {
                            try {
                                Intent intent3 = new Intent(mediaPagerViewerActivity3, VideoViewerActivity.class);
                                intent3.putExtra("intent_media_viewer_url", listModel3.getPath());
                                intent3.putExtra("intent_media_viewer_position", currentItem3);
                                mediaPagerViewerActivity3.startActivity(intent3);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                    // This branch runs the same steps as index 0, using locals numbered 4.
                    case 3:
                        boolean swipeEnabled4 = MediaPagerViewerActivity.isSwipeEnabled;
                        MediaPagerViewerActivity mediaPagerViewerActivity4 = indexedActivity.activity;
                        int currentItem4 = mediaPagerViewerActivity4.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter5 = mediaPagerViewerActivity4.adapter;
                        if (mediaPagerAdapter5 != null) {
                            list = mediaPagerAdapter5.items;
                        }
                        ListModel listModel4 = null;
                        if (list != null) {
                            listModel4 = (ListModel) list.get(currentItem4);
                        }
                        if (listModel4 != null && listModel4.isVideo()) {
                            try {
                                Intent intent4 = new Intent(mediaPagerViewerActivity4, VideoViewerActivity.class);
                                intent4.putExtra("intent_media_viewer_url", listModel4.getPath());
                                intent4.putExtra("intent_media_viewer_position", currentItem4);
                                mediaPagerViewerActivity4.startActivity(intent4);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                    // This branch runs the same steps as index 0, using locals numbered 5.
                    case 4:
                        boolean swipeEnabled5 = MediaPagerViewerActivity.isSwipeEnabled;
                        MediaPagerViewerActivity mediaPagerViewerActivity5 = indexedActivity.activity;
                        int currentItem5 = mediaPagerViewerActivity5.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter6 = mediaPagerViewerActivity5.adapter;
                        if (mediaPagerAdapter6 != null) {
                            list = mediaPagerAdapter6.items;
                        }
                        ListModel listModel5 = null;
                        if (list != null) {
                            listModel5 = (ListModel) list.get(currentItem5);
                        }
                        if (listModel5 != null && listModel5.isVideo()) {
                            try {
                                Intent intent5 = new Intent(mediaPagerViewerActivity5, VideoViewerActivity.class);
                                intent5.putExtra("intent_media_viewer_url", listModel5.getPath());
                                intent5.putExtra("intent_media_viewer_position", currentItem5);
                                mediaPagerViewerActivity5.startActivity(intent5);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                    // This branch covers every index other than 0 to 4, including negative ones,
                    // and runs the same steps as index 0.
                    default:
                        boolean swipeEnabled6 = MediaPagerViewerActivity.isSwipeEnabled;
                        MediaPagerViewerActivity mediaPagerViewerActivity6 = indexedActivity.activity;
                        int currentItem6 = mediaPagerViewerActivity6.getViewPager().getCurrentItem();
                        MediaPagerAdapter mediaPagerAdapter7 = mediaPagerViewerActivity6.adapter;
                        if (mediaPagerAdapter7 != null) {
                            list = mediaPagerAdapter7.items;
                        }
                        ListModel listModel6 = null;
                        if (list != null) {
                            listModel6 = (ListModel) list.get(currentItem6);
                        }
                        if (listModel6 != null && listModel6.isVideo()) {
                            try {
                                Intent intent6 = new Intent(mediaPagerViewerActivity6, VideoViewerActivity.class);
                                intent6.putExtra("intent_media_viewer_url", listModel6.getPath());
                                intent6.putExtra("intent_media_viewer_position", currentItem6);
                                mediaPagerViewerActivity6.startActivity(intent6);
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                        return;
                }
        }
    }
}
