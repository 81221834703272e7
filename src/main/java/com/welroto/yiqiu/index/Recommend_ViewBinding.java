/*
 * ButterKnife binding for Recommend: finds the introduced_return view and sends its clicks to
 * onViewClicked, then on unbind removes the listener and drops the view. A missing view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Recommend_ViewBinding implements Unbinder {
  private Recommend target;

  private View introducedReturnView;

  @UiThread
  public Recommend_ViewBinding(final Recommend target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.introduced_return, "method 'onViewClicked'");
    introducedReturnView = view;
    // Debounced, so rapid repeated taps do not all reach onViewClicked.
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
    Recommend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener keeps later clicks from reaching the cleared target.
    introducedReturnView.setOnClickListener(null);
    introducedReturnView = null;
  }
}
