/*
 * Connects HtmlData's fields and back button to views in the inflated layout, and detaches them
 * again. The constructor fills titleText2 and htmlWebView and sends back-view clicks to
 * onViewClicked. unbind clears those same references and can succeed only once for each binding.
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

public class HtmlData_ViewBinding implements Unbinder {

    private HtmlData target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View backView;

    @UiThread
    public HtmlData_ViewBinding(HtmlData htmlData, View root) {
        this.target = htmlData;

        htmlData.titleText2 = Utils.findRequiredViewAsType(root, R.id.title_text2, "field 'titleText2'", TextView.class);
        htmlData.htmlWebView = Utils.findRequiredViewAsType(root, R.id.html_webView, "field 'htmlWebView'", WebView.class);
        // A required lookup: if the id is missing from the layout, it fails at once, and the
        // quoted text names the member that needed it.
        backView = Utils.findRequiredView(root, R.id.top_return_white, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View origin) {
                htmlData.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HtmlData htmlData = target;
        // Because target is set to null below, a second call throws instead of doing nothing.
        if (null == htmlData) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        htmlData.titleText2 = null;
        htmlData.htmlWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
