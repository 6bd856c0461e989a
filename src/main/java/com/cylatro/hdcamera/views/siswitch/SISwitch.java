/*
 * A drawn toggle that keeps its own checked flag. A click flips the flag and redraws, then calls
 * the single listener, then every added listener in the order they were added. onDraw reads only
 * the flag and the two track colours, so the setters take effect at the next draw.
 */
package com.cylatro.hdcamera.views.siswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.switches.SwitchChangeListener;

/**
 * The app's on/off switch: a rounded track in the checked or not-checked colour with a white
 * thumb. A tap flips it and tells the listeners; setChecked only shows a state.
 */
public class SISwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final ArrayList<SwitchChangeListener> listeners = new ArrayList<>();
    private SwitchChangeListener listener;
    private boolean checked;
    private int checkedColor = Color.rgb(255, 152, 0);
    private int notCheckedColor = Color.GRAY;

    public SISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable so taps reach the click listener set just below.
        setClickable(true);
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) listener.onCheckedChanged(this, checked);
            // A listener added twice is called twice per tap.
            for (SwitchChangeListener l : listeners) l.onCheckedChanged(this, checked);
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    public void addOnCheckedListener(SwitchChangeListener listener) {
        listeners.add(listener);
    }

    public void setSwitchBkgCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        notCheckedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, which gives the track round ends: h = 40 and w =
        // 80 make r = 20.
        float h = getHeight(), w = getWidth(), r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? checkedColor : notCheckedColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits one radius in from the right end when checked and from the left end when
        // not: with r = 20 its centre is at x = 60 or x = 20, with radius 16.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
