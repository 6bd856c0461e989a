/*
 * Implements a tick ruler of exposure-style values that the user drags and that snaps to the
 * nearest tick. Tick i sits at sidePadding + i * stepWidth, and stepWidth spreads valueCount ticks
 * across the width between the side paddings. Scrolling moves thumbX freely. On a release that the
 * gesture detector does not consume, thumbX is clamped and snapAnimator animates it to the nearest
 * tick. Each onDraw draws the labels, ticks and highlight line, then rounds thumbX to an index and
 * reports it to valueListener only when the index changes. Labels use the owning activity's
 * resources, so setCallback must come before drawing.
 */
package com.cylatro.hdcamera.views.proseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;

import java.util.ArrayList;
import java.util.Arrays;

import util.DpConverter;

import picker.ValueChangeListener;

public class ProExposureSeekBar extends ProSeekBar {

    public final int labelOffset;
    public int selectedIndex;
    public ValueChangeListener valueListener;
    /**
     * The default list holds 31 values, from -4 to 4 in steps of 0.2, with nothing between -1.2
     * and 0 or between 0 and 1.2.
     */
    public ArrayList<Float> values = new ArrayList<>(Arrays.asList(
            -4.0f, -3.8f, -3.6f, -3.4f, -3.2f, -3.0f,
            -2.8f, -2.6f, -2.4f, -2.2f, -2.0f, -1.8f, -1.6f, -1.4f, -1.2f,
            0.0f,

            1.2f, 1.4f, 1.6f, 1.8f, 2.0f, 2.2f, 2.4f, 2.6f, 2.8f,
            3.0f, 3.2f, 3.4f, 3.6f, 3.8f, 4.0f));
    public int valueCount = values.size();
    /**
     * When true, only whole-number values get a label; when false, every third tick gets one.
     */
    public boolean showIntegerLabels;
    public CameraActivity activity;


