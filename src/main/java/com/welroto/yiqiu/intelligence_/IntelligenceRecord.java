/*
 * Shows two tabbed lists, each a RecyclerView inside its own SmartRefreshLayout: recommended
 * orders fetched whole as raw JSON strings, and intelligence records fetched page by page and
 * parsed into OperationList items. onCreate binds views, starts both requests, builds the adapters
 * and pull listeners, then posts setupTabIndicator so tab positions are computed from measured
 * widths. Each request goes through RequestTask, and its callback parses the response and hands a
 * new list to the matching adapter. Clicking a recommended item fetches plans by its dbno and
 * opens ExpertDetails_1. Clicking an intelligence item opens ScoreDetails with the item's memo as
 * the game id.
 */
package com.welroto.yiqiu.intelligence_;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.OperationList;
import com.welroto.yiqiu.home.adapter.RecommendedAdapter;
import com.welroto.yiqiu.index.ExpertDetails_1;
import com.welroto.yiqiu.intelligence_.adapter.IntelligenceRecordAdapter;
import com.welroto.yiqiu.score.ScoreDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DebugLog;
import unnamed.LiveQueries;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RequestTask;

public class IntelligenceRecord extends BaseActivity {
    private IntelligenceRecordAdapter recordAdapter;
    private RecommendedAdapter recommendedAdapter;
    /**
     * One-based page number of the intelligence tab; the recommended list is not paged.
     */
    private int page = 1;
    /**
     * Written only by parseIntelligenceRecords, as whether the last page came back full. Both
     * load-more handlers read it, so it also gates the recommended tab.
     */
    private boolean hasMore;
    /**
     * Serves as both the limit and the offset unit, so page 3 asks for offset 30 and limit 15.
     */
    private int pageSize = 15;
    /**
     * Holds every intelligence page loaded so far; it is cleared when page 1 is parsed and copied
     * into the adapter after each page.
     */
    private List<OperationList> records = new ArrayList<>();
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.recycle_list_intelligence)
    RecyclerView recycleIntelligence;
    @BindView(R.id.intelligenceRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycle_list_recommended)
    RecyclerView recycleListRecommended;
    @BindView(R.id.recommendRefreshLayout)
    SmartRefreshLayout recommendRefreshLayout;
    @BindView(R.id.recommended_record)
    TextView recommendedRecord;
    @BindView(R.id.intelligence_record)
    TextView intelligenceRecord;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tabIndicator)
    View tabIndicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_record);
        ButterKnife.bind(this);
        titleText2.setText(getString(R.string.pay_record));

        // The parse callbacks dereference recordAdapter and recommendedAdapter, which are assigned
        // only below, so no callback may run before onCreate finishes.
        loadRecommendedRecords();
        loadIntelligenceRecords();

        // The recommended tab starts highlighted, matching the indicator's first-tab position set
        // in setupTabIndicator.
        recommendedRecord.setTextColor(Color.parseColor("#142953"));
        intelligenceRecord.setTextColor(Color.parseColor("#999999"));

        recordAdapter = new IntelligenceRecordAdapter(this, (position, item) -> openScoreDetails(position, item));
        LinearLayoutManager intelligenceLayoutManager = new LinearLayoutManager(this);
        intelligenceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleIntelligence.setLayoutManager(intelligenceLayoutManager);
        recycleIntelligence.setAdapter(recordAdapter);

        recommendedAdapter = new RecommendedAdapter(this, (position, item) -> onRecordClicked(position, item));
        LinearLayoutManager recommendedLayoutManager = new LinearLayoutManager(this);
        recommendedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleListRecommended.setLayoutManager(recommendedLayoutManager);
        recycleListRecommended.setAdapter(recommendedAdapter);

        this.smartRefreshLayout.setOnRefreshListener(
                refreshLayout -> onIntelligenceRefresh(refreshLayout)
        );
        this.smartRefreshLayout.setOnLoadMoreListener(
                refreshLayout -> onIntelligenceLoadMore(refreshLayout)
        );
        this.recommendRefreshLayout.setOnRefreshListener(
                refreshLayout -> onRecommendRefresh(refreshLayout)
        );
        this.recommendRefreshLayout.setOnLoadMoreListener(
                refreshLayout -> onRecommendLoadMore(refreshLayout)
        );

        // Posting defers the call until after layout, when getWidth returns measured sizes instead
        // of zero.
        this.layout.post(
                () -> setupTabIndicator()
        );

    }

    /**
     * item is the memo string supplied by IntelligenceRecordAdapter and must be non-null, since
     * toString is called on it; the token goes into the launched URL but not into the logged one.
     */
    private void openScoreDetails(int position, @Nullable Object item) {
        Intent intent_Details = new Intent(IntelligenceRecord.this, ScoreDetails.class);
        intent_Details.putExtra(AppConstants.urlKey, "https://data.scores.example/soccer/game/match_information?gameid=" + item.toString() + "&token=" + AppConstants.token);
        DebugLog.logError("tokenUrl", "https://data.scores.example/soccer/game/match_information?gameid=" + item.toString());
        intent_Details.putExtra(AppConstants.titleKey, "详情");
        startActivity(intent_Details);
    }

    /**
     * item is parsed as a JSON object string; if it is not one or has no dbno, the JSONException
     * is printed and nothing opens.
     */
    private void onRecordClicked(int position, @Nullable Object item) {
        try {
            JSONObject itemObj = new JSONObject(String.valueOf(item));
            String dbno = itemObj.getString("dbno");
            this.requestExpertDetails(dbno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onIntelligenceRefresh(RefreshLayout refreshLayout) {
        // The spinner stops after a fixed one-second delay, whenever the reload's response
        // actually arrives.
        this.smartRefreshLayout.finishRefresh(1000);
        // Going back to page 1 makes parseIntelligenceRecords clear the accumulated list before it
        // adds the fresh first page.
        page = 1;
        this.loadIntelligenceRecords();
    }

    private void onIntelligenceLoadMore(RefreshLayout refreshLayout) {
        if (hasMore){
            // The page is advanced before the request so the next offset is used, e.g. page 2
            // becomes 3 and the offset becomes 30.
            page++;
            this.smartRefreshLayout.finishLoadMore(1000);
            this.loadIntelligenceRecords();
        } else {
            this.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onRecommendRefresh(RefreshLayout refreshLayout) {
        this.recommendRefreshLayout.finishRefresh(1000);
        // The recommended list is requested whole each time, and parseRecommendedRecords replaces
        // the adapter contents instead of appending.
        this.loadRecommendedRecords();
    }

    private void onRecommendLoadMore(RefreshLayout refreshLayout) {
        // hasMore comes from the intelligence tab's last page, so this branch follows that page. A
        // load-more here re-fetches the full recommended list.
        if (hasMore){
            this.recommendRefreshLayout.finishLoadMore(1000);
            this.loadRecommendedRecords();
        } else {
            this.recommendRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void setupTabIndicator() {
        // Center the indicator under the first of the two tabs
        int marginLeft = (this.layout.getWidth() / 2 / 2 - this.tabIndicator.getWidth() / 2);
        // The cast requires tabIndicator's parent to give it MarginLayoutParams; this one params
        // object is captured by both click lambdas and changed on every tab switch.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.tabIndicator.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        this.tabIndicator.setLayoutParams(layoutParams);
        this.tabIndicator.setVisibility(View.VISIBLE);

        // Half the row width is the distance between the two tab centers. With width 800 and
        // indicator 40, marginLeft is 180 and the second tab's margin is 580, centering the
        // indicator at 600.
        int distanceInterval = (this.layout.getWidth() / 2
        );

        // These replace the listeners attached at bind time, since a View holds one
        // OnClickListener. Until this posted call runs, tab taps reach only onViewClicked, which
        // ignores them.
        this.intelligenceRecord.setOnClickListener(
                (view) -> {
                    showIntelligenceTab(layoutParams, distanceInterval, marginLeft, view);
                }
        );
        this.recommendedRecord.setOnClickListener(
                view -> showRecommendTab(layoutParams, marginLeft, view)
        );
    }

    private void showIntelligenceTab(ViewGroup.MarginLayoutParams layoutParams, int distanceInterval, int marginLeft, View view) {
        layoutParams.leftMargin = distanceInterval + marginLeft;
        this.tabIndicator.setLayoutParams(layoutParams);
        // Only one refresh layout is shown at a time; the hidden one is GONE, so it takes no
        // space.
        this.smartRefreshLayout.setVisibility(View.VISIBLE);
        this.recommendRefreshLayout.setVisibility(View.GONE);

        this.recommendedRecord.setTextColor(Color.parseColor("#999999"));
        this.intelligenceRecord.setTextColor(Color.parseColor("#142953"));
    }

    private void showRecommendTab(ViewGroup.MarginLayoutParams layoutParams, int marginLeft, View view) {
        layoutParams.leftMargin = marginLeft;
        this.tabIndicator.setLayoutParams(layoutParams);
        this.recommendRefreshLayout.setVisibility(View.VISIBLE);
        this.smartRefreshLayout.setVisibility(View.GONE);

        this.recommendedRecord.setTextColor(Color.parseColor("#142953"));
        this.intelligenceRecord.setTextColor(Color.parseColor("#999999"));
    }

    private void loadIntelligenceRecords() {
        // Both numbers are sent as strings, and the ascending created_at order puts newer records
        // on later pages.
        String query = LiveQueries.buildMySportsInfoList(
                (page - 1) * pageSize + "",
                pageSize + "",
                "[[\"created_at\",\"ASC\"]]"
        );

        new RequestTask(
                query,
                json -> {
                    parseIntelligenceRecords(json);
                },
                this
        );
    }

    private void parseIntelligenceRecords(String json) {
        // A null response leaves the list and hasMore unchanged.
        if (json != null) {
            try {
                // Only the first page replaces the list; later pages append to it.
                if (page == 1) {
                    this.records.clear();
                }
                JSONObject source = new JSONObject(json);
                JSONObject data = source.getJSONObject(AppConstants.dataKey);
                JSONObject info_my_sportsinfo_list = data.getJSONObject("info_my_sportsinfo_list");
                JSONArray operation_list = info_my_sportsinfo_list.getJSONArray("operation_list");

                for (int i = 0; i < operation_list.length(); i++) {
                    // Each element is read back as a string and mapped by a Gson instance built
                    // just for it.
                    OperationList item = new Gson().fromJson(operation_list.getString(i), OperationList.class);
                    this.records.add(item);
                }
                this.recordAdapter.setRecords(this.records);
                // A full page means more may follow, so 15 items sets hasMore and 14 clears it; an
                // exact last page of 15 costs one more request that returns none.
                hasMore = operation_list.length() == pageSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadRecommendedRecords() {
        String query = LiveQueries.buildUnscrambleOrderDetails();

        new RequestTask(
                query,
                json -> {
                    parseRecommendedRecords(json);
                },
                this
        );
    }

    private void parseRecommendedRecords(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject datas = jsonObject.getJSONObject(AppConstants.dataKey);
                // Each order is kept as its raw string and handed to RecommendedAdapter as a
                // complete replacement list.
                JSONArray orders = datas.getJSONArray("GetUnscrambleOrder");
                List<String> items = new ArrayList<>();
                for (int i = 0; i < orders.length(); i++) {
                    items.add(orders.getString(i));
                }
                this.recommendedAdapter.setItems(items);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    private void requestExpertDetails(String dbno) {

        new RequestTask(
                LiveQueries.buildUnscrambleListByDbno(dbno),
                json -> {
                    openExpertDetails(json);
                },
                this
        );
    }

    private void openExpertDetails(String json) {
        if (json != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject datas = jsonObject.getJSONObject(AppConstants.dataKey);
                JSONArray plans = datas.getJSONArray("UnscrambleList");
                // Only the first plan is passed on; an empty array makes getString(0) throw, which
                // is caught, so nothing opens.
                String plan = plans.getString(0);
                Intent intent_Details = new Intent(IntelligenceRecord.this, ExpertDetails_1.class);
                // The plan goes over as a raw JSON string under data, with flag set to 1.
                intent_Details.putExtra("data",plan);
                intent_Details.putExtra("flag","1");
                startActivity(intent_Details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.recommended_record, R.id.intelligence_record, R.id.top_return_white
    })
    public void onViewClicked(View view) {
        // Only the back button is handled; tab switching comes from the listeners set in
        // setupTabIndicator, so tab ids fall through.
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
