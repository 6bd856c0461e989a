package com.cylatro.hdcamera.views.proseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cylatro.hdcamera.R;

import util.DpConverter;

import seekbar.DefaultSelectListener;
import seekbar.SeekBarAnimatorListener;
import seekbar.SelectListener;

/**
 * Provides the base for the ruler sliders: the shared white text-and-line paint, dp-based sizes, a
 * gesture detector that reports back to this view, and three animators. The animators all report
 * updates through SeekBarAnimatorListener, tagged 0 for the snap, 1 for scale-up and 2 for
 * scale-down. dispatchTouchEvent starts the scale animations on press and release and then passes
 * the event on, so a subclass's onTouchEvent still receives it. The gesture callbacks here do
 * nothing, leaving subclasses to override the ones they need, such as onScroll.
 */
public abstract class ProSeekBar extends View implements GestureDetector.OnGestureListener {

    public Paint paint;
    public int sidePadding;
    /**
     * This is the thumb's horizontal pixel position; subclasses both read and animate it.
     */
    public float thumbX;
    /**
     * Sets the pixel distance between neighbouring ticks; subclasses compute it from the width and
     * the number of values.
     */
    public float stepWidth;
    public int trackHeight;
    public int trackPadding;
    public int tickWidth;
    public int tickHeight;
    public GestureDetector gestureDetector;
    public int highlightColor;
    public ValueAnimator snapAnimator;
    public ValueAnimator scaleUpAnimator;
    public ValueAnimator scaleDownAnimator;
    /**
     * Starts as a DefaultSelectListener, so subclasses' null checks pass unless setSelectListener
     * passes null.
     */
    public SelectListener selectListener;


    public ProSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paint shadow layers on shapes are drawn only with hardware acceleration from API 28, so
        // older versions render this view in software.
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        selectListener = new DefaultSelectListener();
        gestureDetector = new GestureDetector(context, this);
        trackHeight = DpConverter.dpToPx(context, 8);
        trackPadding = trackHeight;
        sidePadding = DpConverter.dpToPx(context, 24);
        int strokeWidth = DpConverter.dpToPx(context, 1.5f);
        tickWidth = DpConverter.dpToPx(context, 1);
        tickHeight = DpConverter.dpToPx(context, 2);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(1, 0, 0, 0x66000000); // 40% black
        paint.setStrokeWidth(strokeWidth);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        // Created without values; the subclass supplies the start and end points before each run.
        snapAnimator = ValueAnimator.ofFloat();
        snapAnimator.addUpdateListener(new SeekBarAnimatorListener(this, 0));
        snapAnimator.setDuration(100);

        scaleUpAnimator = ValueAnimator.ofFloat(1.0f, 1.3f);
        scaleUpAnimator.setDuration(200);
        scaleUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleUpAnimator.addUpdateListener(new SeekBarAnimatorListener(this, 1));

        scaleDownAnimator = ValueAnimator.ofFloat(1.3f, 1.0f);
        scaleDownAnimator.setDuration(200);
        scaleUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDownAnimator.addUpdateListener(new SeekBarAnimatorListener(this, 2));

        highlightColor = context.getResources().getColor(R.color.orange);
    }

    /**
     * Unlike the two-argument constructor, this one sets none of the fields, so paint, the
     * animators and the gesture detector stay null on this path.
     */
    public ProSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Any running scale animation is cancelled first, so a press during a scale-down restarts
        // cleanly from 1.0 to 1.3.
        if (action == MotionEvent.ACTION_DOWN) {
            if (scaleUpAnimator.isRunning()) {
                scaleUpAnimator.cancel();
            }
            if (scaleDownAnimator.isRunning()) {
                scaleDownAnimator.cancel();
            }
            scaleUpAnimator.start();
        } else if (action == MotionEvent.ACTION_UP) {
            if (scaleUpAnimator.isRunning()) {
                scaleUpAnimator.cancel();
            }
            if (scaleDownAnimator.isRunning()) {
                scaleDownAnimator.cancel();
            }
            scaleDownAnimator.start();
        }
        // The event continues through normal dispatch whatever the action, so the scale effect
        // never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from the gesture callbacks leaves onTouchEvent free to snap on release
        // in subclasses.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
