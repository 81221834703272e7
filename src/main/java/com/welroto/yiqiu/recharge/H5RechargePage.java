/*
 * Shows a recharge page whose HTML arrives in the launching intent's data extra. onCreate binds
 * the views and reads that extra into pageData before it configures the WebView and loads the
 * HTML, so readIntentData must run before setupWebView. The title bar starts with the intent's
 * title extra and switches to the page's own title once loading finishes. Every link stays in the
 * app: two URL prefixes get special handling and all other links load in the same WebView.
 */
package com.welroto.yiqiu.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.R;

import unnamed.AppConstants;

public class H5RechargePage extends AppCompatActivity {
    @BindView(R.id.recharge_webView)
    WebView rechargeWebView;
    @BindView(R.id.title_text2)
    TextView titleText2;

    /**
     * Starts empty and is replaced by the intent extra; it is loaded as HTML text, not as a URL.
     */
    private String pageData = "";

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.h5_recharge_page);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        readIntentData();
        setupWebView();
    }


    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            pageData = intent.getStringExtra("data");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = rechargeWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        rechargeWebView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        // 不允许混合内容（HTTPS 页面不加载 HTTP 资源）
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        rechargeWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start resets the title to the intent's extra, which onPageFinished may
                // then replace.
                Intent intent = getIntent();
                if (intent != null) {
                    titleText2.setText(intent.getStringExtra(AppConstants.titleKey));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty or missing document title keeps the title set at page start.
                if (!TextUtils.isEmpty(title)) {
                    titleText2.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first prefix loads in place and swaps in a fixed title text.
                if (url.startsWith("https://mpay.fuioupay.com/newpay/success")) {
                    view.loadUrl(url);
                    titleText2.setText("\u652f\u4ed8\u7ed3\u679c");
                    return true;
                }else if (url.startsWith("https://payment-notice.example")) {
                    Intent intent = new Intent(H5RechargePage.this, Recharge.class);
                    H5RechargePage.this.startActivity(intent);
                    return true;
                }
                // Returning true after loadUrl keeps every other link inside this WebView rather
                // than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // pageData is rendered as HTML text in UTF-8, with no base URL or history URL given.
        rechargeWebView.loadDataWithBaseURL(null, pageData, "text/html", "utf-8", null);
    }

    @OnClick(R.id.top_return_white)
    public void onViewClicked() {
        finish();
    }

}
