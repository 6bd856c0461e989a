/*
 * Reacts to page changes of the how-to-use ViewPager for the activity held in target. Only
 * selector 0 does anything. On each page selection it casts target to HowToUseActivity, refreshes
 * the buttons and shows or hides the next text, while scroll callbacks change nothing.
 */
package app.settings;

import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;

public final class HowToUsePageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final int selector;

    /**
     * Declared as Object and cast only in the selector 0 branch, so with selector 0 it must be a
     * HowToUseActivity or onPageSelected throws ClassCastException.
     */
    public final Object target;

    public HowToUsePageListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    private final void hookPageStateA(int position) {
    }

    private final void hookPageStateB(int position) {
    }

    private final void hookPageScrollStub(int arg1, float arg2) {
    }

    private final void hookPageStateC(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        int i2 = this.selector;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.selector) {
            case 0:
                HowToUseActivity activity = (HowToUseActivity) this.target;
                activity.updateButtonsForPage();
                // Page 2 is the last page, where the next text is hidden. On pages 0 and 1 it is
                // shown again only when fromScreen is false, so with fromScreen set it keeps its
                // current visibility.
                if (i == 2) {
                    activity.setGone(activity.getNextText());
                } else if (!activity.fromScreen) {
                    activity.setVisible(activity.getNextText());
                }
                break;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        switch (this.selector) {
            case 0:
                break;
            default:
                break;
        }
    }
}
