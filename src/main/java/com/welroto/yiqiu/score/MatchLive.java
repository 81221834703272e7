/*
 * Shows a web page whose title and address arrive as intent extras, in an X5 WebView that sends an
 * app-version header with its loads. onCreate binds the views with ButterKnife before
 * readIntentExtras and initWebView run, because both use the bound fields. The WebView client
 * swaps the page for an error layout on a load error and copies a non-empty page title into the
 * title bar. It also takes over every navigation: each URL goes to UrlRouter.route, then URLs with
 * one fixed prefix open NetworkLive and all others reload here with the same headers. The back
 * layout finishes the activity.
 */
package com.welroto.yiqiu.score;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.UrlRouter;
import unnamed.UserAgents;

public class MatchLive extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.html2_webView)
    WebView html2WebView;
    @BindView(R.id.layout_error_view)
    LinearLayout layoutErrorView;
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.top_return_white)
    LinearLayout topReturnWhite;
    private String url;

    /**
     * Extra HTTP headers for loadUrl. initWebView puts the app-version entry in before the first
     * load, and navigations that reload in place reuse the same map.
     */
    Map<String, String> headers = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html2_data);
        // Must run before the listener is set and before the helpers below, since they dereference
        // the bound view fields.
        ButterKnife.bind(this);
        topReturnWhite.setOnClickListener(this);
        readIntentExtras();
        initWebView();
    }

    /**
     * Without extras the title keeps its layout text and url stays null when initWebView loads it.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            titleText2.setText(getIntent().getExtras().getString(AppConstants.titleKey));
            url = getIntent().getExtras().getString(AppConstants.urlKey);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = html2WebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        html2WebView.getSettings().setBlockNetworkImage(false);
        // With this mode, HTTPS pages will not load HTTP subresources.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        html2WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the page and shows the error layout. No method in this class shows the
                // page again.
                html2WebView.setVisibility(View.GONE);
                layoutErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A null or empty page title keeps the title taken from the intent extras.
                if (!TextUtils.isEmpty(title)) {
                    titleText2.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below stops the WebView's own navigation, so this method either
                // hands the URL to NetworkLive with a fixed title or loads it here with the
                // headers.
                UrlRouter.route(MatchLive.this, url);
                if (url.startsWith("https://data.scores.example/soccer/game/match_live_iframe")) {
                    Intent intent = new Intent(MatchLive.this, NetworkLive.class);
                    intent.putExtra(AppConstants.urlKey, url);
                    intent.putExtra(AppConstants.titleKey, "赛事直播");
                    startActivity(intent);
                } else {
                    view.loadUrl(url, headers);
                }
                return true;
            }
        });
        // Added before the loadUrl below so that the first request also carries the version
        // header.
        headers.put(AppConstants.appVersionKey, UserAgents.getAppVersion());
        UrlRouter.route(this, url);
        html2WebView.setWebChromeClient(new WebChromeClient());
        html2WebView.loadUrl(url, headers);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
