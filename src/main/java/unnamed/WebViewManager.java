/*
 * Holds the single shared WebView in a process-wide instance. getWebView creates it lazily over a
 * MutableContextWrapper. attach and release swap that wrapper's base between a screen and the
 * application context, and release also destroys the view and forgets it. Until release, the view
 * keeps whichever activity was attached last.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Keeps the one X5 WebView the web screens share. It is made on first use (in the application
 * context, set up for the app's pages), handed to a screen with getWebView, and attach lets it
 * use that screen as its context (for dialogs the page opens). release takes it out of its
 * screen and destroys it, so the next getWebView starts afresh.
 */
public class WebViewManager {

    private static WebViewManager instance;

    private final Context appContext;
    private MutableContextWrapper contextWrapper;
    private WebView webView;

    private WebViewManager(Context context) {
        Context app = context.getApplicationContext();
        // Only the first caller's context counts; later getInstance arguments are ignored.
        appContext = app != null ? app : context;
    }

    public static synchronized WebViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewManager(context);
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView() {
        if (webView == null) {
            // The wrapper starts on the application context, so the view can be built before any
            // screen exists and can outlive the screen that shows it.
            contextWrapper = new MutableContextWrapper(appContext);
            webView = new WebView(contextWrapper);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        return webView;
    }

    public WebSettings getSettings() {
        return getWebView().getSettings();
    }

    public void attach(Activity activity) {
        // getWebView runs first because contextWrapper exists only once the view is made; without
        // it, setBaseContext would be called on null.
        getWebView();
        contextWrapper.setBaseContext(activity);
    }

    public void addJsBridge(WebJsBridge bridge) {
        getWebView().addJavascriptInterface(bridge, WebJsBridge.NAME);
    }

    public void release() {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // The view is detached from whatever layout holds it before it is destroyed, so no screen
        // keeps it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        try {
            webView.stopLoading();
            webView.removeJavascriptInterface(WebJsBridge.NAME);
            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {
            DebugLog.logError("WebViewManager", "release failed: " + e);
        }
        webView = null;
        if (contextWrapper != null) {
            // Pointing the wrapper back at the application context drops the wrapper's reference
            // to the attached activity.
            contextWrapper.setBaseContext(appContext);
            contextWrapper = null;
        }
    }
}
