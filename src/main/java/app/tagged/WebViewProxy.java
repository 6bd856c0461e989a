/*
 * A multi-purpose adapter whose behaviour depends on the kind code fixed at construction and on
 * what value holds. Depending on the caller, value can be a WebView provider factory, a Room
 * migration table, JSON writer settings, a view for keyboard control, a billing activity, an ad
 * session holder, menu or toolbar views, and more. Each interface method casts value to the type
 * it expects, so calling a method on an instance built for another purpose fails with
 * ClassCastException. Kind selects branches only in the int constructor and in o, p and t; every
 * other method ignores it.
 */
package app.tagged;

import app.task.q0_2;
import app.task.w3_2;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.b0;
import androidx.appcompat.app.o0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.h3_2;

import b6.r_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.ei0;
import com.google.android.gms.internal.ads.gj0;
import com.google.android.gms.internal.ads.op;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import f6.d0_2;
import f6.e0_2;
import f6.s_2;
import f6.t_2;
import f6.y_2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import k3.d2_2;
import k3.w_2;
import k3.x0_2;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import yc.x_2;

public class WebViewProxy implements WebMessageListenerBoundaryInterface, q0_2, e1_2, n.i_2, w6.a_2, g.a_2, w_2, com.google.android.material.internal.f_2, t_2, f6.a_2, d0_2, f9.d_2, fb.a_2, p_2 {
    /**
     * Fixed tag that picks the backing store in the int constructor and the branch taken in o, p
     * and t.
     */
    public final int kind;
    /**
     * The backing object that each method casts to its own expected type; it stays null after the
     * boolean constructor.
     */
    public Object value;

