/*
 * Holds the paints and gradient color and stop arrays for drawing a shadow. setBaseColor derives
 * three transparency levels of one color and gives the darkest to shadowPaint. The color and stop
 * arrays are static, so all instances share them.
 */
package ui.shade;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
   public final Path path = new Path();
   public final Paint transparentPaint = new Paint();
   public final Paint shadowPaint = new Paint();
   public final Paint fillPaint;
   public final Paint outlinePaint;
   /**
    * Used with threeStops; fourColors pairs with fourStops, whose first two stops both sit at 0.
    */
   public static final int[] threeColors = new int[3];
   public int lightAlpha;
   public int midAlpha;
   public int darkAlpha;
   public static final float[] threeStops = new float[]{0.0F, 0.5F, 1.0F};
   public static final int[] fourColors = new int[4];
   public static final float[] fourStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

   public ShadowPaints() {
      // -16777216 is 0xFF000000, opaque black, used as the default base color.
      this.setBaseColor(-16777216);
      this.transparentPaint.setColor(0);
      // Flag 4 is Paint.DITHER_FLAG.
      this.fillPaint = new Paint(4);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.outlinePaint = new Paint(this.fillPaint);
   }

   public final void setBaseColor(int baseColor) {
      // These hold full ARGB colors, not bare alphas: alpha 68, 20 and 0 out of 255, so black
      // gives 0x44000000, 0x14000000 and fully transparent.
      this.darkAlpha = ColorUtils.setAlphaComponent(baseColor, 68);
      this.midAlpha = ColorUtils.setAlphaComponent(baseColor, 20);
      this.lightAlpha = ColorUtils.setAlphaComponent(baseColor, 0);
      this.shadowPaint.setColor(this.darkAlpha);
   }
}
