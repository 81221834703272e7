/*
 * Lists match results for a chosen day, with a seven-column date strip on top and a
 * pull-to-refresh list below. Choosing a date, pulling to refresh, loading more or calling
 * setLotteryId resets or advances the page and then calls refreshContent. refreshContent picks the
 * list adapter for the current lotteryId and reads the selected day into matchDay. It then shows
 * any cached first-page JSON from the local Score2Model table and requests the user's attentions.
 * Once the attentions arrive, id 0 shows the focused matches, and other ids fetch results over
 * GraphQL on an IO thread and parse them on the main thread. The first page of each reply is saved
 * back to the table.
 */
package com.welroto.yiqiu.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.welroto.yiqiu.BaseFragment;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.AttentionsBean;
import com.welroto.yiqiu.bean.IssueDate;
import com.welroto.yiqiu.bean.MatchBean;
import com.welroto.yiqiu.score.adapter.AttentionAdapter;
import com.welroto.yiqiu.score.adapter.IssueDateAdapter;
import com.welroto.yiqiu.score.adapter.ScheduleAdapter;
import com.welroto.yiqiu.score.adapter.ScoreImmediateAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.DefaultDataProvider;
import io.reactivex.disposables.Disposable;
import unnamed.GraphqlClient;
import unnamed.GraphqlQueries;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import unnamed.LiveQueries;
import com.baidu.mobstat.StatService;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import io.reactivex.schedulers.Schedulers;
import unnamed.Score2Model;
import unnamed.Score2ModelAdapter;

