/*
 * Runs a full-screen ad overlay inside an Activity. G0 checks the saved state and the parcel,
 * fires the click and start callbacks only on a fresh start, and passes the parcel's parameters to
 * CollectionCreatorFactory.launch. It finishes the activity when the parcel is missing, the
 * overlay had already resumed, or the launch fails. Later calls track whether the overlay has
 * resumed, which m1 saves to the bundle and G0 reads back. They also report opened, resumed and
 * clicked events to the parcel's OverlayEvents and send one finished event once the activity is
 * finishing.
 */
package ads.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.task.CollectionCreatorFactory;

import client.AdClickListener;
import client.AdSettings;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.internal.ads.h10;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.vm;
import com.google.android.gms.internal.ads.ye_2;

import globals.AdsGlobals;

import wrapper.WrappedObject;

public final class AdOverlayDelegate extends vm {
    public final Activity activity;

    public final AdOverlayInfoParcel overlayInfo;

    /**
     * q sets this on its first call, and m1 saves it so that a recreated overlay which had already
     * resumed finishes instead of launching again.
     */
    public boolean hasResumed = false;
    /**
     * Guards closeOnce so that onAdFinished goes out at most once, even when m, t and o all see
     * the activity finishing.
     */
    public boolean closeCalled = false;

    public AdOverlayDelegate(Activity activity, AdOverlayInfoParcel adOverlayInfoParcel) {
        this.overlayInfo = adOverlayInfoParcel;
        this.activity = activity;
    }

    @Override
    public final void G0(Bundle bundle) {

        boolean hasResumed;
        ue_2 flag = ye_2.j8;
        AdSettings settings = AdSettings.instance;
        boolean booleanValue = (Boolean) settings.flags.get(flag);
        Activity activity = this.activity;
        // This is skipped once A has set stopped. The platform only accepts requestWindowFeature
        // before the window has content.
        if (booleanValue && !this.stopped) {
            activity.requestWindowFeature(1);
        }
        // The restored flag stays in a local that only decides whether to finish; the hasResumed
        // field is not set from it.
        if (bundle != null) {
            hasResumed = bundle.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false);
        } else {
            hasResumed = false;
        }
        AdOverlayInfoParcel adOverlayInfoParcel = this.overlayInfo;
        if (adOverlayInfoParcel == null) {
            activity.finish();
            return;
        }
        if (hasResumed) {
            activity.finish();
            return;
        }
        // A null bundle means there is no saved state, so the click and start callbacks fire on
        // first creation but not after recreation.
        if (bundle == null) {
            AdClickListener adClickListener = adOverlayInfoParcel.G;
            if (adClickListener != null) {
                adClickListener.onAdClicked();
            }
            h10 adListener = adOverlayInfoParcel.Z;
            if (adListener != null) {
                adListener.m0();
            }
            // A missing extra counts as true, so onAdStarted is skipped only when the intent
            // passes false.
            if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("shouldCallOnOverlayOpened", true)) {
                OverlayEvents overlayEvents = adOverlayInfoParcel.H;
                if (overlayEvents != null) {
                    overlayEvents.onAdStarted();
                }
            }
        }
        CollectionCreatorFactory adOverlayFactory = AdsGlobals.instance.overlayFactory;
        zzc overlayParams = adOverlayInfoParcel.p;
        OverlayListener overlayListener = overlayParams.N;
        // launch receives p, the parcel's N and the listener held in p.N; a false result finishes
        // the activity.
        if (!CollectionCreatorFactory.launch(activity, overlayParams, adOverlayInfoParcel.N, overlayListener)) {
            activity.finish();
        }
    }

    public boolean stopped = false;

    @Override
    public final void A() {
        this.stopped = true;
    }

    @Override
    public final void q() {
        // The first call marks hasResumed and reports onAdOpened, and any later call finishes the
        // activity instead.
        if (this.hasResumed) {
            this.activity.finish();
            return;
        }
        this.hasResumed = true;
        OverlayEvents overlayEvents = this.overlayInfo.H;
        if (overlayEvents != null) {
            overlayEvents.onAdOpened();
        }
    }

    @Override
    public final void m1(Bundle bundle) {
        bundle.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.hasResumed);
    }

    /**
     * Being synchronized lets concurrent callers send onAdFinished(4) at most once. The flag is
     * set even when there is no parcel or no OverlayEvents, so later calls do nothing.
     */
    public final synchronized void closeOnce() {
        if (!this.closeCalled) {
            OverlayEvents overlayEvents = this.overlayInfo == null ? null : this.overlayInfo.H;
            if (overlayEvents != null) {
                overlayEvents.onAdFinished(4);
            }
            this.closeCalled = true;
            return;
        }else return;
    }

    @Override
    public final void m() {
        // The close event goes out only while the activity is finishing; t and o use the same
        // check.
        if (this.activity.isFinishing()) {
            closeOnce();
        }
    }

    @Override
    public final void t() {
        if (this.activity.isFinishing()) {
            closeOnce();
        }
    }

    @Override
    public final void g() {
    }

    @Override
    public final void X0(WrappedObject wrappedObject) {
    }

    @Override
    public final boolean G2() {
        return false;
    }

    @Override
    public final void x() {
    }

    @Override
    public final void o() {
        // onAdResumed fires on every call, before the finishing check.
        OverlayEvents overlayEvents = this.overlayInfo.H;
        if (overlayEvents != null) {
            overlayEvents.onAdResumed();
        }
        if (this.activity.isFinishing()) {
            closeOnce();
        }
    }

    @Override
    public final void r2(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public final void u() {
    }

    @Override
    public final void c3(int requestCode, String[] permissions, int[] results) {
    }

    @Override
    public final void J() {
        OverlayEvents overlayEvents = this.overlayInfo.H;
        if (overlayEvents != null) {
            overlayEvents.onAdClicked();
        }
    }
}
