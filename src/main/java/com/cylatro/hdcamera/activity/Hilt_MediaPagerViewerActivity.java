/*
 * Base class for MediaPagerViewerActivity. The constructor registers a context-available listener
 * that calls inject(). The injected flag limits the component lookup and the cast to
 * MediaPagerViewerActivity to the first call on each instance.
 */
package com.cylatro.hdcamera.activity;

import app.album.ViewModelComponent;

import com.cylatro.hdcamera.util.BaseActivity;

public abstract class Hilt_MediaPagerViewerActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_MediaPagerViewerActivity() {
    addOnContextAvailableListener(
        context -> inject());
  }
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and activity types are checked.
      ViewModelComponent component = (ViewModelComponent) generatedComponent();
      MediaPagerViewerActivity activity = (MediaPagerViewerActivity) this;
      component.getClass();
    }
  }
}
