/*
 * Connects a ScoreDetails activity to its layout. The constructor assigns three required views and
 * routes the back view's clicks to onViewClicked, and unbind clears the fields and that listener.
 * The back view is kept in topReturnView so unbind can detach its listener.
 */
package com.welroto.yiqiu.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScoreDetails_ViewBinding implements Unbinder {
    private ScoreDetails target;

    private View topReturnView;

    @UiThread
    public ScoreDetails_ViewBinding(ScoreDetails target, View source) {
        this.target = target;
        
        target.htmlWebView = Utils.findRequiredViewAsType(source, R.id.html_webView, "field 'htmlWebView'", WebView.class);
        target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutError'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
        topReturnView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a rapid double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreDetails target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.htmlWebView = null;
        target.titleText2 = null;
        target.layoutError = null;

        topReturnView.setOnClickListener(null);
        topReturnView = null;
    }
}
