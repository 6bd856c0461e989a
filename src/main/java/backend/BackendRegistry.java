/*
 * A tagged container: each constructor sets type and fills first and second for one role, and each
 * method casts those two fields to the types its role needs. Calling a method on an instance built
 * for another role therefore fails with a ClassCastException or NullPointerException. Roles
 * include manifest lookup of backend factories (type 0, used by BackendCache), Crashlytics
 * platform detection (3), ViewPager2 access for a dots indicator (23), stack trimming (25), a
 * per-name entry registry (10), a sorted LayoutNode set (11), keyframe values (16) and observer
 * forwarding (24).
 */
package backend;

import analytics.AnalyticsMessageListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.TreeSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import animation.FrameInfo;

import app.reactive.ResumeNextObserver;
import app.task.CollectionCreatorFactory;

import binding.BindTarget;

import collections.MapUtils;

import com.airbnb.lottie.h0_2;
import com.android.billingclient.api.b0;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import common.ObjectPair;

import concurrency.WorkerExecutor;

import core.Delegate;

import crash.StackTrimmer;

import crashlytics.CrashController;
import crashlytics.ReportFilter;
import crashlytics.ResourceUtils;

import creators.ConstructorCreator;

import events.EventLogger;

import fab.Size;

import graphics.GlRenderThread;

import indicator.DotsPagerController;
import indicator.PageScrollReceiver;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import layoutnode.DepthMapInitializer;
import layoutnode.LayoutNode;
import layoutnode.NodeComparator;

import messaging.DirectExecutor;
import messaging.ResponseContinuation;
import messaging.Rpc;

import registry.TypeEntry;

import rx.CompletableObserver;
import rx.SingleObserver;
import rx.disposables.Disposable;
import rx.functions.Predicate;

import services.ServiceAvailability;

import storage.FileStore;
import storage.ReportPersistence;

import tasks.Continuation;
import tasks.SuccessContinuation;
import tasks.TaskCallback;
import tasks.TaskContext;
import tasks.TaskSource;

import taskutil.Tasks;

import text.DimensionFormatter;

import tracking.ActivityTracker;

import trimming.LimitTrimmer;

import util.ClickThrottle;

import vector.SignalList;

/**
 * Multi-purpose class whose behaviour depends on {@link #type}. Among other things it
 * discovers the backend factories declared in the manifest through {@link
 * TransportBackendDiscovery}.
 */
