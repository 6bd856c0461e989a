/*
 * Ad SDK init listener whose callback only reads CameraApplicationApp.activityStack into a local
 * and ignores the init result.
 */
package app.camera2;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

public final class AdsInitListener implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        ArrayList list = CameraApplicationApp.activityStack;
    }
}
