/*
 * Each run turns the page and schedules itself again, so one post starts a loop that ends only
 * when the activity is finishing or destroyed.
 */
package tasks;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatro.hdcamera.activity.PurchasePlanActivity;

/**
 * Advances the purchase screen's plan pager by one page (back to the first after the last) and
 * posts itself again on the same handler, so the pages turn while the screen is open.
 */
public final class ActivityHandlerRunnable implements Runnable {
    public final int kind;
    public final PurchasePlanActivity activity;
    public final Handler handler;

    public ActivityHandlerRunnable(PurchasePlanActivity activity, int kind, Handler handler) {
        this.activity = activity;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Returning without posting again is what stops the loop.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RecyclerView.Adapter adapter = activity.getPlanPager().getAdapter();
        // A missing adapter counts as empty: no page turns, but the loop keeps going.
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count > 0) {
            // The modulo wraps around: with 3 pages, index 2 goes to (2+1)%3=0, with animation.
            activity.getPlanPager().setCurrentItem((activity.getPlanPager().getCurrentItem() + 1) % count, true);
        }
        handler.postDelayed(this, activity.pagerDelayMillis);
    }
}
