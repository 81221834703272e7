/*
 * Connects a ResultFragment to its layout: the constructor looks up four required views in the
 * given root and assigns them to the fragment's fields, and unbind later sets those same fields
 * back to null. Each lookup throws an exception naming the field if its id is missing or the view
 * has the wrong type.
 */
package com.welroto.yiqiu.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class ResultFragment_ViewBinding implements Unbinder {
    private ResultFragment target;

    @UiThread
    public ResultFragment_ViewBinding(ResultFragment target, View source) {
        this.target = target;
        
        target.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerView_date, "field 'recyclerViewDate'", RecyclerView.class);
        target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_result, "field 'recyclerViewResult'", RecyclerView.class);
        target.refreshLayoutResult = Utils.findRequiredViewAsType(source, R.id.refreshLayout_result, "field 'refreshLayoutResult'", SmartRefreshLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerViewDate = null;
        target.recyclerViewResult = null;
        target.refreshLayoutResult = null;
        target.layoutNoData = null;
    }
}
