/*
 * Connects the fragment's annotated fields and its click handler to the views of its inflated
 * layout. The constructor looks up each required view in source and stores it in the matching
 * fragment field. It also gives the five clickable views a listener that forwards to
 * onViewClicked, keeping each of them in its own field so unbind can later detach the listeners.
 * unbind may be called only once, and afterwards the fragment's view fields are null.
 */
package com.welroto.yiqiu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntelligenceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private IntelligenceFragment target;

  private View viewTitleFootBall;

  private View viewTitleBasketBall;

  private View viewTextLoadAgain;

  private View viewIntelligenceExplain;

  private View viewCompensate;

  @UiThread
  public IntelligenceFragment_ViewBinding(final IntelligenceFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is missing from source or the view has another type, and the
    // quoted text names the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_intelligence_footBall, "field 'titleIntelligenceFootBall' and method 'onViewClicked'");
    target.titleIntelligenceFootBall = Utils.castView(view, R.id.title_intelligence_footBall, "field 'titleIntelligenceFootBall'", TextView.class);
    viewTitleFootBall = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on a tab
    // leads to one loadData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_intelligence_basketBall, "field 'titleIntelligenceBasketBall' and method 'onViewClicked'");
    target.titleIntelligenceBasketBall = Utils.castView(view, R.id.title_intelligence_basketBall, "field 'titleIntelligenceBasketBall'", TextView.class);
    viewTitleBasketBall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textLoadAgain, "field 'textLoadAgain' and method 'onViewClicked'");
    target.textLoadAgain = Utils.castView(view, R.id.textLoadAgain, "field 'textLoadAgain'", TextView.class);
    viewTextLoadAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
    // The explain and compensate views have no field in the fragment; only their clicks are bound,
    // so they are kept here just so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.intelligence_explain, "method 'onViewClicked'");
    viewIntelligenceExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.compensate, "method 'onViewClicked'");
    viewCompensate = view;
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
    IntelligenceFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree go after onDestroyView; the fragment
    // must not use these views again until a new binding is made.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleIntelligenceFootBall = null;
    target.titleIntelligenceBasketBall = null;
    target.textLoadAgain = null;
    target.layout_no_data = null;

    // Listeners are removed before the view references are dropped, so a destroyed view no longer
    // calls back into the fragment.
    viewTitleFootBall.setOnClickListener(null);
    viewTitleFootBall = null;
    viewTitleBasketBall.setOnClickListener(null);
    viewTitleBasketBall = null;
    viewTextLoadAgain.setOnClickListener(null);
    viewTextLoadAgain = null;
    viewIntelligenceExplain.setOnClickListener(null);
    viewIntelligenceExplain = null;
    viewCompensate.setOnClickListener(null);
    viewCompensate = null;
  }
}
