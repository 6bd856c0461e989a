/*
 * Removes the entry under key from AdOverlayInfoParcel.e0 and, when something was still stored
 * there, reports an exception through the AdsGlobals services; call returns null either way.
 */
package ads.overlay;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import globals.AdsGlobals;

import java.util.concurrent.Callable;

public final class OverlayCleanupTask implements Callable {

    public final long key;

    public OverlayCleanupTask(long key) {
        this.key = key;
    }

    @Override
    public final Object call() {
        if (AdOverlayInfoParcel.e0.remove(Long.valueOf(this.key)) != null) {
            AdsGlobals.instance.services.reportException("AdOverlayObjectsCleanupTask", new Exception("Key was non-null in AdOverlayObjectsCleanupTask"));
            return null;
        }
        return null;
    }
}
