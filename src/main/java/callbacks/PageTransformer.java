/*
 * Scales each page's height and alpha by its distance from the centre, with the distance clamped
 * at one page.
 */
package callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The plan pager's page transformer: pages beside the current one shrink and fade.
 */
public final class PageTransformer implements ViewPager2.PageTransformer {
    public final int kind;

    public PageTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        // At position −0.5 the page has scaleY 0.925 and alpha 0.75; two pages away it stays at
        // 0.85 and 0.5.
        float offset = Math.min(1f, Math.abs(position));
        page.setScaleY(1f - 0.15f * offset);
        page.setAlpha(1f - 0.5f * offset);
    }
}