    public ProExposureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelOffset = DpConverter.dpToPx(context, 8);
        sidePadding = DpConverter.dpToPx(context, 26);
    }

    public final void setValues(float iso, ArrayList<Float> values, boolean showIntegerLabels) {
        this.showIntegerLabels = showIntegerLabels;
        this.values = values;
        this.valueCount = values.size();
        // Before layout, getWidth() is 0, so an assumed 1080px width is used. For example, 26dp at
        // density 3 gives 78px padding, and (1080 - 156) / 30 = 30.8px per step for 31 values.
        stepWidth = ((getWidth() != 0 ? getWidth() : 1080) - sidePadding * 2.0f) / (valueCount - 1);
        // Places the thumb on the tick whose value equals iso; the lookup needs an exact float
        // match.
        this.thumbX = values.indexOf(iso) * stepWidth + sidePadding;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            // If the base drawing throws, the labels and ticks are skipped for this frame.
            super.onDraw(canvas);
        } catch (Exception e) {
            return;
        }

        try {
            paint.setColor(Color.WHITE);
            float y = (getHeight() - trackHeight) * 0.64f;
            for (int i = 0; i < valueCount; i++) {
                float value = values.get(i);
                paint.setStrokeWidth(tickWidth);
                String strValue;
                if (value < 0) {
                    strValue = "";
                    strValue += value + "";
                } else {
                    strValue = value + "";
                }
                if (showIntegerLabels) {
                    if (Math.abs(value) % 1 == 0 || Math.abs(value) < 0.01) {
                        strValue = value + "";
                        canvas.drawText(strValue, stepWidth * i + sidePadding - paint.measureText(strValue) / 2, y - labelOffset * 1.6f, paint);
                        // A labelled tick is drawn thicker because the stroke width switches to
                        // tickHeight before its line is drawn.
                        paint.setStrokeWidth(tickHeight);
                    }
                } else {
                    // Removing ".0" turns "-4.0" into "-4" and "0.0" into "0"; the zero tick is
                    // then drawn with the infinity drawable instead of text.
                    strValue = strValue.replace(".0", "");
                    if (i % 3 == 0) {
                        if (strValue.equals("0")) {
                            float x = stepWidth * i + sidePadding - paint.measureText(strValue) / 2;
                            // This needs the activity from setCallback. If the activity is
                            // missing, the exception is caught and the remaining ticks, highlight
                            // and selection are skipped for this frame.
                            Drawable infinity = activity.getResources().getDrawable(R.drawable.infinity);
                            infinity.setBounds((int) x, (int) (y - labelOffset * 1.6f) - 22, (int) x + 22, (int) (y - labelOffset * 1.6f));
                            infinity.draw(canvas);
                        } else {
                            canvas.drawText(strValue, stepWidth * i + sidePadding - paint.measureText(strValue) / 2, y - labelOffset * 1.6f, paint);
                        }
                        paint.setStrokeWidth(tickHeight);
                    }
                }
                canvas.drawLine(stepWidth * i + sidePadding, y, stepWidth * i + sidePadding, y + trackHeight, paint);
            }

            paint.setColor(highlightColor);
            paint.setStrokeWidth(tickWidth);
            canvas.drawLine(thumbX, y - trackHeight * 0.5f, thumbX, y + trackHeight * 1.5f, paint);

            // Rounds to the nearest tick: an offset of 46.2px with a 30.8px step gives 1.5 + 0.5 =
            // 2.0, so index 2.
            int newIndex = (int) (0.5 + (thumbX - sidePadding) / stepWidth);
            if (selectListener != null) {
                if (newIndex < 0) {
                    newIndex = values.size() / 2;
                    selectedIndex = newIndex;
                } else {
                    // Returning when the index is unchanged keeps the listener from firing on
                    // every redraw during a drag or snap.
                    if (selectedIndex != newIndex) {
                        selectedIndex = newIndex;
                    } else {
                        return;
                    }
                }
                if (valueListener != null) {
                    valueListener.onValueSelected(newIndex);
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        thumbX = e2.getX();
        // Only the left edge is clamped while scrolling; the right edge is clamped on release in
        // onTouchEvent.
        if (thumbX < sidePadding) {
            thumbX = sidePadding;
        }
        invalidate();
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize moves the thumb back to the first tick and resets the selection to index 0.
        stepWidth = (w - sidePadding * 2.0f) / (valueCount - 1);
        thumbX = sidePadding;
        selectedIndex = 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean b = gestureDetector.onTouchEvent(event);

        // Snapping happens only on a release the gesture detector did not treat as its own; any
        // other event stops a running snap.
        if (event.getAction() == MotionEvent.ACTION_UP && !b) {
            thumbX = event.getX();
            if (thumbX < sidePadding) {
                thumbX = sidePadding;
            } else if (thumbX > sidePadding + stepWidth * (valueCount - 1)) {
                thumbX = sidePadding + stepWidth * (valueCount - 1);
            }

            int minGap = Integer.MAX_VALUE;
            float closestStart = 0f;
            // The loop picks the tick start closest to the clamped thumbX as the snap target.
            for (int i = 0; i < valueCount; i++) {
                float xStart = sidePadding + i * stepWidth;
                float distance = Math.abs(thumbX - xStart * 1);
                if (distance < minGap) {
                    minGap = (int) distance;
                    closestStart = xStart;
                }
            }
            snapAnimator.setFloatValues(thumbX, closestStart);
            snapAnimator.start();
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN && snapAnimator.isRunning()) {
                snapAnimator.cancel();
            } else {
                snapAnimator.cancel();
            }
        }
        return true;
    }

    /** The value listener and owner, under the property names the camera screen sets. */
    public final void setValueChangeListener(ValueChangeListener listener) {
        valueListener = listener;
    }

    public final void setCallback(CameraActivity callback) {
        activity = callback;
    }
}
