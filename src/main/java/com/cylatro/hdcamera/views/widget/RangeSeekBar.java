/*
 * A 0 to 100 slider drawn as a grey line with an orange thumb circle. Every touch event moves the
 * thumb, but the listener hears only when the finger lifts; setProgress clamps and redraws without
 * calling the listener.
 */
package com.cylatro.hdcamera.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar from 0 to 100 with one thumb; a drag moves it and tells the listener the progress.
 */
public class RangeSeekBar extends View {
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The width is 0 before layout; skipping then avoids a division by zero.
        if (getWidth() > 0) {
            // Converts x into a percentage of the width: a width of 400 and x = 100 give 25.
            setProgress(event.getX() * 100f / getWidth());
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onRangeChanged(this, progress);
            }
        }
        // Returning true even at zero width keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(y / 4f);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        // A height of 40 gives a centre line at y = 20, a stroke of 5 and a thumb of radius 10 at
        // x = width × progress / 100.
        canvas.drawCircle(getWidth() * progress / 100f, y, y / 2f, paint);
    }
}
