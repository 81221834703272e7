/*
 * ButterKnife binding for Search: sets editSearch and recyclerView from their ids and routes
 * clicks on search_return to onViewClicked. Unbind clears both fields, removes the click listener
 * and drops the view, and throws if called a second time.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  private View searchReturnView;

  @UiThread
  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or has another type, so a
    // layout change fails here at bind time.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_return, "method 'onViewClicked'");
    searchReturnView = view;
    // Debounced, so quick repeated taps do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.recyclerView = null;

    searchReturnView.setOnClickListener(null);
    searchReturnView = null;
  }
}
