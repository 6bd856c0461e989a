/*
 * Each animator gets its own listener; every frame writes the animated float into the bar and asks
 * for a redraw.
 */
package seekbar;

import android.animation.ValueAnimator;

import com.cylatro.hdcamera.views.proseekbar.ProSeekBar;

/**
 * Applies a tick bar's animations: kind 0 moves the thumb to the animated x, kinds 1 and 2 (press
 * and release) scale the bar's height.
 */
public final class SeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProSeekBar bar;
    public final int kind;

    public SeekBarAnimatorListener(ProSeekBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float value = (Float) animation.getAnimatedValue();
        if (kind == 0) {
            bar.thumbX = value;
        } else {
            // Every kind except 0 lands here, so kinds 1 and 2 behave alike.
            bar.setScaleY(value);
        }
        bar.invalidate();
    }
}
