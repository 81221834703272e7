/*
 * Wires a LoginVerification screen to its layout. The constructor looks up each required view
 * under source and stores the ones the screen reads directly into its fields. Clicks from seven
 * views go to target.onViewClicked through debouncing listeners. The clickable views are kept in
 * private fields so unbind can detach their listeners later. unbind may run only once; it clears
 * the target's view fields and every listener, and a second call throws IllegalStateException.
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

public class LoginVerification_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private LoginVerification target;

  private View viewTextCode;

  private View viewTopReturnGray;

  private View viewGo2setPwd;

  private View viewLoginAtDirect;

  private View viewImageClear;

  private View viewQqLogin;

  private View viewWxLogin;

  @UiThread
  public LoginVerification_ViewBinding(LoginVerification target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type, so a layout change fails here rather than as a later NullPointerException.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The EditText with id edit_phoneNo1 is stored as editCode; the id and field name differ, so
    // keep both sides in step when editing the layout.
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_phoneNo1, "field 'editCode'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    // text_code is both a field and a click source, so the view is fetched once, cast for the
    // field, and reused for the listener instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.text_code, "field 'textCode' and method 'onViewClicked'");
    target.textCode = Utils.castView(view, R.id.text_code, "field 'textCode'", TextView.class);
    viewTextCode = view;
    // All seven listeners call the same onViewClicked, which has to tell the sources apart by the
    // view passed in; the debouncing base filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_return_gray, "method 'onViewClicked'");
    viewTopReturnGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2setPwd, "method 'onViewClicked'");
    viewGo2setPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginAtDirect, "method 'onViewClicked'");
    viewLoginAtDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clear, "method 'onViewClicked'");
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onViewClicked'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onViewClicked'");
    viewWxLogin = view;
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
    // Copying target to a local before nulling the field lets the method still reach the screen's
    // fields below.
    LoginVerification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.editCode = null;
    target.editMobile = null;
    target.textCode = null;

    // Removing each listener drops the anonymous class's reference to target, so a view that
    // outlives the screen no longer holds it.
    viewTextCode.setOnClickListener(null);
    viewTextCode = null;
    viewTopReturnGray.setOnClickListener(null);
    viewTopReturnGray = null;
    viewGo2setPwd.setOnClickListener(null);
    viewGo2setPwd = null;
    viewLoginAtDirect.setOnClickListener(null);
    viewLoginAtDirect = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
  }
}
