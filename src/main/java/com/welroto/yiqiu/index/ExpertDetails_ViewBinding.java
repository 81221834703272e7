/*
 * Binds the views of ExpertDetails by id into its fields and sends clicks on expert_return, bottom
 * and top to its onViewClicked, each through a DebouncingOnClickListener. Lookups go through
 * Utils, which throws when an id is absent or the view is not of the expected class. The three
 * click views are kept in fields so that unbind can remove their listeners after nulling every
 * bound field; calling unbind twice throws IllegalStateException.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpertDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a repeated call.
   */
  private ExpertDetails target;

  private View expertReturnView;

  /**
   * bottom and top have no fields in the activity; these references exist only so that unbind can
   * detach their listeners.
   */
  private View bottomView;

  private View topView;

  @UiThread
  public ExpertDetails_ViewBinding(final ExpertDetails target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    // expert_return is both a bound field and a click source, so it is looked up once and then
    // cast to LinearLayout.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view_1, "field 'recyclerView1'", RecyclerView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.advantage = Utils.findRequiredViewAsType(source, R.id.advantage, "field 'advantage'", TextView.class);
    target.winRate = Utils.findRequiredViewAsType(source, R.id.win_rate, "field 'winRate'", TextView.class);
    target.maxCount = Utils.findRequiredViewAsType(source, R.id.max_count, "field 'maxCount'", TextView.class);
    target.winReturn = Utils.findRequiredViewAsType(source, R.id.win_return, "field 'winReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom, "method 'onViewClicked'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onViewClicked'");
    topView = view;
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
    // The local copy lets the fields be cleared after this.target has been set to null.
    ExpertDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.expertReturn = null;
    target.name = null;
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.edit1 = null;
    target.bottomLayout = null;
    target.topLayout = null;
    target.headImage = null;
    target.tag = null;
    target.rate = null;
    target.advantage = null;
    target.winRate = null;
    target.maxCount = null;
    target.winReturn = null;

    // Clearing the listeners drops the anonymous DebouncingOnClickListener objects, which hold the activity.
    expertReturnView.setOnClickListener(null);
    expertReturnView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
