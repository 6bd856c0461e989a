/*
 * Response model for the api.php call: a list of AdOfDetails plus one AppOfDetail, read and
 * replaced through getters and setters.
 */
package com.cylatro.hdcamera.ModelOfAd;

import java.util.ArrayList;

public class AppOfResponse {
    /**
     * Starts as an empty list, so getAdsdetail returns non-null unless a setter passes null.
     */
    private ArrayList<AdOfDetails> adsdetail = new ArrayList<>();
    private AppOfDetail appdetail;

    public ArrayList<AdOfDetails> getAdsdetail() {
        return adsdetail;
    }

    public void setAdsdetail(ArrayList<AdOfDetails> adsdetail) {
        this.adsdetail = adsdetail;
    }

    public AppOfDetail getAppdetail() {
        return appdetail;
    }

    public void setAppdetail(AppOfDetail appdetail) {
        this.appdetail = appdetail;
    }
}
