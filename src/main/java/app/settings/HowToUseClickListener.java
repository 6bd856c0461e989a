/*
 * Handles taps on the how-to-use tutorial: selector 0 is skip, 1 is the next/action button, and
 * any other value is back. The next button steps the activity's ViewPager through three pages and
 * relabels the action button. Its label texts depend on the activity's fromScreen flag, and on the
 * last page it hands off to finishOrNavigate instead.
 */
package app.settings;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;

import app.camera2.AdGate;

public final class HowToUseClickListener implements View.OnClickListener {

    public final int selector;

    public final HowToUseActivity activity;

    public HowToUseClickListener(HowToUseActivity howToUseActivity, int selector) {
        this.selector = selector;
        this.activity = howToUseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HowToUseActivity activity = this.activity;
        switch (this.selector) {
            case 0:
                AdGate.logCustomEvent(activity, "HowToUse", "SkipButtonClick");
                activity.finishOrNavigate();
                return;
            case 1:
                AdGate.logCustomEvent(activity, "HowToUse", "NextButtonClick");
                ViewPager viewPager = activity.pager;
                // With a null pager no page change or relabel happens, but updateButtonsForPage
                // below still runs.
                if (viewPager != null) {
                    int value = viewPager.getCurrentItem();
                    // Moving from page 0 to 1 sets the label to next (fromScreen) or explore app.
                    // Moving from 1 to 2 sets it to finish or continue to app.
                    if (value == 0) {
                        viewPager.setCurrentItem(1);
                        if (activity.fromScreen) {
                            activity.getActionButton().setResId(R.string.next);
                        } else {
                            activity.getActionButton().setResId(R.string.explore_app);
                        }
                    } else if (value == 1) {
                        viewPager.setCurrentItem(2);
                        if (activity.fromScreen) {
                            activity.getActionButton().setResId(R.string.finish);
                        } else {
                            activity.getActionButton().setResId(R.string.continue_to_app);
                        }
                    } else {
                        // Page 2 or beyond leaves the tutorial. With fromScreen set, the label is
                        // also reset to next.
                        activity.finishOrNavigate();
                        if (activity.fromScreen) {
                            activity.getActionButton().setResId(R.string.next);
                        }
                    }
                }
                // Runs after every next tap, whichever page branch was taken.
                activity.updateButtonsForPage();
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
