/*
 * An activity that hosts the WebView held by WebViewManager instead of one from its layout.
 * onCreate releases the manager, takes and attaches its WebView, appends an app marker to the user
 * agent, adds the JS bridge and puts the view into the container. It then reads the URL and title
 * from the intent and the home H5 URL from the stored config row, and loads the page in
 * setupWebView. The back key walks the page history except on the home index page; there a second
 * press within two seconds ends the process. Links with the weixin, alipay or ydncp schemes go to
 * other apps; most other client callbacks only log or defer to the defaults.
 */
package com.welroto.yiqiu.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;

import java.util.Map;
import java.util.Set;

import unnamed.DebugLog;
import unnamed.InfoConfig2Model;
import unnamed.StatusBarUtils;
import unnamed.WebJsBridge;
import unnamed.UrlRouter;
import unnamed.WebViewManager;

public class MainWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys used to pass the page title and the URL to load.
     */
    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    public FrameLayout webViewContainer;

    public WebView webView;

    public String url;

    /**
     * Comes from the "h5_url" field of the saved config; it stays null when no config row exists.
     */
    public String homeUrl;

    /**
     * Milliseconds of the last back press that showed the exit toast. Starting at 0 makes the
     * first press always show the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already false when BaseActivity's onCreate runs.
        statusBarEnabled = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // The manager is released here and again in onDestroy, so each activity's use of the
        // shared WebView sits between two releases.
        WebViewManager.getInstance(this).release();

        webViewContainer = findViewById(R.id.web_view_container);
        webView = WebViewManager.getInstance(this).getWebView();
        WebViewManager.getInstance(this).attach(this);

        WebSettings settings = WebViewManager.getInstance(this).getSettings();
        String oldUserAgent = settings.getUserAgentString();
        // The version is appended to the existing agent; with versionCode 12 the agent ends in
        // ";app_yiqiu/12".
        String newUserAgent = oldUserAgent + ";app_yiqiu/" + AppApplication.versionCode;
        settings.setUserAgentString(newUserAgent);

        // The bridge and the view are in place before setupWebView starts the load, so the first
        // page can already reach them.
        WebViewManager.getInstance(this).addJsBridge(new WebJsBridge(this, webView));
        webViewContainer.addView(webView);

        Intent target = getIntent();
        url = target.getStringExtra(URL_KEY);
        String title = target.getStringExtra(TITLE_KEY);
        // An empty or missing title hides the whole title bar; otherwise the status bar is
        // darkened and the title is shown.
        if (TextUtils.isEmpty(title)) {
            setTitleLayoutVisibility(View.GONE);
        } else {
            StatusBarUtils.setStatusBarDark(this, true);
            setTitleInfo(title);
            setTitleLayoutVisibility(View.VISIBLE);
        }

        // 从保存的配置中读取 h5 地址
        InfoConfig2Model configRecord = SQLite.select().from(InfoConfig2Model.class).querySingle();
        if (configRecord != null) {
            // getString yields null if the stored JSON lacks "h5_url".
            homeUrl = JSON.parseObject(configRecord.getInfoConfig()).getString("h5_url");
        }

        // Runs last, because it loads url, which is read from the intent above.
        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewManager.getInstance(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The WebView steps back only if it has history and the current page does not start
            // with homeUrl followed by "index". On the home index page, the back key goes to the
            // exit check instead.
            if ((webView.canGoBack()) && (!webView.getUrl().startsWith(homeUrl + "index"))) {
                webView.goBack();
            } else {
                // Example: press at time t shows the toast; a press at t+1500 exits, while one at
                // t+2500 shows the toast again and resets the time. System.exit ends the whole
                // process rather than finishing the activity.
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    System.exit(0);
                } else {
                    Toast.makeText(this.getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }
            }

            // The back key is consumed on every branch, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {

        // 设置WebView
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedImage) {
                super.onPageStarted(view, url, loadedImage);
                // The page info string is built only to be logged.
                String javascript = UrlRouter.getPageInfo(MainWebViewActivity.this);
                DebugLog.logDebug(TAG, "onPageStarted" + javascript);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String javascript = UrlRouter.getPageInfo(MainWebViewActivity.this);
                DebugLog.logDebug(TAG, "onPageFinished" + javascript);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any main-frame error hides the whole WebView; nothing in this activity shows it
                // again.
                webView.setVisibility(View.GONE);
            }

            // These overrides only call super, so authentication, client-certificate and SSL
            // events keep the library's default handling.
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // shouldOverrideUrlLoading方法中表明，拦截某个URL访问（这里主要是网页中超链接的点击）
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logDebug(TAG, "shouldOverrideUrlLoading:" + url);
                // These schemes are handed to the system as VIEW intents. If no app handles one,
                // the exception is swallowed. The WebView then steps back when it can, and true
                // stops it from loading the scheme itself.
                if ((url.startsWith("weixin")) || (url.startsWith("alipay")) || (url.startsWith("ydncp"))) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // that app is not installed: the page stays
                    }

                    if (webView.canGoBack()) {
                        webView.goBack();
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload only logs the request headers and leaves the decision to super.
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null) {
                    Set<String> keySet = headers.keySet();
                    for (String key : keySet) {
                        String value = headers.get(key);
                        DebugLog.logDebug(TAG, "shouldOverrideUrlLoading:" + key + " ->" + value);
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Map<String, String> headers = request.getRequestHeaders();
                // Super is asked first. Headers are logged only when both the request headers and
                // the response exist, and the response is returned unchanged either way.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                if (headers != null && webResourceResponse != null) {
                    Set<String> keySet = headers.keySet();
                    for (String key : keySet) {
                        String value = headers.get(key);
                        DebugLog.logDebug(TAG, "shouldInterceptRequest:" + key + " ->" + value);
                    }
                    Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
                    if (responseHeaders != null) {
                        Set<String> responseHeadersKey = responseHeaders.keySet();
                        for (String key : responseHeadersKey) {
                            String value = responseHeaders.get(key);
                            DebugLog.logDebug(TAG, "shouldInterceptResponse:" + key + " ->" + value);
                        }
                    }
                }
                return webResourceResponse;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                DebugLog.logDebug(TAG, "shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The JavaScript console message and its line number go to the debug log; super
                // still decides the return value.
                DebugLog.logDebug(TAG, "onConsoleMessage" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // The intent's URL is loaded with no extra headers.
        webView.loadUrl(url);
    }
}
