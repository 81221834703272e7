/*
 * Connects PrivacyPolicy's title, WebView and back button to views in the inflated layout. The
 * WebView id is html_web_view. The back-view click passes the tapped view to onViewClicked, which
 * switches on its id. unbind clears the two fields and the listener, and a second call throws
 * because target is already null.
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

public class PrivacyPolicy_ViewBinding implements Unbinder {

    private PrivacyPolicy target;

    /**
     * Kept so that unbind can detach the listener set on it.
     */
    private View backView;

    @UiThread
    public PrivacyPolicy_ViewBinding(PrivacyPolicy privacyPolicy, View root) {
        this.target = privacyPolicy;

        privacyPolicy.titleText2 = Utils.findRequiredViewAsType(root, R.id.title_text2, "field 'titleText2'", TextView.class);
        privacyPolicy.htmlWebView = Utils.findRequiredViewAsType(root, R.id.html_web_view, "field 'htmlWebView'", WebView.class);
        // Fails at once if the layout has no view with this id.
        backView = Utils.findRequiredView(root, R.id.top_return_white, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View origin) {
                // The tapped view is passed on because onViewClicked decides by its id.
                privacyPolicy.onViewClicked(origin);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicy privacyPolicy = target;
        // target is cleared just below, so unbind can succeed only once.
        if (null == privacyPolicy) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        privacyPolicy.titleText2 = null;
        privacyPolicy.htmlWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
