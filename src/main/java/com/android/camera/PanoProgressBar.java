/*
 * Draws a horizontal panorama progress bar from three layers over the same padded bounds: a
 * background, a done region clipped between doneLeft and doneRight, and an indicator of
 * indicatorWidth placed at position. setProgress picks a direction, through setRightIncreasing, on
 * the first value beyond plus or minus 10. It then maps each value to a pixel position that only
 * ever widens the done region away from the starting edge. onSizeChanged must run before drawing,
 * since it creates the padded bounds and the clip rectangles that onDraw uses.
 */
package com.android.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import camera.OnDirectionChangeListener;

import androidx.appcompat.content.res.AppCompatResources;

public class PanoProgressBar extends ImageView {
   public Rect paddedBounds;
   // 0 = not started, 1 = progressing to the left, 2 = progressing to the right
   public int direction = 0;
   public float totalWidth;
   public RectF doneClip;
   public final Drawable background;
   public final Drawable doneDrawable;
   public final Drawable indicatorDrawable;
   public final RectF fullRect = new RectF();
   public float indicatorWidth = 0.0F;
   public float doneLeft = 0.0F;
   public float maxProgress = 0.0F;
   public float position = 0.0F;
   public float offset = 0.0F;
   public RectF indicatorClip;
   public float doneRight = 0.0F;

   public PanoProgressBar(Context context, AttributeSet attributes) {
      super(context, attributes);
      this.background = AppCompatResources.getDrawable(context, com.cylatro.hdcamera.R.drawable.vector_pano_progress_bg);
      this.doneDrawable = AppCompatResources.getDrawable(context, com.cylatro.hdcamera.R.drawable.vector_pano_progress);
      this.indicatorDrawable = AppCompatResources.getDrawable(context, com.cylatro.hdcamera.R.drawable.vector_pano_progress1);
   }

   private void setDirection(int direction) {
      if(this.direction != direction) {
         this.direction = direction;
         this.invalidate();
      }

   }

   /**
    * doneLeft and doneRight are not cleared here, because setRightIncreasing resets them when the
    * next direction is chosen.
    */
   public final void reset() {
      this.position = 0.0F;
      this.offset = 0.0F;
      this.setDirection(0);
      this.invalidate();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Drawable background = this.background;
      float right = 0.0F;
      if(background != null) {
         background.setBounds(this.paddedBounds);
         this.background.draw(canvas);
      }

      if(this.direction != 0) {
         RectF bounds = this.fullRect;
         RectF clip;
         float left;
         if(this.doneDrawable != null) {
            canvas.save();
            clip = this.doneClip;
            clip.set(this.doneLeft, bounds.top, this.doneRight, bounds.bottom);
            canvas.clipRect(clip);
            this.doneDrawable.setBounds(this.paddedBounds);
            this.doneDrawable.draw(canvas);
            canvas.restore();
         }

         // Going right the indicator trails position, and going left it leads it. With
         // indicatorWidth 40 and position 20 going right, it spans 0 to 20, clamped at the left
         // edge.
         if(this.direction == 2) {
            right = this.position;
            left = Math.max(right - this.indicatorWidth, 0.0F);
         } else {
            left = this.position;
            right = Math.min(this.indicatorWidth + left, this.totalWidth);
         }

         if(this.indicatorDrawable != null) {
            canvas.save();
            clip = this.indicatorClip;
            clip.set(left, bounds.top, right, bounds.bottom);
            canvas.clipRect(clip);
            this.indicatorDrawable.setBounds(this.paddedBounds);
            this.indicatorDrawable.draw(canvas);
            canvas.restore();
         }
      }

      super.onDraw(canvas);
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      float totalWidth = (float)width;
      this.totalWidth = totalWidth;
      this.fullRect.set(0.0F, 0.0F, totalWidth, (float)height);
      this.paddedBounds = new Rect(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
      Drawable background = this.background;
      Rect bounds;
      if(background != null) {
         bounds = this.paddedBounds;
         // keep the background's aspect ratio and center it vertically
         int scaledHeight = (int)((float)bounds.width() / background.getIntrinsicWidth() * background.getIntrinsicHeight());
         int top = (bounds.height() - scaledHeight) / 2 + bounds.top;
         // bounds is paddedBounds itself, so this narrows the shared bounds used for all three
         // drawables. For a 300 by 50 padded area with no top padding and a 100 by 10 background,
         // scaledHeight is 30 and the strip runs from 10 to 40.
         bounds.set(bounds.left, top, bounds.right, scaledHeight + top);
      }

      this.doneClip = new RectF();
      this.indicatorClip = new RectF();
   }

   @Override
   public void setBackgroundColor(int color) {
      // The colour is ignored, and only a redraw is requested.
      this.invalidate();
   }

   public void setDoneColor(int color) {
      Drawable drawable = this.doneDrawable;
      // Tints the drawable by passing the colour as the multiply factor of a LightingColorFilter.
      LightingColorFilter filter = new LightingColorFilter(color, 1);
      drawable.setColorFilter(filter);
      this.invalidate();
   }

   public void setIndicatorColor(int color) {
      Drawable drawable = this.indicatorDrawable;
      LightingColorFilter filter = new LightingColorFilter(color, 1);
      drawable.setColorFilter(filter);
      this.invalidate();
   }

   public void setIndicatorWidth(float width) {
      this.indicatorWidth = width;
      this.invalidate();
   }

   public void setMaxProgress(int maxProgress) {
      this.maxProgress = (float)maxProgress;
   }

   /**
    * The listener is not stored or used.
    */
   public void setOnDirectionChangeListener(OnDirectionChangeListener listener) {
   }

   public void setProgress(int progress) {
      int direction = this.direction;
      // Direction is chosen only while the bar is idle. Values from -10 to 10 leave it idle, and
      // nothing but the background is drawn.
      if(direction == 0) {
         if(progress > 10) {
            this.setRightIncreasing(true);
         } else if(progress < -10) {
            this.setRightIncreasing(false);
         }
      }

      if(this.direction != 0) {
         float totalWidth = this.totalWidth;
         float maxProgress = this.maxProgress;
         // Position is the offset plus progress scaled to pixels, clamped to the bar. With width
         // 1000 and maxProgress 100, rightward progress 25 gives 250, while leftward (offset 1000)
         // progress -25 gives 750. maxProgress must be set nonzero beforehand.
         float position = Math.min(totalWidth, Math.max(0.0F, this.offset + (float)progress * totalWidth / maxProgress));
         this.position = position;
         int currentDirection = this.direction;
         if(currentDirection == 2) {
            // doneRight only grows and doneLeft only shrinks, so moving back does not shrink the
            // done region.
            this.doneRight = Math.max(this.doneRight, position);
         }

         if(currentDirection == 1) {
            this.doneLeft = Math.min(this.doneLeft, position);
         }

         this.invalidate();
      }

   }

   public void setRightIncreasing(boolean rightIncreasing) {
      int direction;
      if(rightIncreasing) {
         // The offset is the starting edge: 0 when filling rightward and totalWidth when filling
         // leftward. The done region starts empty at that edge.
         this.doneRight = this.doneLeft = this.offset = 0.0F;
         direction = 2;
      } else {
         float totalWidth = this.totalWidth;
         this.doneLeft = totalWidth;
         this.doneRight = totalWidth;
         this.offset = totalWidth;
         direction = 1;
      }

      this.setDirection(direction);
      this.invalidate();
   }
}
