/*
 * Connects HtmlUrl's title, WebView and back button to the inflated layout, and undoes this on
 * unbind. A back-view click calls onViewClicked, which finishes the activity. unbind clears the
 * fields and the listener and throws if called again.
 */
package com.welroto.yiqiu.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HtmlUrl_ViewBinding implements Unbinder {

    private HtmlUrl target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View backView;

    @UiThread
    public HtmlUrl_ViewBinding(HtmlUrl htmlUrl, View root) {
        this.target = htmlUrl;

        htmlUrl.titleText2 = Utils.findRequiredViewAsType(root, R.id.title_text2, "field 'titleText2'", TextView.class);
        htmlUrl.htmlWebView = Utils.findRequiredViewAsType(root, R.id.html_webView, "field 'htmlWebView'", WebView.class);
        // Fails at once if the layout has no view with this id.
        backView = Utils.findRequiredView(root, R.id.top_return_white, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View origin) {
                htmlUrl.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HtmlUrl htmlUrl = target;
        // target is cleared below, so this check lets unbind succeed only once.
        if (null == htmlUrl) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        htmlUrl.titleText2 = null;
        htmlUrl.htmlWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
