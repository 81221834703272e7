/*
 * Connects LoginByPhoneAndPwd to its layout. The constructor looks up three views into the
 * activity's fields and wires five clickable views to its onViewClicked, and unbind undoes all of
 * this. Each clickable view is also kept in a field of its own so that unbind can detach its
 * listener later. Binding and unbinding pair up once: a second unbind throws
 * IllegalStateException.
 */
package com.welroto.yiqiu.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binder
 */
public class LoginByPhoneAndPwd_ViewBinding implements Unbinder {
  private LoginByPhoneAndPwd target;

  private View viewTopReturnGray;

  private View viewShowOrHidePwd;

  private View viewRememberPwd;

  private View viewForgotPwd;

  private View viewLogin;

  @UiThread
  public LoginByPhoneAndPwd_ViewBinding(final LoginByPhoneAndPwd target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent from the layout or has another
    // type; the quoted text names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.loginTextPhoneNo = Utils.findRequiredViewAsType(source, R.id.login_text_phoneNo, "field 'loginTextPhoneNo'", TextView.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_phoneNo2, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_return_gray, "method 'onViewClicked'");
    viewTopReturnGray = view;
    // DebouncingOnClickListener ignores a click that follows another one almost at once. All five
    // listeners pass the clicked view, so the switch in onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_showOrHidePwd, "method 'onViewClicked'");
    viewShowOrHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isRememberPwdOrNot, "method 'onViewClicked'");
    viewRememberPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_is_forgot_pwd, "method 'onViewClicked'");
    viewForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textLogin, "method 'onViewClicked'");
    viewLogin = view;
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
    LoginByPhoneAndPwd target = this.target;
    // Clearing target first means any later call reaches this check and throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.loginTextPhoneNo = null;
    target.editPwd = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    viewTopReturnGray.setOnClickListener(null);
    viewTopReturnGray = null;
    viewShowOrHidePwd.setOnClickListener(null);
    viewShowOrHidePwd = null;
    viewRememberPwd.setOnClickListener(null);
    viewRememberPwd = null;
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
