/*
 * Measures and draws a standard seek bar turned a quarter turn: width and height are swapped in
 * measuring and in size changes, and the canvas is rotated before drawing. Touches are mapped from
 * the vertical coordinate to progress, and the touching flag marks those changes so the wrapped
 * listener sees them as the user's.
 */
package com.cylatro.hdcamera.otherModule.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar standing upright: the bottom is 0, the top is max. A drag reports its change as the user's. */
public class VerticalSeekBar extends AppCompatSeekBar {
    private boolean touching;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
                listener.onProgressChanged(bar, progress, fromUser || touching);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar bar) {
                listener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar bar) {
                listener.onStopTrackingTouch(bar);
            }
        });
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures as if the bar were horizontal, with the specs exchanged, and the
        // result is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by the height puts the horizontal drawing into
        // the upright frame.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Y grows downward, so progress is max minus the scaled y: max 100, height 500 and
                // y 125 give 75. The height floor of 1 avoids division by zero.
                int progress = getMax() - (int) (getMax() * event.getY() / Math.max(getHeight(), 1));
                touching = true;
                // Clamped so that a touch dragged outside the view ends at 0 or at max.
                setProgress(Math.max(0, Math.min(getMax(), progress)));
                touching = false;
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }
}
