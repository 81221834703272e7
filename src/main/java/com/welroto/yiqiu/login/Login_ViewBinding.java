/*
 * Binds a Login screen to its layout: it stores the title TextView and the phone EditText in the
 * screen's fields and routes clicks on top_return_gray and text_quick_login to
 * target.onViewClicked. unbind clears those fields and both listeners, and throws if called a
 * second time.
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

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View viewTopReturnGray;

  private View viewTextQuickLogin;

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The view with id edit_phoneNo becomes editTextPhone; a missing view or a wrong type throws
    // here at bind time.
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edit_phoneNo, "field 'editTextPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_return_gray, "method 'onViewClicked'");
    viewTopReturnGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_quick_login, "method 'onViewClicked'");
    viewTextQuickLogin = view;
    // Both click sources share onViewClicked, which must branch on the clicked view's id.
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
    Login target = this.target;
    // A null target means unbind already ran; throwing keeps a double release from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.editTextPhone = null;

    viewTopReturnGray.setOnClickListener(null);
    viewTopReturnGray = null;
    viewTextQuickLogin.setOnClickListener(null);
    viewTextQuickLogin = null;
  }
}
