/*
 * A one-method callback that receives an event string when invoked.
 */
package com.cylatro.hdcamera.otherModule.horizontalPicker;

public interface CallbackOnIntersClosed
{
  void onDismissInterstitial(String event);
}
