/*
 * Bundles many unrelated callback roles into one class. Each constructor picks a role, records it
 * in kind, and fills the shared primary, secondary and active fields with that role's objects.
 * Each instance method then casts those fields to the types its role needs, so a method should
 * only be called on an instance built by the matching constructor. Roles include a pending
 * focus-state transaction, Gson instance-creator lookup, a request tracker, a connectivity monitor
 * singleton, a Glide registry supplier, an orientation sensor listener, a gRPC transport listener,
 * ad load callbacks, a lifecycle tracker and a lock-guarded task queue.
 */
package app.core;

import app.task.CollectionCreatorFactory;
import app.task.ConnectivityMonitor;
import app.task.QueueCreatorFactory;
import app.task.SetCreatorFactory;
import app.task.SortedCreatorFactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Binder;
import android.os.Trace;
import android.util.Log;

import androidx.compose.ui.focus.FocusStateImpl;

import graph.GraphNode;
import graph.GraphRegistry;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.bi0;
import com.google.android.gms.internal.ads.c8_2;
import com.google.android.gms.internal.ads.d8;
import com.google.android.gms.internal.ads.er0;
import com.google.android.gms.internal.ads.fi0;
import com.google.android.gms.internal.ads.fr0;
import com.google.android.gms.internal.ads.ob_2;
import com.google.android.gms.internal.ads.oc_2;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.rq;
import com.google.android.gms.internal.ads.s90;
import com.google.android.gms.internal.ads.t9_2;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.w7_2;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.ads.yu0;
import com.google.android.gms.internal.ads.zzeff;
import com.google.gson.reflect.TypeToken;
import com.martin.ads.omoshiroilib.debug.teststmobile.Accelerometer;

import format.DimensionFormatter;
import access.AccessibleCheck;
import tracing.TraceSections;

import rpc.ShutdownStatus;

import subchannel.ManagedChannelImpl;
import subchannel.ShutdownRunnable;
import subchannel.TerminationRunnable;
import subchannel.TransportHolder;
import subchannel.TransportListener;
import subchannel.TransportRunnable;

import io.grpc.ChannelLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import app.executor.AppLog;
import app.executor.ClientExecutors;

import app.filter.data.MediaStoreSource;

import camera.OrientationListener;

import tasks.Task;
import tasks.TaskContext;

import app.tagged.TaggedHolder;

import creator.ConstructorCreator;
import instance.ConstructorInstanceCreator;
import checks.Preconditions;
import signals.SignalList;
import request.RequestTracker;
import adapter.AdapterCollector;
import adapter.TypeAdapterFactory;
import settings.AdSettings;
import reflection.ReflectionMessages;
import util.LifecycleObserverSource;
import lazy.LazyService;
import collect.ArrayMap;
import collect.ArrayUtils;
import function.Supplier;

public final class AdapterCallback implements LifecycleObserverSource, er0, TransportListener {
    /**
     * Singleton built lazily by getInstance; volatile so the unsynchronized first check in
     * getInstance sees a fully published instance.
     */
    public static volatile AdapterCallback instance;
    /**
     * Shared by every instance: reset to Deg0 each time the Activity constructor runs and each
     * time startListening starts a new registration.
     */
    public static Accelerometer.CLOCKWISE_ANGLE rotation;
    /**
     * Fixed per instance by the constructor; toString gives kinds 14 and 15 their own output and
     * every other kind the default.
     */
    public final int kind;
    /**
     * primary and secondary hold whatever the chosen constructor stored, for example a lock object
     * and a task deque, a sensor manager and its listener, or a transport and its channel.
     */
    public Object primary;
    public Object secondary;
    /**
     * Per-role flag: the Unsafe switch for instance creation, isPaused for requests, a reentrancy
     * guard for get, a registered, listening or reported-once marker, or a drain-in-progress
     * marker.
     */
    public boolean active;

