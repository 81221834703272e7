/*
 * Connects TurntableActivity to its layout for ButterKnife: it fills the two score TextViews and
 * sends clicks on the close and rules views to onViewClicked. unbind clears those fields and
 * listeners, and throws if run twice.
 */
package com.welroto.yiqiu.turntable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurntableActivity_ViewBinding implements Unbinder {
  private TurntableActivity target;

  private View viewTitleTurntableClose;

  private View viewTurntableStart;

  @UiThread
  public TurntableActivity_ViewBinding(final TurntableActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw, naming the field, if the id is absent or the view is not a TextView.
    target.textHoldScore = Utils.findRequiredViewAsType(source, R.id.text_hold_score, "field 'textHoldScore'", TextView.class);
    target.textScoreCount = Utils.findRequiredViewAsType(source, R.id.text_score_count, "field 'textScoreCount'", TextView.class);
    // Each click view is stored in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.title_turntable_close, "method 'onViewClicked'");
    viewTitleTurntableClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.turntable_start, "method 'onViewClicked'");
    viewTurntableStart = view;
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
    TurntableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a second unbind fail the check above.
    this.target = null;

    target.textHoldScore = null;
    target.textScoreCount = null;

    // Listeners are removed so the views no longer hold the activity through their DebouncingOnClickListener.
    viewTitleTurntableClose.setOnClickListener(null);
    viewTitleTurntableClose = null;
    viewTurntableStart.setOnClickListener(null);
    viewTurntableStart = null;
  }
}
