/*
 * Function that returns field G of a zzno argument; any other argument type throws
 * ClassCastException.
 */
package app.task;

import com.google.android.gms.measurement.internal.zzno;

import java.util.function.Function;

public final class MeasurementIdFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((zzno)obj).G;
    }
}
