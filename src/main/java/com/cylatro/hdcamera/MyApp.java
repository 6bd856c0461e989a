/*
 * getInstance creates the single instance on its first call and returns that same one afterwards;
 * the null check has no locking, so it assumes use from one thread.
 */
package com.cylatro.hdcamera;

import com.cylatro.hdcamera.ModelOfAd.AppOfDetail;

/**
 * The old ad-server generation's process-wide holder of the app detail the server sent.
 */
public class MyApp {
    private static MyApp instance;
    private AppOfDetail appDetail;

    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    public AppOfDetail getAppDetail() {
        return appDetail;
    }
}
