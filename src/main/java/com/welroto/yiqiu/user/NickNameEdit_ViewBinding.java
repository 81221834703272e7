/*
 * Wires NickNameEdit to its layout when ButterKnife.bind runs. The constructor looks up the title
 * and nickname views by id, assigns them to the activity's fields, and routes clicks on the back
 * and commit views to onViewClicked. unbind reverses this and may be called only once.
 */
package com.welroto.yiqiu.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NickNameEdit_ViewBinding implements Unbinder {
  private NickNameEdit target;

  private View viewTopReturnWhite;

  private View viewCommitNickName;

  @UiThread
  public NickNameEdit_ViewBinding(final NickNameEdit target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the inflated layout, so a missing
    // view fails at bind time rather than showing up later as a null field.
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nickName, "field 'editNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    viewTopReturnWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_nickName, "method 'onViewClicked'");
    viewCommitNickName = view;
    // The debouncing listener ignores a repeat click that arrives before the first is processed,
    // so one quick double tap cannot commit the nickname twice.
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
    NickNameEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText2 = null;
    target.editNickName = null;

    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
    viewCommitNickName.setOnClickListener(null);
    viewCommitNickName = null;
  }
}
