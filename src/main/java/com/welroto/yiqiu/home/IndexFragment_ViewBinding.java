/*
 * Sets IndexFragment's eight view fields from the inflated view and requires each id to be
 * present. The recommend and search images also get debouncing click listeners that forward to
 * onViewClicked. unbind clears all of the fields and removes those two listeners. It may run only
 * once per binding.
 */
package com.welroto.yiqiu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.superluo.textbannerlibrary.TextBannerView;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.common.JudgeNestedScrollView;
import com.welroto.yiqiu.common.MyViewPage;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View recommendView;

  private View searchView;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error message says what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'onViewClicked'");
    target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", ImageView.class);
    recommendView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close to one another, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.reports = Utils.findRequiredViewAsType(source, R.id.reports, "field 'reports'", TextBannerView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", MyViewPage.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", JudgeNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind call throws at the check above.
    this.target = null;

    target.recommend = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.reports = null;
    target.viewPage = null;
    target.nestedScrollView = null;
    target.search = null;
    target.tabIndicator = null;

    // Removing the listeners leaves the two images with no reference to the fragment once unbind
    // has run.
    recommendView.setOnClickListener(null);
    recommendView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
