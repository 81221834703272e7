/*
 * An activity that shows a page in the platform android.webkit.WebView from its own layout,
 * without the shared manager. It finds its title bar views, shows or hides the bar from the
 * intent's title, sets the WebView options and loads the URL from the intent. The title helpers
 * work only on views that initViews found.
 */
package com.welroto.yiqiu.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.welroto.yiqiu.R;

import unnamed.DebugLog;
import unnamed.StatusBarUtils;

public class PrimitiveWebViewActivity extends AppCompatActivity {

    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    /**
     * Set in initViews; the back button and title text are looked up only when this bar exists.
     */
    public View titleLayout; // 顶部栏

    public ImageView backImageView;

    public TextView titleView;

    public WebView webView;

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDark(this, true);

        setContentView(R.layout.activity_primitive_web_view);

        // initViews must run before setTitleInfo, because it fills in titleView.
        initViews();

        webView = findViewById(R.id.web_view);

        Intent target = getIntent();
        url = target.getStringExtra(URL_KEY);
        String title = target.getStringExtra(TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            setTitleLayoutVisibility(View.GONE);
        } else {
            StatusBarUtils.setStatusBarDark(this, true);
            setTitleInfo(title);
            setTitleLayoutVisibility(View.VISIBLE);
        }

        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // file: pages may not read other file URLs or reach other origins, though the WebView
        // itself may still open files.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Media may start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // setMixedContentMode exists only from Lollipop; NEVER_ALLOW blocks http resources inside
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);
    }

    public void initViews() {
        titleLayout = findViewById(R.id.app_title_layout);
        DebugLog.logDebug(getClass().getSimpleName(), "appTitleLayout:" + titleLayout);
        if (titleLayout != null) {
            // 设置返回键
            backImageView = findViewById(R.id.title_back_iv);
            if (backImageView != null) {
                backImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's back arrow closes this activity.
                        finish();
                    }
                });
            }

            // 右边的图片按钮
            ImageView rightIconIV = findViewById(R.id.title_right_iv);

            // 右边的文字按钮
            TextView titleRightTV = findViewById(R.id.title_right_tv);

            // title的文字
            titleView = findViewById(R.id.title_name_tv);

        }
    }

    public void setTitleLayoutVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    public void setTitleInfo(String title) {
        // 18 is the default size; TextView.setTextSize(float) takes sp units.
        setTitleInfo(title, 18.0f);
    }

    public void setTitleInfo(String title, float size) {
        // Does nothing when the layout has no title text view.
        if (titleView == null) {
            return;
        }
        // An empty title hides only the title text, not the bar.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextSize(size);
        }
    }
}