    /**
     * Stores the four values as given with no checks, so the caller must pass objects that suit
     * the methods it will later call.
     */
    public AdapterCallback(int type, Object target, Object argument, boolean action) {
        this.kind = type;
        this.primary = target;
        this.secondary = argument;
        this.active = action;
    }

    /**
     * Ad callback role: active starts false so onAdFailedToLoad reports at most one failure.
     */
    public AdapterCallback(s90 source, rq listener) {
        super();
        this.kind = 7;
        this.primary = source;
        this.secondary = listener;
        this.active = false;
    }

    /**
     * Copies three values out of config; config.B() is called afterwards but its result is not
     * kept.
     */
    public AdapterCallback(w7_2 config) {
        super();
        this.kind = 3;
        this.primary = config.C();
        this.active = config.F();
        this.secondary = config.A();
        config.B();
    }

    /**
     * Uses the same kind 3 as the config constructor, but with no config the flag is false and
     * secondary comes from c8_2.A().
     */
    public AdapterCallback(String name) {
        super();
        this.kind = 3;
        this.primary = name;
        this.active = false;
        this.secondary = c8_2.A();
        int ignored = d8.zza;
    }

    /**
     * Builds the role picked by type; only types 4, 6, 9, 11 and 14 have their own branch, and
     * every other value gets the pending-transaction pair used by commitPending and
     * discardPending.
     */
    public AdapterCallback(int type) {
        this.kind = type;
        switch (type) {
            case 4: {
                // A fresh Object serves as the monitor for the synchronized blocks that guard
                // secondary.
                this.primary = new Object();
                this.secondary = null;
                this.active = false;
                break;
            }
            case 6: {
                // Only secondary is set; primary stays null and active false.
                this.secondary = ClientExecutors.clientSingleExecutor;
                break;
            }
            case 9: {
                this.primary = new ArrayList();
                this.secondary = yu0.b;
                this.active = false;
                break;
            }
            case 11: {
                this.primary = new Object();
                break;
            }
            case 14: {
                // Requests are tracked weakly here, so an entry disappears once nothing else
                // references it, while secondary keeps strong references for removeRequest to
                // clear.
                this.primary = Collections.newSetFromMap(new WeakHashMap());
                this.secondary = new HashSet();
                break;
            }
            default: {
                long[] emptyLongs = ArrayUtils.emptyLongs;
                this.primary = new ArrayMap();
                // Starts with room for 16 supplier slots; its size field, not the array length,
                // bounds the loop in discardPending.
                this.secondary = new SignalList(new Supplier[16]);
                break;
            }
        }
    }

    /**
     * Instance-creator role: creators is consulted first by createInstanceCreator, useUnsafe
     * becomes active and decides the last fallback, and filters go to AdapterCollector.collect.
     */
    public AdapterCallback(Map creators, boolean useUnsafe, List filters) {
        super();
        this.kind = 15;
        this.primary = creators;
        this.active = useUnsafe;
        this.secondary = filters;
    }

    /**
     * Context-based roles: type 5 only creates the lock that close synchronizes on, type 6 starts
     * background work, and any other type, including the 0 used by getInstance, builds the
     * connectivity monitor.
     */
    public AdapterCallback(Context context, int type) {
        this.kind = type;
        switch (type) {
            case 5: {
                this.secondary = new Object();
                break;
            }
            case 6: {
                Executor executor = ClientExecutors.clientSingleExecutor;
                this.secondary = executor;
                // this is handed to the fr0 task on the shared single executor, so that task can
                // run before or after the constructor returns.
                executor.execute(new fr0(this, 7, context));
                break;
            }
            default: {
                // Starts empty; registerNetworkCallback does nothing until something adds to this
                // set.
                this.secondary = new HashSet();
                MediaStoreSource holder = new MediaStoreSource(context, 5);
                LazyService service = new LazyService(holder);
                NetworkCallbackFactory factory = new NetworkCallbackFactory(this);
                // The factory receives this instance, and the monitor keeps the LazyService that
                // registerNetworkCallback later reads as its connectivity service.
                this.primary = new ConnectivityMonitor(service, factory);
            }
        }
    }

