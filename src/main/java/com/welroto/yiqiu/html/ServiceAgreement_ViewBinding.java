/*
 * Connects ServiceAgreement's WebView, title and back button to the inflated layout. The WebView
 * id is html_web_view. The back-view click forwards the tapped view to onViewClicked, which
 * finishes the activity when the id matches. unbind sets the fields to null and removes the
 * listener, and throws if it runs a second time.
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

public class ServiceAgreement_ViewBinding implements Unbinder {

    private ServiceAgreement target;

    /**
     * Kept only so that unbind can clear its listener.
     */
    private View backView;

    @UiThread
    public ServiceAgreement_ViewBinding(ServiceAgreement serviceAgreement, View root) {
        this.target = serviceAgreement;

        serviceAgreement.htmlWebView = Utils.findRequiredViewAsType(root, R.id.html_web_view, "field 'htmlWebView'", WebView.class);
        serviceAgreement.titleText2 = Utils.findRequiredViewAsType(root, R.id.title_text2, "field 'titleText2'", TextView.class);
        // A required lookup; a missing id fails during binding, not later.
        backView = Utils.findRequiredView(root, R.id.top_return_white, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View origin) {
                // The view is forwarded because onViewClicked checks its id.
                serviceAgreement.onViewClicked(origin);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceAgreement serviceAgreement = target;
        // Since target is set to null below, any further unbind call throws.
        if (null == serviceAgreement) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        serviceAgreement.htmlWebView = null;
        serviceAgreement.titleText2 = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
