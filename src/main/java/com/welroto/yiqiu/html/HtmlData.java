/*
 * Shows a page in a WebView whose starting title and address come from the launching Intent, then
 * keeps the header in step with each loaded page. onCreate binds the views and reads the extras
 * into url, and only then calls initWebView, because initWebView needs url. Each link clicked in
 * the page first goes to UrlRouter.route. Links with the soccer game prefix open ScoreDetails; all
 * other links reload in place with UrlRouter's headers. Download requests are passed to another
 * app through a VIEW Intent.
 */
package com.welroto.yiqiu.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.welroto.yiqiu.score.ScoreDetails;

import unnamed.AppConstants;
import unnamed.UrlRouter;

/**
 * 主要数据响应页面
 */
public class HtmlData extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;

    @BindView(R.id.html_webView)
    WebView htmlWebView;

    /**
     * The empty default applies only when there are no extras at all; a bundle without the url key
     * still sets this to null.
     */
    private String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_data);
        // Binding must come before loadIntentExtras, which writes into titleText2.
        ButterKnife.bind(this);
        loadIntentExtras();
        initWebView();
    }

    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            // This title is only provisional: onPageFinished replaces it with the page's own
            // title.
            titleText2.setText(getIntent().getExtras().getString(AppConstants.titleKey));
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
        // An HTTPS page here will not load HTTP subresources.
        html_webSet.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        htmlWebView.setWebViewClient(new WebViewClient() {
            // 网页加载完成
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                String data_title = webView.getTitle();
                // If the page has no title, the title from the extras stays, so the header is not
                // blanked.
                if (!TextUtils.isEmpty(data_title)) {
                    titleText2.setText(data_title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlRouter.route(HtmlData.this, url);
                // Game links leave this WebView and open ScoreDetails, with the link as its url
                // extra. Returning true stops the WebView from loading them too.
                if (url.startsWith("https://data.scores.example/soccer/game")) {
                    Intent intent = new Intent(HtmlData.this, ScoreDetails.class);
                    intent.putExtra(AppConstants.urlKey, url);
                    startActivity(intent);
                    return true;
                }
                // The page is loaded by hand, not by returning false, so that UrlRouter's headers
                // go with every later navigation. Returning true then stops a second, header-less
                // load.
                view.loadUrl(url, UrlRouter.getHeaders());
                return true;
            }
        });
        UrlRouter.route(this, url);
        htmlWebView.setWebChromeClient(new WebChromeClient());
        htmlWebView.loadUrl(url, UrlRouter.getHeaders());

        htmlWebView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) ->
                onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength));
    }

    /**
     * Only the url is used. The file is fetched by whichever app handles the VIEW Intent, not by
     * this activity.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick(R.id.top_return_white)
    public void onViewClicked() {
        finish();
    }
}
