/*
 * Runs one of several background jobs, chosen by the integer type, when call() is invoked on a
 * worker. The jobs are: pruning and reading stored trigger URIs, paged or batched Play Billing
 * queries and single billing service calls, building ad request and signal objects, parsing a
 * native template ad from JSON, assembling an ad loader, and adding signal parameters to click and
 * impression URLs. The three slots are final and set once by a constructor, and each case casts
 * them to its own types. The constructor used and the argument order must therefore match what
 * that case reads. Some cases return their result; the billing product, purchase and token cases
 * hand it to a listener and return null.
 */
package app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.view.View;

import adsutil.AdUtilities;
import adsutil.AdsStatus;
import billing.BillingResponseHandler;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.y_2;
import com.cylatro.hdcamera.R;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.cm;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.e41;
import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.hw;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.ly;
import com.google.android.gms.internal.ads.mu;
import com.google.android.gms.internal.ads.ng0;
import com.google.android.gms.internal.ads.o9_2;
import com.google.android.gms.internal.ads.px;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.r80;
import com.google.android.gms.internal.ads.rg0;
import com.google.android.gms.internal.ads.s00;
import com.google.android.gms.internal.ads.tg0;
import com.google.android.gms.internal.ads.th0;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.vk0;
import com.google.android.gms.internal.ads.w31;
import com.google.android.gms.internal.ads.y10;
import com.google.android.gms.internal.ads.y31;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.ads.yw;
import com.google.android.gms.internal.ads.zg0;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.ads.zzavd;
import com.google.android.gms.internal.ads.zzbvx;
import com.google.android.gms.internal.ads.zzbzl;
import com.google.android.gms.internal.ads.zzeiz;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.l0_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;
import creators.ConstructorCreator;
import globals.AdsGlobals;
import listeners.PhotoSelectionListener;
import listeners.ProductDetailsListener;
import app.executor.AppLog;
import render.Renderer;
import requests.AdRequestInfo;
import results.QueryResult;
import settings.AdSettings;
import signals.SignalCallback;
import signals.SignalGenerator;
import signals.SignalTask;
import text.DimensionFormatter;
import validation.Validator;
import app.tagged.WebViewProxy;
import wrapper.WrappedObject;
import wrapper.WrappedObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callable whose work is chosen by {@code type}; the three slots hold the objects each task needs.
 */
public final class TaskRunner2 implements Callable {

    /**
     * Slot meaning depends on type: for case 0, primary is the zzo app info, secondary the
     * EventProcessor and tertiary an optional Bundle; billing cases hold the c_2 client in primary
     * or secondary, depending on the case, and the listener or handler in another slot.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Selects the branch in call(); 0 to 11 have their own cases and any other value, negative
     * ones included, falls to the SignalTask branch.
     */
    public final int type;

    /**
     * Keeps arguments in order: arg1 to primary, arg2 to secondary, the Bundle to tertiary.
     * Because this overload is more specific than the Object one, a call whose third argument is
     * statically a Bundle lands here, not in the swapping constructor below.
     */
    public TaskRunner2(Object arg1, Object arg2, Bundle arg3, int arg4)
    {
        this.type = arg4;
        this.primary = arg1;
        this.secondary = arg2;
        this.tertiary = arg3;
    }

    /**
     * Swaps the first two arguments: arg1 goes to secondary and arg2 to primary, so new
     * TaskRunner2(a, b, c, n) with a non-Bundle c stores b as primary.
     */
    public TaskRunner2(Object arg1, Object arg2, Object arg3, int arg4) {
        this.type = arg4;
        this.primary = arg2;
        this.tertiary = arg3;
        this.secondary = arg1;
    }

    /**
     * The boolean is never read; it only selects this overload, which stores arg2 in tertiary and
     * arg3 in secondary.
     */
    public TaskRunner2(Object arg1, Object arg2, Object arg3, int arg4, boolean arg5) {
        this.type = arg4;
        this.primary = arg1;
        this.tertiary = arg2;
        this.secondary = arg3;
    }

