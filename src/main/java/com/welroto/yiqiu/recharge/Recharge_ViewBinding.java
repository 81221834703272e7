/*
 * Connects a Recharge instance to its layout for ButterKnife. The constructor looks up the four
 * required views into the activity's fields and routes clicks on the return control to
 * onViewClicked; unbind undoes both. Each lookup throws if the view is missing or of another type,
 * naming the field in its message.
 */
package com.welroto.yiqiu.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Recharge_ViewBinding implements Unbinder {
  private Recharge target;

  private View rechargeReturnView;

  @UiThread
  public Recharge_ViewBinding(final Recharge target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerChannelList = Utils.findRequiredViewAsType(source, R.id.recycler_channel_list, "field 'recyclerChannelList'", RecyclerView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_return, "method 'onViewClicked'");
    rechargeReturnView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Recharge target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerChannelList = null;
    target.money = null;
    target.tip = null;

    // The listener is removed so the view no longer refers to the released activity.
    rechargeReturnView.setOnClickListener(null);
    rechargeReturnView = null;
  }
}
