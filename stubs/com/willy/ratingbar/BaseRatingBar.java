// Stand-in for the star rating bar library com.willy.ratingbar (not served by any registry here):
// five stars drawn as filled or empty circles; a tap sets the rating to the star touched.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * Fixed, unlike the library's configurable numStars.
     */
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(STARS, value));
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Whole stars only: x=130 on a 250-px bar gives ceil(130/50)=3; the library also
            // allows half steps.
            setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STARS)), true);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) STARS;
        float radius = Math.min(step, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < STARS; i++) {
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < rating ? Color.rgb(255, 193, 7) : Color.GRAY);
            // Circles stand in for the library's star drawables.
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
