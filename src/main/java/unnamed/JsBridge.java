/*
 * Exposes one JavaScript-callable method that forwards a string from a WebView page to the
 * ResultCallback given at construction.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JsBridge {

    private ResultCallback callback;

    public JsBridge(ResultCallback callback) {
        this.callback = callback;
    }

    /*
     *  js调用
     * */
    @JavascriptInterface
    public void jump2Native(String data) {
        callback.resultData(data);
    }
}
