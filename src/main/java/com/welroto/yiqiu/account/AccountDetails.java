/*
 * Shows the account's recharge operation list in a pull-to-refresh RecyclerView.
 * loadAccountDetails fires a RequestTask built from LiveQueries, and its JSON result reaches
 * showOperationList. That method either fills the adapter or swaps the list for a no-data view.
 * The same load runs on create and on every pull to refresh.
 */
package com.welroto.yiqiu.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.account.adapter.AccountDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RequestTask;
import unnamed.AppConstants;
import unnamed.LiveQueries;

public class AccountDetails extends AppCompatActivity {

    @BindView(R.id.top_return_white)
    LinearLayout topReturnWhite;
    @BindView(R.id.account_detail)
    LinearLayout accountDetail;
    @BindView(R.id.account_detail_recycler)
    RecyclerView accountDetailRecycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.account)
    LinearLayout account;
    private AccountDetailAdapter accountDetailAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ButterKnife.bind(this);
        // Assumes the theme provides an action bar, since getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().hide();

        // Item clicks go to onAdapterItemClick, which does nothing.
        accountDetailAdapter = new AccountDetailAdapter(this, (position, data) -> onAdapterItemClick(position, data));
        accountDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        accountDetailRecycler.setAdapter(accountDetailAdapter);
        //刷新数据
        loadAccountDetails();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh indicator after 1000 ms, regardless of when the request finishes.
        smartRefresh.finishRefresh(1000);
        //获取账户数据
        loadAccountDetails();
    }

    /**
     * 刷新数据
     */
    private void loadAccountDetails() {
        // Only the RequestTask constructor is called here; its callback receives the response
        // string for showOperationList.
        new RequestTask(LiveQueries.buildNormalRechargeOperations(), json -> showOperationList(json), this);
    }

    private void showOperationList(String response) {
        try {
            // A null response leaves the screen unchanged. The JSON is expected to hold
            // info_operations.operation_list under AppConstants.dataKey. A missing key or non-JSON
            // text throws JSONException, which is only printed.
            if (null != response) {
                JSONObject main = new JSONObject(response);
                List<String> list = new ArrayList<>();

                // The length is read first to choose between the list and the empty state, and the
                // array is then fetched again by the same path.
                int size = main.getJSONObject(AppConstants.dataKey)
                        .getJSONObject("info_operations")
                        .getJSONArray("operation_list")
                        .length();
                if (size > 0) {
                    JSONArray array = main.getJSONObject(AppConstants.dataKey)
                            .getJSONObject("info_operations")
                            .getJSONArray("operation_list");
                    // Each element is stored in its string form, so an object entry becomes its
                    // JSON text.
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    accountDetailAdapter.setItems(list);
                } else {
                    // An empty list hides the account block and shows the no-data layout.
                    account.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.top_return_white})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_return_white) {
            finish();
        }
    }

    private static void onAdapterItemClick(int position, Object data) {

    }

}
