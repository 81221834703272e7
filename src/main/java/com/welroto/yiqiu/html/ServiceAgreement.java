/*
 * Shows the service agreement page: it loads the url extra into a WebView and, after each page
 * finishes, copies the page title into the header. Like PrivacyPolicy, it extends
 * AppCompatActivity, hides the support action bar, uses its own layout and sends no headers. Link
 * clicks follow the base WebViewClient behaviour.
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

public class ServiceAgreement extends AppCompatActivity {

    @BindView(R.id.html_web_view)
    WebView htmlWebView;
    @BindView(R.id.title_text2)
    TextView titleText2;

    /**
     * Replaced by null when the extras exist but lack the url key.
     */
    private String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_agreement);
        ButterKnife.bind(this);
        // Depends on a theme that supplies an action bar; without one this returns null.
        getSupportActionBar().hide();
        loadIntentExtras();
        // url must be read before initWebView loads it.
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
        // An HTTPS page will not pull in HTTP subresources.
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
                // The page's title is applied even if it is empty, which clears the header.
                titleText2.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Leaves navigation to the base client, with no UrlRouter routing and no extra
                // headers.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        htmlWebView.loadUrl(url);
    }

    @OnClick({R.id.top_return_white})
    public void onViewClicked(View view) {
        // The back view is the only view bound here.
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
