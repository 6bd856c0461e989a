/*
 * Two parallel routers turn a notification's link into an activity to open: getActivityClass
 * returns the class, and createIntent returns an Intent for the same class with the service as
 * context. Both lowercase the link and check the branches in the same order. Two branches read
 * state: "premium" asks PreferenceAdvance whether the user has a premium purchase, and "rate"
 * reads a first-time flag from the main preferences file. Only the exact words shown match, so
 * "grid_line_setup" or a link with spaces around it falls through to the splash screen.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences

import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.Service.FirebaseMessageReceiver
import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.activity.PurchasePlanActivity
import com.cylatro.hdcamera.activity.RateActivity
import com.cylatro.hdcamera.activity.SettingActivity
import com.cylatro.hdcamera.activity.SplashActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.PictureQualityActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.VideoQualityActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.VolumeButtonActionActivity
import com.cylatro.hdcamera.util.PreferenceAdvance

import java.util.Locale

/**
 * Maps a notification link to the activity to open. Lowercasing with Locale.ROOT makes the match
 * case-insensitive regardless of device locale; for example, "GALLERY" stays "gallery" under a
 * Turkish locale. A null or unknown link falls back to SplashActivity. Keep this mapping in step
 * with createIntent.
 */
fun getActivityClass(service: FirebaseMessageReceiver, link: String?): Class<out Activity> {
    // For example, "PhotoWatermark" lowercases to "photowatermark" and opens
    // PhotoWatermarkActivity, while "Update" and "camera" both reach the camera branch.
    return when (link?.lowercase(Locale.ROOT)) {
        // MARK: - Camera Activity
        "update", "camera" -> CameraActivity::class.java
        // MARK: - Gallery Activity
        "gallery" -> GalleryActivity::class.java

        // MARK: - Premium Activity
        "premium" -> try {
            // If the premium check throws, the user is sent to the purchase screen rather than the
            // exception propagating.
            if (PreferenceAdvance.isHaveAnyPremium(service)) {
                // A user who already has premium gets the camera, since there is nothing to buy.
                CameraActivity::class.java
            } else {
                PurchasePlanActivity::class.java
            }
        } catch (e: Exception) {
            PurchasePlanActivity::class.java
        }

        // MARK: - Rate Activity
        "rate" -> {
            // Get first-time logic
            try {
                val applicationContext = service.applicationContext
                // The first-time flag lives in the preferences file named mainSharedPreferences;
                // the catch below guards reading it through PreferenceAdvance.
                val mainPreviousPreferences: SharedPreferences = PreferenceAdvance(applicationContext).getPrefs("mainSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("settingSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("cameraSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("gallerySharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("gallerySharedPreferencesTemp")
                // A missing "first_time_n" counts as first time because of the true default, so a
                // fresh install opens RateActivity.
                val firstTime = mainPreviousPreferences.getBoolean("first_time_n", true)

                if (firstTime) {
                    // true opens RateActivity and false opens the splash screen. For example, once
                    // "first_time_n" is stored as false, a "rate" link goes to SplashActivity.
                    RateActivity::class.java
                } else {
                    // A stored false sends the user to SplashActivity, the same target as the
                    // default branch.
                    SplashActivity::class.java
                }
            } catch (e: Exception) {
                // Any failure while reading preferences opens SplashActivity instead of failing
                // the notification.
                SplashActivity::class.java
            }
        }

        // MARK: - Grid Line Setup Activity
        "gridlinesetup" -> GridLineSetupActivity::class.java

        // MARK: - Settings Activity
        "setting" -> SettingActivity::class.java

        // MARK: - Volume Button Action Activity
        "volumebuttonaction" -> VolumeButtonActionActivity::class.java

        // MARK: - Photo Watermark Activity
        "photowatermark" -> PhotoWatermarkActivity::class.java

        // MARK: - Feedback Activity
        "feedback" -> FeedbackActivity::class.java

        // MARK: - Picture Quality Activity
        "picturequality" -> PictureQualityActivity::class.java

        // MARK: - Video Quality Activity
        "videoquality" -> VideoQualityActivity::class.java

        // MARK: - Language Activity
        "language" -> LanguageActivity::class.java

        // Default fallback
        else -> SplashActivity::class.java
    }
}

/**
 * Same link-to-activity mapping as getActivityClass, but this returns an Intent built on the
 * service. A link added in one function must be added to the other.
 */
fun createIntent(service: FirebaseMessageReceiver, link: String?): Intent {
    // Lowercases with Locale.ROOT as getActivityClass does, so the same link reaches the same
    // branch in both functions.
    return when (link?.lowercase(Locale.ROOT)) {
        // MARK: - Camera Activity
        "update", "camera" -> Intent(service, CameraActivity::class.java)
        // MARK: - Gallery Activity
        "gallery" -> Intent(service, GalleryActivity::class.java)

        // MARK: - Premium Activity
        "premium" -> try {
            // A failure here falls back to the purchase screen, the same as in getActivityClass.
            if (PreferenceAdvance.isHaveAnyPremium(service)) {
                // Each branch builds a new Intent on the service for the class that
                // getActivityClass returns for that link, so callers get the same screen whichever
                // function they use.
                Intent(service, CameraActivity::class.java)
            } else {
                // Without premium the Intent opens the purchase plans. The catch returns the same
                // Intent, so an unknown premium state never opens the camera.
                Intent(service, PurchasePlanActivity::class.java)
            }
        } catch (e: Exception) {
            Intent(service, PurchasePlanActivity::class.java)
        }

        "rate" -> {
            // Get first-time logic
            try {
                // Uses the service's application context, as getActivityClass does, so both
                // functions read the same preference files.
                val applicationContext = service.applicationContext
                // Same first-time read as getActivityClass: the flag comes from
                // mainSharedPreferences, and a missing key counts as first time.
                val mainPreviousPreferences: SharedPreferences = PreferenceAdvance(applicationContext).getPrefs("mainSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("settingSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("cameraSharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("gallerySharedPreferences")
                PreferenceAdvance(applicationContext).getPrefs("gallerySharedPreferencesTemp")
                val firstTime = mainPreviousPreferences.getBoolean("first_time_n", true)

                if (firstTime) {
                    Intent(service, RateActivity::class.java)
                } else {
                    Intent(service, SplashActivity::class.java)
                }
            } catch (e: Exception) {
                // As in getActivityClass, any exception from the preference reads yields the
                // splash screen Intent.
                Intent(service, SplashActivity::class.java)
            }
        }

        // MARK: - Grid Line Setup Activity
        "gridlinesetup" -> Intent(service, GridLineSetupActivity::class.java)

        // MARK: - Settings Activity
        "setting" -> Intent(service, SettingActivity::class.java)

        // MARK: - Volume Button Action Activity
        "volumebuttonaction" -> Intent(service, VolumeButtonActionActivity::class.java)

        // MARK: - Photo Watermark Activity
        "photowatermark" -> Intent(service, PhotoWatermarkActivity::class.java)

        // MARK: - Feedback Activity
        "feedback" -> Intent(service, FeedbackActivity::class.java)

        // MARK: - Picture Quality Activity
        "picturequality" -> Intent(service, PictureQualityActivity::class.java)

        // MARK: - Video Quality Activity
        "videoquality" -> Intent(service, VideoQualityActivity::class.java)

        // MARK: - Language Activity
        "language" -> Intent(service, LanguageActivity::class.java)

        // Default fallback
        else -> Intent(service, SplashActivity::class.java)
    }
}
