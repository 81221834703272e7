/*
 * Shows a paged list of games for one of two sport tabs and opens a detail page when a game is
 * tapped. Creating the view binds the views, builds the list and asks for page 1. Pull-to-refresh,
 * load-more, tab clicks, the reload text and onResume all go through loadData, which sends a
 * request whose JSON reply comes back to parseResponse. The fields page, sportType and hasMore are
 * shared by these paths: callers set page and sportType before calling loadData, and parseResponse
 * reads page to decide which rows of games to replace and sets hasMore for the next load-more.
 */
package com.welroto.yiqiu.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseFragment;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.SoccerGameBean;
import com.welroto.yiqiu.history_compensate.Compensate;
import com.welroto.yiqiu.home.adapter.IntelligenceAdapter;
import com.welroto.yiqiu.html.HtmlUrl;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.score.ScoreDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RequestTask;

public class IntelligenceFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_intelligence_footBall)
    TextView titleIntelligenceFootBall;
    @BindView(R.id.title_intelligence_basketBall)
    TextView titleIntelligenceBasketBall;
    @BindView(R.id.textLoadAgain)
    TextView textLoadAgain;

    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    private IntelligenceAdapter adapter;
    private List<SoccerGameBean> games = new ArrayList<>();
    /**
     * One-based page number; each page is 15 rows, so page also fixes where in games a reply's
     * rows land.
     */
    private int page = 1;
    // 72: football tab, 73: basketball tab
    private int sportType = 72;

    /**
     * Set only by parseResponse: true when the last reply had any row, so load-more keeps asking
     * until a page comes back empty.
     */
    private boolean hasMore = false;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligence, container, false);
        // Binding must come before initRecyclerView and updateTabStyle, which both use the bound
        // views.
        binding = ButterKnife.bind(this, view);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        updateTabStyle();
        return view;
    }

    private void onRefresh(RefreshLayout layout) {
        page = 1;
        loadData();
        // The header closes after 1000 ms whether or not the reply has arrived; the list itself
        // changes only when parseResponse runs.
        layout.finishRefresh(1000);
    }

    private void onLoadMore(RefreshLayout layout) {
        // Example: a page 1 with rows sets hasMore, so this asks for page 2 at offset 15; once a
        // reply has no rows, the next pull ends with the no-more-data footer and sends no request.
        if (hasMore) {
            page += 1;
            loadData();
            layout.finishLoadMore(2000);
        } else {
            layout.finishLoadMoreWithNoMoreData();
        }

    }


    /**
     * Both tabs are first reset to size 18 and unselected, then only the tab matching sportType is
     * selected and raised to 20; any other sportType leaves both tabs plain.
     */
    private void updateTabStyle() {
        titleIntelligenceFootBall.setTextSize(18);
        titleIntelligenceBasketBall.setTextSize(18);
        titleIntelligenceFootBall.setSelected(false);
        titleIntelligenceBasketBall.setSelected(false);
        switch (sportType) {
            case 72:
                titleIntelligenceFootBall.setSelected(true);
                titleIntelligenceFootBall.setTextSize(20);
                break;
            case 73:
                titleIntelligenceBasketBall.setSelected(true);
                titleIntelligenceBasketBall.setTextSize(20);
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter reports each tap with an index and an item, which are passed on to
        // onItemClick.
        adapter = new IntelligenceAdapter(getContext(), (index, data) -> {
            onItemClick(index, data);
        });
        recyclerView.setAdapter(adapter);

        // Runs inside onCreateView, so page 1 of the current sport is requested as soon as the
        // view exists.
        loadData();
    }


    private void onItemClick(int index, Object data) {
        // When neither login flag is set, the user is sent to the login screen and no detail page
        // opens.
        if (!AppApplication.getInstance().isLogin() && !AppApplication.getInstance().isQQLogin()) {
            Intent intent = new Intent(getContext(), LoginVerification.class);
            startActivity(intent);
            return;
        }
        try {
            // If the item is not a SoccerGameBean the cast throws, and the catch below only prints
            // the trace.
            SoccerGameBean soccerGameBean=(SoccerGameBean)data;
            long gameId = soccerGameBean.getId();
            // The game's id becomes the gameid query value of the detail address.
            String url = "https://data.scores.example/soccer/game/match_information?gameid=" + gameId;
            Intent intent = new Intent(getContext(), ScoreDetails.class);
            intent.putExtra(AppConstants.urlKey, url);
            intent.putExtra(AppConstants.titleKey, "详情");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one page (15 rows) of ms_soccer_game.
     */
    public void loadData() {
        // The offset is (page - 1) * 15; page 3 requests offset "30", limit "15", of the chosen sport.
        new RequestTask(LiveQueries.buildSoccerGames("" + (page - 1) * 15, "15", sportType), (s) -> parseResponse(s), getContext());
    }

    private void parseResponse(String s) {
        // The dialog is hidden on every reply, before parsing, so it also closes when the reply
        // cannot be parsed.
        loadingDialog.hide();
        try {
            // A page's rows replace that page and the ones after it, so page 1 replaces the list,
            // later pages append to it, and a page loaded again (on resume) is not added twice.
            games.subList(Math.min((page - 1) * 15, games.size()), games.size()).clear();
            // Example: with 30 rows held and page 2 loaded again, rows 15 to 29 were removed just
            // above and the 15 new rows take their place.
            JSONObject jsonObject = new JSONObject(s);
            JSONObject data = jsonObject.getJSONObject(AppConstants.dataKey);
            JSONObject ms_soccerGame = data.getJSONObject("ms_soccer_game");
            JSONArray rows = ms_soccerGame.getJSONArray("rows");
            hasMore = rows.length() > 0;
            for (int i = 0; i < rows.length(); i++) {
                String item = rows.getString(i);
                // Each row is read back as a JSON string and mapped to a SoccerGameBean by Gson.
                SoccerGameBean game = new Gson().fromJson(item, SoccerGameBean.class);
                games.add(game);
            }
            adapter.setGames(games);
            // Clears any earlier no-more-data state, so load-more can be pulled again after a
            // refresh or a tab change.
            refreshLayout.setNoMoreData(false);
            // An empty list hides the list and shows the no-data layout with the reload text,
            // whose click asks for page 1 again.
            if (games.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                textLoadAgain.setVisibility(View.VISIBLE);
                layout_no_data.setVisibility(View.VISIBLE);
            } else {
                layout_no_data.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.compensate, R.id.title_intelligence_footBall, R.id.title_intelligence_basketBall, R.id.textLoadAgain, R.id.intelligence_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.compensate:
                startActivity(new Intent(getActivity(), Compensate.class));
                break;
            case R.id.title_intelligence_footBall:
                // Setting the sport and resetting page to 1 before loadData makes the reply
                // replace the whole list with the other sport's games.
                sportType = 72;
                updateTabStyle();
                page = 1;
                loadData();
                break;
            case R.id.title_intelligence_basketBall:
                sportType = 73;
                updateTabStyle();
                page = 1;
                loadData();
                break;
            case R.id.textLoadAgain:
                // Only this path shows the loading dialog; parseResponse hides it when the reply
                // arrives.
                loadingDialog.show();
                page = 1;
                loadData();
                break;
            case R.id.intelligence_explain:
                Intent intent = new Intent(getContext(), HtmlUrl.class);
                intent.putExtra(AppConstants.titleKey, "说明");
                intent.putExtra(AppConstants.urlKey, "http://www.scores.example/AppRN/qb_exp.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page stored in page, not page 1, so after scrolling to page 3 only page 3's
        // rows are fetched again.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners set up by the generated binding.
        binding.unbind();
    }
}
