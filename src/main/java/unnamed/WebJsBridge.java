/*
 * Registered on the shared WebView by WebViewManager.addJsBridge under NAME, so page scripts reach
 * it as window.Android. It keeps the screen and the view it was built for, and both methods act on
 * that screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.webview.WebViewActivity;

/**
 * What the app's web pages may ask of the app, as window.Android: open a page in a new web
 * screen, or go back. Pages call on a WebView thread, so the work is posted to the screen's UI
 * thread.
 */
public class WebJsBridge {

    public static final String NAME = "Android";

    private final Activity activity;
    private final WebView webView;

    public WebJsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Opens url in a new web screen.
     */
    @JavascriptInterface
    public void jump2Native(final String url) {
        // A null or empty url starts nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.URL_KEY, url);
            activity.startActivity(intent);
        });
    }

    /**
     * Goes back in the page history, or closes the screen at its first page.
     */
    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(() -> {
            // canGoBack is checked on the UI thread together with the move, so the check and the
            // action see the same history.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        });
    }
}
