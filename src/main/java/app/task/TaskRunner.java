/*
 * Runs one of many unrelated deferred jobs from a single Runnable: the kind fixed at construction
 * picks a branch of run, and the three untyped slots input, payload and host carry that branch's
 * arguments, each cast to the type the branch expects. Branches cover measurement events and
 * properties, an HTTP fetch, app instance id lookups, request results, a database update, binder
 * calls, call and stream close notifications and a channel picker update. The HTTP branch reports
 * through deliverResponse, which queues the outcome onto the client's task queue. Kinds without a
 * case, such as 29 or -1, fall to the default, which runs a BackgroundCall and posts its result to
 * a Handler.
 */
package app.task;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import app.async.BackgroundCall;
import app.async.ResultConsumer;
import app.concurrent.FutureResult;
import app.dispatch.CallbackRunnable;
import app.listeners.PhotoSelectionListener;
import app.listeners.QueryListener;
import app.measurement.EventSnapshot;
import app.media.DeletionCallback;
import app.network.ResponseListener;
import app.rpc.CallHeaders;
import app.rpc.CallStatus;
import app.rpc.ChannelPicker;
import app.rpc.ManagedRunnable;
import app.rpc.StreamResult;
import app.rpc.SyncContext;
import app.tagged.WebViewProxy;
import app.transport.BalancerHelper;
import app.transport.CallListenerAdapter;
import app.transport.ChannelCore;
import app.transport.StreamListenerAdapter;
import app.util.Checks;

import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.bi0;
import com.google.android.gms.internal.ads.bm0;
import com.google.android.gms.internal.ads.c90;
import com.google.android.gms.internal.ads.cb_2;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.d61;
import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.ea0;
import com.google.android.gms.internal.ads.f61;
import com.google.android.gms.internal.ads.fi0;
import com.google.android.gms.internal.ads.fr0;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.k61;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.ads.n41;
import com.google.android.gms.internal.ads.nc0;
import com.google.android.gms.internal.ads.nc_2;
import com.google.android.gms.internal.ads.ng0;
import com.google.android.gms.internal.ads.o51;
import com.google.android.gms.internal.ads.o91;
import com.google.android.gms.internal.ads.qj_2;
import com.google.android.gms.internal.ads.ql0;
import com.google.android.gms.internal.ads.qm;
import com.google.android.gms.internal.ads.qo0;
import com.google.android.gms.internal.ads.r91;
import com.google.android.gms.internal.ads.sf0;
import com.google.android.gms.internal.ads.sg0;
import com.google.android.gms.internal.ads.sl0;
import com.google.android.gms.internal.ads.ti0;
import com.google.android.gms.internal.ads.tl0;
import com.google.android.gms.internal.ads.u51;
import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.v91;
import com.google.android.gms.internal.ads.vh0;
import com.google.android.gms.internal.ads.vk0;
import com.google.android.gms.internal.ads.vl0;
import com.google.android.gms.internal.ads.wn0;
import com.google.android.gms.internal.ads.xs;
import com.google.android.gms.internal.ads.yl0;
import com.google.android.gms.internal.ads.z41;
import com.google.android.gms.internal.ads.z6_2;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zzapy;
import com.google.android.gms.internal.ads.zzfzo;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzje;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The constructor used must put into each slot the type that the kind's branch casts it to; a
 * mismatch only surfaces when run executes, as a ClassCastException.
 */
public final class TaskRunner implements Runnable {
    /**
     * Set once at construction; selects the run branch and, for 25, the toString text.
     */
    public final int kind;
    /**
     * The meaning of these three slots depends on kind: for kind 4 host is the NetworkClient,
     * input the URL and payload the ResponseListener; for kind 28 host is the BalancerHelper,
     * input the ChannelPicker and payload the ConnectivityState.
     */
    public Object payload;
    public Object input;
    public Object host;

