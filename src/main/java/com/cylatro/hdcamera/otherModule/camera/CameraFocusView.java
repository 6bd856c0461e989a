/*
 * Draws a camera overlay: an optional composition grid, an orange focus square that shrinks around
 * the last tap point, and, in the blurry mode, a tinted full-screen layer with a movable,
 * resizable circle cut out of it through a mask bitmap. Touch events arrive from outside through
 * onTouchUp, which updates centerPoint, circleRadius and the mode flags and then calls invalidate
 * so onDraw repaints from that shared state. A tap runs showAnimView; when focus shooting is on in
 * picture mode, a focus icon then appears, a tap on it fires the onFocusShoot callback, and a
 * five-second timer hides it otherwise. The mask drawable loads asynchronously through Glide and
 * is rescaled to the circle's diameter when it arrives and whenever the circle is resized.
 */
package com.cylatro.hdcamera.otherModule.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;
import app.util.ContextExtKt;
import imageload.BitmapLoadTarget;
import kotlin.Unit;
import app.prefs.SettingsStore;

public class CameraFocusView extends View implements capture.BackgroundColorReceiver {
    private int mScreenWidth;
    private int mScreenHeight;
    Context context;
    CameraActivity activity;
    /**
     * Half the side of the focus square in pixels: it starts at half the screen width, shrinks
     * while the animation runs, and settles at a tenth of the screen width.
     */
    private int radius;
    private Paint mPaint;
    /**
     * Canvas over the full-screen layer; it is rebuilt on every blurry-mode frame and also
     * receives the mask and the circle outline.
     */
    private android.graphics.Canvas maskCanvas;
    /**
     * tempB scaled to a square of circleRadius * 2 per side; it is drawn with a DST_OUT paint, so
     * its opaque pixels erase the tint and open the circle.
     */
    public Bitmap mask;
    /**
     * Shared by the focus square and the blurry circle; while it is null, onDraw paints only the
     * grid and onTouchUp ignores every event.
     */
    public android.graphics.Point centerPoint;
    /**
     * Radius of the blurry circle in pixels, 250 at start; it is also the basis for the touch hit
     * tests, the drag clamping and the corner bracket length.
     */
    public float circleRadius;
    /**
     * Offset from the raw touch point to the circle's top-left corner, taken on ACTION_DOWN so
     * that a drag keeps the circle under the same spot of the finger.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Full-screen ARGB layer holding the tint and the cut-out; onDraw replaces it on each blurry
     * frame and onDetachedFromWindow recycles it.
     */
    public Bitmap bitmap;
    /**
     * Unscaled mask image from the loader, kept as the source for every rescale so that repeated
     * resizing does not compound scaling loss.
     */
    private Bitmap tempB;
    private final android.graphics.Paint bitmapPaint;
    private final android.graphics.Paint transparentPaint;
    private final android.graphics.Paint semiTransparentPaint;
    android.graphics.Paint whitePaint;
    private android.graphics.Canvas tempCanvas;
    /**
     * Set on ACTION_DOWN in blurry mode and cleared on every ACTION_UP; they decide what
     * ACTION_MOVE does, and while either is set a release does not count as a tap.
     */
    private boolean isResizeMode;
    private boolean isMoveMode;
    private ValueAnimator lineAnimator = null;
    /**
     * isShow makes onDraw paint the focus square; isIconShow additionally paints the focus icon
     * inside it.
     */
    private boolean isShow;
    private boolean isIconShow;
    /**
     * Distance between the resize grip and the circle's edge at touch-down; subtracting it during
     * the drag keeps the radius from jumping to the finger's distance.
     */
    private int downResizeX;
    /**
     * Time of ACTION_DOWN; a release less than 300 ms later counts as a tap.
     */
    private long shutterPressTime;
    /**
     * Last animator value already subtracted from radius, so that repeated frames carrying the
     * same value do not shrink it twice.
     */
    private int lastValue;
    private CountDownTimer iconTimer;
    private final int DURATION_TIME = 1000;
    private onFocusShoot onFocusShoot;
    SettingsStore config;


