/*
 * Connects PersonCenter to its layout when ButterKnife.bind runs. The name and bank info views are
 * stored in the activity's fields and, with the return and face image views, send clicks to
 * onViewClicked. Each clicked view is kept so unbind can remove its listener; unbind may run only
 * once and throws on a second call.
 */
package com.welroto.yiqiu.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonCenter_ViewBinding implements Unbinder {
  private PersonCenter target;

  private View viewUpdateName;

  private View viewUpdateBankInfo;

  private View viewUpdateReturn;

  private View viewUpdateFaceImage;



  @UiThread
  public PersonCenter_ViewBinding(final PersonCenter target, View source) {
    this.target = target;

    View view;
    // The name and bank views are both fields and click sources, so one lookup serves both, and
    // castView checks the TextView type, throwing with the field name when the layout holds
    // another kind of view.
    view = Utils.findRequiredView(source, R.id.update_name, "field 'updateName' and method 'onViewClicked'");
    target.updateName = Utils.castView(view, R.id.update_name, "field 'updateName'", TextView.class);
    viewUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_bank_info, "field 'updateBankInfo' and method 'onViewClicked'");
    target.updateBankInfo = Utils.castView(view, R.id.update_bank_info, "field 'updateBankInfo'", TextView.class);
    viewUpdateBankInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_return, "method 'onViewClicked'");
    viewUpdateReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_face_image, "method 'onViewClicked'");
    viewUpdateFaceImage = view;
    // Clicks go through a debouncing listener, so a second tap on the face image arriving before
    // the first is processed is ignored and the picker opens once.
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
    PersonCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateName = null;
    target.updateBankInfo = null;

    // Clearing each listener drops its reference to the activity, which the anonymous listeners
    // hold through target.
    viewUpdateName.setOnClickListener(null);
    viewUpdateName = null;
    viewUpdateBankInfo.setOnClickListener(null);
    viewUpdateBankInfo = null;
    viewUpdateReturn.setOnClickListener(null);
    viewUpdateReturn = null;
    viewUpdateFaceImage.setOnClickListener(null);
    viewUpdateFaceImage = null;
  }
}
