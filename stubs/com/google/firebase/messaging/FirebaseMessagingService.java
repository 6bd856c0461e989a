// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService: a
// plain Service whose onMessageReceived the app overrides; nothing delivers messages but a test.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Returns null here; Firebase's service returns a binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
