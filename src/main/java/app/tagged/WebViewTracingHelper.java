/*
 * Static pass-throughs to WebView and TracingController calls from newer platform levels. Each
 * forwards its arguments unchanged and returns the platform result.
 */
package app.tagged;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class WebViewTracingHelper {
    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    /**
     * Must run before any WebView is loaded in the process; after that the platform throws
     * IllegalStateException.
     */
    public static void setDataDirectorySuffix(String str) {
        WebView.setDataDirectorySuffix(str);
    }

    public static void startTracing(TracingController tracingController, android.webkit.TracingConfig tracingConfig) {
        tracingController.start(tracingConfig);
    }

    /**
     * Returns false when tracing was not running at the time of the call; otherwise the trace data
     * is written to the stream using the given executor.
     */
    public static boolean stopTracing(TracingController tracingController, OutputStream outputStream, Executor executor) {
        return tracingController.stop(outputStream, executor);
    }
}
