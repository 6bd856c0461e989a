/*
 * Copies a playing VideoViewerActivity's position into its seek bar and reposts itself on the
 * activity's handler. mode is not checked, so target must always be that activity.
 */
package app.task

import com.cylatro.hdcamera.activity.VideoViewerActivity

/**
 * TaskRunnable's video case (mode 29): moves the video viewer's seek bar along with playback every
 * 100 ms. The media viewer's case (28) is PagerTaskRunnable.
 */
class ViewerTaskRunnable(val mode: Int, val target: Any?) : Runnable {

    override fun run() {
        when (mode) {
            else -> {
                (target as VideoViewerActivity).run {
                    try {
                        val view = videoView
                        if (view != null && view.isPlaying) {
                            seekBar.progress = videoView!!.currentPosition
                        }
                    } catch (e: Exception) {
                    }
                    // The repost sits outside the try, so an exception still schedules the next
                    // tick; nothing here stops the loop.
                    handler.postDelayed(this@ViewerTaskRunnable, 100)
                }
            }
        }
    }
}
