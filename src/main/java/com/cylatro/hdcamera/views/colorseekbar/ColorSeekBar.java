/*
 * Implements a gradient color slider that maps each progress step to one sampled color. The color
 * seeds, either the defaults or an array resource, become a LinearGradient on barPaint across the
 * whole view and on gradientPaint across the bar rectangle moved to the origin. On each size
 * change, updateGradient runs first and buildColorCache second. The cache build paints the
 * gradient into a bitmap and samples one color per step into colorList, which getColor indexes by
 * progress. A color set before the cache exists is parked in pendingColor and applied once
 * sampling finishes. Listeners are told of the new color by onProgressSet, by a matching setColor
 * and by setColorSeeds.
 */
package com.cylatro.hdcamera.views.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

import colorpicker.ColorPickerListener;

import app.camera2.AttrIds;

import thumb.ThumbDrawer;

public class ColorSeekBar extends BaseSeekBar {
    /**
     * Sentinel meaning "no color": it marks pendingColor as empty and is what getColor returns
     * when progress has no cached entry.
     */
    private static final int UNDEFINED = Integer.MAX_VALUE;

    /**
     * Gradient stops spread evenly along the bar, because both gradients are built with null
     * positions; initAttributes or setColorSeeds can replace them.
     */
    @ColorInt
    public int colorSeeds[] = {Color.BLACK, 0xFF9900FF, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, 0xFFFF6600, Color.YELLOW, Color.WHITE, Color.BLACK};
    /**
     * Holds one sampled color per progress value from 0 to maxProgress, so its size is maxProgress
     * + 1; it is empty until the first buildColorCache.
     */
    public final ArrayList<Integer> colorList = new ArrayList<>();
    public ColorPickerListener colorChangeListener;
    /**
     * Once the cache has been built, this stays non-null even though the bitmap is recycled, and
     * setColor relies on that to know colorList is ready.
     */
    public Bitmap colorBitmap;
    public final RectF colorRect = new RectF();
    public int pendingColor = UNDEFINED;
    public final Paint gradientPaint;

    public Context context;


