/*
 * Receives the reward outcome for the WatchAdUnlockClickListener it holds and acts on that
 * listener's CameraActivity. onEarnRewardPoint sets isPanelOpen and unlocks the filter whose index
 * is saved under selectedValue. onDismissReward reads isPanelOpen to show either an unlocked
 * message or a request to watch the full ad. onFailedReward shows a modal dialog.
 */
package app.camera2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.CapitalizeFirstLetterKt;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import java.util.ArrayList;
import java.util.Arrays;

public final class RewardCallback implements RewardManager.CallbackOnRewardClosed {
    public final WatchAdUnlockClickListener host;

    public RewardCallback(WatchAdUnlockClickListener watchAdUnlockClickListener) {

        this.host = watchAdUnlockClickListener;
    }

    @Override
    public final void onDismissReward(String str) {
        WatchAdUnlockClickListener watchAdUnlockClickListener = host;
        CameraActivity activity2 = watchAdUnlockClickListener.activity;
        // isPanelOpen is set to true only in onEarnRewardPoint, so a dismissal without an earned
        // reward shows the watch-the-full-ad message.
        boolean z = activity2.isPanelOpen;
        CameraActivity activity = watchAdUnlockClickListener.activity;
        try {
            if (z) {
                // The filter name is the FilterType at the saved selectedValue index, with its
                // first letter capitalised; an out-of-range index throws, and the catch shows no
                // toast.
                Toast.makeText(activity, CapitalizeFirstLetterKt.capitalizeFirstLetter(((FilterType) new ArrayList<>(Arrays.asList(FilterType.values())).get(activity.settings.getInt("selectedValue"))).name()) + " filter is unlocked for 1 hour.", 1).show();
                return;
            }
            String realStringFromOtherLanguage = BaseActivity.Companion.getRealStringFromOtherLanguage(activity2, R.string.please_watch_full_ad_to_unlock_filter);
            Toast.makeText(activity, realStringFromOtherLanguage, 1).show();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onEarnRewardPoint(String str) {
        WatchAdUnlockClickListener watchAdUnlockClickListener = host;
        watchAdUnlockClickListener.activity.isPanelOpen = true;
        // The FilterType list is rebuilt from values() each time, so selectedValue has to be a
        // valid ordinal here. The adapter refresh afterwards lets the filter list redraw the
        // unlocked filter.
        PreferenceAdvance.Companion.unlockFilter(watchAdUnlockClickListener.activity, (FilterType) new ArrayList<>(Arrays.asList(FilterType.values())).get(watchAdUnlockClickListener.activity.settings.getInt("selectedValue")));
        try {
            watchAdUnlockClickListener.activity.filterRecyclerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFailedReward(String str) {
        Activity activity = host.activity;
        activity.getClass();
        try {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_unlock_failed);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            window.addFlags(2);
            window.setDimAmount(0.82f);
            window.setAttributes(attributes);
            ((MyTextView) dialog.findViewById(R.id.buttonContinueDialog)).setOnClickListener(v -> dialog.dismiss());
            // The dialog is shown only while the activity is not finishing. It cannot be cancelled
            // and closes only through buttonContinueDialog.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
}