    public WebViewProxy(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Leaves value null and ignores the flag, so hideKeyboard and focusAndShowKeyboard return
     * early on such an instance.
     */
    public WebViewProxy(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 11 keeps the G field of the source, cast to zzco.
     */
    public WebViewProxy(gf.c_2 source) {
        this.kind = 11;
        this.value = (zzco) source.G;
    }

    /**
     * Kind 24 keeps the given list itself rather than a copy; l copies it later.
     */
    public WebViewProxy(List list) {
        this.kind = 24;
        this.value = (List) list;
    }

    /**
     * Kind 16 builds a provider graph in dependency order. The module provider feeds both e_2
     * providers, the dependent provider needs the primary one, and the combined provider needs the
     * dependent, secondary and module providers. value ends up as the last provider built.
     */
    public WebViewProxy(com.google.android.play.core.appupdate.g_2 module) {
        this.kind = 16;
        q5.b_2 moduleProvider = new q5.b_2(18, module);
        mc.c_2 primaryProvider = mc.b_2.b(new com.google.android.play.core.appupdate.e_2(moduleProvider, 1));
        mc.c_2 dependentProvider = mc.b_2.b(new y6.c_2(18, moduleProvider, primaryProvider, false));
        mc.c_2 secondaryProvider = mc.b_2.b(new com.google.android.play.core.appupdate.e_2(moduleProvider, 0));
        mc.c_2 combinedProvider = mc.b_2.b(new x_2(dependentProvider, secondaryProvider, moduleProvider, 12));
        this.value = mc.b_2.b(new q5.a_2(17, combinedProvider));
    }

    /**
     * Kinds 7, 10, 18, 21 and 26 each get a fresh collection or counter; any other kind gets an
     * object chosen by whether the API level is 28 or above.
     */
    public WebViewProxy(int kind) {
        this.kind = kind;
        // The backing store depends on the kind.
        switch (kind) {
            case 7:
                // Kind 7 is the migration table used by addMigrations, mapping each start version
                // to a TreeMap from end version to migration.
                this.value = new LinkedHashMap();
                return;
            case 10:
                this.value = new HashSet();
                return;
            case 18:
                this.value = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            case 21:
                this.value = new HashMap();
                return;
            case 26:
                this.value = new AtomicLong();
                return;
            default:
                this.value = Build.VERSION.SDK_INT >= 28 ? new ec.f_2(2) : new he.d_2(2);
                return;
        }
    }

    /**
     * Kind 15 holds the group's overlay, not the group.
     */
    public WebViewProxy(ViewGroup group) {
        this.kind = 15;
        this.value = group.getOverlay();
    }

    /**
     * Kind 8 holds a wrapper built around the edit text.
     */
    public WebViewProxy(EditText text) {
        this.kind = 8;
        this.value = new y6.c_2(text);
    }

    @Override
    public String[] a() {
        // value must be a WebViewProviderFactoryBoundaryInterface here; the feature names come
        // straight from it.
        String[] features = ((WebViewProviderFactoryBoundaryInterface) this.value).getSupportedFeatures();
        return features;
    }

    @Override
    public Object b() {
        // Rebuilds the holder's seven fields into an r_2 in a different order: holder fields a, b,
        // c and d fill the four e_2 slots, e and f fill the two n_2 slots, and g comes last.
        vd.c_2 holder = (vd.c_2) this.value;
        Object a = holder.a;
        Object e = holder.e_3;
        Object f = holder.f;
        Object b = holder.b;
        Object c = holder.c;
        Object d = holder.d;
        Object g = holder.g;
        return new r_2((e6.e_2) a, (e6.e_2) b, (e6.e_2) c, (e6.e_2) d, (b6.n_2) e, (b6.n_2) f, (qe.e_2) g);
    }

    /**
     * Indexes each migration by start version, then end version, and the TreeMap keeps end
     * versions sorted ascending. A second migration with the same start and end replaces the first
     * after a warning; adding 1 to 2 twice keeps the later one.
     */
    public void addMigrations(r4.a_2... migrations) {
        aj.h_2.e(migrations, "migrations");
        for (r4.a_2 migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            Object obj = this.value;
            Object obj2 = ((LinkedHashMap) obj).get(Integer.valueOf(startVersion));
            // Creates the inner map the first time a start version is seen.
            if (obj2 == null) {
                obj2 = new TreeMap();
                ((LinkedHashMap) obj).put(Integer.valueOf(startVersion), obj2);
            }
            TreeMap treeMap = (TreeMap) obj2;
            if (treeMap.containsKey(Integer.valueOf(endVersion))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(endVersion), migration);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns a raw InvocationHandler; the result of yj.a_2.b is cast to the typed
        // boundary interface.
        InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(webView);
        return (WebViewProviderBoundaryInterface) yj.a_2.b(WebViewProviderBoundaryInterface.class, handler);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 d(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 0);
    }

    /**
     * Writes obj as JSON into a string using the four settings held in value. An IOException is
     * swallowed, so the caller gets whatever text was written before the failure, which may be
     * empty.
     */
    public String serializeToJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            ee.d_2 settings = (ee.d_2) this.value;
            ee.e_2 writer = new ee.e_2(stringWriter, settings.a, settings.b, settings.c, settings.d);
            writer.h(obj);
            writer.j();
            // The flush moves buffered output into the StringWriter before it is read.
            writer.b.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * Hides the soft keyboard for the window of the held view; a null view makes this do nothing.
     */
    public void hideKeyboard() {
        View view = (View) this.value;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void g(JsonWriter jsonWriter) throws IOException {
        Object arg = this.value;
        Object param = f9.e_2.b;
        jsonWriter.name("params").beginObject();
        byte[] bytes = (byte[]) arg;
        int bodyLength = bytes.length;
        String encodedBody = Base64.encodeToString(bytes, 0);
        String encoding = "MD5";
        // Large bodies are written as a digest instead of the full content.
        if (bodyLength < 10000) {
            jsonWriter.name("body").value(encodedBody);
        } else {
            // The digest is taken over the Base64 text, not the raw bytes; if it comes back null,
            // the key is left out and only bodylength is written.
            encoding = f9.c_2.a(encodedBody, encoding);
            if (encoding != null) {
                jsonWriter.name("bodydigest").value(encoding);
            }
        }
        jsonWriter.name("bodylength").value(bodyLength);
        jsonWriter.endObject();
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface) this.value).getDropDataProvider();
        return (DropDataContentProviderBoundaryInterface) yj.a_2.b(DropDataContentProviderBoundaryInterface.class, handler);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics();
        return (StaticsBoundaryInterface) yj.a_2.b(StaticsBoundaryInterface.class, handler);
    }

    @Override
    public String[] getSupportedFeatures() {
        // Reports only these two feature names, whatever value holds.
        String[] arr = {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
        return arr;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 h(Uri uri) {
        // value must be a ContentResolver for this fetcher.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.value, uri, 1);
    }

    @Override
    public void i(String variant, int responseCode, IOException exception, byte[] originalKey, Map headers) {
        ((w3_2) this.value).O(variant, responseCode, exception, originalKey, headers);
    }

    /**
     * A view that is in edit mode or is a text editor gets focus itself. Otherwise the root's
     * current focus is used, falling back to the content view. The follow-up is posted only if the
     * chosen view has window focus.
     */
    public void focusAndShowKeyboard() {
        View view = (View) this.value;
        if (view == null) {
            return;
        }
        View view2 = view;
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            view2 = view.getRootView().findFocus();
        } else {
            view.requestFocus();
        }
        View findViewById = view2;
        // Fall back to the content view when nothing has focus.
        if (view2 == null) {
            findViewById = view.getRootView().findViewById(android.R.id.content);
        }
        if (findViewById != null && findViewById.hasWindowFocus()) {
            // Posting queues the follow-up on the view's UI thread instead of running it inline.
            findViewById.post(new com.google.android.material.bottomappbar.a_2(findViewById, 2));
        }
    }

    @Override
    public Object l(fb.r_2 container) {
        // Copies the held list first, so later changes to that list do not reach the list passed
        // to zc.m_2.n.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((List) this.value);
        return zc.m_2.n(arrayList);
    }

    @Override
    public boolean o(n.k_2 menu, MenuItem menuItem) {
        switch (kind) {
            case 4:
                {
                    return false;
                }
            default:
                {
                    ActionMenuView actionMenuView;
                    androidx.appcompat.widget.o_2 presenter;
                    h3_2 onMenuItemClickListener;
                    boolean result = false;
                    actionMenuView = (ActionMenuView) this.value;
                    presenter = actionMenuView.i0;
                    if (presenter != null) {
                        Toolbar toolbar = (Toolbar) ((q5.b_2) presenter).G;
                        if (toolbar.o0.a()) {
                            result = true;
                        } else {
                            onMenuItemClickListener = toolbar.q0;
                            if (onMenuItemClickListener != null) {
                                result = ((o0_2) ((gf.c_2) onMenuItemClickListener).G).b.p.onMenuItemSelected(0, menuItem);
                            }
                        }
                        if (result){
                            result = true;
                        }
                    }
                    return result;
                }
        }
    }

    @Override
    public void onActivityResult(Object x0) {
        ActivityResult activityResult;
        ProxyBillingActivityV2 receiver;
        Intent intentCData;
        int responseCode;
        Bundle intentResponseExtras;

        activityResult = (ActivityResult) x0;
        receiver = (ProxyBillingActivityV2) this.value;
        receiver.getClass();
        intentCData = activityResult.G;
        responseCode = h1_2.c(intentCData, "ProxyBillingActivityV2").a;
        if (receiver.J != null) {
            // A null intent still sends the code, with null extras.
            if (intentCData == null) {
                intentResponseExtras = null;
            } else {
                intentResponseExtras = intentCData.getExtras();
            }
            receiver.J.send(responseCode, intentResponseExtras);
        }
        if (activityResult.p != -1 || responseCode != 0) {
            h1_2.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + activityResult.p + " and billing's responseCode: " + responseCode);
        }
        receiver.finish();
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message,
                              Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface messageBoundary;
        InvocationHandler[] ports;
        k_2[] portWrappers;
        int index;
        InvocationHandler obj;
        k_2 wrapper;
        com.android.billingclient.api.e_2 wm;
        String text;
        IsomorphicObjectBoundaryInterface replyProxyBoundary;
        JsReplyProxyPeer peer;
        WebMessagePayloadBoundaryInterface payload;
        int type;
        byte[] bytes;
        String str;

        obj = message;
        messageBoundary = (WebMessageBoundaryInterface)
                yj.a_2.b(WebMessageBoundaryInterface.class, obj);
        ports = messageBoundary.getPorts();
        // One wrapper per port, in the order getPorts returns them.
        portWrappers = new k_2[ports.length];
        for (index = 0; index < ports.length; index++) {
            obj = ports[index];
            wrapper = new k_2(0, false);
            wrapper.G =
                    (WebMessagePortBoundaryInterface)
                            yj.a_2.b(WebMessagePortBoundaryInterface.class, obj);
            portWrappers[index] = wrapper;
        }
        wm = null;
        // When the n_2.a check passes, the payload type chooses the accessor: 0 reads a string, 1
        // reads an array buffer, and any other type drops the message. Otherwise the legacy
        // getData string is used.
        if (n_2.a.isEnabled()) {
            payload = (WebMessagePayloadBoundaryInterface)
                    yj.a_2.b(
                            WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
            type = payload.getType();
            if (type == 0) {
                text = payload.getAsString();
                wm = new com.android.billingclient.api.e_2(text);
            } else if (type == 1) {
                bytes = payload.getAsArrayBuffer();

                wm = new com.android.billingclient.api.e_2();
                // A null buffer throws NullPointerException before the holder is marked as type 1.
                Objects.requireNonNull(bytes);

                wm.a = null;
                wm.b = 1;

            } else {
                wm = null;
            }
        } else {
            str = messageBoundary.getData();
            wm = new com.android.billingclient.api.e_2(str);
        }
        if (wm == null) {
            return;
        }
        obj = replyProxy;
        replyProxyBoundary =
                (JsReplyProxyBoundaryInterface)
                        yj.a_2.b(JsReplyProxyBoundaryInterface.class, obj);
        peer = (JsReplyProxyPeer) replyProxyBoundary.getOrCreatePeer(new a9.m_2(5, replyProxyBoundary));

        ei0 sessionHolder = (ei0) this.value;

        int dataType = wm.b;
        // Only data type 0 gets past this check; for type 1 the message names ArrayBuffer, and for
        // any other type it says Unknown.
        if (dataType != (0)) {
            String typeName = dataType != (1) ? "Unknown" : "ArrayBuffer";
            throw new IllegalStateException(
                    "Wrong data accessor type detected. "
                            + typeName + " expected, but got " + "String");
        }

        String message_str = wm.a;
        try {
            JSONObject jobj = new JSONObject(message_str);
            String method = jobj.getString("method");
            JSONObject dataObj = jobj.getJSONObject("data");
            String sessionId = dataObj.getString("adSessionId");

            boolean isStart = method.equals("startSession");

            op impl = (op) sessionHolder.p;

            if (isStart) {
                op.t(impl, sessionId);
                return;
            } else {
                if (method.equals("finishSession")) {

                    gj0 session =
                            (gj0)
                                    ((HashMap) impl.I)
                                            .get(sessionId);
                    if (session != null) {
                        session.a();

                        ((HashMap) impl.I)
                                .remove(sessionId);
                        return;
                    } else {
                        return;
                    }

                }
            }
            return;
        } catch (JSONException e) {
            String err = "Error parsing JS message in JavaScriptSessionService.";
            ak0.s(e, err);
        }
    }

    @Override
    public void p(n.k_2 menu) {
        o0_2 actionBar;
        boolean enabledForThisCall;
        b0 windowCallback;
        switch (this.kind) {
            case 4:
                {
                    actionBar = (o0_2) this.value;
                    enabledForThisCall = actionBar.a.a.p();
                    windowCallback = actionBar.b;
                    if (enabledForThisCall) {
                        windowCallback.onPanelClosed(108, menu);
                    } else {
                        if (windowCallback.onPreparePanel(0, null, menu)) {
                            windowCallback.onMenuOpened(108, menu);
                        }
                    }
                    return;
                }
            default:
                {
                    ActionMenuView obj = (ActionMenuView) this.value;
                    n.i_2 listener = obj.d0;
                    if (listener != null) {
                        listener.p(menu);
                    }
                    return;
                }
        }
    }

    @Override
    public d2_2 s(View view, d2_2 insets) {
        CollapsingToolbarLayout bar = (CollapsingToolbarLayout) this.value;
        Object obj = null;
        bar.getClass();
        WeakHashMap weakhashmap = x0_2.a;
        if (bar.getFitsSystemWindows()) {
            obj = insets;
        }
        if (!Objects.equals(bar.i0, obj)) {
            bar.i0 = (d2_2) obj;
            bar.requestLayout();
        }
        d2_2 obj1 = insets;
        return obj1.a.c();
    }

    @Override
    public s_2 t(y_2 request) {
        switch (this.kind) {
            case 20:
                return new f6.b_2((AssetManager) this.value, 0, this);
            default:
                return new e0_2(this);
        }
    }
}