    public ColorSeekBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        gradientPaint = new Paint();
        new Canvas();
        initAttributes(context, attributeSet, 0);
    }

    public ColorSeekBar(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        gradientPaint = new Paint();
        new Canvas();
        initAttributes(context, attributeSet, defStyle);
    }

    /**
     * Reads attributes by position from AttrIds.paddingAttrs. The corner radius defaults to half
     * the thumb size, and the thumb size defaults to 12dp.
     */
    public final void initAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        this.context = context;
        int colorSeedsResId;
        final TypedArray a = context.obtainStyledAttributes(
                attrs, AttrIds.paddingAttrs, defStyle, 0);
        colorSeedsResId = a.getResourceId(3, 0);
        maxProgress = a.getInteger(4, 100);
        progress = a.getInteger(5, 0);
        vertical = a.getBoolean(8, false);
        showThumb = a.getBoolean(7, true);

        thumbSize = a.getDimensionPixelSize(0, dpToPx(12));
        cornerRadius = a.getDimensionPixelSize(6, thumbSize / 2);
        borderColor = a.getColor(1, Color.BLACK);
        borderWidth = a.getDimensionPixelSize(2, 0);
        a.recycle();

        barPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        if (colorSeedsResId != 0) {
            colorSeeds = loadColors(colorSeedsResId);
        }

        // A thumb drawer is created only if the base class has none; its size is the larger of
        // 16dp and thumb size plus 8dp, so a 24px thumb at density 2 gives max(32, 40) = 40.
        if (thumbDrawer == null) {
            final ThumbDrawer tsd = new ThumbDrawer(Math.max(dpToPx(16), thumbSize + dpToPx(8)));
            tsd.ringWidth = dpToPx(2);
            final Paint paint = (Paint) tsd.strokePaint;
            paint.setStrokeWidth((float) dpToPx(1));
            setThumbDrawer(tsd);
        }
    }

    public final int dpToPx(final float value) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1dp at density
        // 1.5 gives 1.5 + 0.5 = 2.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int[] loadColors(final int colorSeedsResId) {
        // In the layout editor the entries are parsed as color strings, and Color.parseColor
        // throws on a malformed one. At runtime each entry is read as a color, with black
        // substituted for an entry that is not one.
        if (isInEditMode()) {
            final String colorSeedHexValues[] = context.getResources().getStringArray(colorSeedsResId);
            final int colorSeeds[] = new int[colorSeedHexValues.length];
            for (int i = 0; i < colorSeedHexValues.length; i++) {
                colorSeeds[i] = Color.parseColor(colorSeedHexValues[i]);
            }
            return colorSeeds;
        } else {
            final TypedArray a = context.getResources().obtainTypedArray(colorSeedsResId);
            final int colorSeeds[] = new int[a.length()];
            for (int i = 0; i < a.length(); i++) {
                colorSeeds[i] = a.getColor(i, Color.BLACK);
            }
            a.recycle();
            return colorSeeds;
        }
    }

    @Override
    public final void updateGradient() {
        super.updateGradient();
        if (vertical) {
            // colorRect is the bar moved to (0,0), which is the coordinate space of the bitmap
            // that buildColorCache draws into.
            colorRect.set(barRect);
            colorRect.offsetTo(0, 0);
            barPaint.setShader(new LinearGradient(0, 0, 0, viewRect.height(), colorSeeds, null, Shader.TileMode.CLAMP));
            barPaint.setAntiAlias(true);
            gradientPaint.setShader(new LinearGradient(0, 0, 0, colorRect.height(), colorSeeds, null, Shader.TileMode.CLAMP));
            gradientPaint.setAntiAlias(true);
        } else {
            colorRect.set(barRect);
            colorRect.offsetTo(0, 0);
            barPaint.setShader(new LinearGradient(0, 0, viewRect.width(), 0, colorSeeds, null, Shader.TileMode.CLAMP));
            barPaint.setAntiAlias(true);
            gradientPaint.setShader(new LinearGradient(0, 0, colorRect.width(), 0, colorSeeds, null, Shader.TileMode.CLAMP));
            gradientPaint.setAntiAlias(true);
        }
    }

    /**
     * Needs a non-empty colorRect, because Bitmap.createBitmap rejects a zero width or height, and
     * it must run after updateGradient so gradientPaint matches the current size.
     */
    public final void buildColorCache() {
        final int w = (int) colorRect.width();
        final int h = (int) colorRect.height();
        colorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas colorCanvas = new Canvas(colorBitmap);
        colorCanvas.drawRect(colorRect, gradientPaint);
        colorList.clear();
        // Samples each step proportionally; with maxProgress 100 and a 500px-wide horizontal bar,
        // n = 50 gives fraction 0.5 and reads the pixel at x = 250 on the last row.
        for (int n = 0; n <= maxProgress; n++) {
            int bitmapX = 0;
            int bitmapY = 0;
            float fraction = (float) n / (float) maxProgress;
            int pixel;
            // The two ends use the seed colors directly, because at fraction 1 the computed
            // coordinate would equal the bitmap size, one past the last pixel.
            if (fraction <= 0) {
                pixel = colorSeeds[0];
            } else if (fraction >= 1) {
                pixel = colorSeeds[colorSeeds.length - 1];
            } else {
                if (vertical) {
                    bitmapX = colorBitmap.getWidth() - 1;
                    bitmapY = (int) (fraction * colorBitmap.getHeight());
                } else {
                    bitmapX = (int) (fraction * colorBitmap.getWidth());
                    bitmapY = colorBitmap.getHeight() - 1;
                }
                pixel = colorBitmap.getPixel(bitmapX, bitmapY);
            }
            colorList.add(pixel);
        }
        // The pending color is applied only after colorList is filled, so that indexOf in setColor
        // has something to match against.
        if (pendingColor != UNDEFINED) {
            setColor(pendingColor);
            pendingColor = UNDEFINED;
        }
        // The bitmap serves only for sampling; colorList keeps the results after it is released.
        colorBitmap.recycle();
    }

    @ColorInt
    public int getColor() {
        // Returns UNDEFINED when progress is outside 0..maxProgress or the cache is still empty,
        // for example before the first layout.
        return (progress >= 0 && progress <= maxProgress && progress < getColors().size()) ?
                getColors().get(progress) : UNDEFINED;
    }

    public List<Integer> getColors() {
        return colorList;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, barPaint);
        if (borderWidth > 0) {
            // The border is stroked over the same rounded rectangle as the gradient only when it
            // has a positive width.
            canvas.drawRoundRect(viewRect, cornerRadius, cornerRadius, borderPaint);
        }
        if (showThumb && thumbDrawer != null) {
            float thumbCX;
            float thumbCY;
            if (vertical) {
                // The thumb's vertical offset is proportional to progress: a 400px bar at progress
                // 25 of 100 gives 100px from the bar's top.
                final float progressY = barRect.height() * ((float) progress / (float) maxProgress);
                thumbCX = barRect.left - ((ThumbDrawer) thumbDrawer).size / 2.0f;
                thumbCY = progressY + barRect.top - ((ThumbDrawer) thumbDrawer).size / 2.0f;
                if (thumbCY > barRect.bottom) {
                    thumbCY = barRect.bottom;
                }
            } else {
                final float progressX = barRect.width() * ((float) progress / (float) maxProgress);
                thumbCX = progressX + barRect.left - ((ThumbDrawer) thumbDrawer).size / 2.0f;
                if (thumbCX > barRect.right) {
                    thumbCX = barRect.left;
                }
                thumbCY = barRect.top - ((ThumbDrawer) thumbDrawer).size / 2.0f;
            }
            thumbBounds.offsetTo(thumbCX, thumbCY);

            // Thumb: a circle filled with the current color, framed by a ring
            final ThumbDrawer drawer = (ThumbDrawer) thumbDrawer;
            final float centerX = thumbBounds.centerX();
            final float centerY = thumbBounds.centerY();
            final Path ringPath = (Path) drawer.outerPath;
            ringPath.reset();
            final Path innerPath = (Path) drawer.innerPath;
            innerPath.reset();
            final Paint fillPaint = (Paint) drawer.fillPaint;
            fillPaint.setColor(getColor());
            // The ring is the outer circle minus the inner circle, ringWidth pixels thick, drawn
            // over a filled disc of the inner radius.
            final float outerRadius = thumbBounds.height() / 2.0f;
            final float innerRadius = outerRadius - drawer.ringWidth;
            ringPath.addCircle(centerX, centerY, outerRadius, Path.Direction.CW);
            innerPath.addCircle(centerX, centerY, innerRadius, Path.Direction.CW);
            ringPath.op(innerPath, Path.Op.DIFFERENCE);
            canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
            canvas.drawPath(ringPath, (Paint) drawer.ringPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The order matters: the gradient must be rebuilt for the new size before the cache
        // samples it.
        updateGradient();
        buildColorCache();
    }

    public void setColor(@ColorInt final int color) {
        // Any exception is swallowed, so a failed call leaves progress unchanged and does not
        // notify.
        try {
            if (colorBitmap == null) {
                // Without a cache, progress jumps to 80 and the color is kept until
                // buildColorCache can look it up.
                setProgress(80);
                pendingColor = color;
            } else {
                // A match needs exact ARGB equality with one of the sampled colors; a color that
                // is close but not equal leaves progress unchanged.
                final int pos = getColors().indexOf(color);
                if (pos != -1) {
                    setProgress(pos);
                    if (colorChangeListener != null) {
                        colorChangeListener.onColorChanged(getColor());
                    }
                } else if (color == -255) {
                    setProgress(80);
                }
            }
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void setMaxProgress(final int maxProgress) {
        super.setMaxProgress(maxProgress);
        // The cache is resampled so that colorList again has maxProgress + 1 entries for getColor
        // to index.
        buildColorCache();
    }

    public void setColorSeeds(@ArrayRes final int colorSeedsResId) {
        setColorSeeds(loadColors(colorSeedsResId));
    }

    public void setColorSeeds(final int[] colorSeeds) {
        this.colorSeeds = colorSeeds;
        // The gradient and view are refreshed, but the listener gets getColor() from colorList as
        // it currently stands.
        updateGradient();
        invalidate();
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(getColor());
        }
    }

    @Override
    public final void onProgressSet(final int progress) {
        setProgress(progress);
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(getColor());
        }
    }

    public void setOnColorChangeListener(final ColorPickerListener listener) {
        this.colorChangeListener = listener;
    }
}
