/*
 * Binds the ten view fields of UpdateBankCard to the layout and wires three clickable views,
 * select_bank, update_return and update, to one onViewClicked handler that switches on the view
 * id. select_bank is both a field and a click target. It is found once as a plain View, cast to
 * LinearLayout for the field, and also kept as the holder of its listener. unbind clears every
 * field and listener and may run only once.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateBankCard_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private UpdateBankCard target;

  private View selectBankView;

  private View updateReturnView;

  private View updateView;

  @UiThread
  public UpdateBankCard_ViewBinding(final UpdateBankCard target, View source) {
    this.target = target;

    View view;
    target.oldNo = Utils.findRequiredViewAsType(source, R.id.old_no, "field 'oldNo'", TextView.class);
    target.nowNo = Utils.findRequiredViewAsType(source, R.id.now_no, "field 'nowNo'", EditText.class);
    target.oldIdCard = Utils.findRequiredViewAsType(source, R.id.old_id_card, "field 'oldIdCard'", TextView.class);
    target.nowIdCard = Utils.findRequiredViewAsType(source, R.id.now_id_card, "field 'nowIdCard'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.oldBank = Utils.findRequiredViewAsType(source, R.id.old_bank, "field 'oldBank'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    // The description names both uses, so a missing view reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.select_bank, "field 'selectBank' and method 'onViewClicked'");
    // castView throws if the view found is not a LinearLayout.
    target.selectBank = Utils.castView(view, R.id.select_bank, "field 'selectBank'", LinearLayout.class);
    selectBankView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, so the update request is not sent twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recycleView is only read by the activity, so it is bound as a field with no listener.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.oldName = Utils.findRequiredViewAsType(source, R.id.old_name, "field 'oldName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_return, "method 'onViewClicked'");
    updateReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same local variable is reused for each click target; the field kept for each view is
    // what unbind later clears.
    view = Utils.findRequiredView(source, R.id.update, "method 'onViewClicked'");
    updateView = view;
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
    UpdateBankCard target = this.target;
    // A second call fails here instead of dereferencing listener holders that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldNo = null;
    target.nowNo = null;
    target.oldIdCard = null;
    target.nowIdCard = null;
    target.name = null;
    target.oldBank = null;
    target.bankName = null;
    target.selectBank = null;
    target.recycleView = null;
    target.oldName = null;

    // The listeners are removed so the three views no longer refer to the released activity.
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    updateReturnView.setOnClickListener(null);
    updateReturnView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
