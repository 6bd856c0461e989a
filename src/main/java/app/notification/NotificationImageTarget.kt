/*
 * Receives the bitmap that a Glide request loads for a push notification, then posts that
 * notification. On success, the image is added as the large icon and as a big-picture style. These
 * go on the builder that the service stored in a shared Ref.ObjectRef before starting the load. On
 * failure, the builder is posted as it stands. Both callbacks create the high-importance channel
 * "notification_channel" and post under id 15, so each load ends in one posted notification.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cylatro.hdcamera.Service.FirebaseMessageReceiver
import kotlin.jvm.internal.Ref

class NotificationImageTarget(
    private val builderRef: Ref.ObjectRef<NotificationCompat.Builder>,
    private val receiver: FirebaseMessageReceiver
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        builderRef.element!!.setLargeIcon(bitmap)

        // Create rich style with big image
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.bigPicture(bitmap)

        builderRef.element!!.setStyle(bigPictureStyle)
        // Raises the high-priority flag; no full-screen intent is attached
        builderRef.element!!.setFullScreenIntent(null, true)

        // Show the notification with image
        val notificationManager = receiver.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val channel = NotificationChannel(
            "notification_channel",
            "camera",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists does not add a second channel, so this can
        // run on every post.
        notificationManager?.createNotificationChannel(channel)

        // The fixed id 15 makes each new post replace the previous notification from this receiver
        // instead of stacking.
        notificationManager?.notify(15, builderRef.element!!.build())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Called when the target is cleared or replaced.
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Show notification without image if it fails to load
        val notificationManager = receiver.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val channel = NotificationChannel(
            "notification_channel",
            "camera",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager?.createNotificationChannel(channel)

        notificationManager?.notify(15, builderRef.element!!.build())
    }
}
