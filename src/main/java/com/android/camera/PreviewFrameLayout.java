/*
 * Keeps the layout at a set aspect ratio, 4:3 by default and inverted for portrait, by shrinking
 * whichever measured side is too long.
 */
package com.android.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout {
   public double aspectRatio;

   public PreviewFrameLayout(Context context, AttributeSet attributes) {
      super(context, attributes);
      this.setAspectRatio(1.3333333333333333D);
   }

   @Override
   public final void onMeasure(int widthSpec, int heightSpec) {
      int width = MeasureSpec.getSize(widthSpec);
      int height = MeasureSpec.getSize(heightSpec);
      double widthValue = (double)width;
      double heightValue = (double)height;
      double ratio = this.aspectRatio;
      // With width 1080, height 1920 and ratio 0.75, 1080 is not above 1440, so height becomes
      // 1080 / 0.75 + 0.5, truncated to 1440.
      if(widthValue > heightValue * ratio) {
         width = (int)(heightValue * ratio + 0.5D);
      } else {
         height = (int)(widthValue / ratio + 0.5D);
      }

      super.onMeasure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height, 1073741824));
   }

   public void setAspectRatio(double ratio) {
      if(ratio <= 0.0D) {
         throw new IllegalArgumentException();
      } else {
         // portrait screens use the inverted ratio
         if(((Activity)this.getContext()).getRequestedOrientation() == 1) {
            ratio = 1.0D / ratio;
         }

         // aspectRatio starts at 0, so the constructor's call always stores a ratio and requests
         // layout. Later calls with an equal ratio do nothing.
         if(this.aspectRatio != ratio) {
            this.aspectRatio = ratio;
            this.requestLayout();
         }

      }
   }
}
