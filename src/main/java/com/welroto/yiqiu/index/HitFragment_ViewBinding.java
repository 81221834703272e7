/*
 * ButterKnife binding that sets hitRecycler from the view with id hit_recycler and clears it again
 * on unbind, which HitFragment calls from onDestroyView.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class HitFragment_ViewBinding implements Unbinder {
  private HitFragment target;

  @UiThread
  public HitFragment_ViewBinding(HitFragment target, View source) {
    this.target = target;

    target.hitRecycler = Utils.findRequiredViewAsType(source, R.id.hit_recycler, "field 'hitRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitFragment target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hitRecycler = null;
  }
}
