/*
 * Forwards each app event to a remote delegate through a2, passing timestamp, params, origin and
 * name in that order. A RemoteException does not propagate; it is logged to the service runtime's
 * error log.
 */
package app.task;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class RemoteEventListener implements AppEventListener {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.t0_2 delegate;

    public RemoteEventListener(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.t0_2 delegate) {
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String origin, String name) {
        try {
            this.delegate.a2(timestamp, params, origin, name);
        } catch (RemoteException e) {
            // If the service has no runtime, the failed delivery is dropped without logging.
            MeasurementRuntime runtime = this.service.p;
            if (runtime != null) {
                ServiceLogger logger = runtime.logger;
                MeasurementRuntime.checkInitialized(logger);
                logger.errorLog.log(e, "Event listener threw exception");
            }
        }
    }
}
