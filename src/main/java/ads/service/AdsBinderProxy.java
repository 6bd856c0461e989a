/*
 * Passes a binder, a descriptor string and an int code unchanged to the ab_2 superclass
 * constructor.
 */
package ads.service;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ab_2;

public final class AdsBinderProxy extends ab_2 {
    public AdsBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
