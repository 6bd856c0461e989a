// Stand-in for omoshiroilib's NormalService (the filter library is not served by any registry
// here): the camera screen starts it when it opens; it keeps nothing running.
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
