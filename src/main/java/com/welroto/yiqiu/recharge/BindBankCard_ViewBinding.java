/*
 * Binds a BindBankCard screen to its layout. It fills the screen's four view fields and forwards
 * clicks on bind_bank_card_return, next and select_bank to target.onViewClicked, which branches on
 * the view id. The three clickable views are held here so unbind can remove their listeners.
 * unbind clears the screen's fields and all listeners, and it throws IllegalStateException on a
 * second call.
 */
package com.welroto.yiqiu.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BindBankCard_ViewBinding implements Unbinder {
  private BindBankCard target;

  private View viewBindBankCardReturn;

  private View viewNext;

  private View viewSelectBank;

  @UiThread
  public BindBankCard_ViewBinding(BindBankCard target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is fetched once as a plain View, cast to
    // LinearLayout for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bind_bank_card_return, "field 'bindBankCardReturn' and method 'onViewClicked'");
    target.bindBankCardReturn = Utils.castView(view, R.id.bind_bank_card_return, "field 'bindBankCardReturn'", LinearLayout.class);
    viewBindBankCardReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only stored; a missing id or a wrong type throws at bind time with the
    // quoted field name in the message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    viewNext = view;
    // next leads to submitBindCard, so the debouncing listener filters rapid repeat taps that
    // would otherwise send the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bank, "method 'onViewClicked'");
    viewSelectBank = view;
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
    BindBankCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding released, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.bindBankCardReturn = null;
    target.editText = null;
    target.recycleView = null;
    target.bankName = null;

    viewBindBankCardReturn.setOnClickListener(null);
    viewBindBankCardReturn = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSelectBank.setOnClickListener(null);
    viewSelectBank = null;
  }
}