    /**
     * Builds a q20 from the JSON in secondary and checks it against the rg0 config reached through
     * the ng0 in primary, throwing zzeiz with code 1 on any mismatch; the hg0 in tertiary only
     * decides the headline prefix.
     */
    private final Object parseTemplateAd() throws zzeiz {
        q20 template = new q20();
        JSONObject json = (JSONObject) this.secondary;
        // A missing template_id gives -1, so the ID check below fails unless "-1" is among the
        // allowed IDs.
        int templateId = json.optInt("template_id", -1);
        // Each field is written inside its own lock on the template, one block per assignment.
        synchronized (template) {
            template.a = templateId;
        }
        String customTemplateId = json.optString("custom_template_id");
        synchronized (template) {
            template.u = customTemplateId;
        }
        JSONObject omidSettings = json.optJSONObject("omid_settings");
        // Without an omid_settings object the partner name stays null rather than an empty string.
        String omidPartnerName = omidSettings != null ? omidSettings.optString("omid_partner_name") : null;
        ng0 transaction = (ng0) this.primary;
        synchronized (template) {
            template.y = omidPartnerName;
        }
        rg0 config = (rg0) transaction.a.G;
        String templateIdText = Integer.toString(template.g());
        // The ID is compared as text: template ID 2 passes only if config.g contains the string
        // "2"; otherwise the message ends with the number, for example "Invalid template ID: 2".
        if (!config.g.contains(templateIdText)) {
            throw new zzeiz(1, DimensionFormatter.appendNumber(template.g(), "Invalid template ID: "));
        }
        // Only ID 3 needs a custom template ID, and it must be both present and listed in
        // config.h.
        if (template.g() == 3) {
            if (template.a() == null) {
                throw new zzeiz(1, "No custom template id for custom template ad response.");
            }
            if (!config.h.contains(template.a())) {
                throw new zzeiz(1, "Unexpected custom template id in the response.");
            }
        }
        hg0 response = (hg0) this.tertiary;
        // An absent rating is stored as -1.0.
        double rating = json.optDouble("rating", -1.0);
        synchronized (template) {
            template.r = rating;
        }
        String headline = json.optString("headline", null);
        // When response.M is set the headline gets a prefix joined with " : ", taken from the
        // R.string.s7 resource or, if no Resources object is available, the literal "Test Ad"; a
        // missing headline then becomes the prefix followed by "null".
        if (response.M) {
            AdsGlobals globals = AdsGlobals.INSTANCE;
            AdUtilities utilities = globals.utilities;
            Resources resources = globals.resourceProvider.b();
            headline = DimensionFormatter.concat(resources != null ? resources.getString(R.string.s7) : "Test Ad", " : ", headline);
        }
        // Each optString call uses a null default, so absent assets reach template.d as null
        // values rather than empty strings.
        template.d("headline", headline);
        template.d("body", json.optString("body", null));
        template.d("call_to_action", json.optString("call_to_action", null));
        template.d("store", json.optString("store", null));
        template.d("price", json.optString("price", null));
        template.d("advertiser", json.optString("advertiser", null));
        return template;
    }

    /**
     * Returns the Uri in tertiary with signals added for the view unwrapped from secondary, using
     * the SignalGenerator in primary.
     */
    private final Object appendSpamSignals() throws Exception {
        Uri uri = (Uri) this.tertiary;
        SignalGenerator generator = (SignalGenerator) this.primary;
        generator.getClass();
        try {
            tg0 spamHelper = null;
            // The tb flag chooses the alternate source, but only when the generator has one; a
            // flag that is on with a null alternate falls back to signalSource.
            if (((Boolean) AdSettings.INSTANCE.flags.a(ye_2.tb)).booleanValue()) {
                spamHelper = generator.alternateSignalSource;
            }
            if (spamHelper != null) {
                uri = spamHelper.a(uri, generator.context, (View) WrappedObjects.unwrap((WrappedObject) this.secondary), null);
            } else {
                uri = generator.signalSource.a(uri, generator.context, (View) WrappedObjects.unwrap((WrappedObject) this.secondary), null);
            }
        } catch (zzavd e) {
            // A zzavd is logged and swallowed, leaving uri as the original input, so the check
            // below decides the outcome.
            AppLog.error("", e);
        }
        // Success is judged only by an "ms" query parameter on the result; an input that already
        // carried "ms" passes even if the append failed.
        if (uri.getQueryParameter("ms") == null) {
            throw new Exception("Failed to append spam signals to click url.");
        }
        return uri;
    }

