/*
 * Callback that receives the stored last-fetch time and starts one of three loaders on the IO
 * dispatcher for the gallery view model, logging each branch. The media list given at construction
 * goes to the full-update and permission-aware loaders; the incremental loader gets only the date
 * and the view model.
 */
package app.gallery2

import android.os.Build
import app.camera2.TimedLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaItem

/**
 * Gets the last fetch date and starts loading the gallery data on the IO dispatcher
 * (kind 2 of the merged GalleryLoadLambda).
 */
class LastFetchDateLambda(
    private val galleryViewModel: GalleryViewModel,
    private val media: List<MediaItem>
) : (Long) -> Unit {

    override fun invoke(lastFetchDate: Long) {
                    // Each branch logs a numbered step under one tag, so a log trace shows which
                    // path ran.
                    TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 3 lastFetchDate=$lastFetchDate")
                    // On API 34 and above the last fetch date is ignored and the permission-aware
                    // loader runs.
                    val shouldCheckPermissions = Build.VERSION.SDK_INT >= 34
                    TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 4 shouldCheckPermissions=$shouldCheckPermissions")
                    if (!shouldCheckPermissions) {
                        // Zero means no earlier fetch, so the full list update runs instead of a
                        // load from that date.
                        if (lastFetchDate == 0L) {
                            TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 5")
                            // Each launch uses a fresh scope tied to no lifecycle, so the job
                            // keeps running after the screen goes away.
                            CoroutineScope(Dispatchers.IO).launch(block = UpdateListLambda(galleryViewModel, media))
                        } else {
                            TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 6")
                            // A nonzero date starts LoadAllGalleriesLambda with only that date and
                            // the view model; the media list is not used on this branch.
                            CoroutineScope(Dispatchers.IO).launch(block = LoadAllGalleriesLambda(lastFetchDate, galleryViewModel))
                        }
                    } else {
                        TimedLog.logError("dgsdgherjhse", "onCreate:  getAllGalleryData 7")
                        // From API 34 on, lastFetchDate only reaches the log; this loader gets the
                        // view model and the media list.
                        CoroutineScope(Dispatchers.IO).launch(block = LaunchInViewModelLambda(galleryViewModel, media))
                    }
    }
}
