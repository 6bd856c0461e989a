/*
 * Routes a second group of callback interfaces through one class whose only state is the kind
 * chosen at construction. accept, apply, notifyListener, readJson and create switch on kind, each
 * with a default branch for every unlisted value; the other methods behave the same for any kind.
 * The work covers logging errors, encoding a config to bytes or wrapping a list as a source,
 * scaling or padding a view, and parsing binary-image and thread records from JSON. It also builds
 * components, reads minSdkVersion, applies a piecewise power curve to a number and filters
 * installation records.
 */
package callbacks;

import container.ComponentContainer;

import sources.IterableSource;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import androidx.transition.Transition;

import transitions.TransitionEventListener;
import transitions.TransitionNotifier;

import com.cylatro.hdcamera.activity.OpenAlbumActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager;
import com.cylatro.hdcamera.util.UpdateCheckerUtil;
import com.google.android.gms.internal.ads.yj_2;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.h_2;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import formatting.DimensionFormatter;

import colorspace.LifecycleObserver2;

import shapes.NetworkCallbackFactory;

import encoders.ConfigEncoders;

import tasks.ErrorCallback;
import tasks.PendingResult;
import tasks.ResultTransformer;

import useragent.ContextValueProvider;

import activation.ActivationResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import components.ComponentFactory;
import components.LazyValue;

import insets.InsetsListener;
import insets.WindowInsetsWrapper;

import reports.BinaryImage;
import reports.ContextUtils;
import reports.ThreadInfo;

import rewards.RewardListener;

import runtime.NullChecks;

import taskutil.TaskResults;

import app.camera2.AdsInitListener;

public final class MultiTypeHandler implements ComponentFactory, TransitionNotifier, ContextValueProvider, RewardListener, ErrorCallback, h_2, LifecycleObserver2, listeners.ErrorListener, InsetsListener, ResultTransformer, NetworkCallbackFactory, transforms.UnaryTransform, functions.ItemConsumer, functions.ItemMapper, functions.ItemFilter, functions.ActionHandler, json.JsonReaderAdapter {
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final shapes.CornerValue adapt(shapes.CornerValue cornerValue) {
        int maskableFlag = MaskableFrameLayout.K;
        // Only absolute corner values are rewritten, into a ClampedCornerValue of the same size;
        // any other corner value comes back as the same object.
        if (!(cornerValue instanceof shapes.AbsoluteCornerValue)) {
            return cornerValue;
        }
        return new shapes.ClampedCornerValue(((shapes.AbsoluteCornerValue) cornerValue).size);
    }

