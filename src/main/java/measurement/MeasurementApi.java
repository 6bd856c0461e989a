/*
 * Adapts the platform MeasurementManager's callback calls to suspending calls. Each method creates
 * a g_2 continuation from the caller's frame. It hands the manager a DispatchingExecutor in mode 0
 * with a ContinuationCallback around that continuation, then returns based on what r() yields.
 * Mode 0 runs the callback on whichever thread the manager uses to call execute, so no extra
 * thread hop is added. The one manager fetched in the constructor is reused by every call that
 * reaches it.
 */
package measurement;

import aj.h_2;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import callback.ContinuationCallback;

import kj.g_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import measurement.a_2;

import tracking.ActivityTracker;

public final class MeasurementApi {
    public final MeasurementManager manager;

    public MeasurementApi(Context context) {
        h_2.e(context, "context");
        Object systemService = context.getSystemService(MeasurementManager.class);
        h_2.d(systemService, "context.getSystemService\u2026:class.java\n            )");
        MeasurementManager measurementManager = (MeasurementManager) systemService;
        this.manager = measurementManager;
    }

    public Object getMeasurementApiStatus(qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        this.manager.getMeasurementApiStatus(new DispatchingExecutor(0), new ContinuationCallback(cancellableContinuation));
        Object result = cancellableContinuation.r();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The status value is returned as r() gives it, without the replacement the register
        // methods apply when not suspended.
        return result;
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        this.manager.registerSource(uri, inputEvent, new DispatchingExecutor(0), new ContinuationCallback(cancellableContinuation));
        Object result = cancellableContinuation.r();
        // When r() reports suspension the marker is passed back so the caller suspends. Otherwise
        // the call has already completed, and the fixed value mi.h_2.a is returned instead of the
        // callback's result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return mi.h_2.a;
    }

    public Object registerTrigger(Uri uri, qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        this.manager.registerTrigger(uri, new DispatchingExecutor(0), new ContinuationCallback(cancellableContinuation));
        Object result = cancellableContinuation.r();
        // Same suspension handling as registerSource: only the suspended marker or mi.h_2.a leaves
        // this method.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return mi.h_2.a;
    }

    public Object registerWebSource(a_2 request, qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        com.google.android.material.search.a_2.n();
        throw null;
    }

    public Object registerWebTriggers(AnimatorSet2 animatorSet2, qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        com.google.android.material.search.a_2.x();
        throw null;
    }

    public Object registerWebSources(WebSourcesRegistrationRequest webSourcesRegistrationRequest, qi.d_2 frame) {
        g_2 cancellableContinuation = new g_2(1, ActivityTracker.intercepted(frame));
        cancellableContinuation.s();
        com.google.android.material.search.a_2.y();
        throw null;
    }
}
