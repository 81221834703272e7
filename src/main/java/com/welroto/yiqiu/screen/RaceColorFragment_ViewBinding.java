/*
 * Connects RaceColorFragment to its layout: the constructor finds each of the seven views by id
 * and assigns them to the fragment's fields, and unbind sets those fields and its own reference
 * back to null.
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

public class RaceColorFragment_ViewBinding implements Unbinder {
  private RaceColorFragment target;

  @UiThread
  public RaceColorFragment_ViewBinding(RaceColorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the id is missing or has a different type, and
    // the quoted field name is used in that error.
    target.jcMatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.jc_match_recycler_view, "field 'jcMatchRecyclerView'", RecyclerView.class);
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
    RaceColorFragment target = this.target;
    // Clearing target here makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcMatchRecyclerView = null;
    target.allSelect = null;
    target.notAllSelect = null;
    target.determine = null;
    target.number = null;
    target.layoutNoData = null;
    target.layoutErrorView = null;
  }
}
