/*
 * Fills the three view fields of ValidationIdentity from the layout and routes clicks on
 * top_return_white and submit_binding to onViewClicked, through ButterKnife's debouncing listener.
 * validation_return is bound as a field only and gets no listener here. unbind clears the fields
 * and both listeners, and it throws if called twice.
 */
package com.welroto.yiqiu.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ValidationIdentity_ViewBinding implements Unbinder {
  private ValidationIdentity target;

  private View topReturnView;

  private View submitBindingView;

  @UiThread
  public ValidationIdentity_ViewBinding(final ValidationIdentity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, naming the field in its
    // message.
    target.validationReturn = Utils.findRequiredViewAsType(source, R.id.validation_return, "field 'validationReturn'", LinearLayout.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    topReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_binding, "method 'onViewClicked'");
    submitBindingView = view;
    // Debouncing keeps a quick double tap from sending the identity update twice.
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
    ValidationIdentity target = this.target;
    // A second unbind fails here instead of touching listener holders already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.validationReturn = null;
    target.realName = null;
    target.idCard = null;

    // Removing the listeners stops the views from calling into the released activity.
    topReturnView.setOnClickListener(null);
    topReturnView = null;
    submitBindingView.setOnClickListener(null);
    submitBindingView = null;
  }
}