    /**
     * Reads view signals once and adds them as "ms" to every Google URL in the Uri list in
     * tertiary, keeping order; other URLs pass through unchanged.
     */
    private final Object buildImpressionUrls() throws Exception {
        SignalGenerator generator = (SignalGenerator) this.primary;
        o9_2 viewSignalSource = generator.signalSource.b;
        // With no view signal source the string is empty and the method throws before touching any
        // URL.
        String viewSignals = viewSignalSource != null ? viewSignalSource.e(generator.context, (View) WrappedObjects.unwrap((WrappedObject) this.secondary), null) : "";
        if (TextUtils.isEmpty(viewSignals)) {
            throw new Exception("Failed to get view signals.");
        }
        ArrayList arrayList = new ArrayList();
        // Every input Uri is added to the output, changed or not, so the output has the same size
        // and order as the input.
        for (Uri uri : (ArrayList<Uri>) this.tertiary) {
            if (!SignalGenerator.isGoogleUrl(uri, generator.googleHosts, generator.googlePaths)) {
                AppLog.warn("Not a Google URL: ".concat(String.valueOf(uri)));
                arrayList.add(uri);
            } else {
                arrayList.add(SignalGenerator.appendParameter(uri, "ms", viewSignals));
            }
        }
        // Since every input is kept, this throws only when the input list itself was empty.
        if (arrayList.isEmpty()) {
            throw new Exception("Empty impression URLs result.");
        }
        return arrayList;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.type) {
            // Prunes and then lists stored trigger URIs for the app ID in zzo.p, returning a list
            // of zzno built from each row's source, timestamp and URI.
            case 0: {
                List list;
                EventProcessor eventProcessor = (EventProcessor) this.secondary;
                eventProcessor.core.checkReady();
                MeasurementCore measurementCore = eventProcessor.core;
                measurementCore.getScheduler().I();
                y8_2.a();
                AnimatorSet2 animatorSet2 = measurementCore.getConfig();
                zzo appInfo = (zzo) this.primary;
                // When TRIGGER_URIS is disabled for this app, nothing is pruned or read and a new
                // empty ArrayList is returned.
                if (animatorSet2.isEnabled(appInfo.p, MeasurementFlags.TRIGGER_URIS)) {
                    String appId = appInfo.p;
                    // A null app ID also yields a new, mutable empty list.
                    if (appId == null) {
                        list = new ArrayList();
                        return list;
                    }
                    BaseBundle bundle = (Bundle) this.tertiary;
                    // The Bundle is optional; without it, or without a uriSources array, pruning
                    // is skipped and the query still runs.
                    if (bundle != null) {
                        int[] intArray = bundle.getIntArray("uriSources");
                        long[] longArray = bundle.getLongArray("uriTimestamps");
                        if (intArray != null) {
                            // The two arrays are paired by index, so they must be the same length;
                            // otherwise an error is logged and no rows are deleted, but the query
                            // below still runs.
                            if (longArray != null && longArray.length == intArray.length) {
                                // Drop stored trigger URIs up to each given source's timestamp.
                                for (int i = 0; i < intArray.length; i++) {
                                    ConfigStore configStore = measurementCore.store;
                                    MeasurementCore.ensureInitialized(configStore);
                                    int source = intArray[i];
                                    long timestamp = longArray[i];
                                    Validator.checkNotEmpty(appId);
                                    configStore.checkOnWorkerThread();
                                    configStore.checkInitialized();
                                    try {
                                        // The timestamp bound is inclusive: with uriSources [1, 2]
                                        // and uriTimestamps [1000, 2000], rows of source 1 at or
                                        // before 1000 and rows of source 2 at or before 2000 are
                                        // deleted for this app ID.
                                        int delete = configStore.getDatabase().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?", new String[]{appId, String.valueOf(source), String.valueOf(timestamp)});
                                        configStore.getLogger().verbose.h("Pruned " + delete + " trigger URIs. appId, source, timestamp", appId, Integer.valueOf(source), Long.valueOf(timestamp));
                                    } catch (SQLiteException e) {
                                        ServiceLogger serviceLogger = configStore.getLogger();
                                        LoggableAppId loggableAppId = ServiceLogger.formatAppId(appId);
                                        serviceLogger.error.e(loggableAppId, e, "Error pruning trigger URIs. appId");
                                    }
                                }
                            } else {
                                measurementCore.getLogger().error.g("Uri sources and timestamps do not match");
                            }
                        }
                    }
                    ConfigStore triggerStore = measurementCore.store;
                    MeasurementCore.ensureInitialized(triggerStore);
                    Validator.checkNotEmpty(appId);
                    triggerStore.checkOnWorkerThread();
                    triggerStore.checkInitialized();
                    ArrayList triggerUris = new ArrayList();
                    Cursor cursor = null;
                    try {
                        // Rows come back in rowid order.
                        cursor = triggerStore.getDatabase().query("trigger_uris", new String[]{"trigger_uri", "timestamp_millis", "source"}, "app_id=?", new String[]{appId}, null, null, "rowid", null);
                        if (!cursor.moveToFirst()) {
                            // No rows gives an empty ArrayList; the finally block still closes the
                            // cursor on this early return.
                            return triggerUris;
                        }
                        do {
                            String string = cursor.getString(0);
                            // A null URI column is stored as an empty string.
                            if (string == null) {
                                string = "";
                            }
                            long timestamp = cursor.getLong(1);
                            int source = cursor.getInt(2);
                            triggerUris.add(new zzno(source, timestamp, string));
                        } while (cursor.moveToNext());
                        return triggerUris;
                    } catch (SQLiteException e) {
                        triggerStore.getLogger().error.e(ServiceLogger.formatAppId(appId), e, "Error querying trigger uris. appId");
                        // On a query error the result is Collections.emptyList(), which is
                        // immutable, unlike the empty lists returned on the other paths.
                        list = Collections.emptyList();
                        return list;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                list = new ArrayList();
                return list;
            }
            // Queries product details for the items of the WebViewProxy in tertiary through the
            // c_2 client in primary, then passes the outcome to the ProductDetailsListener in
            // secondary.
            case 1: {
                c_2 client = (c_2) this.primary;
                WebViewProxy webViewProxy = (WebViewProxy) this.tertiary;
                ArrayList productDetails = new ArrayList();
                // The product type is read from the first item and used for every batch, so the
                // list must have at least one item.
                String productType = ((m_2) ((zzco) webViewProxy.items).get(0)).b;
                List products = (zzco) webViewProxy.items;
                int size = products.size();
                int start = 0;
                QueryResult result;
                // Products are queried in batches of 20.
                batches:
                while (true) {
                    if (start >= size) {
                        result = new QueryResult(0, "", productDetails);
                        break;
                    }
                    // Batches of 20: with 45 items the ranges are [0,20), [20,40) and [40,45), as
                    // end is capped at size while start still advances by 20.
                    int next = start + 20;
                    int end = next > size ? size : next;
                    ArrayList batch = new ArrayList(products.subList(start, end));
                    ArrayList<String> productIds = new ArrayList<>();
                    int batchSize = batch.size();
                    for (int i = 0; i < batchSize; i++) {
                        productIds.add(((m_2) batch.get(i)).a);
                    }
                    Bundle request = new Bundle();
                    request.putStringArrayList("ITEM_ID_LIST", productIds);
                    request.putString("playBillingLibraryVersion", client.c);
                    Bundle details;
                    try {
                        d_2 service;
                        // The value is read once under client.a into a local, so the null check
                        // and the call below use the same reference.
                        synchronized (client.a) {
                            service = client.h;
                        }
                        if (service == null) {
                            result = client.q(a0_2.k, 119, "Service has been reset to null.", null);
                            break;
                        }
                        // The first argument of g4 is 20 when client.s is true and 17 otherwise.
                        int apiVersion = true != client.s ? 17 : 20;
                        String packageName = client.f.getPackageName();
                        if (client.r) {
                            client.u.getClass();
                        }
                        String version = client.c;
                        client.j();
                        client.j();
                        client.j();
                        client.j();
                        long longValue = client.y;
                        Bundle extraParams = new Bundle();
                        h1_2.b(extraParams, version, longValue);
                        extraParams.putBoolean("enablePendingPurchases", true);
                        extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                        ArrayList<String> offerTokens = new ArrayList<>();
                        ArrayList<String> docIds = new ArrayList<>();
                        int count = batch.size();
                        boolean hasOfferToken = false;
                        for (int i = 0; i < count; i++) {
                            m_2 product = (m_2) batch.get(i);
                            offerTokens.add(null);
                            hasOfferToken |= !TextUtils.isEmpty(null);
                            // Any product whose type field equals "first_party" throws here;
                            // because NullPointerException is an Exception, the generic catch
                            // below turns it into an error result instead of crashing the task.
                            if (product.b.equals("first_party")) {
                                throw new NullPointerException("Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                            }
                        }
                        // hasOfferToken only grows through TextUtils.isEmpty results, and docIds
                        // stays empty, so these keys are added only if those values change.
                        if (hasOfferToken) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                        }
                        if (!docIds.isEmpty()) {
                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                        }
                        details = ((b_2) service).g4(apiVersion, packageName, productType, request, extraParams);
                    } catch (DeadObjectException e) {
                        result = client.q(a0_2.k, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                        break;
                    } catch (Exception e) {
                        result = client.q(a0_2.i, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                        break;
                    }
                    // Each failure path builds its result through client.q with its own number
                    // (44, 46, 23, 45, 47), which keeps the failure kinds apart.
                    if (details == null) {
                        result = client.q(a0_2.q, 44, "queryProductDetailsAsync got empty product details response.", null);
                        break;
                    }
                    // Without DETAILS_LIST, a nonzero code from the bundle is passed on and
                    // appended to the log text; a zero code becomes 6, as the bundle holds neither
                    // an error nor a list.
                    if (!details.containsKey("DETAILS_LIST")) {
                        int responseCode = h1_2.a("BillingClient", details);
                        String debugMessage = h1_2.d("BillingClient", details);
                        if (responseCode != 0) {
                            result = client.q(a0_2.a(responseCode, debugMessage), 23, DimensionFormatter.appendNumber(responseCode, "getSkuDetails() failed for queryProductDetailsAsync. Response code: "), null);
                        } else {
                            result = client.q(a0_2.a(6, debugMessage), 45, "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.", null);
                        }
                        break;
                    }
                    ArrayList<String> stringArrayList = details.getStringArrayList("DETAILS_LIST");
                    if (stringArrayList == null) {
                        result = client.q(a0_2.q, 46, "queryProductDetailsAsync got null response list", null);
                        break;
                    }
                    for (int i = 0; i < stringArrayList.size(); i++) {
                        String detailsJson = stringArrayList.get(i);
                        k_2 parsedDetails;
                        try {
                            // A JSON error in any entry uses the label to leave the outer batch
                            // loop, not just this inner loop, so no later batch is requested.
                            parsedDetails = new k_2(detailsJson);
                        } catch (JSONException e) {
                            result = client.q(a0_2.a(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                            break batches;
                        }
                        h1_2.e("BillingClient", "Got product details: ".concat(parsedDetails.toString()));
                        productDetails.add(parsedDetails);
                    }
                    // The next batch starts at the old start plus 20; the loop ends once start
                    // reaches or passes size.
                    start = next;
                }
                // The listener always receives one call, built from the code, message and items of
                // whichever result ended the loop.
                f_2 billingResult = a0_2.a(result.code, (String) result.message);
                ArrayList items = (ArrayList) result.items;
                ((ProductDetailsListener) this.secondary).onProductDetails(billingResult, items);
                return null;
            }
            // Lists owned purchases of the item type in primary through the c_2 client in
            // secondary, collecting every page, and reports to the BillingResponseHandler in
            // tertiary.
            case 2: {
                c_2 client = (c_2) this.secondary;
                String itemType = (String) this.primary;
                client.getClass();
                h1_2.e("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(itemType)));
                ArrayList purchases = new ArrayList();
                // client.m is captured once for the extras, but it is read again on every page to
                // choose the service method.
                boolean pendingPurchasesEnabled = client.m;
                client.u.getClass();
                client.u.getClass();
                Long trackingValue = client.y;
                String version = client.c;
                long longValue = trackingValue;
                Bundle extraParams = new Bundle();
                h1_2.b(extraParams, version, longValue);
                if (pendingPurchasesEnabled) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }
                // The first request has no continuation token; later requests carry the token from
                // the previous page.
                String continuationToken = null;
                g4_2 queryResult;
                // Owned items arrive in pages linked by a continuation token.
                pages:
                while (true) {
                    Bundle ownedItems;
                    try {
                        d_2 service;
                        synchronized (client.a) {
                            service = client.h;
                        }
                        if (service == null) {
                            queryResult = client.r(a0_2.k, 119, "Service has been reset to null", null);
                            break;
                        }
                        // With client.m set, f4 is called with the extras and version 19 or 9,
                        // depending on client.r; otherwise e4 is called with only the package,
                        // type and token.
                        if (client.m) {
                            int apiVersion = true != client.r ? 9 : 19;
                            String packageName = client.f.getPackageName();
                            ownedItems = ((b_2) service).f4(apiVersion, packageName, itemType, continuationToken, extraParams);
                        } else {
                            String packageName = client.f.getPackageName();
                            ownedItems = ((b_2) service).e4(packageName, itemType, continuationToken);
                        }
                    } catch (DeadObjectException e) {
                        queryResult = client.r(a0_2.k, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    } catch (Exception e) {
                        queryResult = client.r(a0_2.i, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    }
                    // Each check yields an s_2 carrying a result and a number: 54 for a null
                    // bundle, 23 for a nonzero code, 55 for missing keys, and 56 to 58 for a null
                    // item, data or signature list; a0_2.j with 1 means the page is usable.
                    f_2 errorResult = a0_2.i;
                    s_2 validation;
                    if (ownedItems == null) {
                        h1_2.f("BillingClient", "getPurchase() got null owned items list");
                        validation = new s_2(errorResult, 54, 2);
                    } else {
                        int responseCode = h1_2.a("BillingClient", ownedItems);
                        String debugMessage = h1_2.d("BillingClient", ownedItems);
                        e_2 builder = f_2.a();
                        builder.b = responseCode;
                        builder.a = debugMessage;
                        f_2 billingResult = builder.a();
                        if (responseCode != 0) {
                            h1_2.f("BillingClient", "getPurchase() failed. Response code: " + responseCode);
                            validation = new s_2(billingResult, 23, 2);
                        } else if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            h1_2.f("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            validation = new s_2(errorResult, 55, 2);
                        } else {
                            ArrayList<String> itemList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> dataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (itemList == null) {
                                h1_2.f("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                validation = new s_2(errorResult, 56, 2);
                            } else if (dataList == null) {
                                h1_2.f("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                validation = new s_2(errorResult, 57, 2);
                            } else if (signatureList == null) {
                                h1_2.f("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                validation = new s_2(errorResult, 58, 2);
                            } else {
                                validation = new s_2(a0_2.j, 1, 2);
                            }
                        }
                    }
                    f_2 validationResult = (f_2) validation.H;
                    // The comparison is by reference against a0_2.j, so only the success branch
                    // above lets the page through.
                    if (validationResult != a0_2.j) {
                        queryResult = client.r(validationResult, validation.G, "Purchase bundle invalid", null);
                        break;
                    }
                    ArrayList<String> itemList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> dataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // Flag, not a count: one or more purchases without a token on this page set it
                    // to 1.
                    int tokenMissing = 0;
                    // The three lists are read at the same index, so the signature and item lists
                    // must be at least as long as the data list.
                    for (int i = 0; i < dataList.size(); i++) {
                        String purchaseData = dataList.get(i);
                        String signature = signatureList.get(i);
                        h1_2.e("BillingClient", "Sku is owned: ".concat(String.valueOf((String) itemList.get(i))));
                        Purchase purchase;
                        try {
                            // One undecodable purchase ends the whole query with error 51, leaving
                            // the pages loop.
                            purchase = new Purchase(purchaseData, signature);
                        } catch (JSONException e) {
                            queryResult = client.r(a0_2.i, 51, "Got an exception trying to decode the purchase!", e);
                            break pages;
                        }
                        JSONObject purchaseJson = purchase.c;
                        // The token is read from "token", falling back to "purchaseToken" when
                        // that key is absent; an empty result is logged but the purchase is still
                        // kept.
                        if (TextUtils.isEmpty(purchaseJson.optString("token", purchaseJson.optString("purchaseToken")))) {
                            h1_2.f("BillingClient", "BUG: empty/null token!");
                            tokenMissing = 1;
                        }
                        purchases.add(purchase);
                    }
                    // client.v is called at most once per page, however many purchases on that
                    // page lacked a token.
                    if (tokenMissing != 0) {
                        client.v(26, 9, a0_2.i);
                    }
                    // A null or empty continuation token ends paging with success 14 and every
                    // purchase gathered across all pages.
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    h1_2.e("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    if (TextUtils.isEmpty(continuationToken)) {
                        queryResult = new g4_2(a0_2.j, 14, purchases);
                        break;
                    }
                }
                // When the result has no list, the handler gets l0_2.J in its place, together with
                // the result's f_2.
                ArrayList purchaseList = (ArrayList) queryResult.G;
                if (purchaseList != null) {
                    ((BillingResponseHandler) this.tertiary).onPurchaseHistoryResult((f_2) queryResult.H, purchaseList);
                } else {
                    BillingResponseHandler handler = (BillingResponseHandler) this.tertiary;
                    f_2 billingResult = (f_2) queryResult.H;
                    x_2 sharedList = zzco.G;
                    handler.onPurchaseHistoryResult(billingResult, l0_2.J);
                }
                return null;
            }
            // Makes one c4 call with the package name, the type string in tertiary and the string
            // in secondary, returning the service's Bundle.
            case 3: {
                c_2 client = (c_2) this.primary;
                String typeName = (String) this.tertiary;
                String argument = (String) this.secondary;
                try {
                    d_2 service;
                    synchronized (client.a) {
                        service = client.h;
                    }
                    if (service == null) {
                        // With no service, the caller gets a Bundle built from a0_2.k and 119
                        // instead of an exception.
                        return h1_2.h(a0_2.k, 119);
                    }
                    return ((b_2) service).c4(client.f.getPackageName(), typeName, argument);
                } catch (DeadObjectException e) {
                    f_2 k = a0_2.k;
                    String logDetails = y_2.a(e);
                    Bundle response = h1_2.h(k, 5);
                    if (logDetails != null) {
                        response.putString("ADDITIONAL_LOG_DETAILS", logDetails);
                        return response;
                    }
                    return response;
                } catch (Exception e) {
                    f_2 errorResult = a0_2.i;
                    String logDetails = y_2.a(e);
                    Bundle response = h1_2.h(errorResult, 5);
                    if (logDetails != null) {
                        response.putString("ADDITIONAL_LOG_DETAILS", logDetails);
                        return response;
                    }
                    return response;
                }
            }
            // Sends the token in a_2.G to b4 and reports the result to the PhotoSelectionListener
            // in tertiary; every path ends in exactly one listener notification.
            case 4: {
                c_2 client = (c_2) this.primary;
                PhotoSelectionListener photoSelectionListener = (PhotoSelectionListener) this.tertiary;
                a_2 params = (a_2) this.secondary;
                Bundle response;
                try {
                    d_2 service;
                    synchronized (client.a) {
                        service = client.h;
                    }
                    if (service == null) {
                        // Failures go through client.s with 119 for a null service and 28 for a
                        // thrown exception, and return before the success notification below.
                        client.s(photoSelectionListener, a0_2.k, 119, null);
                        return null;
                    }
                    String packageName = client.f.getPackageName();
                    String token = params.G;
                    String version = client.c;
                    long longValue = client.y;
                    Bundle extraParams = new Bundle();
                    h1_2.b(extraParams, version, longValue);
                    response = ((b_2) service).b4(packageName, token, extraParams);
                } catch (DeadObjectException e) {
                    client.s(photoSelectionListener, a0_2.k, 28, e);
                    return null;
                } catch (Exception e) {
                    client.s(photoSelectionListener, a0_2.i, 28, e);
                    return null;
                }
                // The listener gets the code and message read from the returned Bundle, whatever
                // that code is.
                photoSelectionListener.onResult(a0_2.a(h1_2.a("BillingClient", response), h1_2.d("BillingClient", response)));
                return null;
            }
            // Builds a zzbvx from the ly fields, the Bundle held by the th0 in secondary and the
            // extras in tertiary.
            case 5: {
                ly source = (ly) this.primary;
                source.getClass();
                Bundle signals = (Bundle) ((th0) this.secondary).H.get();
                String signalValue = (String) ((Renderer) ((w31) source.h).e()).get();
                ue_2 ue_ = ye_2.G6;
                // && short-circuits, so AdsStatus.isActive() is only called when the G6 flag is
                // on.
                boolean statusEnabled = (Boolean) AdSettings.INSTANCE.flags.a(ue_) && ((AdsStatus) source.j).isActive();
                boolean configFlag = ((rg0) source.k).b();
                VersionInfoParcel versionInfo = (VersionInfoParcel) source.b;
                ApplicationInfo applicationInfo = (ApplicationInfo) source.c;
                String packageName = (String) source.d;
                ArrayList values = (ArrayList) source.f;
                Bundle extras = (Bundle) this.tertiary;
                return new zzbvx(signals, versionInfo, applicationInfo, packageName, values, (PackageInfo) source.g, signalValue, (String) source.e, null, null, statusEnabled, configFlag, extras);
            }
            case 6:
                return parseTemplateAd();
            // Builds an r80 from the JSON held by one th0 and the co held by the other.
            case 7: {
                co adDictionary = (co) ((th0) this.primary).H.get();
                ue_2 timingFlag = ye_2.Z1;
                // Only the timing entries depend on the Z1 flag; the returned r80 is built the
                // same way either way.
                if (((Boolean) AdSettings.INSTANCE.flags.a(timingFlag)).booleanValue()) {
                    zzbvx adRequest = (zzbvx) this.tertiary;
                    BaseBundle timings = com.cylatro.hdcamera.R;
                    if (timings != null) {
                        timings.putLong("get-ad-dictionary-sdkcore-start", adDictionary.j);
                        long endTime = adDictionary.k;
                        com.cylatro.hdcamera.R.putLong("get-ad-dictionary-sdkcore-end", endTime);
                    }
                    return new r80((JSONObject) ((th0) this.secondary).H.get(), adDictionary);
                }
                return new r80((JSONObject) ((th0) this.secondary).H.get(), adDictionary);
            }
            // Builds a yw for the hg0 response and ng0 transaction, wiring providers from the mu
            // component and its root component around a zg0 made from those two.
            case 8: {
                ka0 factory = (ka0) this.primary;
                factory.getClass();
                hg0 adResponse = (hg0) this.secondary;
                ng0 transaction = (ng0) this.tertiary;
                zg0 nativeModule = new zg0(transaction, adResponse, null);
                // The nested TaskRunner with type 16 receives the same factory, transaction and
                // response, so the y10 built here works on the same pair.
                y10 delegate = new y10(((rg0) transaction.a.G).a(), 15, new TaskRunner(factory, transaction, adResponse, 16, false));
                mu component = factory.a;
                mu rootComponent = component.e;
                px moduleProvider3 = new px(nativeModule, 3);
                px moduleProvider0 = new px(nativeModule, 0);
                int initialSize = e41.c;
                List firstEmpty = Collections.emptyList();
                List firstProviders = new ArrayList<>(2);
                firstProviders.add(rootComponent.K0);
                firstProviders.add(rootComponent.L0);
                // Each e41 takes two lists, and which slot a root provider goes into decides how
                // it is passed on; the ty number differs for each of the four groups (3, 5, 6,
                // 18).
                e41 firstSetFactory = new e41(firstEmpty, firstProviders);
                y31 firstSet = y31.b(new ty(firstSetFactory, 3));
                List secondIndividual = new ArrayList<>(4);
                List secondCollections = new ArrayList<>(4);
                secondIndividual.add(rootComponent.c1);
                secondCollections.add(rootComponent.d1);
                secondIndividual.add(rootComponent.e1);
                secondIndividual.add(rootComponent.f1);
                secondCollections.add(rootComponent.p1);
                secondCollections.add(rootComponent.q1);
                secondCollections.add(rootComponent.r1);
                secondIndividual.add(rootComponent.g1);
                e41 secondSetFactory = new e41(secondIndividual, secondCollections);
                y31 secondSet = y31.b(new ty(secondSetFactory, 5));
                px moduleProvider1 = new px(nativeModule, 1);
                px moduleProvider2 = new px(nativeModule, 2);
                y31 rootProvider = rootComponent.o;
                // Every provider handed to cy must already exist, so the px, e41 and bw objects
                // are built before it.
                bw binder = new bw(moduleProvider0, moduleProvider1, rootComponent.x0, moduleProvider2, rootProvider);
                y31 defaultProvider = y31.b(cm.L);
                List thirdIndividual = new ArrayList<>(1);
                List thirdCollections = new ArrayList<>(1);
                thirdCollections.add(rootComponent.t1);
                thirdIndividual.add(rootComponent.u1);
                e41 thirdSetFactory = new e41(thirdIndividual, thirdCollections);
                ty thirdSet = new ty(thirdSetFactory, 6);
                List fourthEmpty = Collections.emptyList();
                List fourthProviders = new ArrayList<>(1);
                fourthProviders.add(rootComponent.Z0);
                e41 fourthSetFactory = new e41(fourthEmpty, fourthProviders);
                y31 fourthSet = y31.b(new ty(fourthSetFactory, 18));
                s00 sharedProvider = rootComponent.s1;
                cy adModule = new cy(moduleProvider3, moduleProvider0, firstSet, secondSet, sharedProvider, binder, defaultProvider, thirdSet, fourthSet);
                zw delegateProvider1 = new zw(delegate, 1);
                zw delegateProvider0 = new zw(delegate, 0);
                y31 baseProvider = component.d.c;
                // e() is called at once on the wrapped hw, so the yw is produced during this call,
                // passed to vk0.F and then returned.
                yw adLoader = (yw) y31.b(new hw(adModule, delegateProvider1, delegateProvider0, baseProvider, 2)).e();
                vk0.F(adLoader);
                return adLoader;
            }
            case 9:
                return appendSpamSignals();
            // Hands the context, zzbzl fields and tertiary Bundle to generateSignals and returns
            // its result.
            case 10: {
                SignalGenerator generator = (SignalGenerator) this.primary;
                Context context = generator.context;
                zzbzl signalRequest = (zzbzl) this.secondary;
                String requestKey = signalRequest.p;
                zzm adRequest = signalRequest.I;
                return generator.generateSignals(context, requestKey, signalRequest.G, signalRequest.H, adRequest, (Bundle) this.tertiary);
            }
            case 11:
                return buildImpressionUrls();
            // Any type not listed above, negative ones included, is treated as a SignalTask whose
            // target is passed to ConstructorCreator.create; it returns Boolean.TRUE unless that
            // call throws.
            default:
                SignalTask task = (SignalTask) this.primary;
                ConstructorCreator.create(task.target, (AdRequestInfo) this.tertiary, (SignalCallback) this.secondary);
                return Boolean.TRUE;
        }
    }
}
