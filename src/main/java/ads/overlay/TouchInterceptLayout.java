/*
 * RelativeLayout that creates an AdView2 carrying the ad unit, source and request info, and
 * forwards each intercepted touch to it unless touchBlocked is set.
 */
package ads.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import gesture.AdView2;

public final class TouchInterceptLayout extends RelativeLayout {
    public final AdView2 adView;
    public boolean touchBlocked;

    public TouchInterceptLayout(Context context, String adUnitId, String adSource, String requestInfo) {
        super(context);
        AdView2 adView = new AdView2(context);
        this.adView = adView;
        adView.adUnitId = adUnitId;
        adView.adSource = adSource;
        adView.requestInfo = requestInfo;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.touchBlocked) {
            this.adView.handleTouchEvent(motionEvent);
        }
        // Returns false in every case, so the touch still reaches the children.
        return false;
    }
}
