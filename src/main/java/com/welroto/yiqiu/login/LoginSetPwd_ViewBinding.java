/*
 * Binds LoginSetPwd to its layout. Three views go into the activity's fields, and three clickable
 * views forward their clicks to its onViewClicked. Each clickable view is kept here so that unbind
 * can detach its listener. unbind clears the fields and the listeners and may run only once.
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
public class LoginSetPwd_ViewBinding implements Unbinder {
  private LoginSetPwd target;

  private View viewTopReturnGray;

  private View viewShowOrHidePwd2;

  private View viewRegLogin;

  @UiThread
  public LoginSetPwd_ViewBinding(final LoginSetPwd target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The field editSetPwd is looked up by the id edit_set_phoneNo2, the same id as in the
    // activity's @BindView, so the two must change together.
    target.editSetPwd = Utils.findRequiredViewAsType(source, R.id.edit_set_phoneNo2, "field 'editSetPwd'", EditText.class);
    target.textNickExplain = Utils.findRequiredViewAsType(source, R.id.text_nick_explain, "field 'textNickExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_return_gray, "method 'onViewClicked'");
    viewTopReturnGray = view;
    // Each listener captures the final target parameter rather than this.target, so it keeps
    // calling the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_showOrHidePwd2, "method 'onViewClicked'");
    viewShowOrHidePwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRegLogin, "method 'onViewClicked'");
    viewRegLogin = view;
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
    LoginSetPwd target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.editSetPwd = null;
    target.textNickExplain = null;

    viewTopReturnGray.setOnClickListener(null);
    viewTopReturnGray = null;
    viewShowOrHidePwd2.setOnClickListener(null);
    viewShowOrHidePwd2 = null;
    viewRegLogin.setOnClickListener(null);
    viewRegLogin = null;
  }
}
