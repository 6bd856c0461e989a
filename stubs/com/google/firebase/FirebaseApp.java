// Stand-in for Firebase's com.google.firebase.FirebaseApp (not served by any registry here):
// initializing keeps the application context and nothing else.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * Unlike Firebase, reads no resource options; never returns null.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public Context getApplicationContext() { return context; }
}
