/*
 * Links a Compensate_explain screen to its layout. The constructor assigns the explain and title
 * text views from the source view and makes the return button call onViewClicked. unbind clears
 * them.
 */
package com.welroto.yiqiu.history_compensate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Compensate_explain_ViewBinding implements Unbinder {
  private Compensate_explain target;

  private View explainReturnView;

  @UiThread
  public Compensate_explain_ViewBinding(final Compensate_explain target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing or is not a TextView, so the layout must contain both.
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.explain_return, "method 'onViewClicked'");
    explainReturnView = view;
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
    Compensate_explain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explain = null;
    target.title = null;

    // Removing the listener drops its reference to the screen, which clearing the target field
    // alone would not do.
    explainReturnView.setOnClickListener(null);
    explainReturnView = null;
  }
}
