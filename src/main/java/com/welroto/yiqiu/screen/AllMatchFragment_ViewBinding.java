/*
 * Generated ButterKnife binder for AllMatchFragment. The constructor looks up each @BindView id in
 * the inflated view and assigns it to the matching field, and unbind nulls those fields once.
 * ButterKnife.bind in the fragment creates it and returns it as the Unbinder.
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

public class AllMatchFragment_ViewBinding implements Unbinder {
  private AllMatchFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view has the wrong type.
   */
  @UiThread
  public AllMatchFragment_ViewBinding(AllMatchFragment target, View source) {
    this.target = target;

    target.hotMatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_match_recycler_view, "field 'hotMatchRecyclerView'", RecyclerView.class);
    target.otherMatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_match_recycler_view, "field 'otherMatchRecyclerView'", RecyclerView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
    target.notAllSelect = Utils.findRequiredViewAsType(source, R.id.not_all_select, "field 'notAllSelect'", TextView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", LinearLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.hotMatch = Utils.findRequiredViewAsType(source, R.id.hot_match, "field 'hotMatch'", TextView.class);
    target.otherMatch = Utils.findRequiredViewAsType(source, R.id.other_match, "field 'otherMatch'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.layoutErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error_view, "field 'layoutErrorView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AllMatchFragment target = this.target;
    // A second unbind throws, since the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks detect that its views are gone.
    target.hotMatchRecyclerView = null;
    target.otherMatchRecyclerView = null;
    target.allSelect = null;
    target.notAllSelect = null;
    target.determine = null;
    target.number = null;
    target.hotMatch = null;
    target.otherMatch = null;
    target.layoutNoData = null;
    target.layoutErrorView = null;
  }
}
