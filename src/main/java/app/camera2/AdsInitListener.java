package app.camera2;

import android.util.JsonReader;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.facebook.ads.AudienceNetworkAds;
import json.JsonParserUtils;
import json.JsonReaderAdapter;

import java.io.IOException;
import java.util.ArrayList;

public final class AdsInitListener implements AudienceNetworkAds.InitListener, JsonReaderAdapter {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        ArrayList list = CameraApplicationApp.initCallbacks;
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        // Parsing is delegated to JsonParserUtils.read; an IOException propagates to the caller.
        return JsonParserUtils.read(jsonReader);
    }
}
