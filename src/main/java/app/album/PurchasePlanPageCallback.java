/*
 * Changes the badge text of the purchase plan screen as its pager moves: page 0 shows
 * ad_free_worry_free and any other page shows filters_that_amaze, each resolved through
 * BaseActivity.Companion.getRealStringFromOtherLanguage.
 */
package app.album;

import androidx.viewpager2.widget.ViewPager2;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasePlanPageCallback extends ViewPager2.OnPageChangeCallback {
    public final PurchasePlanActivity activity;

    public PurchasePlanPageCallback(PurchasePlanActivity activity) {
        this.activity = activity;
    }

    /**
     * Overridden with an empty body; only page selection changes anything here.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {}

    @Override
    public final void onPageSelected(int i) {
        // Only index 0 is tested, so for example pages 1 and 2 both get the same text.
        if (i == 0) {
            PurchasePlanActivity purchasePlanActivity = this.activity;
            // trialBadgeView is read through getValue, and the result must be a MyTextView or the
            // cast throws.
            Object value = purchasePlanActivity.trialBadgeView.getValue();
            Intrinsics.checkNotNullExpressionValue((Object)value, "getValue(...)");
            ((MyTextView) value)
                    .setText(
                            BaseActivity.Companion.getRealStringFromOtherLanguage(
                                    purchasePlanActivity, R.string.ad_free_worry_free));
        } else {
            PurchasePlanActivity purchasePlanActivity2 = this.activity;
            Object value2 = purchasePlanActivity2.trialBadgeView.getValue();
            Intrinsics.checkNotNullExpressionValue((Object)value2, "getValue(...)");
            ((MyTextView) value2)
                    .setText(
                            BaseActivity.Companion.getRealStringFromOtherLanguage(
                                    purchasePlanActivity2, R.string.filters_that_amaze));
        }
    }
}
