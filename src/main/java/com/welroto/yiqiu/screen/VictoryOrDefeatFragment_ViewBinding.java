/*
 * Assigns the fragment's seven annotated view fields from the inflated view by id and clears them
 * again on unbind.
 */
package com.welroto.yiqiu.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class VictoryOrDefeatFragment_ViewBinding implements Unbinder {
  private VictoryOrDefeatFragment target;

  @UiThread
  public VictoryOrDefeatFragment_ViewBinding(VictoryOrDefeatFragment target, View source) {
    this.target = target;

    target.sfcMatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.sfc_match_recycler_view, "field 'sfcMatchRecyclerView'", RecyclerView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
    target.notAllSelect = Utils.findRequiredViewAsType(source, R.id.not_all_select, "field 'notAllSelect'", TextView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", LinearLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.layoutErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VictoryOrDefeatFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfcMatchRecyclerView = null;
    target.allSelect = null;
    target.notAllSelect = null;
    target.determine = null;
    target.number = null;
    target.layoutNoData = null;
    target.layoutErrorView = null;
  }
}