    /**
     * Orientation role: the sensor manager comes from the activity's "sensor" service, and no
     * listener is registered until startListening.
     */
    public AdapterCallback(Activity context) {
        super();
        this.kind = 10;
        this.primary = null;
        this.active = false;
        this.secondary = new OrientationListener();
        this.primary = (SensorManager) context.getSystemService("sensor");
        AdapterCallback.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg0;
    }

    /**
     * Glide role: glide and the module list are kept for get(), which builds the registry from
     * them.
     */
    public AdapterCallback(com.bumptech.glide.b_2 glide, ArrayList modules, Preconditions annotationModule) {
        super();
        this.kind = 2;
        this.primary = glide;
        this.secondary = modules;
    }

    /**
     * Transport-listener role: active records that shutdownWithStatus ran, which
     * transportTerminated2 requires.
     */
    public AdapterCallback(ManagedChannelImpl channel, TransportHolder transport) {
        super();
        this.kind = 12;
        this.secondary = channel;
        this.active = false;
        this.primary = transport;
    }

    /**
     * Holds a single value; secondary stays null and active false.
     */
    public AdapterCallback(Object value) {
        super();
        this.kind = 13;
        this.primary = value;
    }

    /**
     * Throws away the pending transaction: the state map is emptied and active reset before each
     * queued supplier is invoked in insertion order, so the suppliers already see an empty
     * transaction; the list is cleared only after all of them ran.
     */
    public static final void discardPending(AdapterCallback callback) {
        ((ArrayMap) callback.primary).clear();
        int index = 0;
        callback.active = false;
        SignalList listeners = (SignalList) callback.secondary;
        int size = listeners.size;
        // The do-while body runs before its test, so this guard keeps an empty list from invoking
        // content[0]; with size 3, indices 0, 1 and 2 run.
        if (size > 0) {
            Object[] content = listeners.content;
            do {
                ((Supplier) content[index]).invoke();
            } while (++index < size);
        }
        listeners.clear();
    }

    /**
     * Applies the pending transaction: walks every occupied key of the state map, copies the state
     * recorded for that node into node.focusState, then empties the map, resets active and drops
     * the queued suppliers without invoking them, unlike discardPending.
     */
    public static final void commitPending(AdapterCallback callback) {
        ArrayMap states = (ArrayMap) callback.primary;
        Object[] keys = states.keys;
        long[] metadata = states.metadata;
        // Groups 0 through metadata.length - 2 are visited, eight slots per group; with a
        // one-element metadata array lastGroup is -1 and nothing is visited.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                // A group is skipped outright when the bit test below shows none of its eight
                // slots needs visiting.
                long slots = metadata[group];
                // Each byte of the group word marks whether its slot is occupied.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Eight slots for every group before the last and seven for the last: with
                    // lastGroup 2, group 0 gives ~(-2) >>> 31 = 0 and count 8, while group 2 gives
                    // ~0 >>> 31 = 1 and count 7.
                    int count = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // The low byte describes the current slot and a value under 128 marks it
                        // occupied; its key sits at index group * 8 + slot.
                        if ((0xffL & slots) < 128L) {
                            GraphNode node = (GraphNode) keys[(group << 3) + slot];
                            // The state is read from the map of whichever manager GraphRegistry
                            // finds for the node and must be present; a node without a recorded
                            // state is reported and the commit does not continue.
                            FocusStateImpl state = (FocusStateImpl) ((ArrayMap) GraphRegistry.findManager(node).primary).get(node);
                            if (state == null) {
                                android.support.v4.media.session.f_2.x("committing a node that was not updated in the current transaction");
                                throw null;
                            }
                            node.focusState = state;
                        }
                        // Shifts the next slot's byte into the low position for the following
                        // iteration.
                        slots >>= 8;
                    }
                    // count is below 8 only on the last group, so this ends the walk there.
                    if (count != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // Cleared only after all nodes were updated, since the lookup above may read this same
        // map.
        states.clear();
        callback.active = false;
        ((SignalList) callback.secondary).clear();
    }

