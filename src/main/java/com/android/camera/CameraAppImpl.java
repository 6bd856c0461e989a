/*
 * At application start, fills static fields of CameraOpener: whether the device counts as
 * large-screen, the display density, and a w3_2 object carrying a SimpleDateFormat built from the
 * image_file_name_format string resource.
 */
package com.android.camera;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import camera.CameraOpener;

import com.cylatro.hdcamera.R;
import com.google.android.gms.internal.ads.w3_2;

import java.text.SimpleDateFormat;

public class CameraAppImpl extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
      // Large screen means a smallest width of at least 600dp.
      CameraOpener.largeScreen = this.getResources().getConfiguration().smallestScreenWidthDp >= 600;
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)this.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
      CameraOpener.density = metrics.density;
      String format = this.getString(R.string.image_file_name_format);
      w3_2 nameFormatter = new w3_2(4);
      nameFormatter.I = new SimpleDateFormat(format);
      CameraOpener.fileNameFormat = nameFormatter;
   }
}
