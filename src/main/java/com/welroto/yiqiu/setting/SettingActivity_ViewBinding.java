/*
 * Connects SettingActivity to its layout for ButterKnife: the constructor fills the two TextView
 * fields and attaches a click listener to eight views, all forwarding to onViewClicked. Each
 * clicked view is kept in its own field so unbind can detach its listener later. unbind may run
 * only once, and a null target marks a cleared binding.
 */
package com.welroto.yiqiu.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private SettingActivity target;

  /**
   * One field per clickable view, each kept only so unbind can remove its listener.
   */
  private View viewTopReturnWhite;

  private View viewShare;

  private View viewUpdateBankCard;

  private View viewShareFriend;

  private View viewShareQqFriend;

  private View viewShareQqQzone;

  private View viewShareWx;

  private View viewTextQuitLogin;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view is not a TextView.
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    target.textVersionName = Utils.findRequiredViewAsType(source, R.id.text_versionName, "field 'textVersionName'", TextView.class);
    // Each of the eight click views follows the same steps: find it, store it, and wrap
    // onViewClicked in a DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    viewTopReturnWhite = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_quit_login, "method 'onViewClicked'");
    viewTextQuitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWX, "method 'onViewClicked'");
    viewShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFriend, "method 'onViewClicked'");
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_friend, "method 'onViewClicked'");
    viewShareQqFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qqQzone, "method 'onViewClicked'");
    viewShareQqQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    // update_bank_card is bound last; its id is also in SettingActivity's @OnClick list, where it
    // opens UpdateBankCard.
    view=Utils.findRequiredView(source,R.id.update_bank_card,"method 'onViewClicked'");
    viewUpdateBankCard=view;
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
    SettingActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields on the activity meets null.
    target.titleText2 = null;
    target.textVersionName = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a reference to the
    // activity.
    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
    viewTextQuitLogin.setOnClickListener(null);
    viewTextQuitLogin = null;
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewShareQqFriend.setOnClickListener(null);
    viewShareQqFriend = null;
    viewShareQqQzone.setOnClickListener(null);
    viewShareQqQzone = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewUpdateBankCard.setOnClickListener(null);
    viewUpdateBankCard=null;
  }
}