    /**
     * Returns null for a concrete class; interfaces are tested first because their modifiers also
     * carry the abstract bit, and they get their own message.
     */
    public static String getInstantiationError(Class type) {
        int modifiers = type.getModifiers();
        if(Modifier.isInterface(modifiers)) {
            return "Interfaces can\'t be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.getName();
        }

        if(Modifier.isAbstract(modifiers)) {
            return "Abstract classes can\'t be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class";
        }

        return null;
    }

    /**
     * Double-checked locking: the volatile field is read without the lock on the fast path and
     * re-read inside it so only one thread constructs the instance; the application context is
     * passed in, and type 0 builds the connectivity monitor.
     */
    public static AdapterCallback getInstance(Context context) {
        if (AdapterCallback.instance == null) {
            synchronized (AdapterCallback.class) {
                if (AdapterCallback.instance == null) {
                    AdapterCallback.instance = new AdapterCallback(context.getApplicationContext(), 0);
                }
            }
        }
        return AdapterCallback.instance;
    }

    public static void close(AdapterCallback callback) {
        // Locks on secondary, the object created by the type 5 constructor; once primary is
        // nulled, later calls do nothing.
        synchronized (callback.secondary) {
            oc_2 client = (oc_2) callback.primary;
            if (client != null) {
                // The client's k() runs and the field is cleared inside the lock, so concurrent
                // callers cannot both reach k().
                client.k();
                callback.primary = null;
                Binder.flushPendingCommands();
            }
        }
    }

    /**
     * Returns true for null or when the request was in either set, and clears the request only in
     * the latter case; a request found in neither set is left untouched and false is returned.
     */
    public boolean removeRequest(RequestTracker request) {
        boolean removed = true;
        if (request == null) {
            return true;
        }

        // Evaluated before the condition so both sets are always purged; e.g. a request held only
        // in secondary gives false here, true below, and removed stays true.
        boolean removedActive = ((Set) this.primary).remove(request);
        if (!((HashSet) this.secondary).remove(request) && !removedActive) {
            removed = false;
        }

        if (removed) {
            request.clear();
        }

        return removed;
    }

    /**
     * Resolves how to build an instance of the token's type, returning the first match in this
     * order: enum collections, an accessible no-arg constructor, a default collection or map, an
     * error for interfaces or abstract classes, then the Unsafe-based creator or an error creator.
     */
    public TypeAdapterFactory createInstanceCreator(TypeToken token) {
        Type type = token.getType();
        Class rawType = token.getRawType();
        Map creators = (Map) this.primary;
        // A creator registered for the exact type, or below for the raw class, ends the lookup
        // with a ClassCastException instead of reaching the other steps.
        if (creators.get(type) != null) {
            throw new ClassCastException();
        }

        if (creators.get(rawType) != null) {
            throw new ClassCastException();
        }

        TypeAdapterFactory collectionCreator = null;
        TypeAdapterFactory specialCreator;
        // Any EnumSet subtype matches, while EnumMap must be the exact class; both receive the
        // full generic type, not just the raw class.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            specialCreator = new TaggedHolder(18, type);
        } else if (rawType == EnumMap.class) {
            specialCreator = new ConstructorCreator(15, type);
        } else {
            specialCreator = null;
        }

        if (specialCreator != null) {
            return specialCreator;
        }

        AdapterCollector.collect((List) this.secondary);
        TypeAdapterFactory constructorCreator = null;
        // Abstract classes skip constructor lookup; getDeclaredConstructor() with no arguments
        // only finds a no-arg constructor, and its absence leaves constructorCreator null so later
        // steps run.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor;
            try {
                declaredConstructor = rawType.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                declaredConstructor = null;
            }

