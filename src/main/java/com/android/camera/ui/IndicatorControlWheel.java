/*
 * Draws an arc that fills clockwise from the top once per time-lapse interval, and while drawing
 * counts the whole intervals passed since recordingStartTime. Each draw schedules the next one 100
 * ms later, so the arc keeps animating until timeLapseInterval is zero or negative.
 */
package com.android.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** The wheel; while a time-lapse records it shows how far the current frame interval has run. */
public class IndicatorControlWheel extends View {
    public int timeLapseInterval;
    public long recordingStartTime;
    public long numberOfFrames;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public IndicatorControlWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFF9800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeLapseInterval <= 0) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - recordingStartTime;
        // Example: interval 1000 and elapsed 2500 give 2 frames and a sweep of 360 * 500 / 1000 =
        // 180 degrees.
        numberOfFrames = elapsed / timeLapseInterval;
        float sweep = 360f * (elapsed % timeLapseInterval) / timeLapseInterval;
        arc.set(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawArc(arc, -90, sweep, false, paint);
        postInvalidateDelayed(100);
    }
}
