/*
 * Static accessors over three PreferenceAdvance stores opened with getPrefsMulti. CamFile holds
 * the output folder and the liked-files list. settingSharedPreferences holds the resolution,
 * stamp-format, focus-shoot, grid-line and volume-key settings. cameraSharedPreferences holds the
 * timer, grid and zoom-lens flags. Every call opens the store again, and each getter supplies its
 * own default for an unset key. Liked files are stored as a Gson JSON array of ListModel;
 * getLikeList prunes entries whose files are gone and writes the result back, and the add, remove
 * and query helpers all go through it. Writes use apply, which updates memory at once and saves to
 * disk asynchronously.
 */
package com.cylatro.hdcamera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.cylatro.hdcamera.model.ListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class Si {

    /**
     * Makes sure the public DCIM directory exists. Any error is swallowed, so callers cannot tell
     * whether it exists.
     */
    private static void checkMediaFolder() {
        try {
            File folderTemp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File folderTemp2 = new File(folderTemp.getAbsolutePath());
            if (!folderTemp2.exists()) {
                folderTemp2.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Toggles a path in the liked list: the first matching entry is removed, otherwise a new
     * ListModel is appended, and then the whole list is rewritten. Example: with [a, b], path b
     * gives [a] and path c gives [a, b, c].
     */
    public static void addRemoveLikeFile(Context context, String path, long size, boolean isVideo, long date) {
        ArrayList<ListModel> likeList = getLikeList(context);
        boolean found = false;
        Iterator it = likeList.iterator();
        while (it.hasNext()) if (((ListModel) it.next()).getPath().equals(path)) {
            it.remove();
            found = true;
            break;
        }
        if (!found) {
            likeList.add(new ListModel(path, size, isVideo, date));
        }
        saveLikeList(context, likeList);
    }

    public static void checkOutputFolder(Context context) {
        // Runs only while no folder is stored, so a folder chosen earlier is never replaced. Only
        // DCIM itself is created; the CameraForPhone path is only saved.
        if (getCamFolder(context).isEmpty()) {
            checkMediaFolder();
            File folderTemp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            setCamFolder(context, new File(folderTemp, "CameraForPhone").getAbsolutePath());
        }
    }

    public static String getCamFolder(Context context) {
        checkMediaFolder();
        // An empty string means no folder has been set, which checkOutputFolder relies on.
        return new PreferenceAdvance(context).getPrefsMulti("CamFile").getString("cam_folder", "");
    }

    public static String getDateStampFormat(Context context) {
        try {
            return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getString("cam_date_stamp_format", "dd/MM/yyyy");
        } catch (Exception e) {
            return "dd/MM/yyyy";
        }
    }

    public static boolean getFocusShoot(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getBoolean("cam_focus_shoot", false);
    }

    public static int getGridLines(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getInt("cam_grid_lines", 1);
    }

    public static ArrayList<ListModel> getLikeList(Context context) {
        ArrayList<ListModel> likeArrayList = new ArrayList<>();
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("CamFile");
        Gson gson = new Gson();
        String string = sharedPreferences.getString("cam_liked_list", null);
        // Missing, empty or "[{}]" data yields an empty list without writing anything back.
        if (string == null || string.equals("") || string.equals("[{}]")) {
            return new ArrayList<>();
        }
        try {
            // Deserialises with a TypeToken so Gson builds ListModel elements rather than generic
            // maps.
            ArrayList<ListModel> likeArrayList2 = (ArrayList<ListModel>) gson.fromJson(string, com.google.gson.reflect.TypeToken.get(new TypeToken<ArrayList<ListModel>>() {
            }.getType()));
            // Drop entries whose files no longer exist
            Iterator it = likeArrayList2.iterator();
            while (it.hasNext()) if (!new File(((ListModel) it.next()).getPath()).exists()) {
                it.remove();
            }
            // Every successful read rewrites the pruned list, so even a lookup can change storage.
            saveLikeList(context, likeArrayList2);
            return likeArrayList2;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static int getPictureResolution(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getInt("cam_picture_resolution", 0);
    }

    public static String getTimeStampFormat(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getString("cam_time_stamp_format", "hh:mm:ss a");
    }

    public static int getTimer(Context context) {
        // The timer is kept in cameraSharedPreferences, not with the settings store, and defaults
        // to 0.
        return new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").getInt("cam_timer", 0);
    }

    public static int getVideoResolution(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getInt("cam_video_resolution", 0);
    }

    public static int getVolumeKey(Context context) {
        try {
            return new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").getInt("cam_volume_key", 1);
        } catch (Exception e) {
            // Falls back to 1, the same value as the unset default, when reading fails.
            return 1;
        }
    }

    public static boolean isGridOn(Context context) {
        return new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").getBoolean("cam_grid", false);
    }

    /**
     * Goes through getLikeList, so a liked path whose file was deleted reports false and is pruned
     * as a side effect.
     */
    public static boolean isLikeContain(Context context, String path) {
        Iterator it = getLikeList(context).iterator();
        while (it.hasNext()) if (((ListModel) it.next()).getPath().equals(path)) {
            return true;
        }
        return false;
    }

    public static boolean isZoomLensShow(Context context) {
        // The zoom-lens flag defaults to true, unlike the grid flag, which defaults to false.
        return new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").getBoolean("keyiszoomlensdisplay", true);
    }

    /**
     * Removes only the first entry with this path and saves only when one was found.
     */
    public static void removeLikeFile(Context context, String path) {
        ArrayList<ListModel> likeList = getLikeList(context);
        Iterator it = likeList.iterator();
        while (it.hasNext()) if (((ListModel) it.next()).getPath().equals(path)) {
            it.remove();
            saveLikeList(context, likeList);
            break;
        }
    }

    /**
     * Replaces the stored list as a whole with the JSON of arrayList; an empty list is stored as
     * [].
     */
    public static void saveLikeList(Context context, ArrayList<ListModel> arrayList) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("CamFile");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(arrayList);
        editor.putString("cam_liked_list", json);
        editor.apply();
    }

    public static void setCamFolder(Context context, String folder) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("CamFile");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cam_folder", folder);
        editor.apply();
    }

    public static void setCameraPictureResolution(Context context, int resolution) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cam_picture_resolution", resolution);
        editor.apply();
    }

    public static void setCameraVideoResolution(Context context, int resolution) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cam_video_resolution", resolution);
        editor.apply();
    }

    public static void setDateStampFormat(Context context, String format) {
        try {
            SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences");
            android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("cam_date_stamp_format", format);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * enabled is unboxed, so passing null throws NullPointerException.
     */
    public static void setFocusShoot(Context context, Boolean enabled) {
        android.content.SharedPreferences.Editor editor = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").edit();
        editor.putBoolean("cam_focus_shoot", enabled.booleanValue());
        editor.apply();
    }

    public static void setGridLines(Context context, int gridLines) {
        android.content.SharedPreferences.Editor editor = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences").edit();
        editor.putInt("cam_grid_lines", gridLines);
        editor.apply();
    }

    public static void setGridOn(Context context, boolean on) {
        android.content.SharedPreferences.Editor editor = new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").edit();
        editor.putBoolean("cam_grid", on);
        editor.apply();
    }

    public static void setTimeStampFormat(Context context, String format) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cam_time_stamp_format", format);
        editor.apply();
    }

    public static void setTimer(Context context, int seconds) {
        android.content.SharedPreferences.Editor editor = new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").edit();
        editor.putInt("cam_timer", seconds);
        editor.apply();
    }

    public static void setVolumeKey(Context context, int action) {
        SharedPreferences sharedPreferences = new PreferenceAdvance(context).getPrefsMulti("settingSharedPreferences");
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cam_volume_key", action);
        editor.apply();
    }

    public static void setZoomLensShow(Context context, boolean show) {
        android.content.SharedPreferences.Editor editor = new PreferenceAdvance(context).getPrefsMulti("cameraSharedPreferences").edit();
        editor.putBoolean("keyiszoomlensdisplay", show);
        editor.apply();
    }
}
