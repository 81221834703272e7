/*
 * Opens an address from the launching Intent in a WebView, with the header title also taken from
 * the extras. Unlike HtmlData, the title is never updated from the page. loadIntentExtras must run
 * before initWebView, since initWebView reads url. Every clicked link is passed to UrlRouter.route
 * and then reloaded in the same WebView with UrlRouter's headers. Downloads are passed to another
 * app through a VIEW Intent.
 */
package com.welroto.yiqiu.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import unnamed.AppConstants;
import unnamed.UrlRouter;

/**
 * 响应网页url
 */

public class HtmlUrl extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;

    @BindView(R.id.html_webView)
    WebView htmlWebView;

    /**
     * Null if the Intent has no extras; an empty string if the extras lack the url key.
     */
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_url);
        ButterKnife.bind(this);
        loadIntentExtras();
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings html_webSet = htmlWebView.getSettings();
        html_webSet.setUseWideViewPort(true);
        html_webSet.setLoadWithOverviewMode(true);
        html_webSet.setJavaScriptEnabled(true);

        UrlRouter.route(this, url);
        htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This only calls the base class, so the title from the extras stays for the whole
                // session.
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlRouter.route(HtmlUrl.this, url);
                // Loading here, not returning false, keeps UrlRouter's headers on every
                // navigation; true stops the WebView from loading the link a second time.
                view.loadUrl(url, UrlRouter.getHeaders());
                return true;
            }
        });

        UrlRouter.route(this, url);
        htmlWebView.setWebChromeClient(new WebChromeClient());
        htmlWebView.loadUrl(url, UrlRouter.getHeaders());

        htmlWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

    }

    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(AppConstants.titleKey);
            titleText2.setText(title);
            // With the "" default, a missing key gives an empty address, not null. A null title
            // shows as empty text.
            url = getIntent().getExtras().getString(AppConstants.urlKey, "");
        }
    }

    @OnClick(R.id.top_return_white)
    public void onViewClicked() {
        finish();
    }
}
