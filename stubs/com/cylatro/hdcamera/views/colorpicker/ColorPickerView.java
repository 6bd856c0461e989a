// Stand-in for the colour-picker library's ColorPickerView (not served by any registry here): a
// hue strip; a tap picks the colour under the finger and tells the listeners.
package com.cylatro.hdcamera.views.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public interface OnColorListener {
        void onColor(int color);
    }

    public final ArrayList<OnColorListener> colorChangeListeners = new ArrayList<>();
    public final ArrayList<OnColorListener> colorSelectListeners = new ArrayList<>();
    private final Paint paint = new Paint();
    public int selectedColor;
    private Object renderer;
    private int density = 10;
    private int editTextColor;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * The renderer is only kept here, and onDraw always paints a hue strip, unlike the library's
     * view, which draws its wheel through the renderer.
     */
    public void setRenderer(Object renderer) {
        this.renderer = renderer;
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
    }

    private int colorAt(int index) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            selectedColor = colorAt((int) Math.min(density - 1, event.getX() * density / getWidth()));
            for (OnColorListener l : colorChangeListeners) l.onColor(selectedColor);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (OnColorListener l : colorSelectListeners) l.onColor(selectedColor);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) density;
        for (int i = 0; i < density; i++) {
            paint.setColor(colorAt(i));
            canvas.drawRect(i * step, 0, (i + 1) * step, getHeight(), paint);
        }
    }
}
