/*
 * One click listener class serves several GalleryActivity controls, and the index given to the
 * constructor picks the action. Index 0 runs the activity's back handling, 1 opens the app's
 * system settings and closes the permission dialog, and 2 only closes that dialog. Indices 3 and
 * 4, and any other value, log a tab-press event, move the view pager to page 0, 1 or 2, and then
 * refresh the tab colours.
 */
package app.album;

import android.app.Dialog;
import android.view.View;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.util.ConstantsKt;

import app.camera2.AdGate;

public final class GalleryTabClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; any value outside 0–4 falls to the default branch and acts as the
     * favourites tab.
     */
    public final int index;
    public final GalleryActivity activity;

    public GalleryTabClickListener(GalleryActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0: {
                GalleryActivity current = GalleryActivity.currentInstance;
                activity.onBackPressed();
                break;
            }
            case 1: {
                // The dialog field is null-checked because the permission dialog may never have
                // been created.
                ConstantsKt.openAppSetting(activity);
                Dialog dialog = activity.permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                Dialog dialog = activity.permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                AdGate.logCustomEvent(activity , "GalleryScreen" , "AllPhotoTabPress");
                try {
                    // Passing false jumps to the page without scroll animation. Any exception from
                    // the pager is swallowed so that updateTabColors still runs.
                    activity.getViewPager().setCurrentItem(0, false);
                } catch (Exception ignored) {
                }
                activity.updateTabColors();
                break;
            }

            case 4: {
                AdGate.logCustomEvent(activity , "GalleryScreen" , "AllAlbumsTabPress");
                try {
                    activity.getViewPager().setCurrentItem(1, false);
                } catch (Exception ignored) {
                }
                activity.updateTabColors();
                break;
            }

            default: {
                AdGate.logCustomEvent(activity , "GalleryScreen" , "AllFavoriteTabPress");
                try {
                    activity.getViewPager().setCurrentItem(2, false);
                } catch (Exception ignored) {
                }
                activity.updateTabColors();
            }
        }
    }
}