    public CameraFocusView(Context context, Activity activity) {
        this(context, null, activity);
    }

    public CameraFocusView(Context context, AttributeSet attrs, Activity activity) {
        this(context, attrs, 0, activity);
    }

    /**
     * The activity must be a CameraActivity, because the cast below throws otherwise.
     */
    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.bitmapPaint = new android.graphics.Paint();
        this.transparentPaint = new android.graphics.Paint();
        this.semiTransparentPaint = new android.graphics.Paint();
        this.circleRadius = 250;
        this.whitePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        this.lineAnimator = null;
        this.isShow = false;
        this.isIconShow = false;
        this.isResizeMode = false;
        this.isMoveMode = false;
        this.context = context;
        this.activity = (CameraActivity) activity;
        this.config = new SettingsStore(context);
        // init reads activity, context and screen size, so it must run after those fields are
        // assigned.
        init();
    }

    /**
     * Builds four L-shaped brackets at the rectangle's corners, each arm `length` long; every
     * moveTo opens a new subpath, so the corners are not joined. With left 0, top 0 and length 89,
     * the top-left bracket runs from (0,89) through (0,0) to (89,0).
     */
    private Path createCornersPath(float left, float top, float right, float bottom, int length) {
        Path path = new Path();

        // Góc trên bên trái
        path.moveTo(left, top + length);
        path.lineTo(left, top);
        path.lineTo(left + length, top);

        // Góc trên bên phải
        path.moveTo(right - length, top);
        path.lineTo(right, top);
        path.lineTo(right, top + length);

        // Góc dưới bên trái
        path.moveTo(left, bottom - length);
        path.lineTo(left, bottom);
        path.lineTo(left + length, bottom);

        // Góc dưới bên phải
        path.moveTo(right - length, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - length);

        return path;
    }

    private void init() {
        mPaint = new android.graphics.Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(3);

        mScreenWidth = ContextExtKt.getScreenSize(activity).getFirst();
        mScreenHeight = ContextExtKt.getScreenSize(activity).getSecond();
        mPaint.setStyle(android.graphics.Paint.Style.STROKE);

        // Starts the circle half a radius below and right of screen center: on a 1080x1920 screen
        // with radius 250, the center is (540+125, 960+125) = (665, 1085).
        this.centerPoint = new android.graphics.Point((int) (mScreenWidth / 2 + circleRadius / 2), (int) (mScreenHeight / 2 + circleRadius / 2));
        this.radius = (int) (mScreenWidth * 0.5);
        mPaint.setColor(Color.WHITE);
        whitePaint.setColor(Color.WHITE);

        // The tint takes the stored colour's RGB with alpha 76, about 30% opacity; send later
        // replaces it the same way.
        semiTransparentPaint.setColor(android.graphics.Color.argb(76, android.graphics.Color.red(activity.getConfig().settingPrefs.getInt("foodie_background_color", -106)),
                android.graphics.Color.green(activity.getConfig().settingPrefs.getInt("foodie_background_color", -106)),
                android.graphics.Color.blue(activity.getConfig().settingPrefs.getInt("foodie_background_color", -106))));


        // If the load throws, the exception is swallowed and tempB and mask stay null, so drawMask
        // draws nothing and no circle is cut out.
        if (tempB == null) {
            // Load the mask drawable as a bitmap; the result arrives in setTempBitmap
            try {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(R.drawable.mask);
                request.into(new BitmapLoadTarget(this::setTempBitmap));
            } catch (Exception e) {
            }
        }

        // Runs for 5000 ms and ignores its ticks; on finish it hides both the square and the icon,
        // which is how an unused focus icon times out.
        iconTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                CameraFocusView.this.isShow = false;
                CameraFocusView.this.isIconShow = false;
                invalidate();
            }
        };

    }

    /** setTempBitmap for CameraActionDelegate's bitmap callback. */
    public static Unit setTempBitmapCallback(CameraFocusView view, android.graphics.Bitmap bitmap) {
        return view.setTempBitmap(bitmap);
    }

    /**
     * Returns Unit.INSTANCE to fit the Kotlin function type the loader callback uses; a null
     * bitmap is stored but does not rescale, so any earlier mask stays in place.
     */
    private Unit setTempBitmap(android.graphics.Bitmap bitmap) {
        this.tempB = bitmap;

        if (bitmap != null) {
            resizeMaskIfReady(true);
        } else {
            resizeMaskIfReady(false);
        }

        return Unit.INSTANCE;
    }

    /**
     * Places the mask's top-left at the corner of the circle's bounding square, so a mask of side
     * 2r is centered on (cx, cy); with false nothing is drawn.
     */
    private Unit drawMask(Boolean bitmap, int cx, int cy) {
        if (bitmap) {
            this.maskCanvas.drawBitmap(this.mask, cx - this.circleRadius, cy - this.circleRadius, this.transparentPaint);
        }

        return Unit.INSTANCE;
    }

    /**
     * Scales the source to the circle's diameter, e.g. radius 250 gives 500x500; the context must
     * be a CameraActivity for the cast to succeed.
     */
    private Unit resizeMaskIfReady(Boolean bitmap) {
        if (bitmap) {
            this.mask = ((CameraActivity) this.context).resizeBitmap(this.tempB, (int) this.circleRadius * 2, (int) this.circleRadius * 2);
        }
        return Unit.INSTANCE;
    }

    private Unit resizeMaskOnTouch(Boolean bitmap) {
        if (bitmap) {
            this.mask = ((CameraActivity) this.context).resizeBitmap(this.tempB, (int) this.circleRadius * 2, (int) this.circleRadius * 2);
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the square, hides any icon, and cancels the icon timer so an earlier countdown cannot
     * hide the new square early.
     */
    private void showAnimView() {
        isShow = true;
        isIconShow = false;
        iconTimer.cancel();
        // The animator and its listeners are created once and reused on later taps.
        if (null == lineAnimator) {
            lineAnimator = ValueAnimator.ofInt(0, 20);
            lineAnimator.setDuration(1000);
            lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (lastValue != value) {
                        // Subtracts the animated value itself, not the step, so the shrink speeds
                        // up, and it stops once radius falls below a tenth of the width minus 20.
                        // With width 1080 the floor is 88: starting at 108, values 1 to 6 give
                        // 107, 105, 102, 98, 93 and 87, after which it stops.
                        if (radius >= (int) (mScreenWidth * 0.1 - 20)) {
                            radius -= value;
                            lastValue = value;
                        }
                    }
                    isShow = true;
                    isIconShow = false;
                    invalidate();
                }
            });
            lineAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets lastValue so the next run's values are compared from zero, then snaps
                    // radius back to a tenth of the width.
                    super.onAnimationEnd(animation);
                    lastValue = 0;

                    mPaint.setColor(Color.WHITE);
                    radius = (int) (mScreenWidth * 0.1);

                    // The icon appears only with focus shooting enabled in picture mode; otherwise
                    // the square disappears when the animation ends.
                    if (config.isFocusShoot() && StaticUtils.currentMode == Modes.PIC.ordinal()) {
                        isIconShow = true;
                        iconTimer.start();
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    invalidate();
                }
            });
        }
        // Stops any run in progress before the restart, so each tap animates from the beginning.
        lineAnimator.end();
        lineAnimator.cancel();
        lineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        lineAnimator.start();
    }

    /**
     * Uses the canvas remembered by the most recent onDraw; tempCanvas is null until the first
     * onDraw.
     */
    public void draw() {
        drawGrid(tempCanvas);
    }

    public void invalidateGrid() {
        invalidate();
    }

    /**
     * Grid setting 1 draws thirds, 2 quarters, 3 golden-ratio lines and 4 diagonals; any other
     * value draws nothing.
     */
    private void drawGrid(android.graphics.Canvas canvas) {
        if (Si.isGridOn(this.activity)) {
            int gridLines = Si.getGridLines(this.activity);
            if (gridLines != 1) {
                if (gridLines != 2) {
                    if (gridLines != 3) {
                        if (gridLines == 4) {
                            this.drawSuperDiag(canvas);
                        }
                    } else {
                        this.drawGoldenRatio(canvas);
                    }
                } else {
                    this.draw4x4(canvas);
                }
            } else {
                this.draw3x3(canvas);
            }
        } else {
            this.invalidate();
        }
    }

    /**
     * Lines at one and two thirds of each side; a width of 1080 gives verticals at x = 360 and
     * 720.
     */
    private void draw3x3(android.graphics.Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        this.drawLine(canvas, (float) width / 3.0f, 0.0f, (float) width / 3.0f, (float) height);
        this.drawLine(canvas, (float) width * 2.0f / 3.0f, 0.0f, (float) width * 2.0f / 3.0f, (float) height);
        this.drawLine(canvas, 0.0f, (float) height / 3.0f, (float) width, (float) height / 3.0f);
        this.drawLine(canvas, 0.0f, (float) height * 2.0f / 3.0f, (float) width, (float) height * 2.0f / 3.0f);
    }

    /**
     * Lines at a quarter, half and three quarters of each side; a width of 1080 gives x = 270, 540
     * and 810.
     */
    private void draw4x4(android.graphics.Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        this.drawLine(canvas, (float) width / 4.0f, 0.0f, (float) width / 4.0f, (float) height);
        this.drawLine(canvas, (float) width / 2.0f, 0.0f, (float) width / 2.0f, (float) height);
        this.drawLine(canvas, (float) (width * 3) / 4.0f, 0.0f, (float) (width * 3) / 4.0f, (float) height);
        this.drawLine(canvas, 0.0f, (float) height / 4.0f, (float) width, (float) height / 4.0f);
        this.drawLine(canvas, 0.0f, (float) height / 2.0f, (float) width, (float) height / 2.0f);
        this.drawLine(canvas, 0.0f, (float) (height * 3) / 4.0f, (float) width, (float) (height * 3) / 4.0f);
    }

    private void drawLine(android.graphics.Canvas canvas, float startX, float startY, float stopX, float stopY) {
        android.graphics.Paint paint = this.whitePaint;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * Walks Fibonacci-style pairs, (1,1), (1,2), (2,3) and so on, until two successive ratios
     * differ by less than 1e-5, returning a value near 1.618; the first step from (1,1) gives 2,
     * which differs from 1/1 by 1, so it recurses.
     */
    private double goldenRatio(double short_side, double long_side) {
        double golden_ratio = (short_side + long_side) / long_side;
        return (Math.abs(long_side / short_side - golden_ratio) < 1.0E-5D ? golden_ratio : this.goldenRatio(long_side, short_side + long_side));
    }

    /**
     * Splits each side at 1/(1+φ) and φ/(1+φ), about 38.2% and 61.8%; a width of 1080 puts the
     * verticals near 412.5 and 667.5.
     */
    private void drawGoldenRatio(android.graphics.Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        double golden_ratio = this.goldenRatio(1.0D, 1.0D);
        this.drawLine(canvas, (float) width / (1.0f + (float) golden_ratio), 0.0f, (float) width / (1.0f + (float) golden_ratio), (float) height);
        this.drawLine(canvas, (float) width * (float) golden_ratio / (1.0f + (float) golden_ratio), 0.0f, (float) width * (float) golden_ratio / (1.0f + (float) golden_ratio), (float) height);
        this.drawLine(canvas, 0.0f, (float) height / (1.0f + (float) golden_ratio), (float) width, (float) height / (1.0f + (float) golden_ratio));
        this.drawLine(canvas, 0.0f, (float) height * (float) golden_ratio / (1.0f + (float) golden_ratio), (float) width, (float) height * (float) golden_ratio / (1.0f + (float) golden_ratio));
    }

    /**
     * Draws the main diagonal from top-left to bottom-right, plus two shorter lines that start on
     * it at one and two thirds and run to the top-right and bottom-left corners.
     */
    private void drawSuperDiag(android.graphics.Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        this.drawLine(canvas, 0.0f, 0.0f, (float) width, (float) height);
        this.drawLine(canvas, (float) width / 3.0f, (float) height / 3.0f, (float) width, 0.0f);
        this.drawLine(canvas, (float) width * 2.0f / 3.0f, (float) height * 2.0f / 3.0f, 0.0f, (float) height);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the field to null after recycling keeps the released bitmap from being used
        // again.
        if (this.bitmap != null) {
            try {
                this.bitmap.recycle();
                this.bitmap = null;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        this.tempCanvas = canvas;
        // The grid is painted first, so in blurry mode the tint layer lies over it.
        drawGrid(canvas);
        if (this.centerPoint != null) {
            if (StaticUtils.currentMode == Modes.BLURRY.ordinal()) {

                android.graphics.PorterDuffXfermode pdMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT);

                try {
                    this.bitmap = android.graphics.Bitmap.createBitmap(this.mScreenWidth, this.mScreenHeight, android.graphics.Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError | Exception error) {
                }

                this.maskCanvas = new android.graphics.Canvas(this.bitmap);
                // The tint fills the view's size, while the layer bitmap is sized to the screen.
                this.maskCanvas.drawRect(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight(), this.semiTransparentPaint);

                int cx = this.centerPoint.x;
                int cy = this.centerPoint.y;

                // Clamps only the drawn center, not centerPoint, so the circle stays inside the
                // view: with width 1080 and radius 250, a center x of 1000 is drawn at 830.
                if (((float) cx) - this.circleRadius < 0.0f) {
                    cx = (int) this.circleRadius;
                }

                if (((float) cx) + this.circleRadius > (float) this.getWidth()) {
                    cx = (int) ((float) this.getWidth() - this.circleRadius);
                }

                // The top check allows one pixel: with radius 250, cy = 249 is left unchanged and
                // cy = 248 moves to 250.
                if (((float) cy) - this.circleRadius + 1 < 0.0f) {
                    cy = (int) this.circleRadius;
                }

                if (((float) cy) + this.circleRadius > (float) this.getHeight()) {
                    cy = (int) ((float) this.getHeight() - this.circleRadius);
                }


                // With DST_OUT, the mask pixels remove the tint beneath them instead of painting
                // over it.
                this.transparentPaint.setXfermode(pdMode);

                if (this.mask != null) {
                    drawMask(true, cx, cy);
                } else {
                    drawMask(false, cx, cy);
                }

                android.graphics.Paint stroke = new android.graphics.Paint();
                stroke.setStrokeWidth(2);
                stroke.setColor(Color.WHITE);
                stroke.setStyle(android.graphics.Paint.Style.STROKE);
                this.maskCanvas.drawCircle(cx, cy, this.circleRadius, stroke);
                // Corner arms are the radius divided by 2.8; radius 250 gives 89 px after
                // truncation.
                float c = this.circleRadius / 2.8f;

                stroke.setStrokeJoin(android.graphics.Paint.Join.MITER);

                // The brackets are drawn on the view canvas before the layer, so the layer's tint
                // covers them outside the cut-out.
                canvas.drawPath(createCornersPath(cx - circleRadius, cy - circleRadius, cx + circleRadius, cy + circleRadius, (int) c), stroke);
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
            }

            if (isShow) {
                // The square's side is twice radius and it is centered on centerPoint; e.g. radius
                // 108 gives a 216 px square.
                int diameter = this.radius * 2;
                float cx = (float) this.centerPoint.x - ((float) diameter / 2);
                float cy = (float) this.centerPoint.y - ((float) diameter / 2);
                mPaint.setColor(androidx.core.content.ContextCompat.getColor(activity, R.color.orange));

                canvas.drawRect(cx, cy, cx + diameter, cy + diameter, mPaint);

                if (isIconShow) {
                    // The icon is decoded on every frame in which it is shown and scaled to radius
                    // by radius, half the square's side, then centered on the focus point.
                    android.graphics.Bitmap mutableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_focus_camera)
                            .copy(Bitmap.Config.ARGB_8888, true);

                    android.graphics.Bitmap scaledBitmap = android.graphics.Bitmap.createScaledBitmap(mutableBitmap, radius, radius, true);

                    mPaint.setColor(android.graphics.Color.RED);
                    canvas.drawBitmap(scaledBitmap, this.centerPoint.x - (scaledBitmap.getWidth() / 2), this.centerPoint.y - (scaledBitmap.getHeight() / 2), mPaint);
                    try {
                        scaledBitmap.recycle();
                    } catch (Exception error) {
                    }
                }
            }
        }
    }

    /**
     * Local x/y are used for the hit tests against centerPoint, while raw X/Y drive the drag
     * offsets.
     */
    public void onTouchUp(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        if (this.centerPoint != null) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    _xDelta = (int) (X - (this.centerPoint.x - circleRadius));
                    _yDelta = (int) (Y - (this.centerPoint.y - circleRadius));
                    this.shutterPressTime = System.currentTimeMillis();

                    if (StaticUtils.currentMode == Modes.BLURRY.ordinal()) {
                        int cx = this.centerPoint.x;
                        int cy = this.centerPoint.y;
                        // Tests a box that reaches 10 px past the circle; inside the box, points
                        // farther than radius minus 10 from the center start a resize. With radius
                        // 250, a touch 245 px out resizes with downResizeX = -5, one 100 px out
                        // moves, and a box corner (255,255) away resizes with downResizeX = 110.
                        float c = circleRadius + 10;

                        // A touch near the circle's edge starts a resize, one inside it starts a move
                        if (((cx - c < x) && x <= cx) || ((cx + c > x) && (x >= cx))) {
                            if (((cy - c < y) && y <= cy) || ((cy + c > y) && (y >= cy))) {
                                if (Math.sqrt(Math.pow((double) ((double) x - cx), (double) 2) + Math.pow((double) ((double) y - centerPoint.y), (double) 2)) > (circleRadius) - 10f) {
                                    isResizeMode = true;
                                    downResizeX = (int) (Math.sqrt(Math.pow((double) ((double) x - cx), (double) 2) + Math.pow((double) ((double) y - centerPoint.y), (double) 2)) - circleRadius);
                                } else if (!isResizeMode && !isMoveMode) {
                                    isMoveMode = true;
                                }
                            }
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A quick tap moves the focus point, or shoots when it hits the focus icon
                    if (!isResizeMode && !isMoveMode && System.currentTimeMillis() - this.shutterPressTime < 300) {
                        lastValue = 0;

                        mPaint.setColor(Color.WHITE);
                        double r = mScreenWidth * 0.1;
                        radius = (int) r;

                        // The icon hit test is a box of ±r around the center; with a null callback
                        // the tap falls through and moves the focus instead.
                        if (isIconShow && centerPoint != null) {

                            int cx = centerPoint.x;
                            int cy = centerPoint.y;

                            if (((cx - r < x) && x <= cx) || ((cx + r > x) && (x >= cx))) {
                                if (((cy - r < y) && y <= cy) || ((cy + r > y) && (y >= cy))) {
                                    if (onFocusShoot != null) {
                                        onFocusShoot.onFocusShoot();
                                        isShow = false;
                                        isIconShow = false;
                                        invalidate();
                                        return;
                                    }
                                }
                            }
                        }

                        // In blurry mode this also moves the circle, because both use centerPoint.
                        this.centerPoint = null;
                        this.centerPoint = new Point((int) x, (int) y);
                        showAnimView();

                    }

                    isResizeMode = false;
                    isMoveMode = false;

                    float c = circleRadius / 2.8f;

                    createCornersPath(x - circleRadius, y - circleRadius, x + circleRadius, y + circleRadius, (int) c);

                    invalidate();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The proposed top-left is clamped to [0, size - 2r]; with width 1080 and
                    // radius 250, left stays within 0 to 580.
                    int left = (int) (X - _xDelta);
                    int top = (int) (Y - _yDelta);

                    if (left < 0) {
                        left = 0;
                    }

                    if (left > (getWidth() - (circleRadius * 2))) {
                        left = (int) (getWidth() - (circleRadius * 2));
                    }

                    if (top < 0) {
                        top = 0;
                    }

                    if (top > (getHeight() - (circleRadius * 2))) {
                        top = (int) (getHeight() - (circleRadius * 2));
                    }
                    if (StaticUtils.currentMode == Modes.BLURRY.ordinal() && isMoveMode) {

                        this.centerPoint = null;
                        this.centerPoint = new Point((int) (left + circleRadius), (int) (top + circleRadius));

                    } else if (isResizeMode) {
                        // The new radius is the finger's distance minus downResizeX: a grip 5 px
                        // inside the edge (-5) dragged to 300 px gives 305, so the edge keeps its
                        // offset from the finger.
                        double radius = Math.sqrt(Math.pow((double) ((double) x - centerPoint.x), (double) 2) + Math.pow((double) ((double) y - centerPoint.y), (double) 2)) - downResizeX;
                        // Accepts only radii above a fifth of the screen width, 216 px for width
                        // 1080; a diameter larger than the view triggers break, which leaves the
                        // switch before the redraw.
                        if (radius > mScreenWidth * 0.2) {
                            if (((radius * 2) > getWidth()) || ((radius * 2) > getHeight()))
                                break;

                            // Each check pushes the center inward to exactly radius from the edge
                            // it crosses: a center x of 200 with radius 300 becomes 300, and on
                            // the right side x becomes width minus radius.
                            if ((double) this.centerPoint.x - radius < 0) {
                                this.centerPoint.x = (int) ((double) this.centerPoint.x + Math.abs((double) this.centerPoint.x - radius));
                            }
                            if ((double) this.centerPoint.x + radius > getWidth()) {
                                this.centerPoint.x = (int) ((double) this.centerPoint.x - Math.abs((double) this.centerPoint.x + radius - getWidth()));
                            }
                            if ((double) this.centerPoint.y - radius < 0) {
                                this.centerPoint.y = (int) ((double) this.centerPoint.y + Math.abs((double) this.centerPoint.y - radius));
                            }
                            if ((double) this.centerPoint.y + radius > getHeight()) {
                                this.centerPoint.y = (int) ((double) this.centerPoint.y - Math.abs((double) this.centerPoint.y + radius - getHeight()));
                            }
                            // The radius is truncated to whole pixels before the mask is rescaled
                            // to match it.
                            circleRadius = (int) radius;
                            if (tempB != null) {
                                resizeMaskOnTouch(true);
                            } else {
                                resizeMaskOnTouch(false);
                            }
                        }
                    }

                    invalidate();

                    break;
            }
        }
    }

    /**
     * Centers the focus point on the screen, e.g. (540, 960) on 1080x1920.
     */
    public void resetCenterPoint() {
        this.centerPoint = new Point(mScreenWidth / 2, mScreenHeight / 2);
        invalidate();
    }

    /**
     * Puts the center at 1.5 radii from the top-left, so with radius 250 it sits at (375, 375) and
     * the circle's box starts 125 px in from the edges.
     */
    public void resetCenterPoint2() {
        this.centerPoint = new Point((int) (circleRadius * 1.5), (int) (circleRadius * 1.5));
        invalidate();
    }

    @Override
    public void send(int color) {
        int alpha = 76;
        int r = android.graphics.Color.red(color);
        int g = android.graphics.Color.green(color);
        int b = android.graphics.Color.blue(color);
        semiTransparentPaint.setColor(android.graphics.Color.argb(alpha, r, g, b));
        invalidate();
    }

    /**
     * Passing null turns a tap on the icon into an ordinary refocus.
     */
    public void setFocusShoot(CameraFocusView.onFocusShoot onFocusShoot) {
        this.onFocusShoot = onFocusShoot;
    }

    /**
     * Fired by onTouchUp when a quick tap lands on the visible focus icon, just before the square
     * and icon are hidden.
     */
    public interface onFocusShoot {
        void onFocusShoot();
    }
}
