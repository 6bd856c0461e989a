/*
 * Watermark bar listener that turns the bar's float progress into a text size on the activity's
 * config, once per change.
 */
package callbacks;

import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.views.widget.RangeSeekBar;

/**
 * The watermark text-size bar's listener: the stops 0, 25, 50, 75 and 100 store the sizes 15, 20,
 * 30, 40 and 45; any other position is stored as the size itself.
 */
public final class IndexedCallback implements RangeSeekBar.OnRangeChangedListener {
    public final int kind;
    public final PhotoWatermarkActivity activity;

    public IndexedCallback(int kind, PhotoWatermarkActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float progress) {
        // Progress is truncated, not rounded: 24.9 becomes 24 and is stored as 24, while exactly
        // 25 maps to 20.
        int position = (int) progress;
        int[] stops = {0, 25, 50, 75, 100};
        int[] sizes = {15, 20, 30, 40, 45};
        int size = position;
        for (int i = 0; i < stops.length; i++) {
            // The stops are distinct, so at most one matches.
            if (stops[i] == position) size = sizes[i];
        }
        activity.getConfig().setCustomTextSize(size);
    }
}
