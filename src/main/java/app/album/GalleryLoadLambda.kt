/*
 * Turns one callback argument into a pager or camera-button update, chosen by kind. Kinds 0 and 1
 * take a loaded MediaItem list and reorder it with gridOrder. They copy it into a ListModel list
 * held in state, install an empty MediaPagerAdapter, and post a MediaPagerFillTask that fills the
 * pager. Kind 1 also dismisses the loading dialog and may skip the rebuild. Any other kind updates
 * the flash toggle button from a Boolean argument. Each branch casts state and target to its own
 * types, so they must match kind.
 */
package app.album

import android.content.Intent
import android.graphics.Bitmap
import app.adapter.MediaPagerAdapter
import app.camera2.CameraClickListener
import app.camera2.TimedLog
import app.task.AreaSizeComparator
import media.MediaItem
import app.timestamp.AppContext
import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.activity.GalleryActivity
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.model.ListModel
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class GalleryLoadLambda(
    val state: Any?,
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {

    /**
     * Binds kind 1, with the list as state and the activity as target, so calls take the rebuild
     * path.
     */
    constructor(activity: MediaPagerViewerActivity, list: ArrayList<*>) :
        this(list, 1, activity)

    override fun invoke(value: Any?): Any? {
        when (kind) {
                // Rebuilds the pager from the loaded media list.
                1 -> {
                    val activity = target as MediaPagerViewerActivity
                    val media = gridOrder(value as List<MediaItem>, activity)
                    activity.isDialogShown = true
                    // Opens GalleryActivity only when the sorted list is empty, the viewer came
                    // from "camera", and CameraActivity.filterLayoutManager is false; the steps
                    // below still run afterwards.
                    if (media.isEmpty() && activity.fromScreen == "camera" && !CameraActivity.filterLayoutManager) {
                        activity.startActivity(Intent(activity, GalleryActivity::class.java))
                        activity.finish()
                    }

                    try {
                        activity.loadingDialog?.dismiss()
                    } catch (e: Exception) {
                        // Failures while dismissing the dialog are ignored.
                    }

                    // needsRefresh is a one-shot flag: when it is true it is cleared, and this
                    // result leaves the pager untouched.
                    if (activity.needsRefresh) {
                        activity.needsRefresh = false
                    } else {
                        val config = activity.config
                        // Rebuilds when config is null, shutter_click is on, or savedPosition
                        // differs from the item count; savedPosition 5 with 5 items and the
                        // preference off keeps the current pager.
                        if (config == null || config.cameraPrefs.getBoolean("shutter_click", false)
                            || activity.savedPosition != media.size
                        ) {
                            // Cleared and refilled in place, so the caller holding this list sees
                            // the new contents.
                            val mediaList = state as ArrayList<ListModel>
                            mediaList.clear()
                            if (activity.folderName.equals("Video", true)) {
                                // The filter and the stored video flag both ignore case, so
                                // "CLIP.MP4" is kept with the flag true.
                                for (item in media.filter { it.path.endsWith(".mp4", true) }) {
                                    mediaList.add(ListModel(item.path, item.addedDate ?: 0L, item.path.endsWith(".mp4", true), item.duration ?: 0L, item.size ?: 0L))
                                }

                            } else {
                                for (item in media) {
                                    // This .mp4 test is case-sensitive, so "CLIP.MP4" is stored
                                    // with the video flag false.
                                    mediaList.add(ListModel(item.path, item.addedDate ?: 0L, item.path.endsWith(".mp4", false), item.duration ?: 0L, item.size ?: 0L))
                                }
                            }
                            // The new adapter starts empty; the posted task runs after the pager
                            // has it and receives the filled list.
                            activity.adapter = MediaPagerAdapter(activity, ArrayList(), IndexedActivity(activity, 5))
                            activity.viewPager.adapter = activity.adapter
                            activity.viewPager.post(MediaPagerFillTask(activity, mediaList))
                        }
                    }
                }


                // Fills the captured list and sets up the pager.
                0 -> {
                    val mediaItems = gridOrder(value as List<MediaItem>, target as MediaPagerViewerActivity)
                    // The ObjectRef lets the caller and this lambda share one list, which is
                    // emptied and refilled rather than replaced.
                    val mediaList = state as Ref.ObjectRef<ArrayList<ListModel>>
                    mediaList.element.clear()
                    for (item in mediaItems) {
                        mediaList.element.add(ListModel(item.path, item.addedDate ?: 0L,
                            item.path.endsWith(".mp4", false),
                            item.duration ?: 0L, item.size ?: 0L))
                    }
                    val activity = target as MediaPagerViewerActivity
                    activity.adapter = MediaPagerAdapter(activity, ArrayList(), IndexedActivity(activity, 4))
                    activity.viewPager.adapter = activity.adapter
                    activity.viewPager.post(MediaPagerFillTask(activity, mediaList.element))
                }


                // Shows the given bitmap or falls back to loading the image view.
                else -> {
                    // value must be a non-null Boolean and state a CameraClickListener, or the
                    // casts throw.
                    val isTakePictureMode = value as Boolean
                    val listener = state as CameraClickListener
                    val m = listener.activity
                    if (isTakePictureMode) {
                        m.flashToggleButton.setImageBitmap(target as Bitmap)
                    } else {
                        val ctx = CameraActivity.activeInstance
                        AppContext.loadThumbnail(ctx, m.flashToggleButton)
                    }
                }

        }

        return Unit
    }

    /** The grid's order under the stored sort (newest, oldest, largest, smallest first), so page N is the Nth tile. */
    private fun gridOrder(media: List<MediaItem>, activity: MediaPagerViewerActivity): List<MediaItem> {
        // A null config or null gallerySort returns the input list unchanged.
        val sort = activity.config?.gallerySort ?: return media
        // Sort values 0 to 3 pick one of four AreaSizeComparator arguments and yield a sorted
        // copy; other values keep the original order.
        return if (sort in 0..3) media.sortedWith(AreaSizeComparator(intArrayOf(12, 10, 13, 11)[sort])) else media
    }
}
