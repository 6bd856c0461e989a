/*
 * Draws a tap-to-focus overlay above a camera preview and turns touch events into focus placement.
 * The host feeds touch events to onTouchUp, which treats a quick tap as a new centerPoint and
 * calls showAnimView. That animator shrinks a square indicator, and when it finishes it may show a
 * focus-shoot icon that iconTimer hides after five seconds. onDraw reads centerPoint, radius,
 * isShow and isIconShow, which both paths change. In MODE_FOODIE it also paints a tinted layer
 * with a circular window of circleRadius that ACTION_MOVE can drag or resize. A tap on the visible
 * icon calls the registered onFocusShoot listener instead of refocusing.
 */
package com.cylatro.hdcamera.module.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.Keys;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.StaticUtils;

public class CameraFocusView extends View {
    public interface onFocusShoot {
        void onFocusShoot();
    }

    /**
     * Centre of the focus square and the icon, in view pixels. In MODE_FOODIE it is also the
     * window centre, which onDraw clamps so the circle stays inside the view.
     */
    public Point centerPoint;
    /**
     * Radius of the MODE_FOODIE window. The mask is scaled to a square of twice this size, so
     * every change to it must also rebuild mask.
     */
    public float circleRadius = 250f;
    Context context;
    private final int DURATION_TIME = 1000;
    private int mScreenWidth;
    private int mScreenHeight;
    private int _xDelta;
    private int _yDelta;
    private Bitmap bitmap;
    private Canvas cnvs;
    private final Paint mPaint;
    private final Paint bitmapPaint = new Paint();
    private final Paint transparentPaint = new Paint();
    private final Paint semiTransparentPaint = new Paint();
    Bitmap mask;
    private Bitmap tempB;
    private ValueAnimator lineAnimator = null;
    private boolean isShow = false;
    /**
     * Last animator value subtracted from radius, so that repeated frames with the same integer do
     * not shrink the square twice.
     */
    private int lastValue;
    /**
     * Half the side of the focus square. It starts at half the screen width, shrinks while the
     * animation runs, and is reset to 10% of the width.
     */
    private int radius;
    private CountDownTimer iconTimer;
    private boolean isIconShow = false;
    public CameraFocusView(Context context) {
        this(context, null);
    }
    public CameraFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CameraFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mPaint = new Paint();
        init();
    }
    /**
     * Time of the last ACTION_DOWN. An ACTION_UP less than 300 ms later counts as a tap.
     */
    private long shutterPressTime;
    private boolean isResizeMode = false;
    private boolean isMoveMode = false;
    private int downResizeX;
    /**
     * Builds four L-shaped brackets at the corners of the box, each arm cornerSize long. moveTo
     * breaks the path so the edges between the brackets stay undrawn.
     */
    private Path createCornersPath(float left, float top, float right, float bottom, int cornerSize) {
        Path path = new Path();
        float bottomValue = bottom - cornerSize;
        float rightValue2 = right - cornerSize;
        float topValue = top + cornerSize;
        float rightValue = left + cornerSize;
        path.moveTo(left, topValue);
        path.lineTo(left, top);
        path.lineTo(rightValue, top);
        path.moveTo(rightValue2, top);
        path.lineTo(right, top);
        path.lineTo(right, topValue);
        path.moveTo(left, bottomValue);
        path.lineTo(left, bottom);
        path.lineTo(rightValue, bottom);
        path.moveTo(rightValue2, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottomValue);
        return path;
    }
    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(3f);
        // The context is cast to Activity, so building this view from any other kind of Context
        // throws ClassCastException.
        mScreenWidth = Ai.getDisplayMetrics((Activity) context).widthPixels;
        mScreenHeight = Ai.getDisplayMetrics((Activity) context).heightPixels;
        mPaint.setStyle(Paint.Style.STROKE);
        // For a 1080x1920 screen with circleRadius 250, this gives (540+125, 960+125) = (665,
        // 1085).
        centerPoint = new Point((int) (mScreenWidth / 2 + circleRadius / 2), (int) (mScreenHeight / 2 + circleRadius / 2));
        radius = (int) (mScreenWidth * 0.5);
        mPaint.setColor(Color.WHITE);
        semiTransparentPaint.setColor(0x33fb8c00);
        if (tempB == null)
            tempB = Ai.getDrawableAsBitmap(getContext(), R.drawable.mask);
        // The mask is sized to the window's diameter, for example 500x500 for radius 250. tempB
        // stays as the unscaled source for later resizes.
        mask = Ai.resizeBitmap(tempB, (int) (circleRadius) * 2, (int) (circleRadius) * 2);
        // Clears both flags and redraws five seconds after start(), which hides the focus square
        // and the shoot icon.
        iconTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                isShow = false;
                isIconShow = false;
                invalidate();
            }
        };
    }

    /**
     * Shows the focus square and restarts the shrink animation. A pending icon timeout is
     * cancelled, so an icon from an earlier focus cannot hide this one early.
     */
    private void showAnimView() {
        isShow = true;
        isIconShow = false;
        iconTimer.cancel();
        // The listeners are attached only once, because the animator is created lazily and reused
        // for every later focus.
        if (lineAnimator == null) {
            lineAnimator = ValueAnimator.ofInt(0, 20);
            lineAnimator.setDuration(DURATION_TIME);
            lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    // Each new value is subtracted from the running radius, so the shrink speeds
                    // up. Values 1, 2 and 3 take 540 down to 534. The guard stops shrinking once
                    // radius falls below 10% of the width minus 20.
                    if (lastValue != currentValue && radius >= (int) (mScreenWidth * 0.1 - 20)) {
                        radius -= currentValue;
                        lastValue = currentValue;
                    }
                    isShow = true;
                    isIconShow = false;
                    invalidate();
                }
            });
            lineAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    lastValue = 0;
                    mPaint.setColor(Color.WHITE);
                    // The square snaps to its resting size of 10% of the screen width, for example
                    // 108 px on a 1080-wide screen.
                    radius = (int) (mScreenWidth * 0.1);
                    // The icon appears only when Si.getFocusShoot is true and the mode is a photo
                    // mode. Otherwise the square disappears as soon as the animation ends.
                    if (Si.getFocusShoot(context)) {
                        if (
                                StaticUtils.mode == Keys.MODE_PIC ||
                                        StaticUtils.mode == Keys.MODE_SQUARE_PIC
                        ) {
                            // 포커스샷 아이콘 활성화
                            isIconShow = true;
                            iconTimer.start();
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                    } else
                        isShow = false;

                    invalidate();
                }
            });
        }
        // end() and cancel() stop any run in progress, so each tap restarts the shrink from 0.
        lineAnimator.end();
        lineAnimator.cancel();
        lineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        lineAnimator.start();
    }
    /**
     * Draws in layers: first the MODE_FOODIE tint with its window and brackets, then the focus
     * square and the optional icon on top.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerPoint != null) {
            int centerX = 0;
            int centerY = 0;
            if (StaticUtils.mode == Keys.MODE_FOODIE) {
                //  반투명
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
                cnvs = new Canvas(bitmap);
                cnvs.drawRect(0, 0, getWidth(), getHeight(), semiTransparentPaint);
                centerX = this.centerPoint.x;
                centerY = this.centerPoint.y;
                // These checks keep the whole window inside the view. With radius 250, a centre x
                // of 100 becomes 250, and on a 1080-wide view a centre x of 1000 becomes 830.
                if (centerX - circleRadius < 0)
                    centerX = (int) circleRadius;
                if ((centerX + circleRadius) > getWidth())
                    centerX = (int) (getWidth() - circleRadius);
                if ((centerY - circleRadius + 1) < 0)
                    centerY = (int) circleRadius;
                if ((centerY + circleRadius) > getHeight())
                    centerY = (int) (getHeight() - circleRadius);
            }
            if (StaticUtils.mode == Keys.MODE_FOODIE) {
                Canvas mCavas = new Canvas(bitmap);
                // DST_OUT erases the tint wherever the mask is opaque, which cuts a clear window
                // through the tinted layer.
                transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mCavas.drawBitmap(mask, centerX - circleRadius, centerY - circleRadius, transparentPaint);
                cnvs.drawBitmap(mask, centerX - circleRadius, centerY - circleRadius, transparentPaint);
                Paint penWhite = new Paint();
                penWhite.setStrokeWidth(2f);
                penWhite.setColor(0xffffffff);
                penWhite.setStyle(Paint.Style.STROKE);
                cnvs.drawCircle(centerX, centerY, circleRadius, penWhite);
                penWhite.setStrokeJoin(Paint.Join.MITER);
                // The brackets go straight onto the view canvas with a corner size of radius /
                // 2.8, for example 89 for radius 250. The tinted bitmap is then drawn over them.
                canvas.drawPath(createCornersPath(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius,
                        (int) (circleRadius / 2.8f)), penWhite);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, bitmapPaint);
            }
            if (isShow) {
                // The square is centred on the unclamped centerPoint with side 2 × radius, for
                // example 216 px for radius 108.
                int realRadius = radius * 2;
                centerX = this.centerPoint.x;
                centerY = this.centerPoint.y;
                float left = centerX - (realRadius / (float) 2), top = centerY - (realRadius / (float) 2), right = centerX + (realRadius / (float) 2), bottom = centerY + (realRadius / (float) 2);
                mPaint.setColor(0xffffb800);
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (isIconShow) {
                    // The icon is decoded and scaled to radius × radius on every frame while it is
                    // visible, then centred on centerPoint.
                    Bitmap shootIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_focus_camera).copy(Bitmap.Config.ARGB_8888, true);
                    shootIcon = Bitmap.createScaledBitmap(shootIcon, radius, radius, true);
                    mPaint.setColor(0xFFFF0000);
                    canvas.drawBitmap(shootIcon, centerPoint.x - (shootIcon.getWidth() / 2), centerPoint.y - (shootIcon.getHeight() / 2), mPaint);
                }
            }
        }
    }
    /**
     * The host must forward its touch events here. x and y are view coordinates, used for taps and
     * resizing, while the raw screen coordinates drive dragging.
     */
    public void onTouchUp(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        if (centerPoint != null) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the touch offset from the window's top-left corner, so that dragging
                    // keeps the finger at the same spot inside the circle.
                    _xDelta = (int) (X - (centerPoint.x - circleRadius));
                    _yDelta = (int) (Y - (centerPoint.y - circleRadius));
                    shutterPressTime = System.currentTimeMillis();
                    // Outside MODE_FOODIE the case falls through into ACTION_UP. The 300 ms check
                    // passes right away, so focus moves as soon as the finger goes down.
                    if (StaticUtils.mode == Keys.MODE_FOODIE)
                        break;
                case MotionEvent.ACTION_UP:
                    // Only a quick tap refocuses, and only when no drag or resize is active.
                    if (!isResizeMode && !isMoveMode && System.currentTimeMillis() - shutterPressTime < 300) {
                        lastValue = 0;
                        mPaint.setColor(Color.WHITE);
                        radius = (int) (mScreenWidth * 0.1);
                        if (isIconShow && centerPoint != null) {
                            // The hit box reaches 10% of the screen width on each side of the
                            // centre, on both axes. On a 1080-wide screen, a tap within 108 px of
                            // centerPoint in x and y fires the listener.
                            if ((centerPoint.x - (mScreenWidth * 0.1) < x && x <= centerPoint.x) || ((centerPoint.x + (mScreenWidth * 0.1)) > x && x >= centerPoint.x)) {
                                if ((centerPoint.y - (mScreenWidth * 0.1) < y && y <= centerPoint.y) || ((centerPoint.y + (mScreenWidth * 0.1)) > y && y >= centerPoint.y)) {
                                    // 여기서 FocusShoot 클래스로 이벤트 알람
                                    if (onFocusShoot != null) {
                                        onFocusShoot.onFocusShoot();
                                        isShow = false;
                                        isIconShow = false;
                                        invalidate();
                                        // Returning here skips the refocus, so the shoot tap does
                                        // not also move the focus square.
                                        return;
                                    }
                                }
                            }
                        }
                        // Any other tap makes the touch point the new focus centre and restarts
                        // the animation.
                        centerPoint = null;
                        centerPoint = new Point(x, y);
                        showAnimView();
                    }
                    // The drag and resize flags are cleared on every UP, so each gesture starts
                    // fresh.
                    isResizeMode = false;
                    isMoveMode = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // newX and newY are the window's top-left corner. They are clamped to [0, size
                    // − 2 × radius] on each axis, then converted back to a centre by adding the
                    // radius.
                    int newX = (X - _xDelta);
                    int newY = (Y - _yDelta);
                    if (newX < 0)
                        newX = 0;
                    if (X - _xDelta > getWidth() - circleRadius * 2)
                        newX = (int) (getWidth() - circleRadius * 2);

                    if (newY < 0)
                        newY = 0;
                    if (getHeight() - circleRadius * 2 < newY)
                        newY = (int) (getHeight() - circleRadius * 2);

                    // Dragging applies only in MODE_FOODIE with isMoveMode set. A resize is
                    // handled in any mode when isResizeMode is set.
                    if (StaticUtils.mode == Keys.MODE_FOODIE && isMoveMode) {
                        centerPoint = null;
                        centerPoint = new Point((int) (newX + circleRadius), (int) (newY + circleRadius));
                    } else if (isResizeMode) {
                        // The new radius is the finger's distance from the centre minus
                        // downResizeX. A radius of 20% of the screen width or less, or one whose
                        // diameter would not fit the view, leaves the window as it was.
                        double distance = Math.pow(x - centerPoint.x, 2);
                        distance += Math.pow(y - centerPoint.y, 2);
                        distance = Math.sqrt(distance);
                        distance = distance - downResizeX;
                        if (distance > mScreenWidth * 0.2) {
                            double diameterDistance = distance * 2;
                            if (diameterDistance > getWidth() || diameterDistance > getHeight()) {
                                break;
                            }
                            // The centre shifts inward so the enlarged circle stays inside the
                            // view. With centre x 100 and distance 300, x moves by 200 to 300.
                            if (centerPoint.x - distance < 0) {
                                centerPoint.x += Math.abs(centerPoint.x - distance);
                            }
                            if (centerPoint.x + distance > getWidth()) {
                                centerPoint.x -= Math.abs((centerPoint.x + distance) - getWidth());
                            }
                            if (centerPoint.y - distance < 0) {
                                centerPoint.y += Math.abs(centerPoint.y - distance);
                            }
                            if (centerPoint.y + distance > getHeight()) {
                                centerPoint.y -= Math.abs((centerPoint.y + distance) - getHeight());
                            }
                            circleRadius = (int) distance;
                            // The mask is rebuilt from the unscaled tempB at the new diameter,
                            // which keeps the cut-out the same size as the drawn circle.
                            mask = Ai.resizeBitmap(tempB, (int) (circleRadius) * 2, (int) (circleRadius) * 2);
                        }
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    }

    public void resetCenterPoint() {
        // Centres the focus point on the screen using the display size measured in init, not the
        // view's own size.
        centerPoint = new Point((int) (mScreenWidth / 2), (int) (mScreenHeight / 2));
        invalidate();
    }

    /**
     * Places the centre 1.5 radii from the top-left corner, for example (375, 375) when the radius
     * is 250.
     */
    public void resetCenterPoint2() {
        centerPoint = new Point((int) (circleRadius * 1.5), (int) (circleRadius * 1.5));
        invalidate();
    }

    private onFocusShoot onFocusShoot;

    /**
     * Sets the single listener called when the visible shoot icon is tapped. Passing null turns
     * that tap into an ordinary refocus.
     */
    public void setFocusShoot(onFocusShoot onFocusShoot) {
        this.onFocusShoot = onFocusShoot;
    }
}
