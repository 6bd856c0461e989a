/*
 * Routes clicks from several adapters through one listener. The action code chosen at construction
 * decides how target is cast and what happens. Album folder clicks log an event and hand an
 * AlbumItemActionHandler to the next-screen helper. Pro option clicks store and report the chosen
 * value. Filter clicks update a shared static selection, save it and push the filter into the
 * camera renderer. Category clicks scroll the filter list to that category's first entry. Each
 * instance fixes its target and row position when it is built.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.AlbumAdapter;
import app.adapter.ProItemAdapter;
import app.album.AlbumItemActionHandler;
import filter.PassThroughFilter;
import app.camera.gl.CameraRenderer;
import session.CameraSession;
import app.camera2.ActivityCallbacks;
import app.camera2.AdGate;
import app.camera2.ContextHolder;
import app.filter.FilterAdapter;
import app.filter.FilterAdapter2;
import app.timestamp.AppContext;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import java.util.ArrayList;

/**
 * One listener class serves several lists and dot indicators. `action` picks the branch and
 * decides what `target` must be, so a wrong pair throws ClassCastException on click. Any action
 * above 4 does nothing.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector: 1 is an album folder, 2 a pro option, 3 a filter item and 4 a filter
     * category; 0 and negative values also match no case.
     */
    public final int action;

    /**
     * Cast in onClick to AlbumAdapter, ProItemAdapter, FilterAdapter or FilterAdapter2, according
     * to action.
     */
    public final Object target;

    /**
     * Row index fixed at construction. For action 4 it is the category index 0 to 6; for the
     * others it indexes the adapter's item list.
     */
    public final int position;

    public ClickHandler(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int scrollIndex = 0;
        int clickedPosition = this.position;
        Object owner = this.target;
        switch (this.action) {
            case 1:
                ArrayList activities = CameraApplicationApp.activityStack;
                AlbumAdapter albumAdapter = (AlbumAdapter) owner;
                // The event is logged before navigation. The follow-up handler gets action code 2
                // and the same position, so the next screen works on this same row index.
                AdGate.logCustomEvent(albumAdapter.activity, "GalleryScreen", "FolderItemClick");
                CameraGgUtil.getCameraGg().sendToNextScreen(albumAdapter.activity, new AlbumItemActionHandler(albumAdapter, clickedPosition, 2));
                return;
            case 2:
                ProItemAdapter proItemAdapter = (ProItemAdapter) owner;
                // The selection is stored before the listener call, and the listener's exception
                // is swallowed, so notifyDataSetChanged still redraws with the new value when the
                // listener fails.
                proItemAdapter.selectedValue = (String) proItemAdapter.items.get(clickedPosition);
                try {
                    proItemAdapter.itemListener.onProOptionSelected((String) proItemAdapter.items.get(clickedPosition), proItemAdapter.mode);
                } catch (Exception ignored) {
                }
                proItemAdapter.notifyDataSetChanged();
                return;
            case 3:

                FilterAdapter filterAdapter = (FilterAdapter) owner;
                // selectedIndex is static and one-based: row p is stored as p + 1, and all
                // FilterAdapter instances share it. Example: clicking row 2 when selectedIndex is
                // 1 refreshes row 0, stores 3 and refreshes row 2. Clicking the row that is
                // already selected changes nothing.
                int previousIndex = FilterAdapter.selectedIndex;
                int newIndex = clickedPosition + 1;
                if (previousIndex != newIndex) {
                    try {
                        // The old row sits at previousIndex - 1. The call is guarded so a failure
                        // here does not stop the new selection from being stored.
                        filterAdapter.notifyItemChanged(previousIndex - 1);
                    } catch (Exception ignored) {
                    }
                    FilterAdapter.selectedIndex = newIndex;
                    filterAdapter.notifyItemChanged(clickedPosition);
                    ActivityCallbacks activityCallbacks = filterAdapter.callbacks;
                    // Without callbacks only the list highlight changes; no camera state or
                    // preference is touched.
                    if (activityCallbacks != null) {
                        FilterType filterType = (FilterType) filterAdapter.filters.get(clickedPosition);

                        CameraActivity cameraActivity = activityCallbacks.activity;
                        cameraActivity.dividerView.setVisibility(View.GONE);
                        ContextExtKt.setBackgroundTint(cameraActivity, cameraActivity.filterNameText, R.color.black);
                        ContextExtKt.setTextColorRes(cameraActivity, cameraActivity.filterNameText, R.color.white);
                        try {
                            // The event name joins the category and the enum name with an
                            // underscore. A failure while building or logging it is ignored, so
                            // the filter is still applied below.
                            String eventName = CameraActivity.getFilterCategory(filterType) + "_" + filterType.name();
                            ArrayList activityStack = CameraApplicationApp.activityStack;
                            AdGate.logCustomEvent(cameraActivity, "Camera_Filter_", eventName);
                        } catch (Exception ignored) {
                        }
                        try {
                            // Saving and rendering run only while a camera session exists. With
                            // none, the chosen filter is highlighted but neither saved nor shown.
                            if (CameraActivity.cameraController2 != null) {
                                cameraActivity.settings.putInt(newIndex, "selectedValue");
                                SharedPreferences.Editor editor = cameraActivity.settings.preferences.edit();
                                // The enum's toString is saved under MyEnum beside the one-based
                                // index, so preferences hold both the filter and its list
                                // position.
                                editor.putString("MyEnum", filterType.toString());
                                editor.apply();
                                ((CameraRenderer) CameraActivity.cameraController2.renderer).setFilterType(filterType);
                                cameraActivity.filterApplied = true;
                                cameraActivity.filterLayout2.setVisibility(View.VISIBLE);
                                cameraActivity.filterIcon.setImageResource(R.drawable.icon_filter_applied);
                                cameraActivity.settings.putBoolean("isFilterApplied", true);
                                // The vignette setting decides both the isMuted flag and the halo
                                // state, and both are set each time a filter is chosen.
                                if (cameraActivity.settings.getBoolean("vignette_image")) {
                                    cameraActivity.isMuted = true;
                                    cameraActivity.updateHaloState(true);
                                } else {
                                    cameraActivity.isMuted = false;
                                    cameraActivity.updateHaloState(false);
                                }
                                // When "isReduce" is off, the renderer is reset, a PassThroughFilter
                                // goes in at index 0, and the chosen filter is set again last so
                                // it is the one left active.
                                if (!cameraActivity.settings.getBoolean("isReduce")) {
                                    ((CameraRenderer) CameraActivity.cameraController2.renderer).setFilterType(FilterType.NONE);
                                    cameraActivity.filterLayout2.setVisibility(View.GONE);
                                    cameraActivity.filterIcon.setImageResource(R.drawable.icon_filter);
                                    ((CameraRenderer) CameraActivity.cameraController2.renderer).insertFilter(new PassThroughFilter(cameraActivity), 0);
                                    cameraActivity.updateCenterViewIcon();
                                    ((CameraRenderer) CameraActivity.cameraController2.renderer).setFilterType(filterType);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            case 4:
                FilterAdapter2 filterAdapter2 = (FilterAdapter2) owner;
                CameraSession cameraSession = CameraActivity.cameraController2;
                // listener must be a ContextHolder whose context is the CameraActivity and whose
                // payload is the ordered list of FilterType entries shown in filterRecycler.
                ContextHolder contextHolder = (ContextHolder) filterAdapter2.listener;
                CameraActivity cameraActivity = (CameraActivity) contextHolder.context;
                ArrayList filterTypes = (ArrayList) contextHolder.payload;
                // Each category index maps to the filter that starts that category in the payload
                // list. indexOf gives -1 if that filter is missing. A position above 6 leaves
                // scrollIndex at 0, which targets the first filter. Example: position 3 looks up
                // VINTAGE and logs VintagePress.
                switch (clickedPosition) {
                    case 0:
                        scrollIndex = filterTypes.indexOf(FilterType.WHITEN);
                        ArrayList beautifyActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "BeautifyPress");
                        break;
                    case 1:
                        scrollIndex = filterTypes.indexOf(FilterType.NATURE);
                        ArrayList natureActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "NaturePress");
                        break;
                    case 2:
                        scrollIndex = filterTypes.indexOf(FilterType.SWEET);
                        ArrayList artisticActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "ArtisticPress");
                        break;
                    case 3:
                        scrollIndex = filterTypes.indexOf(FilterType.VINTAGE);
                        ArrayList vintageActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "VintagePress");
                        break;
                    case 4:
                        scrollIndex = filterTypes.indexOf(FilterType.COOL_TONE);
                        ArrayList colorActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "ColorPress");
                        break;
                    case 5:
                        scrollIndex = filterTypes.indexOf(FilterType.BROOKLYN);
                        ArrayList specialActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "SpecialPress");
                        break;
                    case 6:
                        scrollIndex = filterTypes.indexOf(FilterType.CLEAN);
                        ArrayList classicActivities = CameraApplicationApp.activityStack;
                        AdGate.logCustomEvent(cameraActivity, "Camera_Filter_Category", "ClassicPress");
                        break;
                }

                try {
                    // A layout manager of another type throws ClassCastException here. The catch
                    // absorbs it along with any failure while scrolling.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) cameraActivity.filterRecycler.getLayoutManager();
                    if (linearLayoutManager != null) {
                        // Bring the category's first filter to the top of the list
                        // Offset 0 puts the item flush with the top.
                        linearLayoutManager.scrollToPositionWithOffset(scrollIndex, 0);
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
