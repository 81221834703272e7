/*
 * Connects a Compensate screen to its layout. The constructor looks up the list and refresh views
 * by id and stores them in the screen's fields. It then attaches click listeners to the return,
 * explain and screen buttons, and each listener calls target.onViewClicked. unbind undoes this
 * once, clearing the fields and listeners.
 */
package com.welroto.yiqiu.history_compensate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Compensate_ViewBinding implements Unbinder {
  private Compensate target;

  private View returnView;

  private View explainView;

  private View screenView;

  @UiThread
  public Compensate_ViewBinding(final Compensate target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.recyclerCompensate = Utils.findRequiredViewAsType(source, R.id.recycler_compensate, "field 'recyclerCompensate'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.compensate_return, "method 'onViewClicked'");
    returnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain, "method 'onViewClicked'");
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.compensate_screen, "method 'onViewClicked'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Compensate target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCompensate = null;
    target.smartRefresh = null;

    returnView.setOnClickListener(null);
    returnView = null;
    explainView.setOnClickListener(null);
    explainView = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
