/*
 * Handles incoming Firebase Cloud Messaging data messages by writing camera preferences and
 * posting a notification that opens a chosen screen. onMessageReceived first stores
 * default_filter2 as true, then reads title, description, image, screen_name and screen_mode from
 * the data payload and passes them to showNotification. That method picks the tap target depending
 * on whether a tracked current activity exists. It then stores the screen mode as an int and fills
 * a builder held in a Ref.ObjectRef. With an image URL, Glide loads the bitmap and
 * NotificationImageTarget posts the notification; without one, it is posted directly here.
 */
package com.cylatro.hdcamera.Service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.CameraApplicationApp
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.openMode
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notification.NotificationImageTarget
import app.util.createIntent
import app.util.getActivityClass
import kotlin.jvm.internal.Ref

class FirebaseMessageReceiver : FirebaseMessagingService() {

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(message: RemoteMessage) {
        // Any exception here is caught so the notification step below still runs.
        try {
            val context: Context = applicationContext
            val pathshare = PreferenceAdvance(context)
            pathshare.getPrefs("mainSharedPreferences")
            val homePathshare = PreferenceAdvance(context)
            homePathshare.getPrefs("settingSharedPreferences")
            val cameraPathshare = PreferenceAdvance(context)
            val CAMERA_SHARE_PREFS = cameraPathshare.getPrefs("cameraSharedPreferences")
            val galleryPathshare = PreferenceAdvance(context)
            galleryPathshare.getPrefs("gallerySharedPreferences")
            val galleryPathshare2 = PreferenceAdvance(context)
            galleryPathshare2.getPrefs("gallerySharedPreferencesTemp")
            val editor = CAMERA_SHARE_PREFS.edit()
            // The flag is written for every incoming message, before and regardless of the payload
            // reads below.
            editor.putBoolean("default_filter2", true).apply()
        } catch (e: Exception) {
        }

        try {
            val title = message.data["title"]
            val messageBody = message.data["description"]
            val imageUrl = message.data["image"]
            val screenName = message.data["screen_name"]
            // A missing screen_mode key makes !! throw; the catch absorbs it, so no notification
            // is shown for that message. The other keys may be absent and pass on as null.
            val screenMode = message.data["screen_mode"]!!

            showNotification(title, messageBody, imageUrl, screenName, screenMode)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        title: String?,
        messageBody: String?,
        imageUrl: String?,
        screenName: String?,
        screenMode: String
    ) {
        val screenIntent = TaskStackBuilder.create(this)
        var entriesIntent: PendingIntent? = null
        // A null tracked activity selects the task-stack branch; otherwise a single activity
        // intent is built.
        try {    val listclass = ManagerAppopenApp.managingCurrActivity?.javaClass
            if (listclass == null) {
                // The stack puts CameraActivity beneath the screen from createIntent, so going
                // back from that screen lands in CameraActivity.
                screenIntent.addParentStack(CameraActivity::class.java)
                screenIntent.addNextIntent(
                    Intent(
                        CameraApplicationApp.instance, CameraActivity::class.java
                    )
                )
                screenIntent.addNextIntent(createIntent(this, screenName))
                // Request code 512 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
                // refreshes its extras for each message. A mutability flag such as FLAG_IMMUTABLE
                // is required when targeting Android 12 and later.
                entriesIntent = screenIntent.getPendingIntent(
                    512, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                val createIntent: Intent
                // If the tracked activity's class name differs from the screen_name target, the
                // target class is opened; if they match, the tracked class itself is used.
                if (ManagerAppopenApp.managingCurrActivity?.javaClass?.name != getActivityClass(
                        this, screenName
                    ).name
                ) {
                    createIntent = Intent(
                        CameraApplicationApp.instance?.applicationContext,
                        getActivityClass(this, screenName)
                    )
                } else {
                    createIntent = Intent(
                        CameraApplicationApp.instance?.applicationContext,
                        listclass
                    )
                }
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front
                // and hands it the intent, instead of starting another copy on top.
                createIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                entriesIntent = PendingIntent.getActivity(
                    CameraApplicationApp.instance,
                    512,
                    createIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        } catch (e: Exception) {
            // Any exception while building the intent above falls back to a direct activity
            // PendingIntent for screen_name, still under request code 512.
            entriesIntent = PendingIntent.getActivity(
                this, 512, createIntent(this, screenName).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ), PendingIntent.FLAG_MUTABLE
            )
        }

        try {
            val pathshare = PreferenceAdvance(this)
            pathshare.getPrefs("mainSharedPreferences")
            val homePathshare = PreferenceAdvance(this)
            homePathshare.getPrefs("settingSharedPreferences")
            val cameraPathshare = PreferenceAdvance(this)
            val CAMERA_SHARE_PREFS = cameraPathshare.getPrefs("cameraSharedPreferences")
            val galleryPathshare = PreferenceAdvance(this)
            galleryPathshare.getPrefs("gallerySharedPreferences")
            val galleryPathshare2 = PreferenceAdvance(this)
            galleryPathshare2.getPrefs("gallerySharedPreferencesTemp")
            // openMode converts the screen_mode string to an int stored under mode. A failure here
            // is swallowed and the notification is still built.
            CAMERA_SHARE_PREFS.edit().putInt("mode", openMode(screenMode)).apply()
        } catch (e: Exception) {
        }

        // The builder goes into a Ref so that NotificationImageTarget reads this same instance
        // once Glide finishes loading.
        val builderRef = Ref.ObjectRef<NotificationCompat.Builder>()
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext, "notification_channel"
        )
        notificationBuilder.setSmallIcon(R.drawable.logo_512)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(messageBody)
        notificationBuilder.setSubText(screenName)
        // The pattern is a wait followed by alternating vibrate and pause durations in
        // milliseconds: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        notificationBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        // Because id 15 is reused, updating a notification that is still showing does not sound or
        // vibrate again.
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setContentIntent(entriesIntent)
        builderRef.element = notificationBuilder

        // Use Glide to load the image and then update the notification
        if (imageUrl != null) {
            // Glide calls onResourceReady or onLoadFailed on the target, and those post the
            // notification; nothing is posted here on this path.
            Glide.with(this).asBitmap().load(imageUrl)
                .into(NotificationImageTarget(builderRef, this))
        } else {
            // Show notification without image if URL is null
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            val currentActivity =
                NotificationChannel(
                    "notification_channel",
                    "camera",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationManager?.createNotificationChannel(currentActivity)

            // Same channel id and notification id 15 as NotificationImageTarget, so either path
            // replaces the same notification.
            notificationManager?.notify(
                15,
                notificationBuilder.build()
            )
        }
    }
}
