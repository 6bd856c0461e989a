/*
 * Adapts one untyped target object to many callback and factory interfaces, with an integer kind
 * that records which role the instance was built for. Constructors set kind and target together,
 * and most interface methods cast target to the type they need and delegate to it, so calling a
 * method that does not match the construction throws ClassCastException. The kind is read again
 * only in createLoader, where it picks the loader to build. The file-cache helpers work as a set:
 * cacheFileName derives a file name from a URL, getCacheDirectory ensures the cache folder exists,
 * writeToCache stores a stream under a temp name, and findCachedFile looks for final names.
 */
package app.media;

import app.task.EventLogger;
import app.task.EventSink;
import app.task.TaskListener;
import app.task.TimerSource;

import runtime.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.app.h0_2;
import androidx.appcompat.widget.v0_2;

import emoji.TextViewEmojiHelper;

import telemetry.TelemetryClient;
import telemetry.TelemetryService;

import com.airbnb.lottie.network.FileExtension;
import com.bumptech.glide.load.data.k_2;
import com.bumptech.glide.load.data.n_2;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.views.widget.RangeSeekBar;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.sk0;
import com.google.android.gms.internal.ads.xs;
import com.google.android.play.core.appupdate.f_2;

import format.DimensionFormatter;

import model.Filter;
import model.FilterAdapter;
import model.FilterListener;
import model.FilterLoader;
import model.FilterRequest;
import model.Filterable;
import model.UriFetcherFactory;

import app.tagged.WebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import insets.InsetsControllerImpl;

import inject.Provider;

import menu.MenuBuilder;
import menu.MenuBuilderCallback;
import menu.MenuPresenterCallback;

import status.StatusCallback;

import listeners.ChangeListener;

import calls.RemoteCall;

import tasks.TaskCompletionSource;

import parcel.ParcelUtils;

import client.BaseClient;

import network.RequestTracker;

import ads.AdRequestHelper;

import cache.LoaderCache;

import prefs.AppConfig;

public class ObjectWrapper implements sk0, EventSink, TaskListener, MenuPresenterCallback, v0_2, StatusCallback, ChangeListener, MenuBuilderCallback, Provider, mt, Filterable, FilterListener, UriFetcherFactory, RemoteCall {
    /**
     * Set once by a constructor; createLoader switches on 21, 22 and 23 and treats every other
     * value alike.
     */
    public final int kind;

    /**
     * Shared delegate for nearly every method below; it is not final, and no constructor checks
     * that its type matches kind.
     */
    public Object target;


    public ObjectWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 returns before any assignment, so target keeps its default null, the same result as
     * the default branch. Kind 24 gets the LoaderCache that createLoader's fallback branch casts
     * target to.
     */
    public ObjectWrapper(int kind) {
        this.kind = kind;
        switch(kind) {
            case 19:
                return;
            case 24:
                this.target = new LoaderCache(22);
                return;
            default:
                this.target = null;
        }
    }

