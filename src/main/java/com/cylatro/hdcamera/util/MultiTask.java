/*
 * Runs one of three deferred jobs chosen by taskKind, casting its four untyped argument slots to
 * whatever that branch needs, so each caller must fill the slots with matching types or run throws
 * ClassCastException. Kind 0 forwards all four slots to
 * ReviewRatingManager.setRateUsClickListener. Kind 1 resolves a backend by the event's name,
 * builds an m_2 from the backend's result and passes it to the service's event store, then reports
 * success or failure through the callback. Any other kind writes a session's user id, custom keys
 * and rollout list to per-session storage.
 */
package com.cylatro.hdcamera.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;

import ef.m_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import k8.i_2;
import k8.j;

import org.json.JSONObject;

import p8.a_2;

import r8.h_2;

public final class MultiTask implements Runnable {

    public final int taskKind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public MultiTask(Object arg0, Object arg1,
                     Object arg2, Object arg3, int taskKind) {
        this.taskKind = taskKind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                ReviewRatingManager.setRateUsClickListener(
                        (TextView) arg0, (Activity) arg1,
                        (ScaleRatingBar) arg2, (Dialog) arg3);
                break;
            }
            case 1: {
                j event = (j) arg1;
                String backendName = event.a;
                h8.f_2 callback = (h8.f_2) arg2;
                i_2 envelope = (i_2) arg3;
                a_2 service = (a_2) arg0;
                // The bare getClass call throws NullPointerException if arg0 is null, and because
                // it sits outside the try, that error escapes run instead of reaching the
                // callback.
                service.getClass();
                Logger logger = a_2.f;
                try {
                    l8.i_2 transportBackend = service.c.a(backendName);
                    // An unregistered name is not thrown: it is logged, reported to the callback
                    // as an IllegalArgumentException, and nothing is scheduled.
                    if (transportBackend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.a(new IllegalArgumentException(message));
                    } else {
                        i_2 decoratedEvent = ((i8.c_2) transportBackend).a(envelope);
                        s8.b_2 eventStore = service.e;
                        m_2 scheduledTask = new m_2(service, event, decoratedEvent, 5);
                        ((h_2) eventStore).h(scheduledTask);
                        callback.a(null);
                    }
                } catch (Exception e) {
                    // Failures from the lookup, the backend call or scheduling are logged and
                    // handed to the callback, so run itself does not throw for them.
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.a(e);
                }
                break;
            }
            default: {
                vd.c_2 userMetadata = (vd.c_2) arg0;
                String identifier = (String) ((AtomicMarkableReference) userMetadata.g).getReference();
                String sessionId = (String) arg1;
                rd.g_2 metadataStore = (rd.g_2) userMetadata.b;
                // persist id
                if (identifier != null) {
                    // Only a non-null id is written, and FileOutputStream without append replaces
                    // the session's "user-data" file with a one-field object such as
                    // {"userId":"abc"}.
                    String id = (String) ((AtomicMarkableReference) userMetadata.g).getReference();
                    File userDataFile = metadataStore.a.c(sessionId, "user-data");
                    BufferedWriter writer = null;
                    try {
                        JSONObject json = new rd.f_2();
                        json.put("userId", id);
                        String content = json.toString();
                        writer = new BufferedWriter(
                                new OutputStreamWriter(
                                        new FileOutputStream(userDataFile),
                                        rd.g_2.b));
                        writer.write(content);
                        writer.flush();
                    } catch (Exception e) {
                        // A write failure is only logged; the keys and rollouts below are still
                        // written.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                    } finally {
                        // Runs on success and on failure, and receives null when the stream was
                        // never opened.
                        pd.g_2.b(writer, "Failed to close user metadata file.");
                    }
                }
                Map keys = (Map) arg2;
                // Empty maps and lists are skipped so nothing is written for them; a null map or
                // list throws NullPointerException here.
                if (!keys.isEmpty()) {
                    metadataStore.g(sessionId, keys, false);
                }
                List rolloutsState = (List) arg3;
                if (!rolloutsState.isEmpty()) {
                    metadataStore.h(sessionId, rolloutsState);
                }
            }
        }
    }
}
