/*
 * Sets HtmlWebFull's webFull field from the layout's web_full view and clears it on unbind. There
 * is no click handling. A second unbind throws because the first one clears target.
 */
package com.welroto.yiqiu.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class HtmlWebFull_ViewBinding implements Unbinder {

    private HtmlWebFull target;

    @UiThread
    public HtmlWebFull_ViewBinding(HtmlWebFull htmlWebFull, View root) {
        this.target = htmlWebFull;

        // Fails at once if web_full is missing or is not this WebView type.
        htmlWebFull.webFull = Utils.findRequiredViewAsType(root, R.id.web_full, "field 'webFull'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HtmlWebFull htmlWebFull = target;
        if (null == htmlWebFull) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        htmlWebFull.webFull = null;
    }
}