    /**
     * Fits the branches that cast host to AnalyticsService and payload to zzo, such as 5, 6 and 7.
     */
    public TaskRunner(AnalyticsService service, zzo appInfo, Object input, int kind) {
        this.kind = kind;
        this.payload = appInfo;
        this.input = input;
        this.host = service;
    }

    /**
     * Same slots as the four-object constructor but taken in input, payload, host order; the
     * boolean only tells the overloads apart and its value is not stored.
     */
    public TaskRunner(Object input, Object payload, Object host, int kind, boolean reordered) {
        this.kind = kind;
        this.input = input;
        this.payload = payload;
        this.host = host;
    }

    /**
     * Leaves input, payload and host null; they are public, so a caller using this constructor
     * must fill the ones the kind's branch reads before run.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    /**
     * Takes host first, then input and payload.
     */
    public TaskRunner(Object host, Object input, Object payload, int kind) {
        this.kind = kind;
        this.input = input;
        this.payload = payload;
        this.host = host;
    }

    /**
     * Always kind 4. The name is only passed to Checks.checkNotEmpty and is not kept; the URL goes
     * to input and the listener to payload, where the fetch branch and deliverResponse find them.
     */
    public TaskRunner(NetworkClient client, String name, URL url, ResponseListener listener) {
        this.kind = 4;
        this.host = client;
        Checks.checkNotEmpty(name);
        this.input = url;
        this.payload = listener;
    }

    // Hands the result of the network request back to the client's task queue.
    public void deliverResponse(int responseCode, IOException error, byte[] body, Map headers) {
        // The outcome is wrapped in a QueuedTask of kind 0 whose source is this runner, which
        // still holds the listener in payload, and then enqueued on the client's queue instead of
        // being handled on the fetching thread.
        TaskQueue queue = ((NetworkClient) this.host).taskQueue();
        QueuedTask task = new QueuedTask(0);
        task.source = this;
        task.code = responseCode;
        task.exception = error;
        task.body = body;
        queue.enqueue(task);
    }

