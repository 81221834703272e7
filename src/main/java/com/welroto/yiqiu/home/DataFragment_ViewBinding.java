/*
 * Sets DataFragment's WebView and error-layout fields from the inflated view, and fails at once if
 * either id is missing or has the wrong type. unbind clears both fields again. It may run only
 * once per binding.
 */
package com.welroto.yiqiu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    target.dataWebView = Utils.findRequiredViewAsType(source, R.id.data_webView, "field 'dataWebView'", WebView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataWebView = null;
    target.layoutError = null;
  }
}
