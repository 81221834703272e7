/*
 * Binds a LianLianRechargePage to its layout, storing the WebView and the title TextView and
 * wiring top_return_white to the screen's parameterless onViewClicked, which finishes it. unbind
 * reverses this only once: it clears both fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.welroto.yiqiu.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LianLianRechargePage_ViewBinding implements Unbinder {
  private LianLianRechargePage target;

  private View viewTopReturnWhite;

  @UiThread
  public LianLianRechargePage_ViewBinding(LianLianRechargePage target, View source) {
    this.target = target;

    View view;
    // The cast targets the imported com.tencent.smtt.sdk WebView, so the view in the layout must
    // be of that class or binding throws here.
    target.rechargeWebView = Utils.findRequiredViewAsType(source, R.id.recharge_webView, "field 'rechargeWebView'", WebView.class);
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    viewTopReturnWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LianLianRechargePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields marks the binding released even if a later line
    // throws.
    this.target = null;

    target.rechargeWebView = null;
    target.titleText2 = null;

    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
  }
}
