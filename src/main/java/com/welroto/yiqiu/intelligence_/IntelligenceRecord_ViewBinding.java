/*
 * Connects an IntelligenceRecord to its inflated view tree. The constructor looks up each required
 * view by id, casts it into the activity's fields, and sends clicks on the two tab labels and the
 * back button to onViewClicked through debouncing listeners. unbind undoes this by nulling the
 * fields and detaching the three listeners. It may be called only once.
 */
package com.welroto.yiqiu.intelligence_;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntelligenceRecord_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as already released.
   */
  private IntelligenceRecord target;

  /**
   * The three click targets are kept so unbind can detach their listeners even after the
   * activity's own fields are nulled.
   */
  private View viewRecommendedRecord;

  private View viewIntelligenceRecord;

  private View viewTopReturnWhite;

  @UiThread
  public IntelligenceRecord_ViewBinding(final IntelligenceRecord target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails with an exception that names the field, so the layout
    // and the activity fields must stay in step.
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.recycleIntelligence = Utils.findRequiredViewAsType(source, R.id.recycle_list_intelligence, "field 'recycleIntelligence'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.intelligenceRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleListRecommended = Utils.findRequiredViewAsType(source, R.id.recycle_list_recommended, "field 'recycleListRecommended'", RecyclerView.class);
    target.recommendRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recommendRefreshLayout, "field 'recommendRefreshLayout'", SmartRefreshLayout.class);
    // The description string appears in the error if the view is missing; this view both fills a
    // field and gets a click listener.
    view = Utils.findRequiredView(source, R.id.recommended_record, "field 'recommendedRecord' and method 'onViewClicked'");
    target.recommendedRecord = Utils.castView(view, R.id.recommended_record, "field 'recommendedRecord'", TextView.class);
    viewRecommendedRecord = view;
    // setupTabIndicator later replaces this listener on both tab views, so after layout tab clicks
    // no longer come through here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.intelligence_record, "field 'intelligenceRecord' and method 'onViewClicked'");
    target.intelligenceRecord = Utils.castView(view, R.id.intelligence_record, "field 'intelligenceRecord'", TextView.class);
    viewIntelligenceRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tabIndicator = Utils.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
    // The back button has no field on the activity; it only gets a listener.
    viewTopReturnWhite = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    viewTopReturnWhite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligenceRecord target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText2 = null;
    target.layoutNoData = null;
    target.recycleIntelligence = null;
    target.smartRefreshLayout = null;
    target.recycleListRecommended = null;
    target.recommendRefreshLayout = null;
    target.recommendedRecord = null;
    target.intelligenceRecord = null;
    target.layout = null;
    target.tabIndicator = null;

    viewRecommendedRecord.setOnClickListener(null);
    viewRecommendedRecord = null;
    viewIntelligenceRecord.setOnClickListener(null);
    viewIntelligenceRecord = null;
    viewTopReturnWhite.setOnClickListener(null);
    viewTopReturnWhite = null;
  }
}