    // Runs the task selected by kind.
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                EventProcessor processor = (EventProcessor) this.host;
                // The readiness check runs before the property is read, as in kinds 2 and 3.
                processor.core.checkReady();
                zzae property = (zzae) this.input;
                // The property's value decides the operation: null removes the conditional
                // property, any other value sets it, both scoped to the app info in payload.
                Object value = property.H.a();
                zzo appInfo = (zzo) this.payload;
                if (value == null) {
                    processor.core.removeConditionalProperty(property, appInfo);
                } else {
                    processor.core.setConditionalProperty(property, appInfo);
                }
                return;
            }
            case 1: {
                EventProcessor processor = (EventProcessor) this.host;
                zzbf event = (zzbf) this.input;
                boolean isCampaign = "_cmp".equals(event.p);
                MeasurementCore core = processor.core;
                // Campaign events whose source is the install referrer are renamed to _cmpx.
                if (isCampaign) {
                    zzbe params = event.G;
                    if (params != null) {
                        BaseBundle bundle = params.p;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            // Only these two exact _cis values trigger the rename; for example
                            // _cmp with _cis set to referrer API becomes _cmpx with the same
                            // parameters, origin H and timestamp I, while _cmp with any other
                            // source, or with no or empty parameters, keeps its name.
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                ServiceLogger logger = core.logger();
                                String description = event.toString();
                                logger.infoLog.logWithValue(description, "Event has been filtered ");
                                String origin = event.H;
                                long timestamp = event.I;
                                zzbe eventParams = event.G;
                                event = new zzbf("_cmpx", eventParams, origin, timestamp);
                            }
                        }
                    }
                }
                String eventName = event.p;
                ConfigOwner configs = core.configs;
                EventConverter converter = core.converter;
                MeasurementCore.checkInitialized(configs);
                zzo appInfo = (zzo) this.payload;
                String appId = appInfo.p;
                // EES handling applies only when the app id is non-empty and a config exists for
                // it with o() not zero; otherwise control falls to the plain handleEvent at the
                // end of this branch.
                if (!TextUtils.isEmpty(appId)) {
                    com.google.android.gms.internal.measurement.j2_2 config = (com.google.android.gms.internal.measurement.j2_2) configs.eesConfigs.get(appId);
                    if (config != null && config.o() != 0) {
                        String configAppId = appInfo.p;
                        core.logger().verboseLog.logWithValue(configAppId, "EES config found for");
                        ConfigOwner loadedConfigs = core.configs;
                        MeasurementCore.checkInitialized(loadedConfigs);
                        com.google.android.gms.internal.measurement.v_2 evaluator = null;
                        if (!TextUtils.isEmpty(configAppId)) {
                            evaluator = (com.google.android.gms.internal.measurement.v_2) loadedConfigs.evaluatorCache.lookup(configAppId);
                        }
                        // With no evaluator in the cache the event is still handled, unchanged,
                        // rather than dropped.
                        if (evaluator == null) {
                            core.logger().verboseLog.logWithValue(configAppId, "EES not loaded for");
                            processor.handleEvent(event, appInfo);
                            return;
                        }
                        boolean applied = false;
                        try {
                            MeasurementCore.checkInitialized(converter);
                            HashMap parameters = EventConverter.toMap(event.G.e0(), true);
                            // The evaluator sees the name mapped through EventNames, falling back
                            // to the original when translate returns null, while the logs keep
                            // eventName.
                            String translated = EventNames.translate(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
                            String name = translated == null ? eventName : translated;
                            applied = evaluator.b(new com.google.android.gms.internal.measurement.c_2(name, event.I, parameters));
                        } catch (zzc e) {
                            ServiceLogger logger = core.logger();
                            String errorAppId = appInfo.G;
                            logger.errorLog.logWithValues(errorAppId, eventName, "EES error. appId, eventName");
                        }
                        if (!applied) {
                            core.logger().verboseLog.logWithValue(eventName, "EES was not applied to event");
                            processor.handleEvent(event, appInfo);
                            return;
                        }
                        // After a successful evaluation the snapshot holds the original and the
                        // current event; their equality decides whether the edited copy or the
                        // incoming event is handled, so one version of the main event goes out.
                        EventSnapshot snapshot = evaluator.c;
                        boolean unchanged = ((com.google.android.gms.internal.measurement.c_2) snapshot.current)
                                .equals((com.google.android.gms.internal.measurement.c_2) snapshot.original);
                        EventSnapshot result = evaluator.c;
                        if (!unchanged) {
                            core.logger().verboseLog.logWithValue(eventName, "EES edited event");
                            MeasurementCore.checkInitialized(converter);
                            processor.handleEvent(EventConverter.toEvent((com.google.android.gms.internal.measurement.c_2) result.current), appInfo);
                        } else {
                            processor.handleEvent(event, appInfo);
                        }
                        // Events the evaluator created are handled after the main event, each
                        // converted and given the same app info.
                        if (!((ArrayList) evaluator.c.created).isEmpty()) {
                            for (com.google.android.gms.internal.measurement.c_2 created : (ArrayList<com.google.android.gms.internal.measurement.c_2>) result.created) {
                                ServiceLogger logger = core.logger();
                                String createdName = created.a;
                                logger.verboseLog.logWithValue(createdName, "EES logging created event");
                                MeasurementCore.checkInitialized(converter);
                                processor.handleEvent(EventConverter.toEvent(created), appInfo);
                            }
                        }
                        return;
                    }
                }
                processor.handleEvent(event, appInfo);
                return;
            }
            case 2: {
                EventProcessor processor = (EventProcessor) this.host;
                processor.core.checkReady();
                // Here payload is a String, passed with the event to processEvent after the
                // readiness check.
                processor.core.processEvent((zzbf) this.input, (String) this.payload);
                return;
            }
            case 3: {
                EventProcessor processor = (EventProcessor) this.host;
                processor.core.checkReady();
                zzon attribute = (zzon) this.input;
                // A null value removes the user property by its name G; any other value sets the
                // whole attribute.
                Object value = attribute.a();
                zzo appInfo = (zzo) this.payload;
                if (value == null) {
                    processor.core.removeUserProperty(attribute.G, appInfo);
                } else {
                    processor.core.setUserProperty(attribute, appInfo);
                }
                return;
            }
            case 4: {
                // The queue is checked with checkInitialized and checkWorkerThread before any
                // connection is opened.
                TaskQueue queue = ((AppMeasurementService) ((NetworkClient) this.host).runtime).taskQueue;
                AppMeasurementService.checkInitialized(queue);
                queue.checkWorkerThread();
                HttpURLConnection connection = null;
                Map<String, List<String>> headers = null;
                // responseCode stays 0 and headers null until the server answers, so a failure
                // before getResponseCode is reported with code 0.
                int responseCode = 0;
                byte[] body;
                try {
                    URL url = (URL) this.input;
                    synchronized (com.google.android.gms.internal.measurement.n0_2.class) {}
                    URLConnection opened = url.openConnection();
                    // A URL whose scheme yields a non-HTTP connection becomes an IOException and
                    // is reported like any other I/O failure.
                    if (!(opened instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection httpConnection = (HttpURLConnection) opened;
                    // Caches are off, redirects are not followed so a 3xx code reaches the
                    // listener as is, and the timeouts are 60000 ms to connect and 61000 ms to
                    // read.
                    httpConnection.setDefaultUseCaches(false);
                    httpConnection.setConnectTimeout(60000);
                    httpConnection.setReadTimeout(61000);
                    httpConnection.setInstanceFollowRedirects(false);
                    httpConnection.setDoInput(true);
                    connection = httpConnection;
                    responseCode = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    body = NetworkClient.readResponseBody(connection);
                } catch (IOException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    deliverResponse(responseCode, e, null, headers);
                    return;
                } catch (Throwable t) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    deliverResponse(responseCode, null, null, headers);
                    throw t;
                }
                // On success the connection is closed only after readResponseBody has produced the
                // body.
                connection.disconnect();
                deliverResponse(responseCode, null, body, headers);
                return;
            }
            case 5: {
                AtomicReference reference = (AtomicReference) this.input;
                // The AtomicReference in input doubles as a monitor: the lock is held for the
                // whole branch so the finally can call notify, which Java only allows while
                // holding the monitor; every exit, including the early returns, wakes one thread
                // waiting on it.
                synchronized (reference) {
                    try {
                        // Without analytics storage consent the service is not asked, and the
                        // cached ids in identity and settings and the reference itself are all set
                        // to null.
                        if (((AnalyticsService) this.host).settings().consent().allows(zzje.zza.ANALYTICS_STORAGE)) {
                            AnalyticsService analytics = (AnalyticsService) this.host;
                            MeasurementInterface remote = analytics.remote;
                            // With no remote service the reference is left as it was, but the
                            // waiter is still notified.
                            if (remote == null) {
                                analytics.logger().errorLog.log("Failed to get app instance id");
                                return;
                            }
                            zzo appInfo = (zzo) this.payload;
                            ((AtomicReference) this.input).set(remote.getAppInstanceId(appInfo));
                            String appInstanceId = (String) ((AtomicReference) this.input).get();
                            // A non-null id is also cached in identity and settings; a null answer
                            // leaves the reference null and the caches untouched.
                            if (appInstanceId != null) {
                                ((AnalyticsService) this.host).identity().setAppInstanceId(appInstanceId);
                                ((AnalyticsService) this.host).settings().appInstanceId.set(appInstanceId);
                            }
                            ((AnalyticsService) this.host).afterServiceCall();
                            return;
                        }
                        ((AnalyticsService) this.host).logger().warningLog
                                .log("Analytics storage consent denied; will not get app instance id");
                        ((AnalyticsService) this.host).identity().setAppInstanceId(null);
                        ((AnalyticsService) this.host).settings().appInstanceId.set(null);
                        ((AtomicReference) this.input).set(null);
                    } catch (RemoteException e) {
                        ((AnalyticsService) this.host).logger().errorLog.logWithValue(e, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference) this.input).notify();
                    }
                    return;
                }
            }
            case 6: {
                zzo appInfo = (zzo) this.payload;
                com.google.android.gms.internal.measurement.s0_2 listener = (com.google.android.gms.internal.measurement.s0_2) this.input;
                AnalyticsService analytics = (AnalyticsService) this.host;
                String appInstanceId = null;
                // The listener always receives the id, or null when it could not be fetched.
                try {
                    // Mirrors kind 5 but reports to a listener: appInstanceId starts null and only
                    // the service's answer replaces it, so consent denial, a missing service or a
                    // RemoteException all send null.
                    if (analytics.settings().consent().allows(zzje.zza.ANALYTICS_STORAGE)) {
                        MeasurementInterface remote = analytics.remote;
                        if (remote == null) {
                            analytics.logger().errorLog.log("Failed to get app instance id");
                            return;
                        }
                        appInstanceId = remote.getAppInstanceId(appInfo);
                        if (appInstanceId != null) {
                            analytics.identity().setAppInstanceId(appInstanceId);
                            analytics.settings().appInstanceId.set(appInstanceId);
                        }
                        analytics.afterServiceCall();
                        return;
                    }
                    analytics.logger().warningLog
                            .log("Analytics storage consent denied; will not get app instance id");
                    analytics.identity().setAppInstanceId(null);
                    analytics.settings().appInstanceId.set(null);
                } catch (RemoteException e) {
                    analytics.logger().errorLog.logWithValue(e, "Failed to get app instance id");
                } finally {
                    analytics.results().sendString(appInstanceId, listener);
                }
                return;
            }
            case 7: {
                zzo appInfo = (zzo) this.payload;
                AnalyticsService analytics = (AnalyticsService) this.host;
                MeasurementInterface remote = analytics.remote;
                // Both a missing service and a RemoteException are only logged; the parameters are
                // not kept for a later attempt.
                if (remote == null) {
                    analytics.logger().errorLog.log("Failed to send default event parameters to service");
                } else {
                    try {
                        remote.setDefaultEventParameters((Bundle) this.input, appInfo);
                    } catch (RemoteException e) {
                        analytics.logger().errorLog.logWithValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 8: {
                // The JobParameters in host are finished through the Service that owns the
                // callback, which the cast requires to implement JobServiceCallbacks.
                DeletionCallback callback = (DeletionCallback) this.input;
                ((ServiceLogger) this.payload).verboseLog.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceCallbacks) (Service) callback.owner).onJobFinished((JobParameters) this.host);
                return;
            }
            case 9: {
                // Kinds 9 and 10 only forward payload and host to A or z on the object in input.
                WebViewProxy params = (WebViewProxy) this.payload;
                QueryListener listener = (QueryListener) this.host;
                ((com.android.billingclient.api.v_2) this.input).A(params, listener);
                return;
            }
            case 10: {
                com.android.billingclient.api.a_2 params = (com.android.billingclient.api.a_2) this.payload;
                PhotoSelectionListener listener = (PhotoSelectionListener) this.host;
                ((com.android.billingclient.api.v_2) this.input).z(params, listener);
                return;
            }
            case 11: {
                hn listener = (hn) this.input;
                int level = nc0.a;
                m61 player = ((z41) listener.H).p.V;
                f61 eventTime = player.l();
                com.google.android.gms.internal.ads.l0_2 loadInfo = (com.google.android.gms.internal.ads.l0_2) this.payload;
                n41 mediaLoad = (n41) this.host;
                // Event code 1017 with an sg0 payload; flushPendingReport builds the same call
                // with 1009 and k61.
                player.i(eventTime, 1017, new sg0(eventTime, loadInfo, mediaLoad));
                return;
            }
            case 12: {
                synchronized (((z6_2) this.input).J) {}
                RequestResult result = (RequestResult) this.payload;
                zzapy error = (zzapy) result.error;
                // A null error means success and the value goes to e; otherwise the error listener
                // K is read under the request's J lock and given the error.
                if (error == null) {
                    ((z6_2) this.input).e(result.result);
                } else {
                    z6_2 request = (z6_2) this.input;
                    b7_2 errorListener;
                    synchronized (request.J) {
                        errorListener = request.K;
                    }
                    errorListener.i(error);
                }
                if (((RequestResult) this.payload).intermediate) {
                    ((z6_2) this.input).d("intermediate-response");
                } else {
                    ((z6_2) this.input).f("done");
                }
                // The runnable in host is optional and runs last, after the request has been
                // marked intermediate or done.
                fr0 onDone = (fr0) this.host;
                if (onDone != null) {
                    onDone.run();
                }
                return;
            }
            case 13: {
                dr listener = ((zq) this.host).U;
                // Without a listener on the host the two strings are dropped; with one they are
                // passed as values for the keys what and extra under the name error.
                if (listener != null) {
                    listener.c("error", "what", (String) this.input, "extra", (String) this.payload);
                }
                return;
            }
            case 14: {
                ValueCallback callback = (ValueCallback) this.host;
                ((ft) this.input).F((String) this.payload, callback);
                return;
            }
            case 15: {
                // Marks every buffered ping row whose gws_query_id equals payload with event_state
                // 1; the id is bound as an argument so it needs no escaping, and when no row
                // matches the update changes nothing and c90.c still runs with the same database
                // and callback.
                ContentValues contentValues = new ContentValues();
                contentValues.put("event_state", Integer.valueOf(1));
                String[] whereArgs = {(String) this.payload};
                SQLiteDatabase database = (SQLiteDatabase) this.input;
                database.update("offline_buffered_pings", contentValues, "gws_query_id = ?", whereArgs);
                c90.c(database, (app.executor.OfflinePingCallback) this.host);
                return;
            }
            case 16: {
                ka0 loader = (ka0) this.input;
                ea0 source = loader.b;
                hg0 config = (hg0) this.host;
                // config.R is passed as a count of seconds, so a value of 5 means 5 seconds; the
                // listener built from fr0 and u9_2 is attached with loader.c as its executor.
                FutureResult future = vk0.q0(source.a((ng0) this.payload, config), config.R, TimeUnit.SECONDS, loader.e);
                u9_2 callback = new u9_2(25, loader);
                future.addListener(new fr0(future, 0, callback), loader.c);
                return;
            }
            case 17: {
                ti0 tracker = (ti0) this.input;
                bi0 builder = ak0.i(tracker.a, 14);
                builder.g();
                builder.e(tracker.c.k_3((String) this.payload));
                fi0 flow = (fi0) this.host;
                // Without a flow in host the value built by builder.m() goes straight to
                // tracker.d; with one, the builder itself is handed over and flow.h follows.
                if (flow == null) {
                    tracker.d.b(builder.m());
                } else {
                    flow.a(builder);
                    flow.h();
                }
                return;
            }
            case 18: {
                tl0 options = (tl0) this.payload;
                DeletionCallback callback = (DeletionCallback) this.host;
                cm0 client = (cm0) this.input;
                String packageName = client.b;
                try {
                    ln connection = client.a;
                    sl0 service = (sl0) connection.O;
                    // When the binder interface has not been obtained the branch does nothing and
                    // the callback is not passed anywhere.
                    if (service != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("callerPackage", packageName);
                        cm0.b(options.a, new yl0(6, bundle));
                        cm0.b(options.b, new yl0(7, bundle));
                        bm0 resultCallback = new bm0(client, callback);
                        ab_2 proxy = (ql0) service;
                        // The parcel gets the bundle, then the bm0 callback, and is sent with
                        // transaction code 2; the write order must match the order the receiving
                        // side reads.
                        Parcel parcel = proxy.b0();
                        cb_2.c(parcel, bundle);
                        cb_2.e(parcel, resultCallback);
                        proxy.I3(parcel, 2);
                    }
                } catch (RemoteException e) {
                    // A RemoteException is logged with the caller package and not rethrown.
                    Object[] args = {packageName};
                    cm0.c.b(e, "dismiss overlay display from: %s", args);
                }
                return;
            }
            case 19: {
                vl0 options = (vl0) this.payload;
                DeletionCallback callback = (DeletionCallback) this.host;
                cm0 client = (cm0) this.input;
                String packageName = client.b;
                try {
                    ln connection = client.a;
                    sl0 service = (sl0) connection.O;
                    if (service != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("callerPackage", packageName);
                        // Unlike kind 18, this bundle also carries the window token, the layout
                        // values from options, fixed display and trigger modes of 0 and a stable
                        // session token flag.
                        bundle.putBinder("windowToken", options.a);
                        cm0.b(options.f, new yl0(8, bundle));
                        bundle.putInt("layoutGravity", options.c);
                        bundle.putFloat("layoutVerticalMargin", options.d);
                        bundle.putInt("displayMode", 0);
                        bundle.putInt("triggerMode", 0);
                        bundle.putInt("windowWidthPx", options.e_3);
                        cm0.b(null, new yl0(1, bundle));
                        cm0.b(null, new yl0(2, bundle));
                        cm0.b(options.b, new yl0(3, bundle));
                        cm0.b(null, new yl0(4, bundle));
                        bundle.putBoolean("stableSessionToken", true);
                        bm0 resultCallback = new bm0(client, callback);
                        ab_2 proxy = (ql0) service;
                        Parcel parcel = proxy.b0();
                        // Here the package name is written before the bundle and callback and the
                        // transaction code is 1; kind 18 omits the string and uses 2.
                        parcel.writeString(packageName);
                        cb_2.c(parcel, bundle);
                        cb_2.e(parcel, resultCallback);
                        proxy.I3(parcel, 1);
                    }
                } catch (RemoteException e) {
                    Object[] args = {packageName};
                    cm0.c.b(e, "show overlay display from: %s", args);
                }
                return;
            }
            case 20: {
                o51 owner = (o51) this.input;
                qo0 periods = ((wn0) this.payload).i();
                m61 player = owner.c;
                d61 timeline = player.L;
                // A null timeline throws before any tracker field changes.
                Objects.requireNonNull(timeline);
                nc_2 tracker = player.I;
                // The period list is always replaced; the first period and the reading period from
                // host are only updated when the list is non-empty, and host must then be
                // non-null.
                tracker.G = zzfzo.v(periods);
                if (!periods.isEmpty()) {
                    tracker.J = (r91) periods.get(0);
                    r91 readingPeriod = (r91) this.host;
                    Objects.requireNonNull(readingPeriod);
                    tracker.K = readingPeriod;
                }
                if ((r91) tracker.I == null) {
                    tracker.I = nc_2.w(timeline, (zzfzo) tracker.G, (r91) tracker.J, (qm) tracker.p);
                }
                tracker.z(timeline.i1());
                return;
            }
            case 21: {
                m61 player = (m61) ((u51) ((vh0) this.input).G).i;
                Pair pair = (Pair) this.payload;
                player.b((Integer) pair.first, (r91) pair.second, (o91) this.host);
                return;
            }
            case 22: {
                this.flushPendingReport();
                return;
            }
            case 23: {
                r91 period = (r91) ((vh0) this.input).p;
                o91 load = (o91) this.host;
                ((v91) this.payload).b(0, period, load);
                return;
            }
            case 24: {
                this.invokeCallback();
                return;
            }
            case 25: {
                ((SyncContext) this.host).execute((ManagedRunnable) this.input);
                return;
            }
            case 26: {
                this.notifyCallClosed();
                return;
            }
            case 27: {
                this.notifyStreamClosed();
                return;
            }
            case 28: {
                this.applyPicker();
                return;
            }
            default: {
                Object result = null;
                try {
                    // Reached by every kind not matched above; a checked or runtime exception from
                    // call leaves result null.
                    result = ((BackgroundCall) this.input).call();
                } catch (Exception ignored) {
                    // A failed call is delivered as a null result.
                }
                // The result is posted to the Handler in host, so the consumer receives it on that
                // Handler's thread; an Error from call is not caught and nothing is posted.
                ResultConsumer consumer = (ResultConsumer) this.payload;
                CallbackRunnable delivery = new CallbackRunnable(5, consumer, result, false);
                ((Handler) this.host).post(delivery);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 25 has its own text, the payload's description plus the scheduling note; other
        // kinds use Object.toString.
        switch (this.kind) {
            case 25: {
                return ((Runnable) this.payload).toString() + "(scheduled in SynchronizationContext)";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Backs kind 22: the same call as the kind 11 branch, but with code 1009 and a k61 built from
     * the event time, the l0_2 in payload and the n41 in host.
     */
    private void flushPendingReport() {
        sf0 listener = (sf0) this.input;
        int level = nc0.a;
        m61 player = ((z41) listener.H).p.V;
        f61 eventTime = player.l();
        player.i(eventTime, 1009, new k61(eventTime, (com.google.android.gms.internal.ads.l0_2) this.payload, (n41) this.host));
    }

    /**
     * Backs kind 24; when J on the input is set it receives the string in payload and the map in
     * host, otherwise nothing happens.
     */
    private void invokeCallback() {
        qj_2 callback = (xs) ((com.android.billingclient.api.b0) this.input).J;
        if (callback != null) {
            callback.a((String) this.payload, (HashMap) this.host);
        }
    }

    /**
     * Backs kind 26: input holds the CallStatus and payload the closing CallHeaders, both handed
     * to the adapter's listener.
     */
    private void notifyCallClosed() {
        ((CallListenerAdapter) this.host).listener.onCallClosed((CallStatus) this.input, (CallHeaders) this.payload);
    }

    /**
     * Backs kind 27: input holds the StreamResult and payload the CallHeaders, both handed to the
     * adapter's delegate.
     */
    private void notifyStreamClosed() {
        ((StreamListenerAdapter) this.host).delegate.onStreamClosed((StreamResult) this.input, (CallHeaders) this.payload);
    }

    // Installs the new picker only if the helper is still the channel's active one.
    private void applyPicker() {
        // Backs kind 28.
        BalancerHelper helper = (BalancerHelper) this.host;
        ChannelCore channel = helper.channel;
        // A helper that has been replaced is stale, so its late update is dropped without touching
        // the channel.
        if (helper != channel.activeHelper) {
            return;
        }
        ChannelPicker picker = (ChannelPicker) this.input;
        channel.picker = picker;
        // The picker is stored before the pending transport is reprocessed, so both later and
        // waiting calls use the same picker.
        channel.pendingTransport.reprocess(picker);
        ConnectivityState shutdown = ConnectivityState.SHUTDOWN;
        ConnectivityState state = (ConnectivityState) this.payload;
        // A SHUTDOWN state still installs the picker but is neither logged nor set; for example
        // READY logs Entering READY state with the picker and calls setState(READY).
        if (state != shutdown) {
            helper.channel.channelLogger.log(ChannelLogger.ChannelLogLevel.INFO, "Entering {0} state with picker: {1}", state, picker);
            helper.channel.stateManager.setState(state);
        }
    }
}
