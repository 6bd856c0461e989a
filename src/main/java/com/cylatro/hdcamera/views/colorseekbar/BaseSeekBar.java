/*
 * Base for a custom slider whose subclasses paint it and decide in onProgressSet what a chosen
 * step means. updateGradient runs on every size change: it places viewRect from thumbSize and the
 * thumb drawer's size, then copies it into barRect, which touch handling maps the finger onto. A
 * drawer set after the view is sized changes the end inset only at the next size change or an
 * explicit updateGradient call. setProgress and setMaxProgress only store a value and redraw;
 * neither calls onProgressSet.
 */
package com.cylatro.hdcamera.views.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import thumb.ThumbDrawer;

/**
 * A draggable bar of maxProgress + 1 steps, horizontal or vertical. viewRect is the drawn bar,
 * barRect the span the thumb travels; a touch or drag sets the step under the finger through
 * onProgressSet.
 */
public abstract class BaseSeekBar extends View {
    /**
     * The default of 100 gives 101 steps, 0 through 100.
     */
    public int maxProgress = 100;
    public int progress;
    public boolean vertical;
    public boolean showThumb = true;
    public int thumbSize;
    public int cornerRadius;
    public int borderColor;
    public int borderWidth;
    public final Paint barPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public ThumbDrawer thumbDrawer;
    public final RectF viewRect = new RectF();
    public final RectF barRect = new RectF();
    public final RectF thumbBounds = new RectF();

    public BaseSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public abstract void onProgressSet(int progress);

    public void setThumbDrawer(ThumbDrawer drawer) {
        thumbDrawer = drawer;
        thumbBounds.set(0, 0, drawer.size, drawer.size);
        requestLayout();
    }

    public void setProgress(int progress) {
        // Clamps into 0..maxProgress: with a max of 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // progress is not clamped again here, so lowering maxProgress below it leaves progress out
        // of range until the next setProgress.
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * Lays the bar out in the view: thumbSize thick, centred across, inset by half a thumb at the
     * ends so the thumb stays inside.
     */
    public void updateGradient() {
        // Half a thumb is kept free at each end: a drawer size of 40 gives a 20 px inset, and with
        // no drawer there is no inset.
        float inset = thumbDrawer != null ? thumbDrawer.size / 2f : 0f;
        if (vertical) {
            // Centres the bar across the view: a width of 100 and a thumbSize of 30 give left 35,
            // so the bar spans 35 to 65.
            float left = (getWidth() - thumbSize) / 2f;
            viewRect.set(left, inset, left + thumbSize, getHeight() - inset);
        } else {
            float top = (getHeight() - thumbSize) / 2f;
            viewRect.set(inset, top, getWidth() - inset, top + thumbSize);
        }
        barRect.set(viewRect);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateGradient();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn at this level; subclasses paint the bar, border and thumb.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Gives the position as a fraction of the bar's length: with barRect starting at
                // 20 and 200 wide, x = 70 gives 0.25.
                float fraction = vertical ? (event.getY() - barRect.top) / barRect.height() : (event.getX() - barRect.left) / barRect.width();
                // Touches beyond either end clamp to 0 or maxProgress; 0.25 with a max of 100
                // rounds to step 25.
                onProgressSet(Math.round(Math.max(0f, Math.min(fraction, 1f)) * maxProgress));
                // Consuming ACTION_DOWN keeps the move and up events that follow coming to this
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
