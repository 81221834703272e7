/*
 * Connects ExpertDetails_1's annotated fields to the views under source and routes clicks to its
 * onViewClicked, in the way ButterKnife's generated bindings work. The constructor looks up each
 * id through Utils, which throws when a view is missing or of the wrong class, and it keeps the
 * two clicked views, expert_return and zhifu, so that unbind can clear their listeners. unbind
 * nulls every bound field and the target, and a second call throws IllegalStateException. Both
 * click views use DebouncingOnClickListener, which drops a click that follows another too closely.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpertDetails_1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private ExpertDetails_1 target;

  private View expertReturnView;

  /**
   * zhifu has no field in the activity; this reference is kept only so that unbind can detach its
   * listener.
   */
  private View zhifuView;

  @UiThread
  public ExpertDetails_1_ViewBinding(final ExpertDetails_1 target, View source) {
    this.target = target;

    View view;
    // The description text ends up in the exception message when the view is missing.
    // expert_return is both a field and a click source, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.expert_return, "field 'expertReturn' and method 'onViewClicked'");
    target.expertReturn = Utils.castView(view, R.id.expert_return, "field 'expertReturn'", LinearLayout.class);
    expertReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recommendedContent = Utils.findRequiredViewAsType(source, R.id.recommended_content, "field 'recommendedContent'", RecyclerView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minter = Utils.findRequiredViewAsType(source, R.id.minter, "field 'minter'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.lzCount = Utils.findRequiredViewAsType(source, R.id.lz_count, "field 'lzCount'", TextView.class);
    target.profit = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profit'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.countdownLayout = Utils.findRequiredViewAsType(source, R.id.countdown_layout, "field 'countdownLayout'", LinearLayout.class);
    target.stopLayout = Utils.findRequiredViewAsType(source, R.id.stop_layout, "field 'stopLayout'", LinearLayout.class);
    target.unscramblePay = Utils.findRequiredViewAsType(source, R.id.unscramble_pay, "field 'unscramblePay'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    target.webReason = Utils.findRequiredViewAsType(source, R.id.web_reason, "field 'webReason'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.zhifu, "method 'onViewClicked'");
    zhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is copied into a local before this.target is cleared, so the fields below can still
   * be nulled through it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpertDetails_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expertReturn = null;
    target.name = null;
    target.headImage = null;
    target.recyclerView = null;
    target.recommendedContent = null;
    target.hour = null;
    target.minter = null;
    target.second = null;
    target.tag = null;
    target.rate = null;
    target.lzCount = null;
    target.profit = null;
    target.summary = null;
    target.layout1 = null;
    target.layout = null;
    target.countdownLayout = null;
    target.stopLayout = null;
    target.unscramblePay = null;
    target.layoutBottom = null;
    target.webReason = null;
    target.scrollView = null;

    // Clearing the listeners drops the anonymous DebouncingOnClickListener objects, which hold the activity.
    expertReturnView.setOnClickListener(null);
    expertReturnView = null;
    zhifuView.setOnClickListener(null);
    zhifuView = null;
  }
}