public class ResultFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView_date)
    RecyclerView recyclerViewDate;
    @BindView(R.id.recyclerView_result)
    RecyclerView recyclerViewResult;
    @BindView(R.id.refreshLayout_result)
    SmartRefreshLayout refreshLayoutResult;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    private IssueDateAdapter issueDateAdapter;
    private ScheduleAdapter scheduleAdapter;
    private ScoreImmediateAdapter scoreImmediateAdapter;
    private AttentionAdapter attentionAdapter;
    /**
     * Rows for the live-score adapter. They are cleared on page 1 and appended on later pages, so
     * after loading more the list holds every page fetched so far.
     */
    private List<MatchBean> matchList = new ArrayList<>();

    /**
     * Set by parseLiveScores when a page came back with exactly 15 rows. onLoadMore advances only
     * while this is true and lotteryId is 73.
     */
    private boolean hasMorePages = false;
    /**
     * Every attention row from the latest reply. isFocused searches it.
     */
    private List<AttentionsBean> attentionList = new ArrayList<>();
    /**
     * The attention rows that pass the status and day filters, shown when lotteryId is 0.
     */
    private List<AttentionsBean> focusedList = new ArrayList<>();
    private String tag = ResultFragment.class.getSimpleName();
    /**
     * Name of the selected IssueDate, copied in by refreshContent. It is the query day, part of
     * the cache key and the day filter for attentions.
     */
    String matchDay = "";

    /**
     * Chooses the adapter, query and parser: 72 uses the schedule list, 73 paged live scores, 0
     * attentions. The default is 72.
     */
    private int lotteryId = 72;

    private List<IssueDate> issueDates = new ArrayList<>();

    /**
     * One-based page number. buildQueryParams turns it into an offset of 15 rows per page.
     */
    private int page = 1;
    private List<JSONObject> scheduleList = new ArrayList<>();//赛事列表;

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same tag, so the statistics time each
        // visible stretch of the page.
        StatService.onPageEnd(getContext(), tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, null);
        unbinder = ButterKnife.bind(this, view);
        issueDateAdapter = new IssueDateAdapter(getContext(), this::
                onIssueDateSelected);
        scheduleAdapter = new ScheduleAdapter(getContext(), this::
                openScheduleDetail);
        // Clicks on rows of this list do nothing.
        scoreImmediateAdapter = new ScoreImmediateAdapter(getContext(), ResultFragment::
                onEmptyClick);

        attentionAdapter = new AttentionAdapter(getContext(), this::
                onAttentionClicked);

        // Seven dates are laid out per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerViewDate.setLayoutManager(gridLayoutManager);
        recyclerViewDate.setAdapter(issueDateAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewResult.setLayoutManager(linearLayoutManager);
        // Starts with the schedule adapter to match the default lotteryId 72. refreshContent swaps
        // the adapter per id.
        recyclerViewResult.setAdapter(scheduleAdapter);

        refreshLayoutResult.setOnLoadMoreListener(this::
                onLoadMore);
        refreshLayoutResult.setOnRefreshListener(this::
                onRefresh);
        // Dates are loaded before refreshContent, which copies the one marked selected into
        // matchDay.
        loadIssueDates();
        refreshContent();
        return view;
    }

    private void onIssueDateSelected(int position, Object item) {
        // Back to page 1 so the new day's list replaces the old one instead of appending to it.
        page = 1;
        selectIssueDate(position);
        refreshContent();
        issueDateAdapter.notifyDataSetChanged();
    }

    private void openScheduleDetail(int position, Object item) {
        Intent intent = new Intent(getContext(), ScoreDetails.class);
        intent.putExtra(AppConstants.urlKey, "https://data.scores.example/soccer/game/match_situation?gameid=" + item.toString());
        intent.putExtra(AppConstants.titleKey, "详情");
        startActivity(intent);
    }

    private void onAttentionClicked(int position, Object item) {
        // An empty item removes that position from focusedList. Any other item opens the details
        // page with the item text as the game id.
        if (item.toString().length() == 0) {
            focusedList.remove(position);
        } else {
            Intent intent = new Intent(getContext(), ScoreDetails.class);
            intent.putExtra(AppConstants.urlKey, "https://data.scores.example/soccer/game/match_situation?gameid=" + item.toString());
            intent.putExtra(AppConstants.titleKey, "详情");
            startActivity(intent);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Only id 73 pages. For example, after a full 15-row page, page goes from 1 to 2 and the
        // next query uses offset 15. finishLoadMore closes the footer after a fixed 1000 ms rather
        // than when the reply arrives.
        if (lotteryId == 73 && hasMorePages) {
            page++;
            refreshContent();
            refreshLayoutResult.finishLoadMore(1000);
        } else {
            // Every other case tells the footer there is no more data.
            refreshLayoutResult.finishLoadMoreWithNoMoreData();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1, and the refresh header closes after a fixed 1000 ms.
        page = 1;
        refreshContent();
        refreshLayoutResult.finishRefresh(1000);
    }

    private void selectIssueDate(int position) {
        // Leaves exactly one date with type 1, the marker refreshContent looks for. A position
        // outside the list throws from get.
        for (IssueDate issueDate : issueDates
                ) {
            issueDate.setType(0);
        }
        issueDates.get(position).setType(1);
    }

    public void setLotteryId(int lotteryId) {
        // If this runs before onCreateView, refreshContent returns at its null check, and
        // onCreateView's own call later uses the stored id.
        this.lotteryId = lotteryId;
        page = 1;
        refreshContent();
    }

    private void loadIssueDates() {
        issueDates = DefaultDataProvider.buildRecentDates();
        issueDateAdapter.setData(issueDates);
    }

    private static void onEmptyClick(int position, Object item) {
    }

    /**
     * Linear scan by target code. Callers pass numeric match ids turned into text with "" + int,
     * so the codes must match that form.
     */
    private boolean isFocused(String targetCode) {
        for (AttentionsBean attentionsBean : attentionList
                ) {
            if (targetCode.equals(attentionsBean.getTarget_code())) {
                return true;
            }
        }
        return false;
    }

    private String buildQueryParams() {
        // Example: page 3 gives offset 30, so the text holds lotId, the quoted matchDay, offset:30
        // and limit:15, ordered by issue name and then match number.
        int offset = (page - 1) * 15;
        return "lotId:" + lotteryId + ",matchDay:\"" + matchDay + "\"," +
                "offset:" + offset + ",limit:15,order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    private void refreshContent() {
        // Returns until onCreateView has created the adapters and bound the list, and again once
        // onDestroyView has cleared the bindings.
        if (scheduleAdapter == null || scoreImmediateAdapter == null || recyclerViewResult == null) {
            return;
        }
        if (lotteryId == 72) {
            recyclerViewResult.setAdapter(scheduleAdapter);
            // The schedule list is cleared on every call because schedules are not paged.
            scheduleList.clear();
        } else if (lotteryId == 73) {
            // A later page is appended to the rows already shown.
            if (page == 1) {
                matchList.clear();
            }
            recyclerViewResult.setAdapter(scoreImmediateAdapter);
        } else if (lotteryId == 0) {
            // For id 0 the other lists are left untouched, and the rows come from parseAttentions.
            recyclerViewResult.setAdapter(attentionAdapter);
        }
        // If no date is marked, matchDay keeps its previous value.
        for (IssueDate issueDate : issueDates
                ) {
            if (issueDate.getType() == 1) {
                matchDay = issueDate.getName();
                break;
            }
        }
        // The cache read and the attention request run independently. The network fetch starts
        // only inside parseAttentions, so result rows are marked against fresh attentions.
        loadFromDatabase();
        fetchAttentions();
    }

    private void loadFromDatabase() {
        // The query runs on an IO thread and the result is handled on the main thread, where
        // savedRecord is already set.
        Observable.create(this::
                queryDatabase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String result) {
                        // The emitted value is an empty string. The cached JSON is read from
                        // savedRecord, which queryDatabase always sets. It holds a first page, so
                        // a later page is not read from it.
                        if (page == 1 && savedRecord.getResultJSON() != null) {
                            if (lotteryId == 72) {
                                parseScheduleByDate(savedRecord.getResultJSON());
                            } else {
                                parseLiveScores(savedRecord.getResultJSON());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Record for the current day and id, replaced by each database query. saveToCache overwrites
     * its date, JSON and id before saving it.
     */
    Score2Model savedRecord;

    private void queryDatabase(ObservableEmitter emitter) {
        // querySingle gives null when no row matches both the day and the lottery id.
        savedRecord = SQLite.select().from(Score2Model.class).
                where(Score2ModelAdapter.date.eq(matchDay)).and(Score2ModelAdapter.lotteryId.eq(lotteryId)).querySingle();
        if (savedRecord == null) {
            // An empty record stands in, so the callers can read and save savedRecord without a
            // null check.
            savedRecord = new Score2Model();
        }
        emitter.onNext("");
    }

    private void fetchFromNetwork() {
        // A reply is read only while the day and lottery it was asked for are still shown, so a
        // late one neither replaces the list nor lands in another day's cache.
        final String day = matchDay;
        final int lottery = lotteryId;
        // retry resubscribes after an error, so a failed request is sent again instead of reaching
        // onError.
        Observable.create(this::
                buildRequestSource)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String result) {
                        if (!day.equals(matchDay) || lottery != lotteryId) {
                            return;
                        }
                        // The parser is chosen by the current lotteryId, which the check above has
                        // tied to this request.
                        if (lotteryId == 72) {
                            parseScheduleByDate(result);
                        } else {
                            parseLiveScores(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void buildRequestSource(ObservableEmitter emitter) {
        // Runs on the IO thread and calls postGraphql synchronously. Id 72 asks for the day's
        // schedule, and any other id asks for a page of live-score details.
        if (lotteryId == 72) {
            emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildScheduleByDate(matchDay), getContext()));
        } else {
            emitter.onNext(GraphqlClient.postGraphql(GraphqlQueries.buildLiveScoreDetailQuery(buildQueryParams()), getContext()));
        }
    }

    private void fetchAttentions() {
        // Requests up to 50 attention rows with fixed filter arguments, oldest first. RequestTask
        // passes the reply to parseAttentions.
        new RequestTask(LiveQueries.buildAttentionsAndLiveScore("比赛", 73, "进行中", 50,
                "[[\"created_at\",\"ASC\"]]"), this::
                parseAttentions
                , getContext());
    }

    private void parseAttentions(String result) {
        // A null reply leaves both lists and the display unchanged and starts no results fetch.
        if (result == null) {
            return;
        }
        try {
            // Both lists are rebuilt from scratch on each reply.
            attentionList.clear();
            focusedList.clear();
            JSONObject jsonObject = new JSONObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_get_attentions");
            if (jsonObject.has("rows")) {
                // The rows field can arrive as JSON null, which getString reports as the text
                // null.
                if (!"null".equals(jsonObject.getString("rows"))) {
                    JSONArray rows = jsonObject.getJSONArray("rows");
                    if (rows.length() > 0) {
                        for (int i = 0; i < rows.length(); i++) {
                            AttentionsBean attentionsBean = new Gson().fromJson(rows.getString(i), AttentionsBean.class);
                            if (attentionsBean.getTarget_base_data() != null) {
                                JSONObject targetBaseData = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                                // Rows with validGame 1 need status 4, 10 or 12 and a date whose
                                // yyyy-MM-dd text contains matchDay. Rows without that flag need a
                                // Date field and the same statuses.
                                if (targetBaseData.has("validGame") && targetBaseData.getInt("validGame") == 1) {
                                    if (targetBaseData.getInt("Status") == 4 || targetBaseData.getInt("Status") == 10 || targetBaseData.getInt("Status") == 12) {
                                        if (DateUtils.formatTimestamp("yyyy-MM-dd", targetBaseData.getLong("Date")).contains(matchDay)) {
                                            focusedList.add(attentionsBean);
                                        }
                                    }
                                } else {
                                    if (targetBaseData.has("Date")
                                            && (targetBaseData.getInt("Status") == 4 || targetBaseData.getInt("Status") == 10 || targetBaseData.getInt("Status") == 12)) {
                                        if (DateUtils.formatTimestamp("yyyy-MM-dd", targetBaseData.getLong("Date")).contains(matchDay)) {
                                            focusedList.add(attentionsBean);
                                        }
                                    }
                                }
                            }
                            // Every parsed row goes into attentionList whether or not it passed
                            // the filters, so isFocused sees all attentions.
                            attentionList.add(attentionsBean);
                        }
                    }
                }
            }
            // Id 0 ends here. For other ids the results are fetched only now, after the attentions
            // are known.
            if (lotteryId == 0) {
                attentionAdapter.setData(focusedList);
                if (focusedList.size() == 0) {
                    layoutNoData.setVisibility(View.VISIBLE);
                } else {
                    layoutNoData.setVisibility(View.GONE);
                }
            } else {
                fetchFromNetwork();
            }
        } catch (Exception e) {
            // An exception in the middle of the loop leaves both lists partly filled.
            e.printStackTrace();
            // A reply that cannot be read still reloads the results for non-zero ids.
            if (lotteryId != 0) {
                fetchFromNetwork();
            }
        }
    }

    private void parseScheduleByDate(String result) {
        if (result == null) {
            return;
        }
        // Cleared first, so an early return below leaves an empty list behind.
        scheduleList.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Caches the raw reply before checking its shape, so a reply without schedule data
            // still replaces the cached entry.
            saveToCache(result);
            if (!jsonObject.getJSONObject(AppConstants.dataKey).has("getschedulebydate")) {
                return;
            }
            if (jsonObject.getJSONObject(AppConstants.dataKey).getString("getschedulebydate") == null) {
                return;
            }
            // A key holding JSON null is read as the text null and ends parsing with the list
            // empty and the no-data view as it was.
            if ("null".equals(jsonObject.getJSONObject(AppConstants.dataKey).getString("getschedulebydate"))) {
                return;
            }
            jsonObject = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("getschedulebydate");
            JSONObject teamObject = jsonObject.getJSONObject("Team");
            // This local array shadows the field, and this.scheduleList below refers to the field.
            JSONArray scheduleList = jsonObject.getJSONArray("Schedule");
            JSONObject competitionList = jsonObject.getJSONObject("Competition");
            for (int i = 0; i < scheduleList.length(); i++) {
                // IsFocus is keyed on the first element of the row's Id array, turned into text.
                scheduleList.getJSONObject(i).put("IsFocus", isFocused("" + scheduleList.getJSONObject(i).getJSONArray("Id").getInt(0)));
                // matches with a score that started more than two hours ago count as finished
                if (scheduleList.getJSONObject(i).has("ScoreAll") && (Calendar.getInstance().getTimeInMillis() - scheduleList.getJSONObject(i).getLong("Date")) > 2 * 60 * 60 * 1000) {
                    // A match dated 3 hours ago is 10,800,000 ms old, over the 7,200,000 ms limit,
                    // so it is kept. One dated 1 hour ago is skipped. Only kept rows get the
                    // status text and are listed.
                    scheduleList.getJSONObject(i).put("Status", "完");
                    this.scheduleList.add(scheduleList.getJSONObject(i));
                }
            }
            // Passes the team and competition objects with the rows.
            scheduleAdapter.setData(this.scheduleList, teamObject, competitionList);
            if (this.scheduleList.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseLiveScores(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray matches = jsonObject.getJSONObject("data").getJSONObject("liveScore").getJSONArray("matchs");
            // The first page replaces the list and is the one cached; later pages append to it.
            if (page == 1) {
                matchList.clear();
                // Only the first page is cached, under the current day and id.
                saveToCache(result);
            }
            // A full page means another may exist. For example, 15 rows set this true and 9 rows
            // set it false.
            hasMorePages = matches.length() == 15;
            for (int i = 0; i < matches.length(); i++) {
                MatchBean matchBean = new Gson().fromJson(matches.getString(i), MatchBean.class);
                // Matches with another lottery id are dropped. The rest are listed only when their
                // state contains the same status text parseScheduleByDate assigns.
                if (matchBean.getLotteryId() == lotteryId) {
                    // Focus is keyed on the SportsdtMatchId inside the match's sportsdt data,
                    // turned into text.
                    matchBean.setIsFocus(isFocused("" + new JSONObject(new Gson().toJson(matchBean.getSportsdt())).getInt("SportsdtMatchId")));
                    if (matchBean.getMatchState().contains("完")) {
                        this.matchList.add(matchBean);
                    }
                }
            }
            // The no-data check counts every page accumulated so far, not just this reply.
            if (matchList.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
            scoreImmediateAdapter.setMatches(this.matchList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveToCache(String result) {
        // Writes into the record that the last database query loaded or created, then saves it
        // under the current day and id.
        savedRecord.setDate(matchDay);
        savedRecord.setResultJSON(result);
        savedRecord.setLotteryId(lotteryId);
        savedRecord.save();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. After this, refreshContent returns at its null check.
        unbinder.unbind();
    }
}
