// Stand-in for com.martin.ads.omoshiroilib.util.NormalService (Omoshiroi filter library, not served
// by any registry here): the library's plain background service the camera screen starts. It holds
// no work of its own here and stops once started.
package com.martin.ads.omoshiroilib.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NormalService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