            if (declaredConstructor != null) {
                AccessibleCheck accessCheck = ReflectionMessages.accessChecker;
                String error;
                try {
                    // A failure to make the constructor accessible is not thrown here; its
                    // message, with the troubleshooting suffix, becomes the returned creator
                    // instead.
                    declaredConstructor.setAccessible(true);
                    error = null;
                } catch (Exception e) {
                    error = "Failed making constructor \'" + ReflectionMessages.describeConstructor(declaredConstructor)
                            + "\' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionMessages.troubleshootingSuffix(e);
                }

                if (error != null) {
                    constructorCreator = new com.android.billingclient.api.a_2(error, 6);
                } else {
                    constructorCreator = new ConstructorInstanceCreator(declaredConstructor);
                }
            }
        }

        if (constructorCreator != null) {
            return constructorCreator;
        }

        // More specific interfaces are tested first, SortedSet before Set and Set before Queue, so
        // a TreeSet gets the sorted factory.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                collectionCreator = new SortedCreatorFactory(25);
            } else if (Set.class.isAssignableFrom(rawType)) {
                collectionCreator = new SetCreatorFactory(25);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                collectionCreator = new QueueCreatorFactory(25);
            } else {
                collectionCreator = new CollectionCreatorFactory(25);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is tested before ConcurrentMap and SortedMap because it
            // extends both.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                collectionCreator = new SortedCreatorFactory(26);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                collectionCreator = new SetCreatorFactory(26);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                collectionCreator = new QueueCreatorFactory(26);
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).
                    getActualTypeArguments()[0]).getRawType())) {
                collectionCreator = new CollectionCreatorFactory(26);
            } else {
                collectionCreator = new SortedCreatorFactory(27);
            }
        }

        if (collectionCreator != null) {
            return collectionCreator;
        }

        // Reached only when no earlier step matched; interfaces and abstract classes end here with
        // their error message.
        String instantiationError = AdapterCallback.getInstantiationError(rawType);
        if (instantiationError != null) {
            return new com.android.billingclient.api.n_2(instantiationError, false);
        }

        TypeAdapterFactory fallbackCreator;
        // active holds the useUnsafe flag from the constructor; without it the returned creator
        // carries an explanatory message instead.
        if (this.active) {
            fallbackCreator = new ConstructorCreator(14, rawType);
        } else {
            String message = "Unable to create instance of " + rawType
                    + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
            // The extra R8 hint is appended only when the class declares no constructors at all.
            String fullMessage = rawType.getDeclaredConstructors().length == 0
                    ? DimensionFormatter.concat(message, " Or adjust your R8 configuration to keep the no-args constructor of the class.") : message;
            fallbackCreator = new com.android.billingclient.api.a_2(fullMessage, 5);
        }

        return fallbackCreator;
    }

    /**
     * Registers once, and only after at least one listener was added; connectivity is recorded
     * from getActiveNetwork before registering, and a RuntimeException from registration is logged
     * at warning level and leaves active false so a later call tries again.
     */
    public void registerNetworkCallback() {
        if(!this.active && !((HashSet) this.secondary).isEmpty()) {
            ConnectivityMonitor monitor = (ConnectivityMonitor) this.primary;
            LazyService service = (LazyService) monitor.connectivityService;
            Network activeNetwork = ((ConnectivityManager) service.get()).getActiveNetwork();
            boolean registered = false;
            monitor.isConnected = activeNetwork != null;
            try {
                ((ConnectivityManager) service.get()).registerDefaultNetworkCallback((t9_2) monitor.networkCallback);
                registered = true;
            }
            catch(RuntimeException e) {
                if(Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }

            this.active = registered;
        }
    }

    @Override
    public Object get() {
        if(this.active) {
            throw new IllegalStateException(
                    "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you\'re using the provided Registry rather calling glide.getRegistry()!");
        }

        TraceSections.beginSection("Glide registry");
        this.active = true;
        try {
            return com.google.android.play.core.appupdate.c_2.e(((com.bumptech.glide.b_2) this.primary), ((ArrayList) this.secondary));
        }
        finally {
            this.active = false;
            Trace.endSection();
        }
    }

    /**
     * Stores the future under the primary lock only while active is false; after active is set the
     * future is dropped.
     */
    public void setFuture(ScheduledFuture future) {
        synchronized(this.primary) {
            if(!this.active) {
                this.secondary = future;
            }
        }
    }

    /**
     * A second call returns at once; otherwise the shared rotation is reset and the listener is
     * registered for the default accelerometer (sensor type 1) at normal delay (3).
     */
    public void startListening() {
        if(this.active) {
            return;
        }

        this.active = true;
        AdapterCallback.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg0;
        ((SensorManager) this.primary).registerListener(((OrientationListener) this.secondary), ((SensorManager) this.primary).getDefaultSensor(1), 3);
    }

    /**
     * Does no work on the caller's thread; the transport and inUse flag go to a TransportRunnable
     * on the channel's executor.
     */
    public void shutdownTransport(boolean inUse) {
        TransportHolder transport = (TransportHolder) this.primary;
        ManagedChannelImpl channel = (ManagedChannelImpl) this.secondary;
        channel.executor.execute(new TransportRunnable(channel, transport, inUse));
    }

    public void shutdownWithStatus(ShutdownStatus status) {
        ManagedChannelImpl channel = (ManagedChannelImpl) this.secondary;
        Object[] arguments = new Object[2];
        arguments[0] = ((TransportHolder) this.primary).getLogId();
        arguments[1] = ManagedChannelImpl.describeStatus(status);
        channel.logger.log(ChannelLogger.ChannelLogLevel.INFO, "{0} SHUTDOWN with {1}", arguments);
        // Set before the shutdown task is queued, so transportTerminated2's precondition holds
        // once termination is reported.
        this.active = true;
        channel.executor.execute(new ShutdownRunnable(this, 16, status));
    }

    /**
     * Requires shutdownWithStatus to have run first; removes the transport from the channel
     * registry by its log id, queues a TransportRunnable with inUse false, and queues a
     * TerminationRunnable when the channel has no listeners.
     */
    public void transportTerminated2() {
        Preconditions.checkState("transportShutdown() must be called before transportTerminated().", this.active);
        ManagedChannelImpl channel = (ManagedChannelImpl) this.secondary;
        TransportHolder transport = (TransportHolder) this.primary;
        channel.logger.log(ChannelLogger.ChannelLogLevel.INFO, "{0} Terminated", new Object[]{transport.getLogId()});
        channel.registry.entries.remove(Long.valueOf(transport.getLogId().id));
        channel.executor.execute(new TransportRunnable(channel, transport, false));
        Iterator iterator = channel.listeners.iterator();
        if(!iterator.hasNext()) {
            channel.executor.execute(new TerminationRunnable(this, 1));
            return;
        }

        if(iterator.next() == null) {
            transport.shutdown();
            throw null;
        }

        throw new ClassCastException();
    }

    /**
     * Returns null while no tracker exists in secondary; addListener and registerLifecycle create
     * one, and the field is read under the primary lock.
     */
    public Activity getActivity() {
        Activity activity;
        synchronized(this.primary) {
            ob_2 tracker = (ob_2) this.secondary;
            if(tracker == null) {
                return null;
            }

            activity = tracker.p;
        }
        return activity;
    }

    /**
     * Synchronized so only the first failure is published; e.g. code 3 yields "Error from: " plus
     * the source's a field and ", code: 3".
     */
    public synchronized void onAdFailedToLoad(int code) {
        if(this.active) {
            return;
        }

        this.active = true;
        String message = "Error from: " + ((s90) this.primary).a + ", code: " + code;
        this.publishError(new zze(code, message, "undefined", null, null));
    }

    /**
     * The deque is created lazily on first add, under the same lock drainCallbacks polls with.
     */
    public void addCallback(Task task) {
        synchronized(this.primary) {
            if((ArrayDeque) this.secondary == null) {
                this.secondary = new ArrayDeque();
            }

            ((ArrayDeque) this.secondary).add(task);
        }
    }

    @Override
    public void p(Object result) {
        bi0 state = ((bi0) this.secondary);
        state.e(true);
        fi0 tracker = (fi0) this.primary;
        tracker.a(state);
        if(this.active) {
            tracker.h();
        }
    }

    /**
     * Only one caller drains at a time: active marks a drain in progress, so other callers return
     * at once and their tasks are picked up by the running loop.
     */
    public void drainCallbacks(TaskContext context) {
        synchronized(this.primary) {
            if((ArrayDeque) this.secondary == null || this.active) {
                return;
            }

            this.active = true;
        }
        while(true) {
            Task task;
            synchronized(this.primary) {
                // Each task is taken under the lock but run outside it, so a task may call
                // addCallback without blocking, and active is cleared under the same lock the
                // moment the deque is found empty.
                task = (Task) ((ArrayDeque) this.secondary).poll();
                if(task == null) {
                    this.active = false;
                    return;
                }
            }

            task.run(context);
        }
    }

    /**
     * Holds primary while taking the tracker's H, so these two locks are acquired in that order
     * here, creating the tracker on first use.
     */
    public void addListener(pb_2 listener) {
        synchronized(this.primary) {
            if((ob_2) this.secondary == null) {
                this.secondary = new ob_2();
            }

            ob_2 tracker = (ob_2) this.secondary;
            synchronized(tracker.H) {
                tracker.K.add(listener);
            }
        }
    }

    /**
     * Sets up at most once per instance: a context that does not resolve to an Application logs a
     * warning and leaves active false so a later call can retry, and the tracker is registered
     * with the application only while its N flag is false.
     */
    public void registerLifecycle(Context context) {
        synchronized(this.primary) {
            if(this.active) {
                return;
            }

            Context applicationContext = context.getApplicationContext();
            // A null application context falls back to the passed context, which is then tested
            // for being an Application.
            if(applicationContext == null) {
                applicationContext = context;
            }

            Application application = null;
            if((applicationContext instanceof Application)) {
                application = (Application) applicationContext;
            }

            if(application == null) {
                AppLog.warn("Can not cast Context to Application");
                return;
            }

            if((ob_2) this.secondary == null) {
                this.secondary = new ob_2();
            }

            ob_2 tracker = (ob_2) this.secondary;
            if(!tracker.N) {
                application.registerActivityLifecycleCallbacks(tracker);
                if((context instanceof Activity)) {
                    // When called with an Activity, it is passed to the tracker's a() right after
                    // registration.
                    tracker.a((Activity) context);
                }

                tracker.G = application;
                ue_2 flag = ye_2.Q0;
                tracker.O = (Long) AdSettings.instance.flags.read(flag);
                tracker.N = true;
            }

            this.active = true;
        }
    }

    /**
     * Synchronized like onAdFailedToLoad; the h5 flag selects status 3 when true and 1 when false
     * for the zzeff passed to the listener's c().
     */
    public synchronized void publishError(zze error) {
        ue_2 flag = ye_2.h5;
        int status = ((Boolean) AdSettings.instance.flags.read(flag)).booleanValue() ? 3 : 1;
        zzeff exception = new zzeff(status, error);
        ((rq) this.secondary).c(exception);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14: {
                return super.toString() + "{numRequests=" + ((Set) this.primary).size() + ", isPaused=" + this.active + "}";
            }
            case 15: {
                return ((Map)this.primary).toString();
            }
            default:
            {
                return super.toString();
            }
        }
    }

    @Override
    public void x(Throwable error) {
        bi0 state = ((bi0) this.secondary);
        if(!state.k()) {
            return;
        }

        state.d(error);
        state.e(false);
        fi0 tracker = (fi0) this.primary;
        tracker.a(state);
        if(this.active) {
            tracker.h();
        }
    }
}
