/*
 * Binds IntegralTask's title and task list views by id and sends the back button's debounced
 * clicks to onViewClicked. The back view is kept so unbind can remove its listener. unbind clears
 * the bound fields and throws IllegalStateException if called a second time.
 */
package com.welroto.yiqiu.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntegralTask_ViewBinding implements Unbinder {
  private IntegralTask target;

  private View returnView;

  @UiThread
  public IntegralTask_ViewBinding(final IntegralTask target, View source) {
    this.target = target;

    View view;
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    // Throws if recycle_integral_task is absent from source or is not a RecyclerView.
    target.recycleIntegralTask = Utils.findRequiredViewAsType(source, R.id.recycle_integral_task, "field 'recycleIntegralTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    returnView = view;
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
    IntegralTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText2 = null;
    target.recycleIntegralTask = null;

    // Removing the listener drops the anonymous class, which holds a reference to target.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
