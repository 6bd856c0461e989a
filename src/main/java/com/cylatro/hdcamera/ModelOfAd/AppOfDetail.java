/*
 * Exposes three string fields through getters only; with no setters or constructor arguments, each
 * getter returns null until something outside the class fills the field.
 */
package com.cylatro.hdcamera.ModelOfAd;

/**
 * The api.php response's "appdetail" object (old ad-server generation): the fields the
 * interstitial holder reads.
 */
public class AppOfDetail {
    private String admobadstatus;
    private String admobinter;
    private String addmobcounter;

    public String getAdmobadstatus() {
        return admobadstatus;
    }

    public String getAdmobinter() {
        return admobinter;
    }

    public String getAddmobcounter() {
        return addmobcounter;
    }
}
