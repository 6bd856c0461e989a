/*
 * Holds, in ten final fields, the listeners and objects an ad overlay works with, including its
 * click, OverlayEvents and close callbacks and a ScheduledFuture kept in timeout. The constructor
 * stores each argument as given without checks, so any field may be null and readers must test
 * before use. No field can be replaced after construction.
 */
package ads.overlay;

import client.AdClickListener;

import com.google.android.gms.internal.ads.bz;
import com.google.android.gms.internal.ads.h10;
import com.google.android.gms.internal.ads.ii;
import com.google.android.gms.internal.ads.ji_2;
import com.google.android.gms.internal.ads.pm;
import com.google.android.gms.internal.ads.xs;

import java.util.concurrent.ScheduledFuture;

public final class OverlayComponents {

    public final AdClickListener clickListener;
    public final OverlayEvents overlayCallbacks;
    public final xs adEvents;
    public final ii ad;

    public final ji_2 appEvents;
    public final OverlayCloseListener closeListener;

    public final bz renderer;

    public final h10 adFrame;
    public final pm viewability;

    public final ScheduledFuture timeout;

    public OverlayComponents(AdClickListener adClickListener, OverlayEvents overlayEvents, xs adEvents, ii ad, ji_2 appEvents, OverlayCloseListener closeListener, bz renderer, h10 adFrame, pm viewability, ScheduledFuture scheduledFuture) {
        this.clickListener = adClickListener;
        this.overlayCallbacks = overlayEvents;
        this.adEvents = adEvents;
        this.ad = ad;
        this.appEvents = appEvents;
        this.closeListener = closeListener;
        this.renderer = renderer;
        this.adFrame = adFrame;
        this.viewability = viewability;
        this.timeout = scheduledFuture;
    }

}
