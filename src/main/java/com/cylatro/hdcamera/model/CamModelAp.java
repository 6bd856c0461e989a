/*
 * Serializable settings holder in which every scalar value is a String, plus two String lists.
 * Some fields are public and have no accessors, so they are read and written directly. The rest
 * are private behind plain getters and setters. The constructor seeds only the two lists and five
 * scalar defaults, and every other field starts as null. Numeric-looking values such as "1" and
 * "0" stay strings, so any reader has to parse them itself. The two list setters are the only
 * members that validate their input.
 */
package com.cylatro.hdcamera.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping fields changes it and breaks reading previously serialized instances.
 */
public final class CamModelAp implements Serializable {
    /**
     * Private scalar fields without a constructor default stay null until their setter runs, so
     * getters such as getBackscreeninter can return null.
     */
    private String backscreeninter;
    private String bannertonative;
    private String bignative;
    private String counter;
    /**
     * Public fields have no getters or setters and are never set by the constructor, so they hold
     * null until assigned directly.
     */
    public String fbbanner;
    public String fbinter;
    public String fbnativebanner;
    private String fbnative;
    public String admobbanner;
    public String admobinter;
    public String admobnative;
    public String admobreward;
    public String admobappopen;
    private String forceupdate;
    /**
     * Starts as an empty list in the constructor, and its setter rejects null, so it stays
     * non-null when set only through this class's methods.
     */
    private ArrayList<String> forceupdatelist;
    private String googlepreloadinter;
    public String adstatus;
    private String typewhichads;
    public String privacy;
    public String appscreennumber;
    public String preLoadReward;
    public String preLoadRewardAfterWatch;
    private String interopener;
    private String islanguageshow;
    private ArrayList<String> noupdatelist;
    private String premiumscreenintervalday;
    private String showgooglerate;
    private String showpurchasefirsttime;
    private String showpurchaseweekday;
    private String splashinter;
    private String splashtour;
    private String swipepagercounter;

    public final String getBackscreeninter() {
        return this.backscreeninter;
    }

    public final String getBannertonative() {
        return this.bannertonative;
    }

    public final String getBignative() {
        return this.bignative;
    }

    public final String getCounter() {
        return this.counter;
    }

    public final String getFbnative() {
        return this.fbnative;
    }

    public final String getForceupdate() {
        return this.forceupdate;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this model's state.
     */
    public final ArrayList<String> getForceupdatelist() {
        return this.forceupdatelist;
    }

    public final String getGooglepreloadinter() {
        return this.googlepreloadinter;
    }

    public final String getInteropener() {
        return this.interopener;
    }

    public final String getIslanguageshow() {
        return this.islanguageshow;
    }

    /**
     * Returns the live list, just as getForceupdatelist does, so edits made through it are shared
     * with the model.
     */
    public final ArrayList<String> getNoupdatelist() {
        return this.noupdatelist;
    }

    public final String getPremiumscreenintervalday() {
        return this.premiumscreenintervalday;
    }

    public final String getShowgooglerate() {
        return this.showgooglerate;
    }

    public final String getShowpurchasefirsttime() {
        return this.showpurchasefirsttime;
    }

    public final String getShowpurchaseweekday() {
        return this.showpurchaseweekday;
    }

    public final String getSplashinter() {
        return this.splashinter;
    }

    public final String getSplashtour() {
        return this.splashtour;
    }

    public final String getSwipepagercounter() {
        return this.swipepagercounter;
    }

    public final String getTypewhichads() {
        return this.typewhichads;
    }

    public final void setBackscreeninter(String backscreeninter) {
        this.backscreeninter = backscreeninter;
    }

    public final void setBannertonative(String bannertonative) {
        this.bannertonative = bannertonative;
    }

    public final void setBignative(String bignative) {
        this.bignative = bignative;
    }

    public final void setCounter(String counter) {
        this.counter = counter;
    }

    public final void setFbnative(String fbnative) {
        this.fbnative = fbnative;
    }

    public final void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }

    public final void setForceupdatelist(ArrayList<String> forceupdatelist) {
        // Kotlin's runtime check throws when the argument is null, before the assignment, so the
        // previous list is kept; "<set-?>" is only the parameter name shown in that exception's
        // message.
        Intrinsics.checkNotNullParameter(forceupdatelist, "<set-?>");
        this.forceupdatelist = forceupdatelist;
    }

    public final void setGooglepreloadinter(String googlepreloadinter) {
        this.googlepreloadinter = googlepreloadinter;
    }

    public final void setInteropener(String interopener) {
        this.interopener = interopener;
    }

    public final void setIslanguageshow(String islanguageshow) {
        this.islanguageshow = islanguageshow;
    }

    public final void setNoupdatelist(ArrayList<String> noupdatelist) {
        // The same null guard as setForceupdatelist keeps this list non-null after a failed call.
        Intrinsics.checkNotNullParameter(noupdatelist, "<set-?>");
        this.noupdatelist = noupdatelist;
    }

    public final void setPremiumscreenintervalday(String premiumscreenintervalday) {
        this.premiumscreenintervalday = premiumscreenintervalday;
    }

    public final void setShowgooglerate(String showgooglerate) {
        this.showgooglerate = showgooglerate;
    }

    public final void setShowpurchasefirsttime(String showpurchasefirsttime) {
        this.showpurchasefirsttime = showpurchasefirsttime;
    }

    public final void setShowpurchaseweekday(String showpurchaseweekday) {
        this.showpurchaseweekday = showpurchaseweekday;
    }

    public final void setSplashinter(String splashinter) {
        this.splashinter = splashinter;
    }

    public final void setSplashtour(String splashtour) {
        this.splashtour = splashtour;
    }

    public final void setSwipepagercounter(String swipepagercounter) {
        this.swipepagercounter = swipepagercounter;
    }

    public final void setTypewhichads(String typewhichads) {
        this.typewhichads = typewhichads;
    }

    /**
     * Only the fields assigned here get defaults; the public fields and the other private scalars
     * begin as null.
     */
    public CamModelAp() {
        this.forceupdatelist = new ArrayList<>();
        this.noupdatelist = new ArrayList<>();
        // Defaults are kept as text; "1" here and for premiumscreenintervalday and showgooglerate
        // must be parsed by callers, while the weekday default is the word "sun".
        this.showpurchasefirsttime = "1";
        this.showpurchaseweekday = "sun";
        this.premiumscreenintervalday = "1";
        this.showgooglerate = "1";
        // "0" is also a string, so comparing it to a number needs a conversion first.
        this.swipepagercounter = "0";
    }
}
