/*
 * Keeps a MediaReceiver registered for media-mounted and scan-file broadcasts while this service
 * runs. onCreate registers it and onDestroy unregisters the same instance. Binding is refused.
 */
package com.cylatro.hdcamera.Service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.content.Context;

import com.cylatro.hdcamera.Receiver.MediaReceiver;

public final class MediaService extends Service {
    public MediaReceiver mediaReceiver;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.mediaReceiver = new MediaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // Both actions carry file: data URIs, so without this scheme the filter would match only
        // intents that carry no data.
        intentFilter.addDataScheme("file");
        // The Context.RECEIVER_EXPORTED flag overload exists only from API 33 on.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.mediaReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.mediaReceiver, intentFilter);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Must get the instance registered in onCreate.
        this.unregisterReceiver(this.mediaReceiver);

    }
}
