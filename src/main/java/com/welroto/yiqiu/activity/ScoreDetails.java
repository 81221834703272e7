/*
 * Shows a web page named by intent extras in a Tencent X5 WebView, with a title bar and an error
 * panel. onCreate reads the title and url extras, shows the loading indicator and configures the
 * WebView, which then loads the url with the headers from UrlRouter. Page callbacks drive the
 * loading indicator, the title text and the switch to the error panel. Every link the page follows
 * passes through shouldOverrideUrlLoading, which hands it to another app, closes the screen, or
 * loads it in place.
 */
package com.welroto.yiqiu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;

import unnamed.AppConstants;
import unnamed.DebugLog;
import unnamed.UrlRouter;

public class ScoreDetails extends BaseActivity {

    public WebView webView;
    public TextView titleText;
    public String url;
    public LinearLayout titleLayout2;
    public LinearLayout errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start is used only by the debug log at the end of onCreate, which records how many
        // milliseconds onCreate took.
        long start = System.currentTimeMillis();
        setContentView(R.layout.activity_html_data);
        webView = findViewById(R.id.html_webView);
        titleText = findViewById(R.id.title_text2);
        titleLayout2 = findViewById(R.id.layout_title_ll);
        errorView = findViewById(R.id.layout_error_view);
        findViewById(R.id.top_return_white).setOnClickListener(this::onViewClicked);

        // The order matters: the url extra must be read before setupWebView, which routes and
        // loads url at its end.
        readIntentExtras();
        showLoading();
        setupWebView();
        DebugLog.logDebug(TAG, "onCreate" + (System.currentTimeMillis() - start));
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
            default:
        }

    }

    public final void readIntentExtras() {
        // Without extras, neither the title bar visibility nor url is touched, so url stays null
        // and the layout's default for the title bar remains.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(AppConstants.titleKey);
            if (!TextUtils.isEmpty(title)) {
                titleLayout2.setVisibility(View.VISIBLE);
                titleText.setText(title);
            } else {
                titleLayout2.setVisibility(View.GONE);
            }
            url = getIntent().getExtras().getString(AppConstants.urlKey);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // 第一次打开时先不抓取图片在加载
        webView.getSettings().setBlockNetworkImage(true);
        // 设置是否支持Https和Http混合使用
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 不允许file协议的页面访问本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        // Together with the line above, this keeps pages loaded from file URLs from reading other
        // local files or reaching other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 使用默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Database and DOM storage let pages keep web storage between loads, alongside the default
        // HTTP cache mode set above.
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        String ua = settings.getUserAgentString();
        // Appends ;app_partnersite/ and the app's version code to the stock user agent, so version
        // code 12 gives a string ending in ;app_partnersite/12 that pages and servers can read.
        ua = ua + "" + ";app_partnersite/" + AppApplication.versionCode;
        settings.setUserAgentString(ua);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.logDebug(TAG, "onPageFinished");
                // hideLoading here pairs with showLoading in onPageStarted, so the indicator
                // covers each page load, including later navigations inside the WebView.
                hideLoading();
                // 页面加载完成后再加载图片
                webView.getSettings().setBlockNetworkImage(false);
                // Once the page has loaded, its title replaces the one from the intent; an empty
                // page title leaves the intent title in place.
                final String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.logDebug(TAG, "onPageStarted");
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Swaps the WebView for the error panel. This class never makes the WebView
                // visible again, so the panel stays until the screen is reopened.
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logDebug(TAG, "shouldOverrideUrlLoading:" + url);
                // Every url is passed to UrlRouter.route before the checks below, including urls
                // that then open other apps or close the screen.
                UrlRouter.route(ScoreDetails.this, url);
                // Links on the app's own scheme are sent out as ACTION_VIEW intents to whatever
                // activity handles them, and the WebView does not load them.
                if (url.startsWith("appsports://www.scoreapp.example")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.equals("https://app.partnersite.example/")) {
                    finish();
                    return true;
                } else if (url.startsWith("weixin") || url.startsWith("alipay") || url.startsWith("ydncp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // that app is not installed: the page stays
                    }
                    return true;
                }
                // Other urls are loaded here so the UrlRouter headers go with each navigation;
                // returning true stops the WebView from also loading the url itself without them.
                view.loadUrl(url, UrlRouter.getHeaders());
                return true;
            }
        });
        UrlRouter.route(this, url);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Copies page console output to the debug log together with the source line it
                // came from.
                DebugLog.logDebug(TAG, "onConsoleMessage" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // The first load carries the same UrlRouter headers that shouldOverrideUrlLoading adds to
        // later links.
        webView.loadUrl(url, UrlRouter.getHeaders());
    }

}
