/*
 * Routes many unrelated callback interfaces through one class whose only state is the kind fixed
 * at construction. The methods accept, apply, notifyListener, create and extract switch on kind,
 * with a default branch that takes every value not listed. The other methods act the same for any
 * kind. Together they log outcomes of fetch, cache and impression work, unwrap responses, move a
 * view vertically from an animator, parse a rollout assignment from JSON, and produce components
 * or short metadata strings from a container or a Context. Because kind is final, one instance can
 * be shared and reused.
 */
package callbacks;

import container.ComponentContainer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.JsonReader;
import android.view.View;

import androidx.transition.Transition;

import transitions.TransitionEventListener;
import transitions.TransitionNotifier;

import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager$showRewardToUnlock$2$1;
import com.google.android.gms.internal.ads.yj_2;
import com.google.android.material.internal.h_2;
import com.google.android.material.textfield.u_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import formatting.DimensionFormatter;

import colorspace.LifecycleObserver2;

import useragent.ContextValueProvider;
import useragent.VersionEntry;
import useragent.VersionPublisher;
import useragent.VersionRegistry;

import listeners.ResultListener;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import components.ComponentFactory;
import components.Qualified;

import providers.ValueSupplier;

import reports.ContextUtils;
import reports.RolloutAssignment;
import reports.RolloutAssignmentBuilder;

import rewards.RewardListener;

import messages.CachedResponse;

