/*
 * Shows one web page inside an activity. onCreate binds the views, reads a title and url from the
 * launching intent, then sets up the WebView and loads that url with UrlRouter's headers.
 * Navigation from the page is intercepted: two URL prefixes open other screens, and other links
 * load in place, with the extra headers only when they share the starting page's scheme and host.
 * A load error replaces the page with the error layout, and a finished page's non-empty title
 * replaces the intent's title.
 */
package com.welroto.yiqiu.score;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import java.util.Map;

import unnamed.UrlRouter;

public class ScoreDetails extends BaseActivity {

    @BindView(R.id.html_webView)
    WebView htmlWebView;
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.layout_error_view)
    LinearLayout layoutError;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_data);
        // Binding must come before readIntentExtras, which writes to titleText2, and the url must
        // be read before setupWebView loads it.
        ButterKnife.bind(this);
        readIntentExtras();
        setupWebView();
    }

    private void readIntentExtras() {
        // Without extras, neither the title nor the url is set, so url stays null.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(unnamed.AppConstants.titleKey);
            titleText2.setText(title);
            url = getIntent().getExtras().getString(unnamed.AppConstants.urlKey);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = htmlWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        htmlWebView.getSettings().setBlockNetworkImage(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                htmlWebView.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleText2.setText(title);
                }
            }

            // Every branch returns true, so the WebView never follows a link on its own; each
            // navigation is either the explicit loadUrl below or a new activity. Links with the
            // first prefix go to an ACTION_VIEW intent, and live-match links open MatchLive with a
            // fixed title.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                UrlRouter.route(ScoreDetails.this,url);
                if(url.startsWith("matchapp://www.app.example")){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                }
                if(url.startsWith("https://data.app.example/soccer/game/match_live")){
                    Intent intent = new Intent(ScoreDetails.this,MatchLive.class);
                    intent.putExtra(unnamed.AppConstants.urlKey,url);
                    intent.putExtra(unnamed.AppConstants.titleKey,"赛事直播");
                    startActivity(intent);
                    return  true;
                }
                if (sharesOrigin(url)) {
                    final Map<String, String> extraHeaders = UrlRouter.getHeaders();
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        UrlRouter.route(ScoreDetails.this,url);
        htmlWebView.setWebChromeClient(new WebChromeClient());
        final Map<String, String> extraHeaders = UrlRouter.getHeaders();
        htmlWebView.loadUrl(url,extraHeaders);
    }

    /**
     * Compares scheme and host case-insensitively and ignores port and path; a null url, a null
     * target, or a starting url with no host or scheme gives false.
     */
    private boolean sharesOrigin(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri next = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(next.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(next.getScheme());
    }

    @OnClick(R.id.top_return_white)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
