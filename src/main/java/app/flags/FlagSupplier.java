/*
 * Returns one stored setting, chosen by an integer kind fixed at construction, boxed as Object.
 * Every branch of get() makes two calls in the same order: a get() on a static field whose result
 * is dropped, then a read whose result is cast to Long, Boolean, Double or String, or narrowed to
 * int. Nothing is cached, so each get() repeats both calls. Kinds with no case of their own,
 * including 0 to 2 and negatives, share the default branch.
 */
package app.flags;

import app.task.ValueSupplier;

import com.google.android.gms.internal.measurement.a9_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.e7;
import com.google.android.gms.internal.measurement.e9_2;
import com.google.android.gms.internal.measurement.g9_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.k9_2;
import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.m6_2;
import com.google.android.gms.internal.measurement.m9;
import com.google.android.gms.internal.measurement.n6_2;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.p7_2;
import com.google.android.gms.internal.measurement.q7;
import com.google.android.gms.internal.measurement.q9_2;
import com.google.android.gms.internal.measurement.r6_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.r9;
import com.google.android.gms.internal.measurement.s8_2;
import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.gms.internal.measurement.u8_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.internal.measurement.z6_2;

import provider.ValueProvider;

public final class FlagSupplier implements ValueProvider, ValueSupplier {

    /**
     * Selects which flag value get() returns
     */
    public final int kind;

    /**
     * Any int is accepted without checks; values outside 3 to 28 silently select the default
     * branch rather than failing.
     */
    public FlagSupplier(final int factory) {
        this.kind = factory;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3: {
                // Its result is discarded; in every branch this call is made first, before the
                // value is read.
                r6_2.G.get();
                // The cast checks only the type: a value of another type throws
                // ClassCastException, while null is returned as null.
                return (Long) t6_2.a.a();
            }
            case 4: {
                y8_2.G.get();
                return (Boolean) a9_2.d.a();
            }
            case 5: {
                y8_2.G.get();
                return (Boolean) a9_2.g.a();
            }
            case 6: {
                e9_2.G.get();
                return (Boolean) g9_2.a.a();
            }
            case 7: {
                i7_2.G.get();
                return (Boolean) k7_2.a.a();
            }
            case 8: {
                o7_2.G.get();
                return (Boolean) q7.b.a();
            }
            case 9: {
                c7_2.G.get();
                return (Boolean) e7.a.a();
            }
            case 10: {
                m6_2.G.get();
                return (Boolean) n6_2.a.a();
            }
            case 11: {
                q9_2.G.get();
                return (Boolean) r9.a.a();
            }
            case 12: {
                r6_2.G.get();
                // Kinds 12, 21 and 22 narrow a Long to int, keeping the low 32 bits, so 4294967297
                // becomes 1; a null value throws NullPointerException on longValue, and the int is
                // boxed as Integer on return.
                return (int) ((Long) t6_2.Y.a()).longValue();
            }
            case 13: {
                r6_2.G.get();
                return (Long) t6_2.N.a();
            }
            case 14: {
                r6_2.G.get();
                return (Long) t6_2.P.a();
            }
            case 15: {
                r6_2.G.get();
                return (Long) t6_2.w.a();
            }
            case 16: {
                r6_2.G.get();
                return (Long) t6_2.b0.a();
            }
            case 17: {
                r6_2.G.get();
                return (Long) t6_2.X.a();
            }
            case 18: {
                r6_2.G.get();
                return (Long) t6_2.D.a();
            }
            case 19: {
                x6_2.G.get();
                return (Boolean) z6_2.d.a();
            }
            case 20: {
                s8_2.G.get();
                // Kind 20 is the only one returning a Double.
                return (Double) u8_2.c.a();
            }
            case 21: {
                r6_2.G.get();
                return (int) ((Long) t6_2.d.a()).longValue();
            }
            case 22: {
                r6_2.G.get();
                return (int) ((Long) t6_2.v.a()).longValue();
            }
            case 23: {
                r6_2.G.get();
                // Kinds 23 and 24 are the only ones returning a String.
                return (String) t6_2.G.a();
            }
            case 24: {
                r6_2.G.get();
                return (String) t6_2.e0.a();
            }
            case 25: {
                r6_2.G.get();
                return (Long) t6_2.H.a();
            }
            case 26: {
                r6_2.G.get();
                // Kind 26 is the only Boolean read from the t6_2 holder that the Long kinds use.
                return (Boolean) t6_2.c.a();
            }
            case 27: {
                p7_2.G.get();
                return (Boolean) r7_2.a.a();
            }
            case 28: {
                k9_2.G.get();
                return (Boolean) m9.a.a();
            }
            // Reached by kind 0, the value FlagDefaults.defaultFlags uses, and by every kind
            // without its own case.
            default: {
                j7_2.G.get();
                return (Boolean) l7_2.a.a();
            }
        }
    }
}
