/*
 * Holds the string keys, request codes and numeric codes shared across the camera app, with small
 * top-level helpers that read or convert them. The helpers turn stored integers and names into
 * Modes and Flash values, test API levels and storage permissions, read camera facing and
 * MediaStore IDs, judge whether a bitmap is dark, and load icon drawables for white balance, scene
 * and focus options. openMode and getModes share one index table, so a mode saved as text can
 * become a Modes value again. The only shared state is the two date formatters and two mutable key
 * strings.
 */
package com.cylatro.hdcamera.util

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat

import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.util.enums.Flash
import com.cylatro.hdcamera.util.enums.Modes

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.common.ClickThrottle

const val MAIN_SHARED_PREFERENCES = "mainSharedPreferences"
const val GALLERY_SHARED_PREFERENCES = "gallerySharedPreferences"
const val GALLERY_SHARED_PREFERENCES_TEMP = "gallerySharedPreferencesTemp"
const val SETTING_SHARED_PREFERENCES = "settingSharedPreferences"
const val CAMERA_SHARED_PREFERENCES = "cameraSharedPreferences"
const val CAPTURE_MODE = "capture_mode"
const val SHUTTER_SOUND = "shutter_sound"
const val MODE = "mode"
const val VOLUME_BUTTONS_AS_SHUTTER = "volume_buttons_as_shutter"
const val SHUTTER_CLICK = "shutter_click"
const val CUSTOM_WATERMARK = "custom_watermark"
const val CUSTOM_TEXT_COLOR = "custom_text_color"
const val CUSTOM_TEXT_COLOR_STRING = "custom_text_color_string"
const val CUSTOM_TEXT_SIZE = "custom_text_size"
const val CUSTOM_TEXT_STYLE = "custom_text_style"
const val DAY_NIGHT = "day_night"
const val SAVE_PHOTO_VIDEO_LOCATION = "save_photo_video_location"
const val SAVE_PHOTOS = "save_photos"
const val CUSTOM_TEXT = "custom_text"
const val TIMER_MODE = "timer_mode"
const val BITMAP_PROVIDER = "bitmap_provider"
const val FLIP_PHOTOS = "flip_photos"
const val HOW_TO_USE_FIRST_TIME = "how_to_use_first_time"
const val OPEN_MAIN_SCREEN_FIRST_TIME = "openFirstTime"
const val FLOATING_CAMERA_BUTTON = "floating_camera_button"
const val GALLERY_GRID = "gallery_grid"
const val GALLERY_SORT = "gallery_sort"
const val ALBUMS_LIST = "albums_list"
const val REVIEW_PICTURE = "review_picture"
const val FOODIE_BACKGROUND_COLOR = "foodie_background_color"
const val APP_RUN_COUNT = "app_run_count"
/**
 * Request codes in this file are plain integers that callers compare against; they only need to be
 * distinct from the app's other request codes.
 */
const val REQUEST_PHOTO_EDIT = 25930
const val KEY_CAM = "CamFile"
const val FOLDER_NAME = "FOLDERNAME"
const val FOLDER_VIDEO = "Video"
const val IS_HDR = "is_hdr"
const val INIT_PHOTO_MODE = "init_photo_mode"
const val FROM_SCREEN = "from_screen"
const val LAST_USED_CAMERA = "last_used_camera_3"
const val LAST_USED_CAMERA_LENS = "last_used_camera_lens"
const val FIRST_TIME = "first_time"
const val DEFAULT_FILTER = "default_filter"
const val DEFAULT_FILTER2 = "default_filter2"
const val REQUEST_AUDIO_PERMISSION = 28062024
/**
 * Bits-per-pixel ranges for each quality level; each MAX equals the next level's MIN, so the three
 * ranges meet without gaps.
 */
const val HIGH_QUALITY_BPP_MIN = 0.1f
const val HIGH_QUALITY_BPP_MAX = 0.2f
const val MEDIUM_QUALITY_BPP_MIN = 0.05f
const val MEDIUM_QUALITY_BPP_MAX = 0.1f
const val LOW_QUALITY_BPP_MIN = 0.03f
const val LOW_QUALITY_BPP_MAX = 0.05f
/**
 * Absolute bitrate ranges for each quality level, also meeting end to end: low 0.5 to 1, medium 1
 * to 3, high 3 to 8 Mbps.
 */
