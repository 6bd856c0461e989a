/*
 * Wraps a gallery refresh as a suspend lambda on a CoroutineScope: each call switches to
 * Dispatchers.Main, then runs RefreshGalleryCoroutine with the activity and file reference.
 */
package app.album

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

class LoadGalleryCoroutine(
    private val activity: MediaPagerViewerActivity,
    private val fileRef: Ref.ObjectRef<File?>,
) : suspend (CoroutineScope) -> Unit {

    // Refreshes the gallery on the main dispatcher.
    override suspend fun invoke(scope: CoroutineScope
    ) = withContext(Dispatchers.Main) {
        RefreshGalleryCoroutine(activity, fileRef).run()
    }
}
