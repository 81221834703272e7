/*
 * Connects ImmediateFragment's list, refresh layout and no-data view to the views with matching
 * ids under a source view, and later releases them. findRequiredViewAsType throws an exception
 * naming the field when an id is missing or its view has another type.
 */
package com.welroto.yiqiu.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class ImmediateFragment_ViewBinding implements Unbinder {
  private ImmediateFragment target;

  @UiThread
  public ImmediateFragment_ViewBinding(ImmediateFragment target, View source) {
    this.target = target;

    target.recyclerViewImmediate = Utils.findRequiredViewAsType(source, R.id.recyclerView_immediate, "field 'recyclerViewImmediate'", RecyclerView.class);
    target.refreshLayoutImmediate = Utils.findRequiredViewAsType(source, R.id.refreshLayout_immediate, "field 'refreshLayoutImmediate'", SmartRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmediateFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of doing nothing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewImmediate = null;
    target.refreshLayoutImmediate = null;
    target.layoutNoData = null;
  }
}