const val HIGH_QUALITY_BITRATE_MIN = 3_000_000 // 3 Mbps
const val HIGH_QUALITY_BITRATE_MAX = 8_000_000
const val MEDIUM_QUALITY_BITRATE_MIN = 1_000_000 // 1 Mbps
const val MEDIUM_QUALITY_BITRATE_MAX = 3_000_000
const val LOW_QUALITY_BITRATE_MIN = 500_000 // 0.5 Mbps
const val LOW_QUALITY_BITRATE_MAX = 1_000_000
/**
 * Quality level indices, ordered from lowest to highest.
 */
const val LOW_QUALITY = 0
const val MEDIUM_QUALITY = 1
const val HIGH_QUALITY = 2
const val RATIO = "ratio"
const val FLASHLIGHT_STATE = "flashlight_state"
const val PHOTO_QUALITY = "photo_quality"
const val REQUEST_MEDIA_ACTION = 1025
const val PERMISSION = "permission"
const val SOUND = "sound"
const val PERMISSION_SETTING = "permission_setting"
const val DATE_WATERMARK = "date_watermark"
const val TIME_WATERMARK = "time_watermark"
const val FOCUS_SHOOT = "focus_shoot"
const val LANGUAGE_KEY = "Selectlanguage"
const val LANGUAGE_KEY_CODE = "languageCode"
const val LANGUAGE_KEY_POSITION = "languagePosition"
const val INTENT_FROM_SCREEN = "intent_from_screen"
const val INTENT_MEDIA_POSITION = "intent_media_viewer_position"
const val INTENT_FILE_PATH = "intent_file_path"
const val INTENT_MEDIA_URL = "intent_media_viewer_url"
const val INTENT_MEDIA_ISLIKED = "intent_media_viewer_isliked"
const val DEFAULT_FILTER_POSITION = "default_filter_position"
const val BACK_VIDEO_RESOLUTION_INDEX = "back_video_resolution_index_3"
const val FRONT_VIDEO_RESOLUTION_INDEX = "front_video_resolution_index_3"
const val BACK_PHOTO_RESOLUTION_INDEX = "back_photo_resolution_index_3"
const val FRONT_PHOTO_RESOLUTION_INDEX = "front_photo_resolution_index_3"
const val FIRST_TIME_N = "first_time_n"
const val SAVE_PHOTO_METADATA = "save_photo_metadata"
/**
 * Formats a full weekday name and day of month, such as "Monday, 5"; dateFormatSuffix adds a
 * leading space and the full month name, so the two joined give "Monday, 5 June". The locale is
 * captured once, when the file is first loaded.
 */
val dateFormat = SimpleDateFormat("EEEE, d", Locale.getDefault())
val dateFormatSuffix = SimpleDateFormat(" MMMM",Locale.getDefault())
/**
 * Orientation codes that compensateDeviceRotation converts to degrees.
 */
const val ORIENT_PORTRAIT = 0
const val ORIENT_LANDSCAPE_LEFT = 1
const val ORIENT_LANDSCAPE_RIGHT = 2
/**
 * Flash codes that getFlash maps to Flash values; FLASH_OFF and any unknown value both give
 * Flash.OFF.
 */
const val FLASH_OFF=0
const val FLASH_ON=1
const val FLASH_AUTO=2
const val FLASH_ALWAYS_ON=3


var VALUE = "value"
var RATE_US_DIALOG_SHOW = "rate_us_dialog_show"


/**
 * Reads only the image header, because inJustDecodeBounds skips pixel allocation, and returns
 * "height x width px" with height first. A null path or any exception gives an empty string; a
 * file that cannot be decoded leaves both sizes at -1, giving "-1 x -1 px".
 */
fun getDropboxIMGSize(uri: Uri): String {
        var fileSize = ""
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(File(uri.path!!).absolutePath, options)
            fileSize = "${options.outHeight} x ${options.outWidth} px"
        } catch (e: Exception) {
        }
        return fileSize
    }


/**
 * Moves the calendar back one day, so month and year boundaries roll over correctly, then passes
 * the epoch milliseconds to ClickThrottle.formatDate.
 */
fun getYesterdayDateString(): String {
    val cal: Calendar = Calendar.getInstance()
    cal.add(Calendar.DATE, -1)
    return ClickThrottle.formatDate(cal.time.time)
}

/**
 * Maps orientation codes to degrees: left landscape gives 270, right gives 90, and portrait or any
 * unknown code gives 0.
 */
fun compensateDeviceRotation(rotation: Int): Int {
    return when (rotation) {
        ORIENT_LANDSCAPE_LEFT -> 270
        ORIENT_LANDSCAPE_RIGHT -> 90
        else -> 0
    }
}

/**
 * The receiver is nullable, so calling this on a null view does nothing; the same holds for
 * setInvisible and setGone.
 */
fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}
fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.setGone() {
    this?.visibility = View.GONE
}
/**
 * True on API level 34 and above; isNougatPlus checks for API level 24 or higher.
 */
fun isAtLeastAndroid14(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
fun isNougatPlus(): Boolean {
    return Build.VERSION.SDK_INT >= 24
}

/**
 * Opens the system details page for this app's own package; a null activity returns without doing
 * anything.
 */
fun openAppSetting(activity: Activity?) {
    activity ?: return
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", activity.packageName, null)
    intent.data = uri
    activity.startActivity(intent)
}

/**
 * On API 34 and above this returns true without any check. On API 33 it needs both media image and
 * video read permissions, and below 33 it needs both external storage read and write permissions.
 */
fun isReadStoragePermissionGranted(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        true
    } else {
        if (Build.VERSION.SDK_INT == 33) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }
}

/**
 * Turns a stored index 0 to 6 into a mode, in the same order openMode uses; any other index falls
 * back to Modes.PIC.
 */
fun getModes(selection: Int): Modes {
    return when (selection) {
        0 -> Modes.BLURRY
        1 -> Modes.PRO
        2 -> Modes.PIC
        3 -> Modes.VIDEO
        4 -> Modes.SHORT_VIDEO
        5 -> Modes.PANORAMA
        6 -> Modes.TIME_LAPSE
        else -> Modes.PIC
    }
}
/**
 * Puts the value into buckets two wide, so 5 gives "sunrises and sunsets" and 7 gives "dusk".
 * Values 8 to 13 all give "plants", and negative values or 14 and above give an empty string.
 */
fun getModeType(ratio: Int): String {
    val mode :String
    when(ratio) {
        in 0 until 2 -> mode = "street"
        in 2 until 4 -> mode = "clouds"
        in 4 until 6 -> mode = "sunrises and sunsets"
        in 6 until 8 -> mode = "dusk"
        in 8 until 10 -> mode = "plants"
        in 10 until 12 -> mode = "plants"
        in 12 until 14 -> mode = "plants"
        else -> mode = ""
    }
    return mode
}

fun getFlash(value: Int): Flash{
    return when (value) {
        FLASH_ON -> Flash.ON
        FLASH_AUTO -> Flash.AUTO
        FLASH_ALWAYS_ON -> Flash.ALWAYS
        else -> Flash.OFF
    }
}
/**
 * Matches the name case-insensitively, because Kotlin's lowercase() uses the invariant locale, and
 * returns the index getModes expects. For example "TimeLapse" becomes "timelapse", then 6, and
 * getModes(6) gives TIME_LAPSE; an unknown name gives 2, the photo mode.
 */
fun openMode(value : String) :Int {
    return when (value.lowercase()) {
        "blurry" -> 0
        "pro" -> 1
        "photo" -> 2
        "video" -> 3
        "short" -> 4
        "panorama" -> 5
        "timelapse" -> 6
        else -> 2
    }
}

/**
 * Looking up the characteristics can throw CameraAccessException, which reaches the caller; a
 * camera that reports no lens facing counts as not front-facing.
 */
@Throws(CameraAccessException::class)
fun isFrontCamera(context: Context, cameraId: String) : Boolean {
    val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val characteristics = manager.getCameraCharacteristics(cameraId)
    val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
    return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT
}

/**
 * Searches the external MediaStore files table for rows whose stored data path equals filePath
 * exactly. If several rows match, the loop keeps the last ID; no match or a null cursor returns 0.
 */
fun getFilePathToMediaID(filePath : String, context: Context): Long {

    var id: Long = 0
    val cr: ContentResolver = context.contentResolver
    val selection: String = MediaStore.Files.FileColumns.DATA + "=?"
    val selectionArgs = arrayOf(filePath)
    val uri: Uri = MediaStore.Files.getContentUri("external")
    val projection = arrayOf(MediaStore.MediaColumns._ID)
    val cursor: Cursor? = cr.query(uri, projection, selection, selectionArgs, null)
    if (cursor != null) {
        while (cursor.moveToNext()) {
            id = (cursor.getString(cursor
                .getColumnIndex(MediaStore.MediaColumns._ID)).toLong())
        }
        cursor.close()
    }

    return id
}
/**
 * Weights each pixel with the BT.601 luma factors and counts it dark when its luminance on the 0
 * to 255 scale is below 50; alpha is ignored.
 */
