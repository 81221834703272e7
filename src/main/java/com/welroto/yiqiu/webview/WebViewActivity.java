/*
 * An activity that hosts the WebView from WebViewManager and sends every navigation through
 * UrlRouter. onCreate releases the manager, takes its WebView, adds the JS bridge, puts the view
 * in the container and sets the title bar from the intent. setupWebView then installs the clients,
 * routes the first URL and loads it with UrlRouter's headers. The client catches the app deep-link
 * scheme, one exact URL that closes the activity, and the weixin, alipay and ydncp schemes. It
 * loads everything else itself, so those headers go with every navigation.
 */
package com.welroto.yiqiu.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;

import unnamed.DebugLog;
import unnamed.StatusBarUtils;
import unnamed.WebJsBridge;
import unnamed.UrlRouter;
import unnamed.WebViewManager;

public class WebViewActivity extends BaseActivity {

    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    public FrameLayout webViewContainer;

    public WebView webView;

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // Released before getWebView and again in onDestroy, so this activity's use of the shared
        // WebView sits between two releases.
        WebViewManager.getInstance(this).release();

        webViewContainer = findViewById(R.id.web_view_container);
        webView = WebViewManager.getInstance(this).getWebView();
        WebViewManager.getInstance(this).addJsBridge(new WebJsBridge(this, webView));
        webViewContainer.addView(webView);

        Intent target = getIntent();
        url = target.getStringExtra(URL_KEY);
        String title = target.getStringExtra(TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            setTitleLayoutVisibility(View.GONE);
        } else {
            StatusBarUtils.setStatusBarDark(this, true);
            setTitleInfo(title);
            setTitleLayoutVisibility(View.VISIBLE);
        }

        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewManager.getInstance(this).release();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {

        // 设置WebView
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedImage) {
                super.onPageStarted(view, url, loadedImage);
                DebugLog.logDebug(TAG, "onPageStarted");
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.logDebug(TAG, "onPageFinished");
                hideLoading();
                // Network images are allowed again once a page finishes loading.
                webView.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any main-frame error hides the whole WebView for the rest of this activity.
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logDebug(TAG, "shouldOverrideUrlLoading:" + url);
                // route sees every URL before any of the checks below, including ones that are
                // then sent out or close the page.
                UrlRouter.route(WebViewActivity.this, url);
                // Deep links with this scheme open through a system VIEW intent and are never
                // loaded in the page.
                if (url.startsWith("appsports://www.sports.example")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
                // Only this exact string, trailing slash included, closes the activity instead of
                // loading.
                if (url.equals("https://app.partner.example/")) {
                    WebViewActivity.this.finish();
                    return true;
                }
                // Sent to other apps as VIEW intents; a missing app is ignored and the page stays
                // as it is.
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
                    return true;
                }
                // Any other URL is loaded here with UrlRouter's headers, and returning true keeps
                // the WebView from loading it again on its own.
                view.loadUrl(url, UrlRouter.getHeaders());
                return true;
            }
        });

        // The first URL is routed too, before its load below.
        UrlRouter.route(this, url);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DebugLog.logDebug(TAG, "onConsoleMessage" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // The first page loads with the same headers as later in-page links.
        webView.loadUrl(url, UrlRouter.getHeaders());
    }
}
