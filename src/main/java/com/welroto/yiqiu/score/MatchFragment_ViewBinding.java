/*
 * Binds MatchFragment's date grid, result list, refresh layout and no-data layout to the views
 * with those ids under the fragment's root, and clears them again. ButterKnife.bind in
 * onCreateView returns an instance of this class, and onDestroyView calls its unbind, which nulls
 * the four fields. findRequiredViewAsType throws when an id is absent or its view has another
 * type.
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

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  @UiThread
  public MatchFragment_ViewBinding(MatchFragment target, View source) {
    this.target = target;

    target.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerView_date, "field 'recyclerViewDate'", RecyclerView.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_result, "field 'recyclerViewResult'", RecyclerView.class);
    target.refreshLayoutResult = Utils.findRequiredViewAsType(source, R.id.refreshLayout_result, "field 'refreshLayoutResult'", SmartRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFragment target = this.target;
    // Checking and then clearing target makes a second unbind throw instead of running twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDate = null;
    target.recyclerViewResult = null;
    target.refreshLayoutResult = null;
    target.layoutNoData = null;
  }
}
