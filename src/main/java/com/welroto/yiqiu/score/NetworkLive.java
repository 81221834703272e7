/*
 * Opens a video address from intent extras in the TBS standalone player, behind a WebView screen
 * with a title field, a back button and a refresh button. onCreate binds the views, gives the
 * window a white status bar with dark icons from API 23 and fits the content below the bar. It
 * then reads the extras and configures the WebView. initVideoPlayer sets up the client and the
 * version header but loads nothing into the WebView. The WebView loads the url only when refresh()
 * runs from the refresh button. A load error hides the WebView behind the error layout, and
 * refresh() brings it back.
 */
package com.welroto.yiqiu.score;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.DebugLog;
import unnamed.UrlRouter;
import unnamed.UserAgents;

public class NetworkLive extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.html3_webView)
    WebView html3WebView;
    @BindView(R.id.layout_error_view)
    LinearLayout layoutErrorView;
    @BindView(R.id.vidio_return)
    LinearLayout vidioReturn;
    @BindView(R.id.title_text3)
    EditText titleText3;
    @BindView(R.id.refresh)
    LinearLayout refresh;
    private String url;
    String tag = NetworkLive.class.getSimpleName();

    /**
     * Holds only the app-version header. refresh() sends it, but navigations intercepted by the
     * WebView client load without it.
     */
    Map<String, String> headers = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html3_data);
        ButterKnife.bind(this);
        vidioReturn.setOnClickListener(this);
        refresh.setOnClickListener(this);
        //这是设置 内容是否全屏 以及全屏下的效果设置
        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of the content frame is the inflated layout. Fitting system windows pads
        // it below the status bar, and the null check covers a content frame with no child.
        View childView = content.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, true);
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It draws dark status icons so
        // they stay visible on the white bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        readIntentExtras();
        initVideoPlayer();
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            // The title goes into an EditText, which onPageFinished overwrites once a page with a
            // non-empty title finishes.
            titleText3.setText(getIntent().getExtras().getString(AppConstants.titleKey));
            url = getIntent().getExtras().getString(AppConstants.urlKey);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initVideoPlayer() {
        WebSettings webSettings = html3WebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        html3WebView.getSettings().setBlockNetworkImage(false);
        // With this mode, HTTPS pages will not load HTTP subresources.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //选择的其他的WebViewClient,该类的作用是帮助WebView处理各种通知&请求事件,可用于接收错误请求,等级事件
        html3WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stays hidden until refresh() makes the WebView visible again.
                html3WebView.setVisibility(View.GONE);
                layoutErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A null or empty page title keeps the current text.
                if (!TextUtils.isEmpty(title)) {
                    titleText3.setText(title);
                }
            }

            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each URL is passed to UrlRouter.route and then loaded in this same WebView
                // without the headers map. Returning true stops the default navigation.
                UrlRouter.route(NetworkLive.this, url);
                view.loadUrl(url);
                return true;
            }
        });
        // Filled here so that the first refresh() already sends the version header.
        headers.put(AppConstants.appVersionKey, UserAgents.getAppVersion());
        //进入独立的播放器
        TbsVideo.openVideo(this, url);
        //检测是否成功加载x5播放器
        DebugLog.logError(tag, AppApplication.isLoadX5 + "");
        //检测当前平台是否支持播放器
        DebugLog.logError(tag, "是否成功加载:" + TbsVideo.canUseTbsPlayer(this));
        // A missing url extra is logged as the text null.
        DebugLog.logError(tag, "url:" + url);
        html3WebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onClick(View view) {
        // Clicks on ids other than the two buttons are ignored.
        switch (view.getId()) {
            case R.id.vidio_return:
                finish();
                break;
            case R.id.refresh:
                refresh();
                break;
        }
    }

    /**
     * Reloads the WebView with the current url and the version header. The refresh button triggers
     * it; the page replaces the error view a load error left, until another error hides it again.
     */
    public void refresh() {
        html3WebView.setVisibility(View.VISIBLE);
        layoutErrorView.setVisibility(View.GONE);
        html3WebView.loadUrl(url, headers);
    }
}
