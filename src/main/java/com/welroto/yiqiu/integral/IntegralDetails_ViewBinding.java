/*
 * Wires IntegralDetails to its layout in the form ButterKnife.bind uses. The constructor finds
 * each annotated view by id, casts it to the field's type, stores it on the activity, and attaches
 * debounced click listeners that all call onViewClicked. The four clicked views are also kept in
 * fields, so unbind can detach their listeners and drop the references. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.welroto.yiqiu.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntegralDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private IntegralDetails target;

  private View payScoreView;

  private View returnView;

  private View cancelView;

  private View commitView;

  @UiThread
  public IntegralDetails_ViewBinding(final IntegralDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.left_team_logo, "field 'leftTeamLogo'", ImageView.class);
    target.textTeamVs = Utils.findRequiredViewAsType(source, R.id.text_team_Vs, "field 'textTeamVs'", TextView.class);
    target.textMatchMatchTime = Utils.findRequiredViewAsType(source, R.id.text_match_matchTime, "field 'textMatchMatchTime'", TextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.right_team_logo, "field 'rightTeamLogo'", ImageView.class);
    target.textLeftName = Utils.findRequiredViewAsType(source, R.id.text_left_name, "field 'textLeftName'", TextView.class);
    target.textRightName = Utils.findRequiredViewAsType(source, R.id.text_right_name, "field 'textRightName'", TextView.class);
    // text_pay4Score is both a bound field and a click target, so it is found once as a plain
    // View, then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.text_pay4Score, "field 'textPay4Score' and method 'onViewClicked'");
    target.textPay4Score = Utils.castView(view, R.id.text_pay4Score, "field 'textPay4Score'", TextView.class);
    payScoreView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPayContent = Utils.findRequiredViewAsType(source, R.id.text_payContent, "field 'textPayContent'", TextView.class);
    target.layoutPayTips = Utils.findRequiredViewAsType(source, R.id.layout_pay_tips, "field 'layoutPayTips'", LinearLayout.class);
    // The back, cancel and commit views have only click handlers, so they are stored just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_payCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_payCommit, "method 'onViewClicked'");
    commitView = view;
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
    IntegralDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity. Using them after unbind gives a
    // NullPointerException.
    target.titleText2 = null;
    target.leftTeamLogo = null;
    target.textTeamVs = null;
    target.textMatchMatchTime = null;
    target.rightTeamLogo = null;
    target.textLeftName = null;
    target.textRightName = null;
    target.textPay4Score = null;
    target.textPayContent = null;
    target.layoutPayTips = null;

    // Removing each listener drops the anonymous class, which holds a reference to target.
    payScoreView.setOnClickListener(null);
    payScoreView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
