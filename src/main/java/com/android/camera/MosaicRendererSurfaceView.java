/*
 * A GL view that hosts a MosaicPreviewRenderer. The constructor configures it with a custom
 * context factory, a config chooser asking for 5/6/5 colour bits and no alpha, and the orientation
 * flag the renderer needs. setWarping sends a WarpingTask through queueEvent instead of touching
 * the renderer from the caller's thread.
 */
package com.android.camera;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.AttributeSet;

import camera.ConfigChooser;
import camera.ContextFactory;
import camera.MosaicPreviewRenderer;

import com.cylatro.hdcamera.CameraActivity;
import com.martin.ads.omoshiroilib.glessential.GLRootView;

import common.WarpingTask;

public class MosaicRendererSurfaceView extends GLRootView {
   public final ConditionVariable frameReady;
   public boolean landscape;
   public final MosaicPreviewRenderer renderer;

   public MosaicRendererSurfaceView(Context context, AttributeSet attributes) {
      super(context, attributes);
      boolean landscape = true;
      this.landscape = true;
      // The context must be a CameraActivity, and landscape stays true only when its requested
      // orientation is 0.
      if(((CameraActivity)context).getRequestedOrientation() != 0) {
         landscape = false;
      }

      this.landscape = landscape;
      this.setEGLContextFactory(new ContextFactory());
      ConfigChooser chooser = new ConfigChooser();
      chooser.value = new int[1];
      chooser.redSize = 5;
      chooser.greenSize = 6;
      chooser.blueSize = 5;
      chooser.alphaSize = 0;
      this.setEGLConfigChooser(chooser);
      MosaicPreviewRenderer previewRenderer = new MosaicPreviewRenderer();
      // landscape is settled above before the renderer is built, because the renderer copies it
      // once here.
      previewRenderer.landscape = this.landscape;
      this.renderer = previewRenderer;
      this.setRenderer(previewRenderer);
      this.setRenderMode(0);
      this.frameReady = new ConditionVariable();
      this.setZOrderMediaOverlay(true);
   }

   public MosaicPreviewRenderer getRenderer() {
      return this.renderer;
   }

   public void setWarping(boolean warping) {
      this.queueEvent(new WarpingTask(this, warping, 8));
   }
}
