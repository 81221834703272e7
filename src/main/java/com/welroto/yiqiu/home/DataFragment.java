/*
 * Fragment that shows a soccer data page in an smtt WebView, with JavaScript and storage turned
 * on. It injects a JsBridge named "Android", whose callback opens HtmlData for a given URL. Every
 * link the page follows is passed to UrlRouter.route and then loaded in the same WebView. A load
 * error hides the WebView and shows the error layout.
 */
package com.welroto.yiqiu.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.html.HtmlData;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.JsBridge;
import unnamed.UrlRouter;
import unnamed.UserAgents;

public class DataFragment extends Fragment {

    @BindView(R.id.data_webView)
    WebView dataWebView;

    @BindView(R.id.layout_error_view) LinearLayout layoutError;

    Unbinder binder;
    Map<String, String> headers = new HashMap<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the fragment's container are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_data, null);
        binder = ButterKnife.bind(this, view);

        WebSettings settings = dataWebView.getSettings();
        settings.setUseWideViewPort(true);//支持viewport meta标签
        settings.setLoadWithOverviewMode(true);//缩放至屏幕宽度
        settings.setJavaScriptEnabled(true);//启用javascript
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        settings.setDatabaseEnabled(true);//启用database缓存
        settings.setDomStorageEnabled(true);//启用dom storage缓存
        settings.setAppCacheEnabled(true);

        // https 页面不加载 http 资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the WebView's
            // default mixed-content mode.
            dataWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 注入 JSInterface
        dataWebView.addJavascriptInterface(new JsBridge(this::openDataDetail), "Android");

        // The version header goes only with the first loadUrl below; pages loaded from
        // shouldOverrideUrlLoading are requested without it.
        headers.put(AppConstants.appVersionKey, UserAgents.getAppVersion());
        dataWebView.setWebViewClient(new WebViewClient() {

            // Once the WebView is hidden here, nothing in this class makes it visible again, so
            // the error layout stays in place.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);

                // 隐藏WebView
                dataWebView.setVisibility(View.GONE);

                // 显示网络错误
                layoutError.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                UrlRouter.route(getContext(), url);
                // The URL is both routed and loaded here; returning true keeps the WebView from
                // also loading it by itself.
                view.loadUrl(url);


                return true;// 返回true，代表事件已处理，事件流到此终止
            }
        });
        // The start URL goes through the same routing step that links receive, before it is
        // loaded.
        UrlRouter.route(getContext(), "https://data.portal.example/soccer");

        dataWebView.setWebChromeClient(new WebChromeClient());
        dataWebView.loadUrl("https://data.portal.example/soccer", headers);
        return view;
    }

    /**
     * 打开详情
     * @param url url
     */
    private void openDataDetail(String url) {
        // The detail screen gets the fixed title and the URL the page passed through the bridge.
        Intent intent = new Intent(getContext(), HtmlData.class);
        intent.putExtra(AppConstants.titleKey, "资料库");
        intent.putExtra(AppConstants.urlKey, url);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