    /**
     * Chosen at run time by SDK level: API 30 and up wraps the view in InsetsControllerImpl with
     * its view field set, and lower levels use WebViewProxy; both get kind 29.
     */
    public ObjectWrapper(View view) {
        this.kind = 29;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl impl = new InsetsControllerImpl(29, view);
            impl.view = view;
            this.target = impl;
        } else {
            this.target = new WebViewProxy(29, view);
        }

    }

    /**
     * Same kind 29 as the View constructor, but the impl holds the controller and a null view.
     */
    public ObjectWrapper(WindowInsetsController controller) {
        this.kind = 29;
        InsetsControllerImpl impl = new InsetsControllerImpl(29, null);
        impl.controller = controller;
        this.target = impl;
    }

    public ObjectWrapper(TextView view) {
        this.kind = 12;
        this.target = new TextViewEmojiHelper(view);
    }

    public static String cacheFileName(String url, FileExtension extension, boolean temp) {
        String suffix = extension.extension;
        if (temp) {
            suffix = ".temp".concat(suffix);
        }

        String key = url.replaceAll("\\W+", "");
        int maxLength = 242 - suffix.length();
        // Keys that are too long are replaced by their MD5 hex digest.
        if (key.length() > maxLength) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the key is cut to maxLength instead, so the name still fits the same
                // budget.
                key = key.substring(0, maxLength);
                return DimensionFormatter.concat("lottie_cache_", key, suffix);
            }

            byte[] hash = digest.digest(key.getBytes());
            StringBuilder builder = new StringBuilder();

            for(int index = 0; index < hash.length; ++index) {
                // Each byte becomes two lowercase hex digits, so the 16-byte digest yields a
                // 32-character key.
                builder.append(String.format("%02x", hash[index]));
            }

            key = builder.toString();
        }

        return DimensionFormatter.concat("lottie_cache_", key, suffix);
    }

    @Override
    public void sendEvent(String origin, String name, Bundle params) {
        EventLogger logger = (EventLogger)this.target;
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        logger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    @Override
    public Object get() {
        f_2 manager = (f_2)((Provider)this.target).get();
        if (manager != null) {
            return manager;
        } else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    @Override
    public void accept(Object client, Object source) throws RemoteException {
        BaseClient baseClient = (TelemetryClient)client;
        TaskCompletionSource completionSource = (TaskCompletionSource)source;
        ab_2 service = (TelemetryService)baseClient.getService();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(service.H);
        int marker = ParcelUtils.INIT;
        TelemetryData telemetryData = (TelemetryData)this.target;
        if (telemetryData == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            telemetryData.writeToParcel(data, 0);
        }

        try {
            service.G.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }

        completionSource.setResult(null);
    }

    @Override
    public void recordElapsed(long startTime, int code) {
        ((RequestTracker)this.target).stats.recordSuccess(System.currentTimeMillis() - startTime, code);
    }

    @Override
    public void onLevel(int level) {
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createAssetFetcher(AssetManager assetManager, String assetPath) {
        return new k_2(assetManager, assetPath, 1);
    }

    @Override
    public void onMenuChanged(MenuBuilder menu, boolean allMenusAreClosing) {
        ((h0_2)this.target).s(menu);
    }

    @Override
    public void logTiming(int code, long startTime, String detail) {
        ((RequestTracker)this.target).stats.recordFailure(code, System.currentTimeMillis() - startTime, null, null, detail);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createUriFetcher(Uri uri) {
        return new n_2(1, uri, (ContentResolver)this.target);
    }

    @Override
    public void onRequestResult(String name, int status, IOException error, byte[] body, Map headers) {
        ((TimerSource)this.target).handleResponse(name, status, error, body, headers);
    }

    @Override
    public void onScale(int index, float scale) {
    }

    @Override
    public boolean openMenu(MenuBuilder menu) {
        Window.Callback callback = ((h0_2)this.target).Q.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }

        return true;
    }

    /**
     * Tries JSON, then ZIP, then GZIP names and returns the first that exists, or null. Only
     * non-temp names are checked, so a file from writeToCache, which uses temp names, is not found
     * here under its temp name.
     */
    public File findCachedFile(String url) {
        File file = new File(this.getCacheDirectory(), cacheFileName(url, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        } else {
            File zipFile = new File(this.getCacheDirectory(), cacheFileName(url, FileExtension.ZIP, false));
            if (zipFile.exists()) {
                return zipFile;
            } else {
                file = new File(this.getCacheDirectory(), cacheFileName(url, FileExtension.GZIP, false));
                return file.exists() ? file : null;
            }
        }
    }

    /**
     * Progress is truncated to an int first. The exact stops 0, 25, 50, 75 and 100 map to text
     * sizes 15, 20, 30, 40 and 45; any other value is used as the size itself, so 60.7 gives 60
     * while 25.4 gives 20. target must be a PhotoWatermarkActivity whose config is not null.
     */
    public void onOpacityChanged(RangeSeekBar view, float progress) {
        Intrinsics.checkNotNullParameter(view, "view");
        BaseActivity activity = (PhotoWatermarkActivity) target;
        switch ((int) progress) {
            case 25:
                AppConfig config2 = activity.getConfig();
                Intrinsics.checkNotNull(config2);
                config2.setCustomTextSize(20);

                break;
            case 50:
                AppConfig config3 = activity.getConfig();
                Intrinsics.checkNotNull(config3);
                config3.setCustomTextSize(30);
                break;
            case 75:
                AppConfig config4 = activity.getConfig();
                Intrinsics.checkNotNull(config4);
                config4.setCustomTextSize(40);
                break;
            case 100:
                AppConfig config5 = activity.getConfig();
                Intrinsics.checkNotNull(config5);
                config5.setCustomTextSize(45);

                break;
            case 0:
                AppConfig config6 = activity.getConfig();
                Intrinsics.checkNotNull(config6);
                config6.setCustomTextSize(15);
                break;
            default:
                AppConfig config = activity.getConfig();
                Intrinsics.checkNotNull(config);
                config.setCustomTextSize((int) progress);
                break;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed(MenuBuilder menu) {
    }

    @Override
    public void onAdFailed(String key, int code, String message, boolean flag) {
        xs listener = ((AdRequestHelper)this.target).adListener;
        if (listener != null) {
            listener.Y();
        }

    }

    /**
     * A plain file with the folder's name is deleted so mkdirs can create the folder. The results
     * of delete and mkdirs are not checked, so the returned File may not exist.
     */
    public File getCacheDirectory() {
        com.airbnb.lottie.c_2 provider = (com.airbnb.lottie.c_2)this.target;
        File dir = new File(((Context)provider.G).getCacheDir(), "lottie_network_cache");
        if (dir.isFile()) {
            dir.delete();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then flushes. The nested
     * finally blocks close the output and then the input, even when copying throws, so the
     * caller's stream is always closed by this method. The returned file has the temp name.
     */
    public File writeToCache(String url, InputStream input, FileExtension extension) throws IOException {
        String fileName = cacheFileName(url, extension, true);
        File file = new File(this.getCacheDirectory(), fileName);

        try {
            FileOutputStream output = new FileOutputStream(file);

            try {
                byte[] buffer = new byte[1024];

                while(true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        output.flush();
                        break;
                    }

                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }

        return file;
    }

    @Override
    public Filter createLoader(FilterRequest request) {
        switch (kind) {
            case 22:
                Filter fileDescriptorUriLoader = request.build(Uri.class, AssetFileDescriptor.class);
                return new FilterLoader((Resources)target, fileDescriptorUriLoader);
            case 23:
                return new FilterAdapter(this);
            case 21:
                return new FilterLoader((AssetManager)target, 0, this);
        }
        return new app.glide.TimeoutGlideUrlLoader((LoaderCache)target);
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        com.google.android.material.internal.b_2 helper = (com.google.android.material.internal.b_2)this.target;
        // i(false) runs only when m accepts the typeface.
        if (helper.m(typeface)) {
            helper.i(false);
        }
    }
}
