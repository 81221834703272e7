/*
 * ButterKnife binding that sets profitRecycler from the view with id profit_recycler and clears it
 * on unbind, which ProfitFragment calls in onDestroyView.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class ProfitFragment_ViewBinding implements Unbinder {
  private ProfitFragment target;

  @UiThread
  public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
    this.target = target;

    target.profitRecycler = Utils.findRequiredViewAsType(source, R.id.profit_recycler, "field 'profitRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitFragment target = this.target;
    // Unbinding twice throws IllegalStateException, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profitRecycler = null;
  }
}
