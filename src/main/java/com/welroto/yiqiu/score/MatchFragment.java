/*
 * Drives a match screen with three modes chosen by lotteryId: 72 shows a day's fixture schedule,
 * 73 shows paged live scores and 0 shows followed matches for the chosen day. A seven-column date
 * grid sets matchDay. Each refresh picks the adapter for the mode, shows any first-page result
 * cached in the database for that day and mode, then requests the followed matches. Once those
 * arrive, modes 72 and 73 fetch fresh results over GraphQL so each match can be flagged as
 * followed, and a first-page reply overwrites the cache.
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
import unnamed.LiveQueries;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import com.baidu.mobstat.StatService;
import unnamed.RequestTask;
import io.reactivex.schedulers.Schedulers;
import unnamed.Score2Model;
import unnamed.Score2ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class MatchFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.recyclerView_date)
    RecyclerView recyclerViewDate;
    @BindView(R.id.recyclerView_result)
    RecyclerView recyclerViewResult;
    @BindView(R.id.refreshLayout_result)
    SmartRefreshLayout refreshLayoutResult;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    private IssueDateAdapter dateAdapter;
    private ScheduleAdapter scheduleAdapter;
    private ScoreImmediateAdapter immediateAdapter;
    private AttentionAdapter attentionAdapter;

    /**
     * Live-score rows for mode 73, accumulated across pages and cleared whenever page 1 is loaded.
     */
    private List<MatchBean> matches = new ArrayList<>();
    /**
     * True only when the last live-score reply held 15 rows, the one case in which load-more asks
     * for another page.
     */
    private boolean hasMore = false;
    /**
     * attentions holds every followed match for isAttended lookups; todayAttentions holds only
     * those dated on matchDay, which are shown in mode 0.
     */
    private List<AttentionsBean> attentions = new ArrayList<>();
    private List<AttentionsBean> todayAttentions = new ArrayList<>();
    /**
     * Page name reported to StatService between onResume and onPause.
     */
    private String pageTag = "MatchFragment";

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), pageTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), pageTag);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_result, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Choosing a date resets paging, leaves that date as the only selected one and reloads;
        // the grid is then redrawn to show the new selection.
        dateAdapter = new IssueDateAdapter(getContext(), (position, item) -> {
            page = 1;
            selectIssueDate(position);
            refresh();
            dateAdapter.notifyDataSetChanged();
        });

        // The item is the match id, which is appended to the analysis page address passed to
        // ScoreDetails.
        scheduleAdapter = new ScheduleAdapter(getContext(), (position, item) -> {
            Intent intent = new Intent(getContext(), ScoreDetails.class);
            intent.putExtra(AppConstants.urlKey, "https://data.sports.example/soccer/game/match_analysis?gameid=" + item.toString());
            intent.putExtra(AppConstants.titleKey, "详情");

            startActivity(intent);
        });

        immediateAdapter = new ScoreImmediateAdapter(getContext(), (position, item) -> {
        });

        // An empty item string removes the row at that position from todayAttentions; any other
        // string is a match id and is opened in ScoreDetails like a schedule row.
        attentionAdapter = new AttentionAdapter(getContext(), (position, item) -> {
            if (item.toString().length() == 0) {
                todayAttentions.remove(position);
            } else {
                Intent intent = new Intent(getContext(), ScoreDetails.class);
                intent.putExtra(AppConstants.urlKey, "https://data.sports.example/soccer/game/match_analysis?gameid=" + item.toString());
                intent.putExtra(AppConstants.titleKey, "详情");

                startActivity(intent);
            }

        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerViewDate.setLayoutManager(layoutManager);
        recyclerViewDate.setAdapter(dateAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewResult.setLayoutManager(linearLayoutManager);
        recyclerViewResult.setAdapter(scheduleAdapter);

        // Only live scores page. In any other mode, or after a reply with fewer than 15 rows, the
        // footer closes as having no more data. The 1000 ms argument delays closing the footer,
        // not the request.
        refreshLayoutResult.setOnLoadMoreListener(refreshLayout -> {
            if (lotteryId == 73 && hasMore) {
                page++;
                refresh();
                refreshLayoutResult.finishLoadMore(1000);
            } else {
                refreshLayoutResult.finishLoadMoreWithNoMoreData();
            }

        });
        // Pull-to-refresh reloads from the first page.
        refreshLayoutResult.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refresh();
            refreshLayoutResult.finishRefresh(1000);
        });

        // Dates are loaded before refresh so that refresh can read the selected one into matchDay.
        loadIssueDates();
        refresh();
        return rootView;
    }

    /**
     * Leaves exactly one date with type 1, the marker that refresh reads to set matchDay.
     */
    private void selectIssueDate(int position) {
        for (IssueDate issueDate : issueDates) {
            issueDate.setType(0);
        }

        issueDates.get(position).setType(1);
    }

    /**
     * Resets to the first page for the new mode. Before onCreateView, refresh returns at once, so
     * the first load then happens in onCreateView.
     */
    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
        page = 1;
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Starts in schedule mode (72); refresh also handles 73 and 0.
     */
    private int lotteryId = 72;

    private List<IssueDate> issueDates = new ArrayList<>();
    private int page = 1;
    private List<JSONObject> scheduleItems = new ArrayList<>();




    private void loadIssueDates() {
        issueDates = DefaultDataProvider.buildUpcomingDates();
        dateAdapter.setData(issueDates);
    }

    /**
     * Linear scan over all followed rows, comparing matchId as a string with each target code.
     */
    private boolean isAttended(String matchId) {
        for (AttentionsBean attentionsBean : attentions) {
            if (matchId.equals(attentionsBean.getTarget_code())) {
                return true;
            }
        }

        return false;
    }

    // Query arguments for the current page of live scores, 15 matches per page
    private String buildMatchQuery() {
        // For example, page 3 gives offset 30, so rows 31 to 45 in IssueName then MatchNumber
        // order are requested.
        int offset = (page - 1) * 15;
        return "lotId:" + lotteryId + "," +
                "matchDay:" + "\"" + matchDay + "\""
                + "," +
                "offset:" + offset
                + "," +
                "limit:15," +
                "order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    /**
     * Stays empty until a date with type 1 is found; when no date is marked, refresh keeps the
     * previous day.
     */
    String matchDay = "";

    private void refresh() {
        // setLotteryId can run before onCreateView has created the adapters and bound the views;
        // in that case nothing is loaded.
        if (scheduleAdapter == null || immediateAdapter == null || recyclerViewResult == null) {
            return;
        }

        if (lotteryId == 72) {
            recyclerViewResult.setAdapter(scheduleAdapter);
        } else if (lotteryId == 73) {
            // A later page is appended to the rows already shown.
            if (page == 1) {
                matches.clear();
            }
            recyclerViewResult.setAdapter(immediateAdapter);
        } else if (lotteryId == 0) {
            recyclerViewResult.setAdapter(attentionAdapter);
        }

        for (IssueDate issueDate : issueDates) {
            if (issueDate.getType() == 1) {
                matchDay = issueDate.getName();
                break;
            }
        }

        // The cache read and the attentions request run independently. The network fetch for modes
        // 72 and 73 starts only from parseAttentions, once the followed matches are known.
        loadCachedMatches();
        loadAttentions();
    }

    /**
     * Database row for the current day and mode, set by queryCachedMatches and written by
     * saveCache; it is a new, unsaved row when nothing was cached.
     */
    Score2Model cache;

    private void loadCachedMatches() {
        // The lookup runs on an IO thread. The emitted empty string only signals that it finished,
        // and onResult reads the cache field on the main thread.
        Observable.create((ObservableOnSubscribe<Object>) this::queryCachedMatches)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object json) {
                        onResult((String) json);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(String json) {
                        // Nothing is shown when no JSON has been cached for this day and lottery.
                        // The cache holds a first page, so a later page is not read from it.
                        if (page == 1 && cache.getResultJSON() != null) {
                            if (lotteryId == 72) {
                                parseSchedule(cache.getResultJSON());
                            }  else {
                                parseLiveScores(cache.getResultJSON());
                            }
                        }
                    }
                });
    }

    // Looks up the cached result for the selected day and lottery; an empty entry is used when none exists
    private void queryCachedMatches(ObservableEmitter emitter) {
        cache =
                SQLite.select().from(Score2Model.class)
                        .where(new SQLOperator[]{Score2ModelAdapter.date.eq(matchDay)})
                        .and(Score2ModelAdapter.lotteryId.eq(lotteryId))
                        .querySingle();


        if (cache == null) {
            cache = new Score2Model();
        }

        emitter.onNext("");
    }

    /**
     * The network result replaces what the cache showed, and parsing a first page overwrites the
     * cache.
     */
    private void loadRemoteMatches() {
        // A reply is read only while the day and lottery it was asked for are still shown, so a
        // late one neither replaces the list nor lands in another day's cache.
        final String day = matchDay;
        final int lottery = lotteryId;
        // retry resubscribes, and so repeats the request, whenever fetchMatches throws; errors
        // therefore never reach onError.
        Observable.create((ObservableOnSubscribe<Object>) this::fetchMatches)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object json) {
                        onResult((String) json);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(String json) {
                        if (!day.equals(matchDay) || lottery != lotteryId) {
                            return;
                        }
                        if (lotteryId == 72) {
                            parseSchedule(json);
                        } else {
                            parseLiveScores(json);
                        }
                    }
                });
    }

    /**
     * Runs on the IO thread and emits the raw reply text. Mode 72 asks for the whole day's
     * schedule, while other modes ask for the one page of live scores built by buildMatchQuery.
     */
    private void fetchMatches(ObservableEmitter emitter) {
        if (lotteryId == 72) {
            emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildScheduleByDate(matchDay), getContext()));
        }  else {
            emitter.onNext(GraphqlClient.postGraphql(GraphqlQueries.buildLiveScoreDetailQuery(buildMatchQuery()), getContext()));
        }
    }

    private void loadAttentions() {
        // Asks for up to 50 followed matches ordered by creation time and hands the reply to
        // parseAttentions.
        new RequestTask(
                LiveQueries.buildAttentionsAndLiveScore("比赛", 73, "进行中", 50, "[[\"created_at\",\"ASC\"]]"),
                this::parseAttentions,
                getContext());
    }

    private void parseAttentions(String json) {
        // A null reply does nothing, so neither list is updated and no network match fetch
        // follows.
        if (json != null) {
            try {
                attentions.clear();
                todayAttentions.clear();

                JSONObject response = new JSONObject(json);
                JSONObject gameJSON = response.getJSONObject(AppConstants.dataKey).getJSONObject("info_get_attentions");

                // getString returns the text "null" for a JSON null, so a null rows value leaves
                // both lists empty.
                if (!"null".equals(gameJSON.getString("rows"))) {
                    JSONArray games = gameJSON.getJSONArray("rows");
                    if (games.length() > 0) {
                        for (int i = 0; i < games.length(); i++) {
                            // Each row becomes a bean, and its base data is turned back into JSON
                            // so its fields can be read by name.
                            AttentionsBean attentionsBean = new Gson().fromJson(games.getString(i), AttentionsBean.class);
                            if (attentionsBean.getTarget_base_data() != null) {
                                JSONObject attentionJSON = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                                // Both branches keep a row whose Date, formatted as yyyy-MM-dd,
                                // contains matchDay. A valid game without Date makes getLong
                                // throw, which ends the parse in the catch. While matchDay is
                                // still empty, contains is true for every date.
                                if (attentionJSON.has("validGame") && attentionJSON.getInt("validGame") == 1) {
                                    String time = DateUtils.formatTimestamp("yyyy-MM-dd", attentionJSON.getLong("Date"));
                                    if (time.contains(matchDay)) {
                                        todayAttentions.add(attentionsBean);
                                    }
                                } else if (attentionJSON.has("Date")){
                                    String time = DateUtils.formatTimestamp("yyyy-MM-dd", attentionJSON.getLong("Date"));
                                    if (time.contains(matchDay)) {
                                        todayAttentions.add(attentionsBean);
                                    }
                                }
                                
                            }
                            // Every followed row is kept, whatever its date, so isAttended can
                            // flag it.
                            attentions.add(attentionsBean);
                        }
                    }
                }

                // Mode 0 shows the list directly; the other modes fetch matches now that the
                // followed list is ready.
                if (lotteryId == 0) {
                    attentionAdapter.setData(todayAttentions);
                    if (todayAttentions.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                } else {
                    loadRemoteMatches();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fetch still runs after a parse error, using whatever followed rows were read
                // before it.
                if (lotteryId != 0) {
                    loadRemoteMatches();
                }

            }
        }
    }



    private void parseSchedule(String json) {
        if (json == null) {
            return;
        }

        // Cleared before parsing, so a reply that fails to parse leaves this list empty while the
        // adapter keeps its previous data.
        scheduleItems.clear();

        try {
            JSONObject response = new JSONObject(json);
            JSONObject resultData = response.getJSONObject(AppConstants.dataKey);
            JSONObject scheduleObject = resultData.getJSONObject("getschedulebydate");

            // The reply is cached as soon as the schedule object is found, before the Team and
            // Competition parts are read.
            saveCache(json);

            JSONObject teamObject = scheduleObject.getJSONObject("Team");
            // This local array shadows the matches field, which this method leaves untouched.
            JSONArray matches = scheduleObject.getJSONArray("Schedule");
            JSONObject competitionObject = scheduleObject.getJSONObject("Competition");
            for (int i = 0; i < matches.length(); i++) {
                // A match is flagged as followed when the first element of its Id array, as a
                // string, equals a followed target code.
                matches.getJSONObject(i).put("IsFocus", isAttended(matches.getJSONObject(i).getJSONArray("Id").getInt(0) + ""));
                scheduleItems.add(matches.getJSONObject(i));
            }
            scheduleAdapter.setData(scheduleItems, teamObject, competitionObject);

            if (scheduleItems.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void parseLiveScores(String json) {
        try {
            JSONObject response = new JSONObject(json);
            JSONObject resultData = response.getJSONObject("data");
            JSONObject liveScoreObject = resultData.getJSONObject("liveScore");
            JSONArray matchArray = liveScoreObject.getJSONArray("matchs");

            // The first page is the one cached.
            if (page == 1) {
                saveCache(json);
                matches.clear();
            }

            // Counted before the lottery filter: a reply of 15 rows sets hasMore even if some rows
            // are dropped below, while 12 rows clears it.
            hasMore = matchArray.length() == 15;
            for (int i = 0; i < matchArray.length(); i++) {
                MatchBean match = new Gson().fromJson(matchArray.getString(i), MatchBean.class);
                // Rows for another lottery id are skipped and never shown.
                if (match.getLotteryId() == lotteryId) {
                    // The match's sportsdt part is re-read as JSON to get SportsdtMatchId for the
                    // followed check.
                    JSONObject sportsdt = new JSONObject(new Gson().toJson(match.getSportsdt()));
                    match.setIsFocus(isAttended(sportsdt.getInt("SportsdtMatchId") + ""));
                    matches.add(match);
                }
            }

            if (matches.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }

            // The whole accumulated list is passed each time, so after page 2 the list shows pages
            // 1 and 2 together.
            immediateAdapter.setMatches(this.matches);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stores the reply under the current day and lottery id in the row held by cache, so
     * queryCachedMatches must already have set that field.
     */
    private void saveCache(String json) {
        cache.setDate(matchDay);
        cache.setResultJSON(json);
        cache.setLotteryId(lotteryId);
        cache.save();
    }
}
