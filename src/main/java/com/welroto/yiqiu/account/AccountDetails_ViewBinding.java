/*
 * Binds AccountDetails' six views from the inflated layout to its fields and routes clicks on
 * top_return_white to onViewClicked. In unbind it clears every field and that click listener.
 */
package com.welroto.yiqiu.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AccountDetails_ViewBinding implements Unbinder {
    private AccountDetails target;

    private View viewTopReturnWhite;

    @UiThread
    public AccountDetails_ViewBinding(final AccountDetails target, View source) {
        this.target = target;

        View view;
        // Throws if top_return_white is absent. The view is kept in viewTopReturnWhite so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.top_return_white, "field 'topReturnWhite' and method 'onViewClicked'");
        target.topReturnWhite = Utils.castView(view, R.id.top_return_white, "field 'topReturnWhite'", LinearLayout.class);
        viewTopReturnWhite = view;
        // Repeat clicks in quick succession are dropped. The clicked view is passed through so
        // that onViewClicked can check its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup both finds and casts. A missing id or a view of another type throws, so the
        // layout must contain all five views with these types.
        target.accountDetail = Utils.findRequiredViewAsType(source, R.id.account_detail, "field 'accountDetail'", LinearLayout.class);
        target.accountDetailRecycler = Utils.findRequiredViewAsType(source, R.id.account_detail_recycler, "field 'accountDetailRecycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetails target = this.target;
        // Calling unbind twice throws here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topReturnWhite = null;
        target.accountDetail = null;
        target.accountDetailRecycler = null;
        target.smartRefresh = null;
        target.layoutNoData = null;
        target.account = null;

        viewTopReturnWhite.setOnClickListener(null);
        viewTopReturnWhite = null;
    }
}