public final class MultiTypeCallback implements ComponentFactory, TransitionNotifier, ContextValueProvider, RewardListener, h_2, u_2, LifecycleObserver2, tasks.ResultContinuation,
                                                CallbackOnIntersClosed, tasks.FailureListener, ResultListener, ValueSupplier, functions.ActionHandler, functions.ItemMapper, functions.ItemConsumer, functions.ItemFilter,
                                                json.JsonReaderAdapter {
    /**
     * Values without a case of their own fall to the default branch, so an unplanned kind gets
     * default behavior instead of an error.
     */
    public  final  int kind;
    public MultiTypeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 22 and 26 expect a String and a CachedResponse respectively; kind 24 and every
        // other kind expect a Throwable. A mismatched argument throws ClassCastException at the
        // cast.
        switch (this.kind) {
            case 22:
                ContextUtils.debug("Event Triggered: " + ((String) obj));
                return;
            case 24:
                ContextUtils.warn("Service fetch error: " + ((Throwable) obj).getMessage());
                return;
            case 26:
                CachedResponse cachedResponse = (CachedResponse) obj;
                ContextUtils.debug("Fetched from cache");
                return;
            default:
                ContextUtils.warn("Impressions store read fail: " + ((Throwable) obj).getMessage());
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 21 unwraps a ResponseWrapper. Any other kind casts obj to Throwable and answers
        // with the shared EmptyValue.INSTANCE, so an error becomes an empty result.
        switch (this.kind) {
            case 21:
                return ((messages.ResponseWrapper) obj).unwrap();
            default:
                Throwable error = (Throwable) obj;
                return fallback.EmptyValue.INSTANCE;
        }
    }

    @Override
    public final void b(ValueAnimator valueAnimator, View view) {
        // The animated value must be a Float, so this suits a float animator; an int animator's
        // Integer value would throw ClassCastException.
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public final void onRewardEarned(yj_2 reward) {
        RewardManager$showRewardToUnlock$2$1.onRewardFinish(reward);
    }

    @Override
    public final void onResult(Object obj) {
        ContextUtils.info("Starting InAppMessaging runtime with Installation ID " + ((String) obj));
    }


    @Override
    public final void notifyListener(TransitionEventListener listener, Transition transition, boolean reverse) {
        // Kind 2 reports the end of the transition and every other kind a pause; reverse is never
        // read.
        switch (this.kind) {
            case 2:
                listener.onTransitionEnded(transition);
                return;
            default:
                listener.onPaused();
                return;
        }
    }

    @Override // json.JsonReaderAdapter
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // Fields may arrive in any order, so each value goes onto the builder as it is read, and
        // the result is assembled only after the closing brace.
        RolloutAssignmentBuilder builder = new RolloutAssignmentBuilder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            // Unknown names fall to skipValue, which consumes the whole value including nested
            // objects, so extra keys do not derail the stream.
            switch (fieldName) {
                case "parameterKey":
                    String parameterKey = jsonReader.nextString();
                    if (parameterKey == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    builder.parameterKey = parameterKey;
                    break;
                case "templateVersion":
                    builder.templateVersion = jsonReader.nextLong();
                    // A long has no null to mark absence, so bit 0 of setFields records that
                    // templateVersion was read.
                    builder.setFields |= 1;
                    break;
                case "rolloutVariant":
                    // rolloutVariant is a nested object read by its own loop. It must be closed
                    // with endObject before the outer loop asks for the next name.
                    jsonReader.beginObject();
                    String rolloutId = null;
                    String variantId = null;
                    while (jsonReader.hasNext()) {
                        String variantField = jsonReader.nextName();
                        if (variantField.equals("variantId")) {
                            String variantValue = jsonReader.nextString();
                            if (variantValue == null) {
                                throw new NullPointerException("Null variantId");
                            }
                            variantId = variantValue;
                        } else if (!variantField.equals("rolloutId")) {
                            jsonReader.skipValue();
                        } else {
                            String rolloutValue = jsonReader.nextString();
                            if (rolloutValue == null) {
                                throw new NullPointerException("Null rolloutId");
                            }
                            rolloutId = rolloutValue;
                        }
                    }
                    jsonReader.endObject();
                    // Both ids are required. For example, {"rolloutId":"r"} alone collects the
                    // text " variantId" and throws IllegalStateException, which aborts the whole
                    // record, not just the variant.
                    if (rolloutId == null || variantId == null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (rolloutId == null) {
                            stringBuilder.append(" rolloutId");
                        }
                        if (variantId == null) {
                            stringBuilder.append(" variantId");
                        }
                        throw new IllegalStateException(DimensionFormatter.concat("Missing required properties:", stringBuilder));
                    }
                    builder.rolloutAssignment = new RolloutAssignment(rolloutId, variantId);
                    break;
                case "parameterValue":
                    String parameterValue = jsonReader.nextString();
                    if (parameterValue == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    builder.parameterValue = parameterValue;
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public final double transfer(double value) {
        // Identity transfer: every input, whether negative, infinite or NaN, comes back unchanged.
        return value;
    }


    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Kinds 1, 12, 15 and 17 have their own factory; every other kind goes to the default
        // FirebaseSessionsRegistrar call.
        switch (this.kind) {
            case 1:
                return TransportRegistrar.c(componentContainer);
            case 12:
                // Gathers every VersionEntry registered in the container into a set, which the
                // publisher receives together with the shared registry.
                Set versions = componentContainer.setOf(Qualified.of(VersionEntry.class));
                // Double-checked creation: the unlocked read skips the lock once a registry
                // exists. The second read inside the lock stops two threads that both saw null
                // from each creating one.
                if (VersionRegistry.instance == null) {
                   synchronized (VersionRegistry.class) {
                       if (VersionRegistry.instance == null) {
                           VersionRegistry.instance = new VersionRegistry(0);
                       }
                   }
               }
                return new VersionPublisher(versions, VersionRegistry.instance);
            case 15:
                // Unlike the other kinds, this one never reads componentContainer.
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 17:
                return FirebaseSessionsRegistrar.d(componentContainer);
            default:
                return FirebaseSessionsRegistrar.b(componentContainer);
        }
    }

    @Override
    public final Object get() {
        // Always throws, so any caller of get on this object must be ready for
        // IllegalStateException.
        throw new IllegalStateException();
    }

    @Override
    public final String extract(Context context) {
        // Kind 4 yields targetSdkVersion as decimal text, so 34 becomes "34"; every other kind
        // yields the installer package name. Both give an empty string, not null, when the
        // information is missing.
        switch (this.kind) {
            case 4:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            default:
                PackageManager packageManager = context.getPackageManager();
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, and that case maps to the empty string below.
                String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public final Object continueWith(tasks.PendingResult result) {
        // Ignores the pending result and returns -1, autoboxed to an Integer.
        return -1;
    }

    @Override
    public final void onDismissInterstitial(String str) {

    }

    @Override
    public final void run() {
        ContextUtils.debug("Impression store write success");
    }

    @Override
    public final boolean test(Object obj) {
        // Passes only items equal to Boolean false. Unboxing throws NullPointerException for null,
        // and the cast throws ClassCastException for a non-Boolean.
        return !(Boolean) obj;
    }

}
