/*
 * Supplies empty handlers for the scanner connection and scan-completed events, so a scan given
 * this client ignores both.
 */
package app.camera2;

import android.media.MediaScannerConnection;
import android.net.Uri;

// Media scanner client whose callbacks do nothing
public final class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String string, Uri uri) {
    }
}
