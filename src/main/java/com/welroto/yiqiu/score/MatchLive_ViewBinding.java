/*
 * Binds MatchLive's four view fields from the inflated layout by resource id and clears them again
 * on unbind. Utils.findRequiredViewAsType fails when an id is missing or the view has another
 * class, and the description string names the field in that error.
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

import butterknife.internal.Utils;

public class MatchLive_ViewBinding implements Unbinder {
    private MatchLive target;

    @UiThread
    public MatchLive_ViewBinding(MatchLive target, View source) {
        this.target = target;

        target.layoutErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutErrorView'", LinearLayout.class);
        target.html2WebView = Utils.findRequiredViewAsType(source, R.id.html2_webView, "field 'html2WebView'", WebView.class);
        target.topReturnWhite = Utils.findRequiredViewAsType(source, R.id.top_return_white, "field 'topReturnWhite'", LinearLayout.class);
        target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchLive target = this.target;
        // A second unbind throws because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutErrorView = null;
        target.html2WebView = null;
        target.topReturnWhite = null;
        target.titleText2 = null;
    }
}
