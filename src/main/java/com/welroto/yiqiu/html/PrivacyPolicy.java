/*
 * Shows a policy page in a WebView, loading the address from the url extra and setting the header
 * from the page's own title once loading finishes. It extends AppCompatActivity directly and hides
 * the support action bar. It sends no extra headers and leaves link handling to the base
 * WebViewClient.
 */
package com.welroto.yiqiu.html;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.R;

import unnamed.AppConstants;

public class PrivacyPolicy extends AppCompatActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.html_web_view)
    WebView htmlWebView;

    /**
     * Becomes null if the extras exist but lack the url key.
     */
    private String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        // The activity's theme must supply an action bar; otherwise this returns null.
        getSupportActionBar().hide();
        loadIntentExtras();
        // loadIntentExtras must run first, so that url is set before initWebView loads it.
        initWebView();
    }

    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString(AppConstants.urlKey);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings html_webSet = htmlWebView.getSettings();
        html_webSet.setUseWideViewPort(true);
        html_webSet.setLoadWithOverviewMode(true);
        html_webSet.setJavaScriptEnabled(true);

        htmlWebView.getSettings().setBlockNetworkImage(false);
        html_webSet.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        htmlWebView.setWebChromeClient(new WebChromeClient());
        htmlWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is set even when empty, so a page without a title clears the header.
                titleText2.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Uses only the base behaviour, so links load in this WebView without UrlRouter or
                // extra headers.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });


        // Plain load without headers. url is "" when the Intent carried no extras.
        htmlWebView.loadUrl(url);
    }

    @OnClick({R.id.top_return_white})
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
