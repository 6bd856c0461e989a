package app.task

import android.content.Intent

import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.activity.VideoViewerActivity

/**
 * The viewer's cases of TaskRunnable, chosen by [mode]: 28 sends an empty media viewer back to
 * the gallery; any other mode moves the video viewer's seek bar along with playback every 100 ms.
 */
class ViewerTaskRunnable(val mode: Int, val target: Any?) : Runnable {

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
                                it.finish()
                            }
                        }
                    }
                }
            }
            else -> {
                (target as VideoViewerActivity).run {
                    try {
                        val view = videoView
                        if (view != null && view.isPlaying) {
                            seekBar.progress = videoView!!.currentPosition
                        }
                    } catch (e: Exception) {
                    }
                    handler.postDelayed(this@ViewerTaskRunnable, 100)
                }
            }
        }
    }
}
