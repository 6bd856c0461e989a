/*
 * For mode 28, checks a MediaPagerViewerActivity and, when it has nothing left to show, opens
 * GalleryActivity and finishes the viewer; every other mode does nothing. target must be that
 * activity whenever mode is 28, or the cast throws.
 */
package app.task

import android.content.Intent

import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity

/**
 * TaskRunnable's media viewer case (mode 28): sends an empty media viewer back to the gallery.
 */
class PagerTaskRunnable(val mode: Int, val target: Any?) : Runnable {

    override fun run() {
        when (mode) {
            28 ->{
                (target as MediaPagerViewerActivity).let {
                    // Goes back to the gallery only when no dialog is shown and the adapter's item
                    // list is non-null and empty.
                    if (!it.isDialogShown) {
                        val adapter = it.adapter
                        if (adapter != null) {
                            val items = adapter.items
                            if (items != null && items.isEmpty()) {
                                it.startActivity(
                                    Intent(
                                        it,
                                        GalleryActivity::class.java
                                    )
                                )
                                // Finishing after starting the gallery removes the empty viewer,
                                // so Back from the gallery does not return to it.
                                it.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
