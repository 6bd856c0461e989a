/*
 * Lets a thread that asked for N paths to be scanned wait on a latch created with count N; each
 * completion callback counts it down once.
 */
package app.filter.data

import android.net.Uri
import android.media.MediaScannerConnection
import java.util.concurrent.CountDownLatch

/** Counts the latch down once per scanned path. */
class ScanCompletionListener(private val latch: CountDownLatch) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        latch.countDown()
    }
}
