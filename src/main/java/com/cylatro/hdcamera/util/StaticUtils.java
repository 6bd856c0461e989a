/*
 * Holds process-wide camera settings as mutable static fields shared by every caller, plus a
 * connectivity check.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;

import java.util.ArrayList;

public class StaticUtils {

    /**
     * Field initializers run before the static block, so both modes end up as the PIC ordinal once
     * the class loads.
     */
    public static int currentMode = 0;
    public static int previousMode = 0;
    public static int maxBrightness = 0;
    public static int brightProgress = 0;
    public static int zoomProgress = 0;
    public static boolean tempIsFront = true;
    public static String ratio = "3:4";
    public static Flash flashMode = Flash.OFF;
    public static long count = 0;
    public static long brightDown = 0;
    public static int firstCamId = 0;
    public static boolean meteringAreaSupported = false;
    public static ArrayList<String> tempPath = new ArrayList<>();

    static {
        Modes modes = Modes.PIC;
        currentMode = modes.ordinal();
        previousMode = modes.ordinal();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; no network,
     * a disconnected one, or any exception from the lookup gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