fun isDark(bitmap: Bitmap): Boolean {
    val redBucket = 0.299
    val greenBucket = 0.587
    val blueBucket = 0.114
    // At least 45% of all pixels must be dark; for a 100 x 100 bitmap that is 4500 pixels. A pixel
    // of (100, 0, 0) scores 29.9 and counts as dark, while (0, 100, 0) scores 58.7 and does not.
    val darkThreshold = (bitmap.width * bitmap.height) * 0.45f
    var darkPixels = 0
    // Copies every pixel into one array at once, so memory use grows with width times height.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(
        pixels,
        0,
        bitmap.width,
        0,
        0,
        bitmap.width,
        bitmap.height
    )
    var color: Int
    var red = 0
    var green = 0
    var blue = 0
    val colorThreshold = 50

    for (pixel in pixels) {
        color = pixel
        red = Color.red(color)
        green = Color.green(color)
        blue = Color.blue(color)
        val luminance = redBucket * red + greenBucket *
                green + blueBucket * blue
        if (luminance < colorThreshold) {
            darkPixels++
        }
    }
    return darkPixels >= darkThreshold
}

 /**
  * Loads every white balance icon right away and keys it by its option name; the HashMap gives no
  * order, so callers should look icons up by key rather than iterate in order.
  */
 fun getWBDrawables(context: Context): HashMap<String, Drawable> {
    val wbDrawables = HashMap<String, Drawable>()
    val wbValuesMap = HashMap<String, Int>()
    wbValuesMap["auto"] = R.drawable.white_balance_auto
    wbValuesMap["incandescent"] = R.drawable.white_balance_incandescent
    wbValuesMap["fluorescent"] = R.drawable.white_balance_fluorescent
    wbValuesMap["daylight"] = R.drawable.white_balance_daylight
    wbValuesMap["cloudy-daylight"] = R.drawable.white_balance_cloudy_daylight
    wbValuesMap["shade"] = R.drawable.white_balance_shade
    for ((key, value) in wbValuesMap) {
        val wbDrawable = context.resources.getDrawable(value)
        wbDrawables[key] = wbDrawable
    }
    return wbDrawables
}

 /**
  * Same eager keyed loading for scene modes; "auto" shares the white balance auto icon.
  */
 fun getScreenModeDrawables(context: Context): HashMap<String, Drawable> {
    val screenModeDrawables = HashMap<String, Drawable>()
    val screenModeValuesMap = HashMap<String, Int>()
    screenModeValuesMap["auto"] = R.drawable.white_balance_auto
    screenModeValuesMap["action"] = R.drawable.scene_mode_action
    screenModeValuesMap["portrait"] = R.drawable.scene_mode_beach
    screenModeValuesMap["landscape"] = R.drawable.scene_mode_landscape
    screenModeValuesMap["night"] = R.drawable.scene_mode_night
    screenModeValuesMap["night-portrait"] = R.drawable.scene_mode_night_portrait
    screenModeValuesMap["theatre"] = R.drawable.scene_mode_theatre
    screenModeValuesMap["beach"] = R.drawable.scene_mode_beach
    screenModeValuesMap["snow"] = R.drawable.scene_mode_snow
    screenModeValuesMap["sunset"] = R.drawable.scene_mode_sunset
    screenModeValuesMap["steadyphoto"] = R.drawable.scene_mode_steadyphoto
    screenModeValuesMap["fireworks"] = R.drawable.scene_mode_fireworks
    screenModeValuesMap["sports"] = R.drawable.scene_mode_sports
    screenModeValuesMap["party"] = R.drawable.scene_mode_party
    screenModeValuesMap["candlelight"] = R.drawable.scene_mode_candlelight
    for ((key, value) in screenModeValuesMap) {
        val wbDrawable = context.resources.getDrawable(value)
        screenModeDrawables[key] = wbDrawable
    }
    return screenModeDrawables
}

 /**
  * Same eager keyed loading for focus modes, with one drawable per focus mode name.
  */
 fun getFocusModeDrawables(context: Context): HashMap<String, Drawable> {
    val focusModeDrawables = HashMap<String, Drawable>()
    val focusModesIdMap = HashMap<String, Int>()
    focusModesIdMap["auto"] = R.drawable.focus_mode_auto
    focusModesIdMap["infinity"] = R.drawable.focus_mode_infinity
    focusModesIdMap["macro"] = R.drawable.focus_mode_macro
    focusModesIdMap["fixed"] = R.drawable.focus_mode_fixed
    focusModesIdMap["edof"] = R.drawable.focus_mode_edof
    focusModesIdMap["continuous-video"] = R.drawable.focus_mode_continuous_video
    for ((key, value) in focusModesIdMap) {
        focusModeDrawables[key] = context.resources.getDrawable(value)
    }
    return focusModeDrawables
}
