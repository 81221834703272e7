package com.welroto.yiqiu.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import unnamed.ViewFinder;
import unnamed.ClickAction;

public class H5RechargePage_ViewBinding implements Unbinder {
  private H5RechargePage target;

  private View viewTopReturnWhite;

  @UiThread
  public H5RechargePage_ViewBinding(H5RechargePage target, View source) {
    this.target = target;

    View view;
    target.rechargeWebView = ViewFinder.findViewAsType(source, R.id.recharge_webView, "field 'rechargeWebView'", WebView.class);
    target.titleText2 = ViewFinder.findViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    view = ViewFinder.findView(source, R.id.top_return_white, "method 'OnViewClicked'");
    viewTopReturnWhite = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5RechargePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeWebView = null;
    target.titleText2 = null;

    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
  }
}
