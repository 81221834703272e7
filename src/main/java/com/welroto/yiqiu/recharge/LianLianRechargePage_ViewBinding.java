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

public class LianLianRechargePage_ViewBinding implements Unbinder {
  private LianLianRechargePage target;

  private View viewTopReturnWhite;

  @UiThread
  public LianLianRechargePage_ViewBinding(LianLianRechargePage target, View source) {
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
    LianLianRechargePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeWebView = null;
    target.titleText2 = null;

    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
  }
}