    @Override
    public final void accept(Object obj) {
        // The cast runs before the switch, so every kind needs a Throwable, even kind 20 whose log
        // line never reads it. Anything else throws ClassCastException.
        Throwable error = (Throwable) obj;
        switch (this.kind) {
            case 20:
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
            case 25:
                ContextUtils.warn("Impression store read fail: " + error.getMessage());
                return;
            default:
                ContextUtils.warn("Cache read error: " + error.getMessage());
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Kind 10 encodes a ConfigHolder into a byte array; every other kind wraps a List in
            // an IterableSource.
            case 10:
                protobuf.holder.ConfigHolder configHolder = (protobuf.holder.ConfigHolder) obj;
                // getClass() here and on the encoder serves as a null check: a null holder or
                // encoder throws NullPointerException before encoding starts.
                configHolder.getClass();
                serialization.StreamEncoder encoder = ConfigEncoders.ENCODER;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // encode may throw IOException even when writing to memory. It is caught, and
                // whatever bytes reached the stream before the failure, possibly none, become the
                // result.
                try {
                    encoder.encode(configHolder, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
            default:
                List list = (List) obj;
                checks.Preconditions.requireNonNull(list, "source is null");
                return new IterableSource((List) list);
        }
    }

    @Override
    public final void b(ValueAnimator valueAnimator, View view) {
        // One animated Float drives both axes, so the view scales uniformly about its pivot; a
        // non-Float value throws ClassCastException.
        float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public final void onRewardEarned(yj_2 reward) {
        RewardManager.handleRewardItem(reward);
    }

    @Override
    public final void notifyListener(TransitionEventListener listener, Transition transition, boolean reverse) {
        // Kind 2 reports the start of the transition and every other kind a resume, and reverse is
        // never read. MultiTypeCallback.notifyListener reports the end and a pause for the same
        // kinds.
        switch (this.kind) {
            case 2:
                listener.onTransitionStarted(transition);
                return;
            default:
                listener.onResumed();
                return;
        }
    }

    @Override // json.JsonReaderAdapter
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // Kind 27 parses a binary-image record and every other kind a thread record. Both take
        // fields in any order and skip unknown names with skipValue.
        switch (this.kind) {
            case 27: {
                jsonReader.beginObject();
                String arch = null;
                String libraryName = null;
                String buildId = null;
                while (jsonReader.hasNext()) {
                    String fieldName = jsonReader.nextName();
                    switch (fieldName) {
                        case "libraryName":
                            libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // All three strings are required. For example, {"arch":"x","buildId":"b"} leaves
                // libraryName null, so " libraryName" is collected and IllegalStateException is
                // thrown. Missing names are listed in the order arch, libraryName, buildId.
                if (arch != null && libraryName != null && buildId != null) {
                    return new BinaryImage(arch, libraryName, buildId);
                }
                StringBuilder stringBuilder = new StringBuilder();
                if (arch == null) {
                    stringBuilder.append(" arch");
                }
                if (libraryName == null) {
                    stringBuilder.append(" libraryName");
                }
                if (buildId == null) {
                    stringBuilder.append(" buildId");
                }
                throw new IllegalStateException(DimensionFormatter.concat("Missing required properties:", stringBuilder));
            }
            default: {
                jsonReader.beginObject();
                String name = null;
                List frames = null;
                // Bit 0 records that "importance" was present.
                byte setFields = 0;
                // importance defaults to 0, which is also a legal value, so only the setFields bit
                // shows whether the field was present.
                int importance = 0;
                while (jsonReader.hasNext()) {
                    String fieldName = jsonReader.nextName();
                    switch (fieldName) {
                        case "frames":
                            // frames is read as a whole JSON array, with each element parsed by
                            // the AdsInitListener passed in; a fresh one is made for each record.
                            frames = json.JsonArrays.readList(jsonReader, new AdsInitListener());
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            importance = jsonReader.nextInt();
                            setFields |= 1;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // setFields == 1 is the same test as bit 0 being set, since no other bit is ever
                // set. For example, {"name":"main","frames":[]} lacks importance, so " importance"
                // is collected and the parse throws even though importance would read 0.
                if (setFields == 1 && name != null && frames != null) {
                    return new ThreadInfo(name, importance, frames);
                }
                StringBuilder stringBuilder = new StringBuilder();
                if (name == null) {
                    stringBuilder.append(" name");
                }
                if ((setFields & 1) == 0) {
                    stringBuilder.append(" importance");
                }
                if (frames == null) {
                    stringBuilder.append(" frames");
                }
                throw new IllegalStateException(DimensionFormatter.concat("Missing required properties:", stringBuilder));
            }
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Kinds 1, 9, 14, 15 and 16 have their own factory; every other kind goes to the default
        // FirebaseSessionsRegistrar call.
        switch (this.kind) {
            case 1:
                return TransportRegistrar.b(componentContainer);
            case 9:
                return AbtRegistrar.a(componentContainer);
            case 14:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 15:
                LazyValue executorProvider = ExecutorsRegistrar.a;
                // Kind 15 returns the UiExecutor singleton without reading the container, so every
                // component built for this kind shares one instance.
                return UiExecutor.INSTANCE;
            case 16:
                return FirebaseSessionsRegistrar.f(componentContainer);
            default:
                return FirebaseSessionsRegistrar.c(componentContainer);
        }
    }

    @Override
    public final String extract(Context context) {
        // The same for every kind: minSdkVersion as decimal text, or an empty string when there is
        // no ApplicationInfo.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public final double transfer(double value) {
        double magnitude;
        // The sign is set aside here and restored by copySign at the end, so the curve is
        // odd-symmetric: -x maps to the negative of what x maps to.
        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }
        double divisor;
        // Power curve above the linear threshold, linear segment below it.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        // For -0.5 this returns about -0.7354, and copySign keeps -0.0 as -0.0.
        return Math.copySign(magnitude / divisor, value);
    }

    @Override
    public final void onError(Exception exc) {
        UpdateCheckerUtil.onUpdateCheckFailure(exc);
    }

    @Override
    public final PendingResult transform(Object obj) {
        ActivationResult activationResult = (ActivationResult) obj;
        return TaskResults.completedWith(null);
    }

    @Override
    public final void run() {
        ContextUtils.debug("Wrote to cache");
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        boolean adShown = OpenAlbumActivity.adShown;
        NullChecks.requireParameter(view, "v");
        // Pads the view by the insets that getInsets(7) returns, overwriting any padding set on it
        // earlier, and returns the same insets object it received.
        graphics.InsetValues systemInsets = insets.impl.getInsets(7);
        NullChecks.requireValue(systemInsets, "getInsets(...)");
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return insets;
    }

    @Override
    public final boolean test(Object obj) {
        identity.InstallationRecord record = (identity.InstallationRecord) obj;
        // A record passes only when both identifier and details.value are non-empty.
        // TextUtils.isEmpty counts null as empty, so a null in either rejects it.
        return (TextUtils.isEmpty(record.identifier) || TextUtils.isEmpty(record.details.value)) ? false : true;
    }
}