public class BackendRegistry implements
        AnalyticsMessageListener,
        SuccessContinuation,
        Delegate,
        Continuation,
        Size,
        TaskCallback,
        DotsPagerController,
        SingleObserver,
        StackTrimmer,
        CompletableObserver {

  private static final String TAG = "BackendRegistry";
  /**
   * Only onSubscribe, onError and toString branch on this; every other method relies on the caller
   * having used the matching constructor.
   */
  public final int type;
  public Object first;
  /**
   * For type 0 this starts null and becomes the backend-name-to-factory-class map on the first
   * loadBackendFactory call.
   */
  public Object second;

  public BackendRegistry(int type,
      Object secondValue,
      Object firstValue,
      boolean flag) {
    this.type = type;
    this.second = secondValue;
    this.first = firstValue;
  }

  public BackendRegistry(Object firstValue, int type,
      Object secondValue) {
    this.type = type;
    this.first = firstValue;
    this.second = secondValue;
  }

  /**
   * Type 27: appendField adds entries to the list in first, and toString prints them after the
   * simple class name of owner.
   */
  public BackendRegistry (Object owner) {
    this.first = new ArrayList<>();
    this.type = 27;
    this.second = owner;
  }

  public BackendRegistry(String name, ActivityTracker tracker, LimitTrimmer trimmer) {
    this.type = 19;
    this.second = name;
    this.first = tracker;
  }

  /**
   * Types 9, 10, 11, 14, 16 and 28 get fresh containers here; any other type leaves both fields
   * null.
   */
  public BackendRegistry(int type) {
    this.type = type;
    switch (type) {
      case 9:
        this.first = new AtomicInteger();
        this.second = new AtomicInteger();
        return;
      case 10:
        this.first = new ArrayList<>();
        // Type 10: first records names in first-registration order and second maps each name to
        // its entry list; getListFor keeps the two in step and findAssignableBackends walks them
        // in that order.
        this.second = new HashMap<>();
        return;
      case 11: {
        this.first = com.google.android.play.core.appupdate.c_2.r(DepthMapInitializer.INSTANCE);
        // Type 11: second is a TreeSet ordered by NodeComparator, used by addNode, removeNode and
        // toString.
        NodeComparator comparator = new NodeComparator(1);
        this.second = new TreeSet<>(comparator);
        return;
      }
      case 14: {
        this.first = new SignalList(new Reference[16]);
        this.second = new ReferenceQueue<>();
        return;
      }
      case 16: {
        this.first = new FrameInfo();
        this.second = null;
        return;
      }
      case 28: {
        ServiceAvailability availability = ServiceAvailability.DEFAULT;
        this.first = new SparseIntArray();
        this.second = availability;
        return;
      }
      default:
        return;
    }
  }

  public BackendRegistry(CollectionCreatorFactory factory) {
    this.type = 6;
    this.first = new HashMap<>();
    this.second = factory;
  }

  /**
   * Type 25: trimStackTrace tries the given trimmers first and falls back to the LimitTrimmer kept
   * in second.
   */
  public BackendRegistry(StackTrimmer[] trimmers) {
    this.type = 25;
    this.first = trimmers;
    this.second = new LimitTrimmer(7);
  }

  /**
   * Type 16: setValues overwrites the one FrameInfo in first, and getResult returns the value in
   * second whatever the frame.
   */
  public BackendRegistry(h0_2 value) {
    this.type = 16;
    this.first = new FrameInfo();
    this.second = value;
  }

  public BackendRegistry(ViewPager2 pager) {
    this.type = 23;
    this.second = pager;
  }

  /**
   * Type 0, the form BackendCache builds: second stays null until loadBackendFactory fills it from
   * the manifest.
   */
  public BackendRegistry(Context context) {
    this.type = 0;
    this.second = null;
    this.first = context;
  }

  /**
   * Type 3: detects the development platform from the Context in pair.first, leaving the platform
   * name in first and its version in second. A Unity version string resource wins, then the
   * Flutter NOTICES asset; with neither, both fields stay null.
   */
  public BackendRegistry(ObjectPair pair) {
    this.type = 3;
    int resourceId = ResourceUtils.getResourceId((Context) pair.first,
        "com.google.firebase.crashlytics.unity_version", "string");
    Context context = (Context) pair.first;
    // A resource id of 0 means getResourceId found no such string resource.
    if (resourceId != 0) {
      this.first = "Unity";
      String unityVersion = context.getResources().getString(resourceId);
      this.second = unityVersion;
      String message = DimensionFormatter.concat("Unity Editor version is: ", unityVersion);
      // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled for
      // this tag.
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
        Log.v("FirebaseCrashlytics", message, null);
      }

    } else {
      if (context.getAssets() != null) {
        boolean flutterAssetsFound = false;
        try {
          // Only whether the asset opens matters: the stream is closed at once and nothing is
          // read. Any IOException, including a missing asset, counts as not Flutter.
          InputStream stream = context.getAssets().open("flutter_assets/NOTICES.Z");
          if (stream != null) {
            stream.close();
          }
          flutterAssetsFound = true;
        } catch (IOException e) {
          // No Flutter assets: not a Flutter app.
        }

        if (flutterAssetsFound) {
          this.first = "Flutter";
          this.second = null;
          if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
          }

          return;
        }
      }

      // Also reached when the Context has no AssetManager.
      this.first = null;
      this.second = null;
    }
  }

  /**
   * Type 15: first is a LinkedHashMap built from map, or an empty one when map is null; second
   * always starts empty.
   */
  public BackendRegistry(LinkedHashMap map) {
    this.type = 15;
    this.first = map != null ? MapUtils.toLinkedHashMap(map) : new LinkedHashMap<>();
    this.second = new LinkedHashMap<>();
  }

  /**
   * The pager methods below belong to type 23 and read the ViewPager2 in second. first holds the
   * callback that addOnPageChangeListener registered.
   */
  @Override
  public int getCurrentItem() {
    return ((ViewPager2) this.second).getCurrentItem();
  }

  @Override
  public void onComplete() {
    ((CompletableObserver) this.first).onComplete();
  }

  /**
   * Type 24 passes the disposable, together with the ResumeNextObserver in first, to
   * DisposableHelper. Every other type forwards it to first as a CompletableObserver.
   */
  @Override
  public void onSubscribe(Disposable disposable) {
    switch (this.type) {
      case 24:
        DisposableHelper.c((ResumeNextObserver) this.first, disposable);
        break;
      default:
        ((CompletableObserver) this.first).onSubscribe(disposable);
    }
  }

  @Override
  public void onSuccess(Object value) {
    ((SingleObserver) this.second).onSuccess(value);
  }

  @Override
  public void setCurrentItem(int item) {
    ((ViewPager2) this.second).c(item, true);
  }

  /**
   * Removes the callback remembered by addOnPageChangeListener from the list it was added to. Does
   * nothing if none was ever added; first is not cleared.
   */
  @Override
  public void removeOnPageChangeListener() {
    androidx.viewpager2.widget.b_2 callback = (androidx.viewpager2.widget.b_2) this.first;
    if (callback != null) {
      ((ArrayList) ((ViewPager2) this.second).H.b).remove(callback);
    }
  }

  @Override
  public int getPaddingEnd() {
    return ((ExtendedFloatingActionButton) this.second).i0;
  }

  /**
   * A pager with no adapter reports 0 pages.
   */
  @Override
  public int getCount() {
    RecyclerView.Adapter adapter = ((ViewPager2) this.second).getAdapter();
    return adapter != null ? adapter.getItemCount() : 0;
  }

  /**
   * The button's p0 decides the height. At -1 (MATCH_PARENT's value) the result is the parent's
   * height minus its vertical padding and the button's vertical margins: parent 500, padding 16+16
   * and margins 8+8 give 452. With no View parent, or a parent whose height is -2 (WRAP_CONTENT),
   * the creator's view's measured height is used instead. A p0 of 0 or -2 also uses the measured
   * height; any other value is returned as is.
   */
  @Override
  public int getHeight() {
    ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.second;
    int height = button.p0;
    View view = (ExtendedFloatingActionButton) ((ConstructorCreator) this.first).view;
    if (height == -1) {
      if (!(button.getParent() instanceof View)) {
        return view.getMeasuredHeight();
      }
      View parent = (View) button.getParent();
      ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
      if (parentParams != null && parentParams.height == -2) {
        return view.getMeasuredHeight();
      }
      int paddingTop = parent.getPaddingTop();
      int padding = parent.getPaddingBottom() + paddingTop;
      ViewGroup.MarginLayoutParams marginParams;
      int margins;
      if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
          && (marginParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
        margins = marginParams.topMargin + marginParams.bottomMargin;
      } else {
        margins = 0;
      }
      return parent.getHeight() - margins - padding;
    }
    if (height != 0 && height != -2) {
      return height;
    }
    return view.getMeasuredHeight();
  }

  /**
   * Width is always -1 (MATCH_PARENT). A p0 of 0 becomes -2 (WRAP_CONTENT); any other value, -1
   * included, is used as the height directly.
   */
  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    int height = ((ExtendedFloatingActionButton) this.second).p0;
    switch (height) {
      case 0:
        height = -2;
        break;
      default:
        break;
    }

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, height);
    return layoutParams;
  }

  /**
   * Unlike getHeight, no stored width is checked. The result is the parent's width minus its
   * horizontal padding and the button's horizontal margins. It falls back to the creator's width
   * when there is no View parent or the parent's width is WRAP_CONTENT.
   */
  @Override
  public int getWidth() {
    View view = (ExtendedFloatingActionButton) this.second;
    boolean hasViewParent = view.getParent() instanceof View;
    ConstructorCreator creator = (ConstructorCreator) this.first;
    if (!hasViewParent) {
      return creator.getWidth();
    }
    View parent = (View) view.getParent();
    ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
    if (parentParams != null && parentParams.width == -2) {
      return creator.getWidth();
    }
    int paddingLeft = parent.getPaddingLeft();
    int padding = parent.getPaddingRight() + paddingLeft;
    ViewGroup.MarginLayoutParams marginParams;
    int margins;
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
        && (marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams()) != null) {
      margins = marginParams.leftMargin + marginParams.rightMargin;
    } else {
      margins = 0;
    }
    return parent.getWidth() - margins - padding;
  }

  /**
   * The receiver is wrapped in a pager callback that is appended to the pager's list and
   * remembered in first for removeOnPageChangeListener. first holds only the latest callback.
   */
  @Override
  public void addOnPageChangeListener(PageScrollReceiver onPageChangeListenerHelper) {
    androidx.viewpager2.widget.b_2 callback =
        new androidx.viewpager2.widget.b_2(3, onPageChangeListenerHelper);
    this.first = callback;
    ((ArrayList) ((ViewPager2) this.second).H.b).add(callback);
  }

  /**
   * extras must be non-null. A message without a name is only logged. A missing params Bundle
   * becomes an empty one, so the _o lookup always has a Bundle. Events whose _o is clx go to the
   * logger in first, all others to the logger in second, and a null logger drops the event.
   */
  @Override
  public void onAnalyticsMessage(int id, Bundle extras) {
    Locale locale = Locale.US;
    String message = "Analytics listener received message. ID: " + id + ", Extras: " + extras;
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }

    String name = extras.getString("name");
    if (name != null) {
      Bundle params = extras.getBundle("params");
      if (params == null) {
        params = new Bundle();
      }

      EventLogger logger;
      if ("clx".equals(params.getString("_o"))) {
        logger = (BindTarget) this.first;
      } else {
        logger = (GlRenderThread) this.second;
      }

      if (logger != null) {
        logger.logEvent(name, params);
      }
    }
  }

  /**
   * True only when a pager exists and its adapter exists with zero items. A missing pager or
   * adapter counts as not empty, whereas getCount reports 0 for a missing adapter.
   */
  @Override
  public boolean isEmpty() {
    ViewPager2 pager = (ViewPager2) this.second;
    boolean empty = false;
    if (pager != null) {
      RecyclerView.Adapter adapter = pager.getAdapter();
      if (adapter != null && adapter.getItemCount() == 0) {
        empty = true;
      }
    }

    return empty;
  }

  @Override
  public int getPaddingStart() {
    return ((ExtendedFloatingActionButton) this.second).h0;
  }

  /**
   * Drops the TaskSource in first from the map held as the second element of the pair in second.
   */
  @Override
  public void onTaskComplete(TaskContext task) {
    ((Map) ((ObjectPair) this.second).second).remove((TaskSource) this.first);
  }

  /**
   * For a successful task whose result Bundle holds the google.messenger key, sends the request
   * Bundle in second through the Rpc in first. That new task, continued with ResponseContinuation
   * on the direct executor, replaces the original. In every other case, failures included, the
   * original task is returned.
   */
  @Override
  public Object thenApply(TaskContext task) {
    Rpc rpc = (Rpc) this.first;
    if (task.isSuccessful()) {
      Bundle bundle = (Bundle) task.getResult();
      if (bundle != null && bundle.containsKey("google.messenger")) {
        task = rpc.sendRequest((Bundle) this.second)
            .continueWith(DirectExecutor.INSTANCE, ResponseContinuation.INSTANCE);
      }
    }

    return task;
  }

  /**
   * Traces of at most 1024 frames are returned unchanged. A longer trace goes through the first
   * trimmer in first and, if still over 1024 frames, through the LimitTrimmer in second. first
   * must therefore hold at least one trimmer.
   */
  @Override
  public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
    if (elements.length <= 1024) {
      return elements;
    } else {
      StackTrimmer[] trimmers = (StackTrimmer[]) this.first;
      StackTraceElement[] trimmed = elements;

      for (int i = 0; i < 1; ++i) {
        StackTrimmer trimmer = trimmers[i];
        if (trimmed.length <= 1024) {
          break;
        }

        trimmed = trimmer.trimStackTrace(elements);
      }

      if (trimmed.length > 1024) {
        trimmed = ((LimitTrimmer) this.second).trimStackTrace(trimmed);
      }

      return trimmed;
    }
  }

  /**
   * Unlike isEmpty, this needs a non-null pager; a missing adapter counts as zero items.
   */
  @Override
  public boolean hasItems() {
    ViewPager2 pager = (ViewPager2) this.second;
    RecyclerView.Adapter adapter = pager.getAdapter();
    return (adapter != null ? adapter.getItemCount() : 0) > 0;
  }

  /**
   * Type 27: the formatted name and value are appended to the list that toString prints.
   */
  public void appendField(Object value, String name) {
    String field = DimensionFormatter.join(name, "=", String.valueOf(value));
    ((ArrayList) this.first).add(field);
  }

  /**
   * Type 24 forwards the error to the SingleObserver in second.
   */
  @Override
  public void onError(Throwable error) {
    switch (this.type) {
      case 24:
        ((SingleObserver) this.second).onError(error);
        break;
      default:
        CompletableObserver observer = (CompletableObserver) this.first;
        try {
          ((Predicate) this.second).getClass();
        } catch (Throwable e) {
          ClickThrottle.throwIfFatal(e);
          observer.onError(new CompositeException(error, e));
          break;
        }

        observer.onComplete();
    }
  }

  /**
   * Type 11: only attached nodes may enter the depth-sorted set, and an unattached node ends in an
   * exception.
   */
  public void addNode(LayoutNode node) {
    if (!node.isAttached()) {
      android.support.v4.media.session.f_2.w("DepthSortedSet.add called on an unattached node");
      throw null;
    }
    ((TreeSet) this.second).add(node);
  }

  /**
   * Returns null for any event other than a Back key release, so a Back key press is left to other
   * handlers. On release it clicks the listener in second with the view in first and returns TRUE,
   * or returns FALSE when no listener is set.
   */
  public Boolean handleBackKey(KeyEvent keyEvent) {
    if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
      View.OnClickListener listener = (View.OnClickListener) this.second;
      if (listener != null) {
        listener.onClick((ViewGroup) this.first);
        return Boolean.TRUE;
      } else {
        return Boolean.FALSE;
      }
    } else {
      return null;
    }
  }

  /**
   * value must be a non-null Boolean, since it is unboxed. false deletes the cached reports: files
   * matching REPORT_FILTER in the report store and every file in the reports, priority and native
   * directories. It then completes unsentReportsHandled and returns a finished task. true
   * completes the TaskSource held by the data collection manager and continues the task in first
   * on the worker executor.
   */
  @Override
  public TaskContext processCachedReports(Object value) {
    Boolean send = (Boolean) value;
    boolean booleanValue = send;
    CrashController controller = (CrashController) this.second;
    TaskContext result;
    if (!booleanValue) {
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
      }

      ReportFilter filter = CrashController.REPORT_FILTER;
      for (File file : (List<File>) FileStore.listOrEmpty(
          ((File) controller.reportStore.directory).listFiles(filter))) {
        file.delete();
      }

      FileStore fileStore = ((ReportPersistence) controller.reportManager.persistence).fileStore;
      ReportPersistence.deleteAll(FileStore.listOrEmpty(((File) fileStore.reportsDirectory).listFiles()));
      ReportPersistence.deleteAll(FileStore.listOrEmpty(((File) fileStore.priorityReportsDirectory).listFiles()));
      ReportPersistence.deleteAll(FileStore.listOrEmpty(((File) fileStore.nativeReportsDirectory).listFiles()));
      controller.unsentReportsHandled.trySetResult(null);
      result = Tasks.forResult(null);
    } else {
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
      }

      boolean sendReports = send;
      b0 dataCollectionManager = controller.dataCollectionManager;
      if (!sendReports) {
        throw new IllegalStateException("An invalid data collection token was used.");
      }
      ((TaskSource) dataCollectionManager.L).trySetResult(null);
      WorkerExecutor executor = controller.executors.executor;
      GlRenderThread continuation = new GlRenderThread(this);
      result = ((TaskContext) this.first).continueWith(executor, continuation);
    }
    return result;
  }

  /**
   * Type 0. The manifest is read only on the first call, and the resulting map is cached in
   * second. An empty map after a failure is cached too, so later calls never query the
   * PackageManager again.
   */
  public CctBackendFactory loadBackendFactory(String name) {
    if ((Map) this.second == null) {
      Context c = (Context) this.first;
      Bundle bundle;
      try {
        PackageManager pm = c.getPackageManager();

        if (pm == null) {
          Log.w(TAG, "Context has no PackageManager.");
          bundle = null;
        } else {
          // Reads the meta-data of the TransportBackendDiscovery service declared for this
          // package; without GET_META_DATA, metaData would be null.
          ServiceInfo info = pm.getServiceInfo(new ComponentName(c, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);

          if (info != null) {
            bundle = info.metaData;
          } else {
            Log.w(TAG, "TransportBackendDiscovery has no service info.");
            bundle = null;
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.w(TAG, "Application info not found.");
        bundle = null;
      }
      Map backends;
      if (bundle == null) {
        Log.w(TAG, "Could not retrieve metadata, returning empty list of transport backends.");
        backends = Collections.emptyMap();
      } else {
        Map result = new HashMap();
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          // Keys have the form backend:<factory class> and their values are comma-separated
          // backend names. For example, key backend:a.B with value "cct, flg" maps both cct and
          // flg to a.B, since substring(8) strips the 8-character prefix. Blank names are dropped,
          // and a name listed under two keys keeps whichever key is iterated last.
          if (value instanceof String && key.startsWith("backend:")) {
            for (String backendName : ((String) value).split(",", -1)) {
              backendName = backendName.trim();
              if (!backendName.isEmpty()) {
                result.put(backendName, key.substring(8));
              }
            }
          }
        }
        backends = result;
      }
      this.second = backends;
    }

    String factoryClassName = (String) ((Map) this.second).get(name);
    if (factoryClassName == null) {
      return null;
    }

    // The class needs a no-arg constructor the caller may access. The listed reflection failures
    // are logged and return null, as does a name with no entry. A class that is not a
    // CctBackendFactory makes asSubclass throw ClassCastException, which is not caught here.
    try {
      return (CctBackendFactory) Class.forName(factoryClassName).asSubclass(CctBackendFactory.class)
              .getDeclaredConstructor().newInstance();

    } catch (ClassNotFoundException e) {
      Log.w(TAG, "Class " + factoryClassName + " is not found.", e);
    } catch (IllegalAccessException e) {
      Log.w(TAG, "Could not instantiate " + factoryClassName + ".", e);
    } catch (InstantiationException e) {
      Log.w(TAG, "Could not instantiate " + factoryClassName + ".", e);
    } catch (NoSuchMethodException e) {
      Log.w(TAG, "Could not instantiate " + factoryClassName, e);
    } catch (InvocationTargetException e) {
      Log.w(TAG, "Could not instantiate " + factoryClassName, e);
    }

    return null;
  }

  /**
   * Type 10: the name is added to first the first time it is seen. The stored list from second is
   * returned, created empty if absent, so adding to the returned list changes the registry.
   */
  public synchronized List getListFor(String name) {
    if (!((ArrayList) this.first).contains(name)) {
      ((ArrayList) this.first).add(name);
    }
    List list = (List) ((HashMap) this.second).get(name);
    if (list == null) {
      list = new ArrayList<>();
      ((HashMap) this.second).put(name, list);
    }
    return list;
  }

  /**
   * Type 11 prints the node set. Type 27 prints the owner's simple class name followed by the
   * appended entries in braces, joined by ", " (entries a and b give Foo{a, b}). Other types use
   * Object.toString.
   */
  @Override
  public String toString() {
    switch (type) {
      case 11:
        return ((TreeSet) this.second).toString();
      default:
        break;
      case 27:
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.second.getClass().getSimpleName());
        sb.append('{');
        ArrayList names = (ArrayList) this.first;
        int size = names.size();
        for (int i = 0; i < size; i++) {
          sb.append((String) names.get(i));
          if (i < size - 1) {
            sb.append(", ");
          }
        }
        return sb.append('}').toString();
    }

    return super.toString();
  }

  /**
   * Walks the names in registration order and collects each entry's outputClass when the entry's
   * inputClass is terms or a supertype of it and outputClass is outputType or a subtype. For
   * example, an Object-to-String entry matches terms Integer with outputType CharSequence. Each
   * class is added once, in first-found order.
   */
  public synchronized ArrayList findAssignableBackends(Class terms, Class outputType) {
    ArrayList backendTypes = new ArrayList<>();
    for (String s : (ArrayList<String>) this.first) {
      List entries = (List) ((HashMap) this.second).get(s);
      if (entries == null) {
        continue;
      }
      for (TypeEntry entry : (List<TypeEntry>) entries) {
        if (entry.inputClass.isAssignableFrom(terms) && outputType.isAssignableFrom(entry.outputClass)
                && !backendTypes.contains(entry.outputClass)) {
          backendTypes.add(entry.outputClass);
        }
      }
    }
    return backendTypes;
  }

  public Object getResult(FrameInfo frameInfo) {
    return (h0_2) this.second;
  }

  /**
   * The single FrameInfo in first is overwritten on every call, so values from the previous call
   * are lost.
   */
  public Object setValues(float startFrame,
                          float endFrame, Object startValue, Object endValue, float linearKeyframeProgress,
                          float interpolatedKeyframeProgress, float overallProgress) {
    FrameInfo frameInfo = (FrameInfo) this.first;
    frameInfo.startFrame = startFrame;
    frameInfo.endFrame = endFrame;
    frameInfo.startValue = startValue;
    frameInfo.endValue = endValue;
    frameInfo.linearKeyframeProgress = linearKeyframeProgress;
    frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
    frameInfo.overallProgress = overallProgress;
    return getResult(frameInfo);
  }

  /**
   * Same attachment rule as addNode; returns whether the node was in the set.
   */
  public boolean removeNode(LayoutNode node) {
    if (!node.isAttached()) {
      android.support.v4.media.session.f_2.w("DepthSortedSet.remove called on an unattached node");
      throw null;
    }
    return ((TreeSet) this.second).remove(node);
  }
}
