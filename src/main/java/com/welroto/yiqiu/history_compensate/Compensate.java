/*
 * Screen listing match entries in a vertical RecyclerView with pull-to-refresh and load-more.
 * onCreate binds the views, hides the action bar and wires the refresh callbacks and the adapter,
 * then calls loadData once. loadData starts a RequestTask for live-score matches with parseMatches
 * as its callback. parseMatches reads the matchs array under AppConstants.dataKey and liveScore
 * and hands its entries to the adapter as strings.
 */
package com.welroto.yiqiu.history_compensate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.history_compensate.adapter.CompensateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RequestTask;

public class Compensate extends AppCompatActivity {

    CompensateAdapter adapter;
    @BindView(R.id.recycler_compensate)
    RecyclerView recyclerCompensate;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compensate_data);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        //列表刷新
        smartRefresh.setOnRefreshListener(this::onRefresh);
        smartRefresh.setOnLoadMoreListener(this::onLoadMore);

        adapter = new CompensateAdapter(this, Compensate::onItemAction);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerCompensate.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerCompensate.setAdapter(adapter);

        loadData();
    }

    private static void onItemAction(int action, Object item) {

    }


    private void onRefresh(RefreshLayout refreshLayout) {
        // The argument is a delay in milliseconds before the indicator closes: 1 s here and 2 s
        // for load-more. Neither handler fetches data.
        smartRefresh.finishRefresh(1000);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        smartRefresh.finishLoadMore(2000);
    }

    private void loadData() {
        int lotteryId = 72;
        final String status = "未";

        // Only the request and the callback are handed over; the response reaches parseMatches as
        // a raw string.
        new RequestTask(LiveQueries.buildLiveScoreMatches(lotteryId, status), this::parseMatches, this);
    }

    private void parseMatches(String resp) {
        try {
            // A null response leaves the list as it was. Malformed JSON or a missing key throws
            // JSONException, which is printed, and setItems is never reached, so the list also
            // stays unchanged.
            if (resp != null) {
                JSONObject jsonObject = new JSONObject(resp);
                List<String> matches = new ArrayList<String>();
                JSONArray dataJSON = jsonObject.getJSONObject(AppConstants.dataKey).
                        getJSONObject("liveScore").getJSONArray("matchs");
                for (int i = 0; i < dataJSON.length(); i++) {
                    // getString turns each element into a string, so object elements arrive as
                    // their JSON text.
                    matches.add(dataJSON.getString(i));
                }

                adapter.setItems(matches);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.compensate_return, R.id.explain, R.id.compensate_screen})
    public void onViewClicked(View view) {
        // The return button closes this screen and the explain button opens Compensate_explain.
        switch (view.getId()){
            case R.id.compensate_return:
                finish();
                break;
            case R.id.explain:
                startActivity(new Intent(Compensate.this,Compensate_explain.class));

                break;
        }
    }
}
