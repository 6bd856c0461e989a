/*
 * Base class for OpenAlbumActivity. Its constructor registers a listener that calls inject() once
 * the context is available. The injected flag limits the component lookup and the
 * OpenAlbumActivity cast to one run per instance.
 */
package com.cylatro.hdcamera.activity;

import app.album.ServiceComponent;

import com.cylatro.hdcamera.util.BaseActivity;

public abstract class Hilt_OpenAlbumActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_OpenAlbumActivity() {
    addOnContextAvailableListener(
        context -> inject());
  }
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // Nothing is injected; only the component and activity types are checked.
      ServiceComponent component = (ServiceComponent) generatedComponent();
      OpenAlbumActivity activity = (OpenAlbumActivity) this;
      component.getClass();
    }
  }
}
