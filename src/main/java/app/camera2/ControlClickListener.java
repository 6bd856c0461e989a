/*
 * Handles clicks on many camera-screen controls in a single listener type, with the branch chosen
 * by the caseId given at construction. Cases 0, 1, 11 and the default select a pro control (scene
 * mode, focus, white balance, exposure) and fill proRecyclerAdapter with option lists queried from
 * the CameraController behind CameraActivity.cameraController2. Case 2 offers a reset sheet, 3
 * opens the filter panel and builds its adapters lazily, 4 opens the gallery behind a throttle and
 * permission checks, 5 starts capture, 6 closes the beauty panel, 7 clears the filter, and 8 to 10
 * close dialogs. Most cases first log an analytics event through AdGate, then read and write
 * static CameraActivity fields plus the activity's views and settings.
 */
package app.camera2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.album.DialogDismissListener;
import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.common.ClickThrottle;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.filter.FilterAdapter;
import app.filter.FilterAdapter2;
import androidx.core.app.ActivityCompat;
import app.prefs.FilterPrefs;
import session.CameraSession;
import app.camera.gl.CameraUiTask;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.MultiActionClickListener;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.enums.Pro;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import java.util.ArrayList;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Picks the branch of onClick; a separate instance is created for each control.
     */
    public final int caseId;
    public final CameraActivity cameraActivity;

    public ControlClickListener(CameraActivity cameraActivity, int caseId) {
        this.caseId = caseId;
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraSession session=CameraActivity.cameraController2;

        CameraActivity activity=this.cameraActivity;
        switch (caseId) {
            case 0: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_ProMode","SceModePress");
                CameraActivity.currentPro=Pro.SCREEN_MODE;
                // currentPro is set before selectProControl runs, because the call is given that
                // same static value.
                activity.selectProControl(CameraActivity.currentPro);
                try {
                    // Scene modes are cached in sizeNames and queried again only when the list is
                    // null or has at most one entry; a null cameraController2 or a failed cast
                    // throws, and the exception is swallowed, so the existing list stays.
                    if (activity.sizeNames==null || activity.sizeNames.size()<=1) {
                        activity.sizeNames = ((CameraController)CameraActivity.cameraController2.controller).supportedSceneModes();
                    }
                } catch (Exception ignored) {}
                if (CameraActivity.cameraController2!=null){
                    if(activity.proRecyclerAdapter!=null){
                        activity.proRecyclerAdapter.updateItems(activity.sizeNames,Pro.SCREEN_MODE,CameraActivity.colorEffect);
                    }
                }
                return;
            }
            case 1: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_ProMode","FocusModePress");
                CameraActivity.currentPro=Pro.FOCUS;
                activity.selectProControl(CameraActivity.currentPro);
                // Unlike case 0, the focus modes are not cached and are queried outside any try,
                // so a failing query or cast propagates out of onClick.
                if (CameraActivity.cameraController2!=null){
                    if(activity.proRecyclerAdapter!=null){
                        activity.proRecyclerAdapter.updateItems(((CameraController)CameraActivity.cameraController2.controller).supportedFocusModes(), Pro.FOCUS,CameraActivity.whiteBalanceMode);
                    }
                }
                return;
            }
            case 2: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_ProMode","ResetButtonPress");
                // only offer a reset when a pro setting differs from its default
                if (!CameraActivity.colorEffectMode.equals("auto") || !CameraActivity.colorEffect.equals("auto") || !CameraActivity.whiteBalanceMode.equals("auto") || CameraActivity.exposure != CameraActivity.defaultExposure) {
                    // Any failure while building or showing the sheet is swallowed, and then no
                    // dialog appears.
                    try{
                        BottomSheetDialog dialog=new BottomSheetDialog(activity);
                        View bottomView= LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_reset_pro,null);
                        dialog.setContentView(bottomView);
                        // bottomView has no parent until setContentView runs, so that call must
                        // come before this lookup; both the parent and the window background are
                        // made transparent.
                        View parent = (View)bottomView.getParent();
                        parent.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                        MyTextView cancel=bottomView.findViewById(R.id.tvCancel);
                        MyTextView done=bottomView.findViewById(R.id.tvOk);
                        // Cancel only dismisses the dialog through DialogDismissListener case 3,
                        // while OK is handled by MultiActionClickListener case 4, which also
                        // receives the dialog.
                        cancel.setOnClickListener(new DialogDismissListener(dialog,3));
                        done.setOnClickListener(new MultiActionClickListener(activity,dialog,4));
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }catch (Exception e){
                    }
                }
                return;
            }
            case 3: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_Center","Filter_Button");

                // Opening the panel shows the filter layout, the close button and the filter row,
                // and hides the preview frame, switch icons, filter bar, zoom bar, ratio selector,
                // filter list and flash layout.
                activity.filterLayout3.setVisibility(View.VISIBLE);
                activity.closeFilterButton.setVisibility(View.VISIBLE);
                activity.filterRecycler.setVisibility(View.VISIBLE);

                activity.previewFrame2.setVisibility(View.GONE);

                activity.hideSwitchIcons();
                activity.filterBar.setVisibility(View.GONE);

                activity.hideZoomBar();

                activity.ratioSelectLayout.setVisibility(View.GONE);
                activity.filterList.setVisibility(View.GONE);

                activity.flashLayout.setVisibility(View.GONE);
                // A null filterRecyclerAdapter means the filter panel was never built. Adapters and
                // listeners are created only on the first open, and later opens reuse them.
                if(activity.filterRecyclerAdapter==null) {

                    activity.modeLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    activity.effectList.setLayoutManager(activity.modeLayoutManager);
                    activity.filterListLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    activity.filterRecycler.setLayoutManager(activity.filterListLayoutManager);
                    // Every FilterType except NONE is kept, in enum order; choosing no filter is
                    // handled instead by noneFilterButton, which is wired to case 7 at the end of
                    // this case.
                    ArrayList<FilterType> filterDataList = new ArrayList();
                    for (int i=0;i<FilterType.values().length;i++) {
                        if (FilterType.values()[i]!=FilterType.NONE){
                            filterDataList.add(FilterType.values()[i]);
                        }
                    }
                    // The adapter is bound to CameraActivity.activeInstance rather than to this
                    // listener's activity, and the two need not be the same object.
                    CameraActivity instance=CameraActivity.activeInstance;

                    FilterAdapter filterAdapter = new FilterAdapter();
                    filterAdapter.filters = filterDataList;
                    filterAdapter.activity = instance;
                    filterAdapter.prefs = new FilterPrefs(instance);
                    try {
                        // A failing refresh is swallowed so that the panel still opens.
                        filterAdapter.refresh();
                    } catch (Exception ignored) {}

                    activity.filterRecyclerAdapter = filterAdapter;

                    activity.filterRecycler.setAdapter(activity.filterRecyclerAdapter);
                    //分类
                    ArrayList<String> categories = new ArrayList();
                    // These seven fixed labels fill the category row; its ContextHolder listener
                    // and the scroll listener receive the same filterDataList, and the scroll
                    // listener also gets adapter2, which ties the category row to the filter row.
                    categories.add("Beautify");
                    categories.add("Nature");
                    categories.add("Artistic");
                    categories.add("Vintage");
                    categories.add("Color");
                    categories.add("Special");
                    categories.add("Classic");

                    FilterAdapter2 adapter2=new FilterAdapter2();
                    new ArrayList<>();
                    adapter2.categories=categories;
                    activity.effectList.setAdapter(adapter2);
                    adapter2.listener=new ContextHolder(activity,filterDataList);

                    //滤镜监听器
                    activity.filterRecyclerAdapter.callbacks = new ActivityCallbacks(activity,4);
                    //滚动监听器
                    activity.filterRecycler.addOnScrollListener(new FilterScrollListener(activity, filterDataList, adapter2));
                }else {
                    // Reopening restores the filter row to the position saved under
                    // "selectedValue" in settings.
                    activity.filterRecycler.scrollToPosition(activity.settings.getInt("selectedValue"));
                }
                // A fresh case-7 listener is attached on every open, replacing the previous one.
                activity.noneFilterButton.setOnClickListener(new ControlClickListener(activity, 7));
                break;
            }
            case 4: {
                // When ClickThrottle.isTooSoon(1500L) reports true, the click is dropped
                // entirely.
                if (!ClickThrottle.isTooSoon(1500L)) {
                    ArrayList activities = CameraApplicationApp.activityStack;
                    AdGate.logCustomEvent(activity, "Camera_Bottom", "Gallery_button");
                    // While either capture flag is set, the click is ignored without any feedback.
                    if (!activity.isCapturing && !activity.isCapturing2) {
                        // Above API 33 with firstTimeCall set, the gallery opens without a
                        // permission check. On API 33 and above otherwise, checkMediaPermission
                        // gates it and nothing happens here without permission. Below 33, the
                        // legacy read and write storage permissions are required.
                        if (Build.VERSION.SDK_INT > 33 && activity.advancePrefs.getBoolean("firstTimeCall", false)) {
                            if (AdGate.isAdsOff()) {
                                // Every path goes through openGallery: the gallery sort is reset
                                // to 0 and the media refreshed before MediaPagerViewerActivity starts.
                                activity.openGallery();
                            }
                            else {

                                // The ActivityCallbacks index, 0, 1 or 2, tells apart which
                                // permission branch started the transition to the next screen.
                                CameraGgUtil.getCameraGg().sendToNextScreen(activity, new ActivityCallbacks(activity, 0));
                            }
                        } else if(Build.VERSION.SDK_INT>=33){
                            boolean hasPermission = Ai.checkMediaPermission(activity,Ai.REQUEST_FILE_PERMISSION);
                            if (hasPermission) {
                                if (AdGate.isAdsOff()){
                                    activity.openGallery();
                                }else {

                                    CameraGgUtil.getCameraGg().sendToNextScreen(activity, new ActivityCallbacks(activity, 1));
                                }
                            }
                        } else {
                            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                            boolean hasPermission = ContextCompat.checkSelfPermission(activity,"android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                            if (!hasPermission) {
                                // Request code 802 identifies this request in the activity's
                                // permission result callback; the gallery is not opened on this
                                // click.
                                ActivityCompat.requestPermissions(activity,permissions,802);
                            } else {
                                if(AdGate.isAdsOff()){
                                    activity.openGallery();
                                }else {
                                    CameraGgUtil.getCameraGg().sendToNextScreen(activity, new ActivityCallbacks(activity, 2));
                                }
                            }
                        }
                    }
                }

                break;
            }
            case 5: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_Bottom","Capture_Video");
                // Only the analytics event and startCapture run; no capture-state check is made
                // here.
                activity.startCapture();
                break;
            }
            case 6: {
                // Acts only while the beauty panel is visible: it hides the panel, brings back the
                // preview frame and filter list, and ignores any failure from notifying the
                // adapter, such as a null adapter.
                if(this.cameraActivity.beautyPanel.getVisibility() == View.VISIBLE) {
                    this.cameraActivity.beautyPanel.setVisibility(View.GONE);

                    this.cameraActivity.previewFrame2.setVisibility(View.VISIBLE);
                    this.cameraActivity.filterList.setVisibility(View.VISIBLE);
                    try {
                        this.cameraActivity.adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 7: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_Filter","NoneFilterButton");
                // Clears the filter in memory, in settings ("isFilterApplied" becomes false and
                // "selectedValue" becomes −1) and, if a session exists, in the renderer; the
                // settings change even when cameraController2 is null.
                activity.filterApplied=false;
                activity.filterLayout2.setVisibility(View.GONE);
                activity.filterIcon.setImageResource(R.drawable.icon_filter);
                activity.settings.putBoolean("isFilterApplied",false);
                if(CameraActivity.cameraController2!=null) {
                    CameraRenderer renderer = (CameraRenderer) CameraActivity.cameraController2.renderer;
                    renderer.setFilterType(FilterType.NONE);
                }
                activity.settings.putInt(-1,"selectedValue");
                // In this file, case 7 is attached only at the end of case 3, after
                // filterRecyclerAdapter has been created, so the adapter is non-null on that path.
                activity.filterRecyclerAdapter.refresh();
                activity.dividerView.setVisibility(View.VISIBLE);
                // Marks the filter-name label with an orange tint and black text, the state shown
                // when no filter is applied.
                ContextExtKt.setBackgroundTint(activity,activity.filterNameText,R.color.orange);
                ContextExtKt.setTextColorRes(activity,activity.filterNameText,R.color.black);
                break;
            }
            case 8: {
                activity.permissionDialog.dismiss();
                // Opens the system app-details screen for this package with request code 11, then
                // after 600 ms runs CameraUiTask 3 on a Handler bound to the clicking thread's
                // looper.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), (String)null));
                activity.startActivityForResult(intent, 11);
                (new Handler()).postDelayed(new CameraUiTask(activity, 3), 600L);
                break;
            }
            case 9: {
                activity.permissionDialog.dismiss();
                break;
            }
            case 10: {
                // Dismisses the progress dialog, restores the camera UI and makes the filter list
                // visible again, in that order.
                activity.progressDialog.dismiss();
                activity.restoreCameraUi();
                activity.setVisible(activity.filterList);
                break;
            }
            case 11: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_ProMode","WhiteBalancePress");
                CameraActivity.currentPro=Pro.WHITE_BALANCE;
                activity.selectProControl(CameraActivity.currentPro);
                try {
                    // White-balance modes are cached in filterNames and colour effects in
                    // pendingFilterList; each is reloaded only when it is null or has at most one
                    // entry, with failures swallowed, and only filterNames is shown here.
                    if (activity.filterNames==null||activity.filterNames.size()<=1) {
                        activity.filterNames = ((CameraController)CameraActivity.cameraController2.controller).supportedWhiteBalanceModes();
                    }
                } catch (Exception ignored) {}
                try {
                    if (activity.pendingFilterList==null || activity.pendingFilterList.size()<=1){
                        activity.pendingFilterList=((CameraController)CameraActivity.cameraController2.controller).supportedColorEffects();
                    }
                } catch (Exception ignored) {}
                if(activity.proRecyclerAdapter!=null){
                    activity.proRecyclerAdapter.updateItems(activity.filterNames,Pro.WHITE_BALANCE,CameraActivity.colorEffectMode);
                }
                return;
            }
            default: {
                ArrayList activities=CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity,"Camera_ProMode","ExposurePress");
                CameraActivity.currentPro=Pro.EXPOSURE;
                activity.setVisible(activity.exposureSeekBar2);
                activity.selectProControl(CameraActivity.currentPro);
                // Posting to the seek bar makes CameraUiTask 4 run on a later main-thread turn,
                // after this click handler has returned.
                activity.exposureSeekBar2.post(new CameraUiTask(activity, 4));
                return;
            }
        }

    }
}
