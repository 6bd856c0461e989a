/*
 * Media-scanner callback that ignores completion, for scans where nothing waits on the resulting
 * path or URI.
 */
package app.filter.data

import android.net.Uri
import android.media.MediaScannerConnection

/** A scan whose result nobody waits for. */
class EmptyScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
