/*
 * Binds NetworkLive's five view fields from the inflated layout by id and clears them on unbind.
 * Each field is assigned through Utils.findRequiredViewAsType, which fails if the id is missing or
 * the view is not of the declared class. Here titleText3 must be an EditText, unlike the TextView
 * title bound for MatchLive.
 */
package com.welroto.yiqiu.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class NetworkLive_ViewBinding implements Unbinder {
    private NetworkLive target;

    @UiThread
    public NetworkLive_ViewBinding(NetworkLive target, View source) {
        this.target = target;

        target.layoutErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutErrorView'", LinearLayout.class);
        target.html3WebView = Utils.findRequiredViewAsType(source, R.id.html3_webView, "field 'html3WebView'", WebView.class);
        target.vidioReturn = Utils.findRequiredViewAsType(source, R.id.vidio_return, "field 'vidioReturn'", LinearLayout.class);
        target.titleText3 = Utils.findRequiredViewAsType(source, R.id.title_text3, "field 'titleText3'", EditText.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkLive target = this.target;
        // Binding can be undone once. Clearing target before the fields makes a repeat call throw
        // instead of silently nulling them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutErrorView = null;
        target.html3WebView = null;
        target.vidioReturn = null;
        target.titleText3 = null;
        target.refresh = null;
    }
}
