/*
 * Base class that sets GalleryActivity up for injection. The constructor registers a
 * context-available listener that calls inject(). The injected flag makes later calls do nothing,
 * so the component lookup and the cast to GalleryActivity run once per instance.
 */
package com.cylatro.hdcamera.activity;

import app.album.FragmentComponent;

import com.cylatro.hdcamera.util.BaseActivity;

public abstract class Hilt_GalleryActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_GalleryActivity() {
    addOnContextAvailableListener(
        context -> inject());
  }
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and activity types are checked.
      FragmentComponent component = (FragmentComponent) generatedComponent();
      GalleryActivity activity = (GalleryActivity) this;
      component.getClass();
    }
  }
}
