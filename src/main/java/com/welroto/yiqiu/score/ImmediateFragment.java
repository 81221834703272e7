/*
 * Shows live match scores in a pull-to-refresh list whose adapter and data depend on lotteryId: 72
 * lists raw JSON schedule entries in scoreList through scheduleAdapter, 73 lists MatchBean rows in
 * matchList through immediateAdapter, and any other value lists followed items from
 * liveAttentionList through attentionAdapter. refresh() clears the shared CompositeDisposable,
 * picks the adapter, replays today's cached response (lotteryId 72 only), requests the followed
 * list and starts a 90-second poll. The followed-list reply leads to a one-shot page load, and
 * each mode's parser then starts its own 5-second poll. Each Rx source runs its request on the io
 * scheduler and hands the response to a parser on the main thread, which mutates the shared lists
 * before passing them to an adapter. Score rises can toast and play a sound from a shared
 * SoundPool, throttled to one per 3 seconds.
 */
package com.welroto.yiqiu.score;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseFragment;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.AttentionsBean;
import com.welroto.yiqiu.bean.MatchBean;
import com.welroto.yiqiu.bean.TeamBean;
import com.welroto.yiqiu.score.adapter.AttentionAdapter;
import com.welroto.yiqiu.score.adapter.ScheduleAdapter;
import com.welroto.yiqiu.score.adapter.ScoreImmediateAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AllDefaultModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppConstants;
import unnamed.DebugLog;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DateUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import unnamed.GraphqlClient;
import unnamed.GraphqlQueries;
import unnamed.LiveQueries;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import com.baidu.mobstat.StatService;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import io.reactivex.schedulers.Schedulers;
import unnamed.Score2Model;
import unnamed.Score2ModelAdapter;

/**
 * Lifecycle: onCreateView builds the adapters and calls refresh, onResume re-requests the followed
 * list and saved records, and onDestroyView disposes the tracked polls and releases the SoundPool;
 * refresh does nothing until the list view and all three adapters exist.
 */
public class ImmediateFragment extends BaseFragment {
    @BindView(R.id.refreshLayout_immediate)
    SmartRefreshLayout refreshLayoutImmediate;
    @BindView(R.id.recyclerView_immediate)
    RecyclerView recyclerViewImmediate;

    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    /**
     * 1-based page; onRefresh and switchLottery reset it to 1 and onLoadMore raises it.
     * buildMatchQuery turns it into an offset and buildLiveQuery into a cumulative limit.
     */
    private int page = 1;
    /**
     * Rows per page; buildMatchQuery overwrites it (30 for lotteryId 74, 15 otherwise) and
     * parseLiveScores compares each page's size with it to set hasMore.
     */
    private int pageSize = 15;
    /**
     * Set only by parseLiveScores with type 0, to true when a page came back full (e.g. 15 rows of
     * 15); onLoadMore reads it to choose between another page and the no-more-data footer.
     */
    private boolean hasMore = false;

    /**
     * Selects query, parser, adapter and sound throughout; 72, 73 and 0 each follow their own
     * path, and switchLottery changes it.
     */
    private int lotteryId = 72;
    /**
     * MatchBean rows for lotteryId 73, rebuilt by parseLiveScores and patched in place by
     * updateMatchScores.
     */
    private List<MatchBean> matchList = new ArrayList<>();

    /**
     * Every followed row from the last parseAttentions call; isFollowed searches it, so it has to
     * be filled before matches are flagged as followed.
     */
    private List<AttentionsBean> attentionList = new ArrayList<>();
    /**
     * Followed rows whose Date falls on today, merged with live data; attentionAdapter shows this
     * list and applyLiveDataToFocus updates it in place.
     */
    private List<AttentionsBean> liveAttentionList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Built in initSounds and released in onDestroyView.
     */
    private SoundPool soundPool;
    /**
     * Maps the sound keys used by playGoalSound (1 to 8) to SoundPool sample ids.
     */
    private SparseIntArray soundIds;
    private ScoreImmediateAdapter immediateAdapter;
    private ScheduleAdapter scheduleAdapter;
    private AttentionAdapter attentionAdapter;
    /**
     * Set on the first load-complete callback; it is only logged, in showScoreToast.
     */
    private boolean soundLoaded;

    /**
     * Each of these three handles holds the current 5-second poll of its kind, so a new subscribe
     * call can dispose the old one instead of running two at once.
     */
    private Disposable attentionDisposable;
    private Disposable liveDisposable;
    private Disposable matchDisposable;


    /**
     * Team section of the last getlivegame response, keyed by the team ids found in each schedule
     * entry's Id array; showScoreToast reads team names from it.
     */
    private JSONObject teamInfo;
    private String pageName = "ImmediateFragment";
    /**
     * Epoch milliseconds of the last playGoalSound call that passed the mute and throttle checks;
     * 0 means none yet.
     */
    private long lastSoundTime = 0;
    /**
     * Holds the repeating polls; refresh clears it and releaseSubscriptions disposes it, after
     * which refresh replaces it with a new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Schedule entries for lotteryId 72 as JSONObjects, each found in LiveData under the string at
     * its Id[0]; the adapter shows them in this order, which lets openScheduleDetails index it by
     * adapter position.
     */
    private List<JSONObject> scoreList = new ArrayList<>();

    /**
     * Binds the views, then wires refresh and load-more, creates all three adapters and only then
     * calls refresh, since refresh returns early while any adapter is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_immediate, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Sounds are loaded before any poll can start, because playGoalSound reads soundPool and
        // soundIds.
        initSounds();
        refreshLayoutImmediate.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayoutImmediate.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        immediateAdapter = new ScoreImmediateAdapter(this.getContext(), (position, matchId) -> onScoreClick(position, matchId));
        scheduleAdapter = new ScheduleAdapter(this.getContext(), (position, matchId) -> openScheduleDetails(position, matchId));
        attentionAdapter = new AttentionAdapter(this.getContext(), (position, matchId) -> openAttentionDetails(position, matchId));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewImmediate.setLayoutManager(layoutManager);
        // First load; refresh picks the adapter for the current lotteryId, so a switchLottery call
        // made before the view existed takes effect here.
        refresh();
        return rootView;
    }

    /**
     * Re-reads the followed list on every resume, on top of the request refresh made during
     * onCreateView, and reloads followRecords, which parseLiveGames uses to filter the schedule.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestAttentions();
        loadSavedRecords();
        // Paired with onPageEnd in onPause under the same pageName, so the stats service can time
        // the page.
        StatService.onPageStart(getContext(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), pageName);
    }

    /**
     * Pull-to-refresh restarts from page 1; the spinner is closed after 2000 ms whatever the
     * request's outcome.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestAttentions();
        refreshLayout.finishRefresh(2000);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // hasMore is only written by the lotteryId 73 parser, so in other modes it keeps its last
        // value (false at start).
        if (hasMore) {
            // The next page is fetched through requestAttentions, whose reply leads to
            // loadLiveData and so to buildMatchQuery with the new offset.
            page++;
            requestAttentions();
            refreshLayout.finishLoadMore(2000);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Row taps in immediateAdapter land here; the body is empty, so they open nothing.
     */
    private static void onScoreClick(int position, Object matchId) {
    }

    // 打开赛程详情
    private void openScheduleDetails(int position, Object matchId) {
        // position indexes scoreList directly; an entry that has received ScoreAll from live data
        // opens the situation page, one without it opens the analysis page.
        Intent intent = new Intent(getContext(), ScoreDetails.class);
        if (scoreList.get(position).has("ScoreAll")) {
            intent.putExtra(AppConstants.urlKey, "https://data.score.example/soccer/game/match_situation?gameid=" + matchId.toString());
        } else {
            intent.putExtra(AppConstants.urlKey, "https://data.score.example/soccer/game/match_analysis?gameid=" + matchId.toString());
        }
        intent.putExtra(AppConstants.titleKey, "详情");
        startActivity(intent);
    }

    /**
     * An empty id removes the row at position from liveAttentionList and opens nothing; any other
     * id opens the analysis page for that game.
     */
    private void openAttentionDetails(int position, Object gameId) {
        if (gameId.toString().length() == 0) {
            liveAttentionList.remove(position);
        } else {
            Intent intent = new Intent(getContext(), ScoreDetails.class);
            intent.putExtra(AppConstants.urlKey, "https://data.score.example/soccer/game/match_analysis?gameid=" + gameId.toString());
            intent.putExtra(AppConstants.titleKey, "详情");
            startActivity(intent);
        }
    }

    /**
     * Changes mode and restarts from page 1; refresh clears the previous mode's polls before
     * starting those of the new one.
     */
    public void switchLottery(int lotteryId) {
        this.lotteryId = lotteryId;
        page = 1;
        refresh();
    }

    /**
     * Source of the 90-second poll; each subscription performs one request.
     */
    private Observable<String> buildLiveScoreObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> fetchLiveScores(emitter));
    }

    /**
     * Emits one response and completes, which lets repeat() start the next cycle; exceptions are
     * printed and swallowed, so a failed request still completes and polling goes on. lotteryId 73
     * asks for the match detail list sized by buildLiveQuery, any other value for the live game
     * data.
     */
    private void fetchLiveScores(ObservableEmitter emitter) {
        if (emitter.isDisposed()) return;
        try {
            if (lotteryId == 73) {
                emitter.onNext(GraphqlClient.postGraphql(GraphqlQueries.buildLiveScoreDetailQuery(buildLiveQuery()), getContext()));
            } else {
                emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildLiveGame(), getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * No-op hooks for the 90-second poll's doOnSubscribe, doOnNext and doOnError steps; they leave
     * the stream unchanged.
     */
    private static void onMatchSubscribe(Disposable disposable) {
    }

    private static void onMatchResult(String data) {
    }

    private static void onMatchError(Throwable error) {
    }

    /**
     * Source of the 5-second id poll for lotteryId 73.
     */
    private Observable<String> buildScheduleObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> fetchScheduleByIds(emitter));
    }

    /**
     * buildMatchIdsQuery has to run before the check because it refills the matchIds field. When
     * no match qualifies, the method returns without emitting or completing, so repeat() never
     * resubscribes and this poll stays idle until parseLiveScores calls subscribeMatchIdUpdates
     * again.
     */
    private void fetchScheduleByIds(ObservableEmitter emitter) {
        if (emitter.isDisposed()) return;
        try {
            String query = buildMatchIdsQuery();
            if (matchIds.length() == 0) {
                return;
            }
            emitter.onNext(GraphqlClient.postGraphql(GraphqlQueries.buildLiveScoreQuery(query), getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * No-op hooks for the id poll, leaving its values and errors unchanged.
     */
    private static void onIdsSubscribe(Disposable disposable) {
    }

    private static void onIdsResult(String data) {
    }

    private static void onIdsError(Throwable error) {
    }

    /**
     * Source of the 5-second poll for lotteryId 72; what it fetches is merged into scoreList by
     * applyLiveDataToScores.
     */
    private Observable<String> buildAttentionObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> fetchMatchSchedules(emitter));
    }

    /**
     * Same emit-then-complete cycle as fetchLiveScores, with request exceptions printed and
     * swallowed.
     */
    private void fetchMatchSchedules(ObservableEmitter emitter) {
        if (emitter.isDisposed()) return;
        try {
            emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildLiveData(), getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * No-op hooks for the lotteryId 72 live-data poll.
     */
    private static void onScheduleSubscribe(Disposable disposable) {
    }

    private static void onScheduleError(Throwable error) {
    }

    private static void onScheduleResult(String data) {
    }

    /**
     * Source of the 5-second poll for the followed view (lotteryId 0).
     */
    private Observable<String> buildMatchListObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> fetchLiveMatchList(emitter));
    }

    /**
     * Asks for live data together with in-progress matches for lottery "73"; applyLiveDataToFocus
     * needs both parts, LiveData for "足球" rows and liveScore.matchs for the others.
     */
    private void fetchLiveMatchList(ObservableEmitter emitter) {
        if (emitter.isDisposed()) return;
        try {
            emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildLiveScoreWithData("73", "进行中"), getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }

    /**
     * Cycle: request on the io scheduler, value and completion delayed 5 seconds, then repeat()
     * resubscribes on completion and retry() on error, both without limit, with results delivered
     * on the main thread; the period is about 5 seconds plus request time. The delayError flag
     * holds errors back by the same 5 seconds.
     */
    private void subscribeMatchIdUpdates() {
        // parseLiveScores calls this on every response, so the previous subscription is disposed
        // first to keep a single id poll alive.
        if (matchDisposable != null) {
            matchDisposable.dispose();
        }
        matchDisposable = buildScheduleObservable()
                .doOnSubscribe(disposable -> onIdsSubscribe(disposable))
                .doOnNext(data -> onIdsResult(data))
                .doOnError(error -> onIdsError(error))
                .delay(5, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyMatchUpdates(data));
        // Also tracked in disposables, so refresh and releaseSubscriptions can stop it.
        disposables.add(matchDisposable);
    }

    private void applyMatchUpdates(String data) {
        if (data == null) {
            return;
        }
        updateMatchScores(data);
    }

    /**
     * Called by parseLiveGames after each non-empty page load; the cycle is the same as in
     * subscribeMatchIdUpdates.
     */
    private void subscribeAttentionUpdates() {
        if (attentionDisposable != null) {
            attentionDisposable.dispose();
        }
        attentionDisposable = buildAttentionObservable()
                .doOnSubscribe(disposable -> onScheduleSubscribe(disposable))
                .doOnNext(data -> onScheduleResult(data))
                .doOnError(error -> onScheduleError(error))
                .delay(5, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyAttentionUpdates(data));
        disposables.add(attentionDisposable);
    }

    private void applyAttentionUpdates(String data) {
        if (data == null) {
            return;
        }
        applyLiveDataToScores(data);
    }

    /**
     * No-op hooks for the followed view's live-data poll.
     */
    private static void onAttentionSubscribe(Disposable disposable) {
    }

    private static void onAttentionError(Throwable error) {
    }

    private static void onAttentionResult(String data) {
    }

    /**
     * Started by parseAttentions when lotteryId is 0 and some followed item is dated today; same
     * 5-second cycle as the other polls.
     */
    private void subscribeLiveDataUpdates() {
        if (liveDisposable != null) {
            liveDisposable.dispose();
        }
        liveDisposable = buildMatchListObservable()
                .doOnSubscribe(disposable -> onAttentionSubscribe(disposable))
                .doOnNext(data -> onAttentionResult(data))
                .doOnError(error -> onAttentionError(error))
                .delay(5, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyLiveDataUpdates(data));
        disposables.add(liveDisposable);
    }

    private void applyLiveDataUpdates(String data) {
        if (data == null) {
            return;
        }
        applyLiveDataToFocus(data);
    }

    /**
     * Merges a getlivedata response into scoreList: each entry is looked up in LiveData by the
     * string at Id[0], and entries without a live record keep their values. A missing key inside a
     * found record throws, which is printed and ends the pass for the remaining entries.
     */
    private void applyLiveDataToScores(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            if (!jsonData.has(AppConstants.dataKey)) {
                return;
            }
            boolean hasDataMap = jsonData.has(AppConstants.dataKey) && jsonData.getJSONObject(AppConstants.dataKey).has("getlivedata");
            if (!hasDataMap) {
                return;
            }
            JSONObject dataMap = jsonData.getJSONObject(AppConstants.dataKey).getJSONObject("getlivedata");
            if (dataMap.has("LiveData")) {
                JSONObject liveData = dataMap.getJSONObject("LiveData");
                for (int i = 0; i < scoreList.size(); i++) {
                    String id = scoreList.get(i).getJSONArray("Id").getString(0);
                    if (liveData.has(id)) {
                        JSONObject o = liveData.getJSONObject(id);
                        scoreList.get(i).put("Half", o.getString("Half"));
                        scoreList.get(i).put("RedCard", o.getJSONArray("RedCard"));
                        scoreList.get(i).put("YellowCard", o.getJSONArray("YellowCard"));
                        if (scoreList.get(i).has("ScoreAll")) {
                            JSONArray beforeScoreArray = scoreList.get(i).getJSONArray("ScoreAll");
                            JSONArray afterScoreArray = o.getJSONArray("ScoreAll");
                            // Host rise gives 1, otherwise a guest rise gives 2, otherwise 0. E.g.
                            // old [1,0] and new [2,0] give 1; old [1,0] and new [1,1] give 2;
                            // unchanged totals give 0.
                            int scoreState = afterScoreArray.getInt(0) > beforeScoreArray.getInt(0) ? 1 : (afterScoreArray.getInt(1) > beforeScoreArray.getInt(1)) ? 2 : 0;
                            scoreList.get(i).put("ScoreState", scoreState);
                            // The new totals replace the old only after the comparison, so the
                            // next pass compares against them.
                            scoreList.get(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                            // A rise announces only for entries that already had ScoreAll; the
                            // first totals an entry receives go through the else branch and never
                            // toast.
                            if (scoreState > 0) {
                                showScoreToast(scoreList.get(i));
                            }
                        } else {
                            scoreList.get(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                        }
                        // Elapsed time defaults to 1 ms without TStartTime, which
                        // formatMatchStatus turns into minute 0, shown as "1'" for status 1.
                        long startTime = 1;
                        if (o.has("TStartTime")) {
                            // Both times are treated as milliseconds, matching the 60000 divisor
                            // in formatMatchStatus; e.g. a difference of 1,500,000 becomes "25'"
                            // for status 1.
                            startTime = dataMap.getLong("current_time") - o.getLong("TStartTime");
                        }
                        String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                        // Status here becomes the display string, replacing whatever Status the
                        // schedule entry carried.
                        scoreList.get(i).put("Status", msStatus);
                    }
                    // The adapter is handed scoreList on every pass of the loop, including passes
                    // for entries with no live record.
                    scheduleAdapter.setItems(scoreList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a live response into liveAttentionList. "足球" rows take their record from LiveData by
     * target code and store it in a JSON copy of their base data, written back with
     * setTarget_base_dataStr; other rows are matched against liveScore.matchs by
     * Sportsdt.SportsdtMatchId and take QcBf and MatchState from it.
     */
    private void applyLiveDataToFocus(String data) {
        try {
            JSONObject allData = new JSONObject(data);
            JSONObject jsonData = allData.getJSONObject(AppConstants.dataKey).getJSONObject("getlivedata");
            // basketballMatches is read before the LiveData check. A response without
            // data.liveScore.matchs throws and skips the adapter update.
            JSONArray basketballMatches = allData.getJSONObject(AppConstants.dataKey).getJSONObject("liveScore").getJSONArray("matchs");
            // Without LiveData no row changes, but the adapter still receives the current list
            // below.
            if (jsonData.has("LiveData")) {
                JSONObject liveData = jsonData.getJSONObject("LiveData");
                for (int i = 0; i < liveAttentionList.size(); i++) {
                    if ("足球".equals(liveAttentionList.get(i).getTarget_type_name())) {
                        if (liveData.has(liveAttentionList.get(i).getTarget_code())) {
                            JSONObject o = liveData.getJSONObject(liveAttentionList.get(i).getTarget_code());
                            // Gson turns the bean's base data into JSON so fields can be added and
                            // the result stored back as a string.
                            JSONObject object = new JSONObject(new Gson().toJson(liveAttentionList.get(i).getTarget_base_data()));

                            if (object.has("ScoreAll")) {
                                JSONArray afterScoreArray = o.getJSONArray("ScoreAll");
                                JSONArray beforeScoreArray = object.getJSONArray("ScoreAll");
                                // Same host-first rule as applyLiveDataToScores; here ScoreState
                                // is only stored, and no toast or sound follows.
                                int scoreState = afterScoreArray.getInt(0) > beforeScoreArray.getInt(0) ? 1 : (afterScoreArray.getInt(1) > beforeScoreArray.getInt(1)) ? 2 : 0;
                                object.put("ScoreState", scoreState);
                            }
                            object.put("Score", o.getJSONArray("Score"));
                            object.put("Status", o.getInt("Status"));
                            object.put("RedCard", o.getJSONArray("RedCard"));
                            object.put("YellowCard", o.getJSONArray("YellowCard"));
                            object.put("ScoreAll", o.getJSONArray("ScoreAll"));
                            object.put("Half", o.getString("Half"));
                            long startTime = 1;
                            if (o.has("TStartTime")) {
                                startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                            }
                            String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                            // Unlike scoreList entries, followed rows keep the numeric Status and
                            // get the display string under MatchState.
                            object.put("MatchState", msStatus);
                            liveAttentionList.get(i).setTarget_base_dataStr(object.toString());
                        }
                    } else {
                        for (int j = 0; j < basketballMatches.length(); j++) {
                            // SportsdtMatchId is an int, so it is joined to an empty string before
                            // comparing with the string target code. Every match is checked, so a
                            // code that matches twice is written twice and the last match wins.
                            if (("" + basketballMatches.getJSONObject(j).getJSONObject("Sportsdt").getInt("SportsdtMatchId")).equals(liveAttentionList.get(i).getTarget_code())) {
                                String QcBf = basketballMatches.getJSONObject(j).getString("QcBf");
                                String MatchState = basketballMatches.getJSONObject(j).getString("MatchState");
                                JSONObject object = new JSONObject(new Gson().toJson(liveAttentionList.get(i).getTarget_base_data()));
                                object.put("MatchState", MatchState);
                                object.put("QcBf", QcBf);
                                liveAttentionList.get(i).setTarget_base_dataStr(object.toString());
                            }
                        }
                    }
                }
            }
            attentionAdapter.setData(liveAttentionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a status code and elapsed milliseconds into a label. Codes 2, 4/10/12, 5, 6, 13, 14
     * and 15 have fixed labels; 1 shows whole minutes, 3 shows minutes plus 45, and any other code
     * shows raw minutes.
     */
    private String formatMatchStatus(int status, long startTime) {
        String msStatus;
        switch (status) {
            case 2:
                msStatus = "中场";
                break;
            case 4:
            case 10:
            case 12:
                msStatus = "完";
                break;
            case 5:
                msStatus = "中断";
                break;
            case 6:
                msStatus = "取消";
                break;
            case 13:
                msStatus = "延期";
                break;
            case 14:
                msStatus = "腰斩";
                break;
            case 15:
                msStatus = "待定";
                break;
            case 1:
                // Integer division drops seconds: 59,999 ms is minute 0 and shows "1'"; 2,760,000
                // ms is minute 46 and shows "45+".
                long firstTime = startTime / 60000;
                msStatus = firstTime + "'";
                if (firstTime > 45) {
                    msStatus = "45+";
                } else if (firstTime == 0) {
                    msStatus = "1'";
                }
                break;
            case 3:
                long secondTime = startTime / 60000;
                // E.g. 600,000 ms gives minute 10 and "55'"; exactly 45 minutes still shows "90'",
                // and only 46 or more (2,760,000 ms) shows "90+".
                msStatus = (secondTime + 45) + "'";
                if (secondTime > 45) {
                    msStatus = "90+";
                }
                break;
            default:
                msStatus = (startTime / 60000) + "'";
                break;
        }
        return msStatus;
    }

    /**
     * Merges the id poll's liveScore.matchs into matchList by id: state and cards are copied, a
     * changed QcBf records which side scored through setType, and a finished match absent from the
     * response is removed. Every live entry is parsed by Gson again for each match in matchList,
     * so the work grows with the product of both sizes.
     */
    private void updateMatchScores(String allScore) {
        try {
            JSONObject jsonAllScore = new JSONObject(allScore);
            JSONArray matchs = jsonAllScore.getJSONObject("data").getJSONObject("liveScore").getJSONArray("matchs");
            // An explicit Iterator is needed because matches are removed during the walk; removing
            // through the list itself would throw ConcurrentModificationException.
            for (Iterator<MatchBean> iterator = matchList.iterator(); iterator.hasNext(); ) {
                MatchBean match = iterator.next();
                boolean matchFound = false;
                for (int i = 0; i < matchs.length(); i++) {
                    MatchBean liveMatch = new Gson().fromJson(matchs.getString(i), MatchBean.class);
                    if (liveMatch.getId() == match.getId()) {
                        matchFound = true;
                        match.setMatchState(liveMatch.getMatchState());
                        match.setHostRed(liveMatch.getHostRed());
                        match.setGuestRed(liveMatch.getGuestRed());
                        match.setHostYellow(liveMatch.getHostYellow());
                        match.setGuestYellow(liveMatch.getGuestYellow());
                        // QcBf is a "host-guest" string: "1-0" becoming "2-0" sets type 1 and isHB
                        // true, "1-0" becoming "1-1" sets type 2 and isHB false, and a change with
                        // no rise on either side leaves the type unchanged.
                        if (!liveMatch.getQcBf().equals(match.getQcBf())) {
                            String[] qcBF = liveMatch.getQcBf().split("-");
                            String[] oldMatchScore = match.getQcBf().split("-");
                            boolean isHB = Integer.parseInt(qcBF[0]) > Integer.parseInt(oldMatchScore[0]);
                            if (Integer.parseInt(qcBF[0]) > Integer.parseInt(oldMatchScore[0])) {
                                match.setType(1);
                            } else if (Integer.parseInt(qcBF[1]) > Integer.parseInt(oldMatchScore[1])) {
                                match.setType(2);
                            }
                            match.setQcBf(liveMatch.getQcBf());
                            // "0-0" is never announced. The sound is chosen from the live BcBf,
                            // not from the new QcBf.
                            if (!"0-0".equals(liveMatch.getQcBf())) {
                                showGoalToast(match, isHB);
                                playGoalSound(liveMatch.getBcBf());
                            }
                        }
                        // BcBf is copied on every found match, whether QcBf changed or not.
                        match.setBcBf(liveMatch.getBcBf());
                    }
                }
                // Unfinished matches missing from the response stay. Matches in state 未, 推迟, 完 or
                // 腰斩 are not requested by buildMatchIdsQuery, so they keep their last values here.
                if (!matchFound && "完".equals(match.getMatchState())) {
                    iterator.remove();
                }
            }
            immediateAdapter.setMatches(matchList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the match and the side flag; no toast appears for lotteryId 73 goals.
     */
    private void showGoalToast(MatchBean match, boolean isHBType) {
        DebugLog.logError("toastMessage", "" + match + isHBType);
    }

    /**
     * Needs teamInfo, with Id entries 2 and 3 as the host and guest keys into it. The toast text
     * is e.g. Host 2-1 Guest; playGoalSound receives the score alone, e.g. 2-1.
     */
    private void showScoreToast(JSONObject o) {
        try {
            DebugLog.logError("toastMessage", "" + soundLoaded + o);
            JSONArray scoreAll = o.getJSONArray("ScoreAll");
            JSONArray idList = o.getJSONArray("Id");
            // teamInfo comes from the latest parseLiveGames; while it is null or lacks one of the
            // ids, the exception is printed and neither toast nor sound follows.
            TeamBean hostTeam = new Gson().fromJson(teamInfo.getString(idList.getString(2)), TeamBean.class);
            TeamBean guestTeam = new Gson().fromJson(teamInfo.getString(idList.getString(3)), TeamBean.class);
            String hostName = hostTeam.getName();
            String guestName = guestTeam.getName();
            String toastCN = hostName + " " + scoreAll.getInt(0) + "-" + scoreAll.getInt(1) + " " + guestName;
            Toast toast = Toast.makeText(getContext(), toastCN, Toast.LENGTH_SHORT);
            toast.show();
            playGoalSound(scoreAll.getInt(0) + "-" + scoreAll.getInt(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 即时比分
    private void subscribeLiveScores() {
        // The 90-second poll for the current mode keeps no handle of its own, so only disposables
        // stops it. Each response reaches dispatchLiveScores 90 seconds after it was fetched, the
        // first one included, and the next request starts after the delayed completion.
        Disposable disposable = buildLiveScoreObservable()
                .doOnSubscribe(d -> onMatchSubscribe(d))
                .doOnNext(body -> onMatchResult(body))
                .doOnError(error -> onMatchError(error))
                .delay(90, TimeUnit.SECONDS, true)
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> dispatchLiveScores(data));
        disposables.add(disposable);
    }

    /**
     * Type 1 selects each parser's polling branch: parseLiveGames patches existing scoreList
     * entries and parseLiveScores rebuilds matchList without touching hasMore. Other lotteryId
     * values ignore the response.
     */
    private void dispatchLiveScores(String data) {
        if (lotteryId == 73) {
            parseLiveScores(data, 1);
        } else if (lotteryId == 72) {
            parseLiveGames(data, 1);
        }
    }

    /**
     * Builds matchList for lotteryId 73 from liveScore.matchs, then restarts the 5-second id poll.
     * A "null" liveScore, which is how a JSON null reads back through getString, ends the call
     * before the response is cached. Type 0 is a page load: page 1 replaces the list, later pages
     * append, and hasMore records whether the page was full.
     */
    private void parseLiveScores(String data, int type) {
        try {
            JSONObject body = new JSONObject(data);
            if ("null".equals(body.getJSONObject("data").getString("liveScore"))) {
                return;
            }
            saveLocalCache(data);
            JSONArray jsonData = body.getJSONObject("data").getJSONObject("liveScore").getJSONArray("matchs");
            if (type == 0) {
                if (page == 1) {
                    matchList.clear();
                }
                hasMore = jsonData.length() == pageSize;
                for (int i = 0; i < jsonData.length(); i++) {
                    MatchBean matchBean = new Gson().fromJson(jsonData.getString(i), MatchBean.class);
                    // Only rows of the current lotteryId are kept, though every row still goes
                    // through the time check below.
                    if (matchBean.getLotteryId() == lotteryId) {
                        JSONObject sportsdt = new JSONObject(new Gson().toJson(matchBean.getSportsdt()));
                        // Follow state comes from attentionList by Sportsdt.SportsdtMatchId, so it
                        // reflects the last parseAttentions.
                        matchBean.setIsFocus(isFollowed("" + sportsdt.getInt("SportsdtMatchId")));
                        matchList.add(matchBean);
                    }
                    // MatchTime is read in the device's time zone, the Z being a literal in the
                    // pattern, then shifted 8 hours forward, formatted and turned back into
                    // milliseconds through DateUtils.
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
                    try {
                        Date date = inputSdf.parse(matchBean.getMatchTime());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // Calendar is lenient by default, so setting HOUR past its range rolls
                        // into the next period or day; e.g. 20:30 becomes 04:30 of the next day.
                        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                        SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        inputSdf.format(cal.getTime());
                        Date now = new Date();
                        long difference = now.getTime() - DateUtils.parseDateTimeToMillis(outputSdf.format(cal.getTime()));
                        // A response holding a single match that started more than 120 minutes
                        // (7,200,000 ms) ago empties the list, so the no-data view shows. A
                        // ParseException on one row is printed and the loop goes on.
                        if (jsonData.length() == 1 && difference > 120 * 60 * 1000) {
                            matchList.clear();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Polling branch: the response already spans every loaded page (see
                // buildLiveQuery), so the list is rebuilt from scratch.
                matchList.clear();
                for (int i = 0; i < jsonData.length(); i++) {
                    MatchBean matchBean = new Gson().fromJson(jsonData.getString(i), MatchBean.class);
                    if (matchBean.getLotteryId() == lotteryId) {
                        JSONObject sportsdt = new JSONObject(new Gson().toJson(matchBean.getSportsdt()));
                        matchBean.setIsFocus(isFollowed("" + sportsdt.getInt("SportsdtMatchId")));
                        matchList.add(matchBean);
                    }
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
                    try {
                        Date date = inputSdf.parse(matchBean.getMatchTime());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                        SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        inputSdf.format(cal.getTime());
                        Date now = new Date();
                        long difference = now.getTime() - DateUtils.parseDateTimeToMillis(outputSdf.format(cal.getTime()));
                        if (jsonData.length() == 1 && difference > 120 * 60 * 1000) {
                            matchList.clear();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Restarted on every parse, so the id poll asks for the current set of in-play ids.
            subscribeMatchIdUpdates();
            immediateAdapter.setMatches(matchList);
            if (matchList.size() > 0) {
                layoutNoData.setVisibility(View.GONE);
            } else {
                layoutNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求关注数据
    private void requestAttentions() {
        // Fetches up to 50 followed items, newest created first, together with live data; the
        // reply goes to onAttentionsLoaded. The request goes through RequestTask and is not
        // tracked in disposables.
        new RequestTask(LiveQueries.buildAttentionsAndLiveScore("比赛", 73, "进行中", 50, "[[\"created_at\",\"DESC\"]]"), body -> onAttentionsLoaded(body), getContext());
    }

    /**
     * The followed list is parsed first so isFollowed sees fresh data when the page parser flags
     * matches; lotteryId 0 needs no page load because parseAttentions already filled its view.
     */
    private void onAttentionsLoaded(String data) {
        parseAttentions(data);
        if (lotteryId != 0) {
            loadLiveData();
        }
    }

    /**
     * One-shot page load for lotteryId 72 or 73, not added to disposables. fetchLiveDataSource
     * emits without completing, so repeat() does not resubscribe after the single value; an
     * exception from the request makes retry() run it again at once.
     */
    private void loadLiveData() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> fetchLiveDataSource(emitter))
                .subscribeOn(Schedulers.io())
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                    @Override
                    public void onNext(Object data1) {
                        handleLiveResult((String) data1);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onComplete() {
                    }
                    public void handleLiveResult(String data) {
                        // Type 0 marks a page load: parseLiveGames rebuilds scoreList,
                        // parseLiveScores applies paging.
                        if (lotteryId == 72) {
                            parseLiveGames(data, 0);
                        } else if (lotteryId == 73) {
                            parseLiveScores(data, 0);
                        }
                    }
                });
    }

    /**
     * lotteryId 0 emits an empty string, which handleLiveResult passes to no parser; any other
     * unlisted value emits nothing.
     */
    private void fetchLiveDataSource(ObservableEmitter emitter) {
        if (lotteryId == 72) {
            emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildLiveGame(), getContext()));
        } else if (lotteryId == 73) {
            emitter.onNext(GraphqlClient.postGraphql(GraphqlQueries.buildLiveScoreDetailQuery(buildMatchQuery()), getContext()));
        } else if (lotteryId == 0) {
            emitter.onNext("");
        }
    }

    /**
     * Refreshes dbRecords and followRecords on the io scheduler; the delivered value is an empty
     * string.
     */
    private void loadSavedRecords() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> queryRecords(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                    @Override
                    public void onNext(Object data1) {
                        handleResult((String) data1);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onComplete() {
                    }
                    // Receives the empty string from queryRecords and does nothing with it.
                    public void handleResult(String data) {
                    }
                });
    }

    /**
     * All AllDefaultModel rows as first read; the first becomes cacheRecord.
     */
    private List<AllDefaultModel> dbRecords = new ArrayList<>();
    /**
     * Rows read again after the stale-row cleanup; parseLiveGames takes its saved match ids from
     * the last row's result JSON.
     */
    private List<AllDefaultModel> followRecords = new ArrayList<>();
    /**
     * Deletes the first stored row when its date is not today, then reads the table again so
     * followRecords no longer holds that row. Only the first row is checked; later rows from
     * earlier days are kept.
     */
    private void queryRecords(ObservableEmitter emitter) {
        dbRecords = SQLite.select().from(AllDefaultModel.class).queryList();
        if (dbRecords.size() > 0) {
            cacheRecord = dbRecords.get(0);
            if (!dbRecords.get(0).getDate().equals(DateUtils.getCurrentDate())) {
                cacheRecord.delete();
            }
        }
        followRecords = SQLite.select().from(AllDefaultModel.class).queryList();
        emitter.onNext("");
    }

    /**
     * Handles a getlivegame plus getlivedata response for lotteryId 72, coming from the cache, a
     * page load (type 0) or the 90-second poll (type 1). teamInfo is refreshed on every call, type
     * 1 included.
     */
    private void parseLiveGames(String data, int type) {
        try {
            JSONObject jsonAll = new JSONObject(data);
            // getlivegame may be absent or read back as the text "null"; either ends the call
            // before the cache write.
            if (!jsonAll.getJSONObject(AppConstants.dataKey).has("getlivegame") || (jsonAll.getJSONObject(AppConstants.dataKey).has("getlivegame") && jsonAll.getJSONObject(AppConstants.dataKey).getString("getlivegame") == null) || "null".equals(jsonAll.getJSONObject(AppConstants.dataKey).getString("getlivegame"))) {
                return;
            }
            if (data != null && data.length() > 0) {
                saveLocalCache(data);
            }

            // getlivedata and its LiveData are read without checks; if either is absent, the
            // exception is printed and nothing changes.
            JSONObject jsonData = jsonAll.getJSONObject(AppConstants.dataKey).getJSONObject("getlivedata");
            JSONObject basicData = jsonData.getJSONObject("LiveData");
            JSONObject liveGames = jsonAll.getJSONObject(AppConstants.dataKey).getJSONObject("getlivegame");
            teamInfo = liveGames.getJSONObject("Team");
            // This local hides the MatchBean field of the same name; every matchList below in this
            // method is the Schedule JSONArray.
            JSONArray matchList = liveGames.getJSONArray("Schedule");
            JSONObject competitionInfo = liveGames.getJSONObject("Competition");
            // Type 1 only patches: each scoreList entry takes the fields present in the Schedule
            // entry with the same Id[0]. Entries missing from Schedule keep their values and new
            // Schedule entries are not added.
            if (type == 1) {
                for (int i = 0; i < scoreList.size(); i++) {
                    for (int j = 0; j < matchList.length(); j++) {
                        JSONArray beforeArray = scoreList.get(i).getJSONArray("Id");
                        JSONArray afterArray = matchList.getJSONObject(j).getJSONArray("Id");
                        if (beforeArray.getInt(0) != afterArray.getInt(0)) {
                            continue;
                        }
                        if (matchList.getJSONObject(j).has("Half")) {
                            scoreList.get(i).put("Half", matchList.getJSONObject(j).getString("Half"));
                        }
                        if (matchList.getJSONObject(j).has("Score")) {
                            scoreList.get(i).put("Score", matchList.getJSONObject(j).getJSONArray("Score"));
                        }
                        if (matchList.getJSONObject(j).has("ScoreAll")) {
                            scoreList.get(i).put("ScoreAll", matchList.getJSONObject(j).getJSONArray("ScoreAll"));
                        }
                        if (matchList.getJSONObject(j).has("RedCard")) {
                            scoreList.get(i).put("RedCard", matchList.getJSONObject(j).getJSONArray("RedCard"));
                        }
                        if (matchList.getJSONObject(j).has("YellowCard")) {
                            scoreList.get(i).put("YellowCard", matchList.getJSONObject(j).getJSONArray("YellowCard"));
                        }
                        if (matchList.getJSONObject(j).has("is_play")) {
                            scoreList.get(i).put("is_play", matchList.getJSONObject(j).getInt("is_play"));
                        }
                        if (matchList.getJSONObject(j).has("num")) {
                            scoreList.get(i).put("num", matchList.getJSONObject(j).getString("num"));
                        }
                        // Stops at the first Schedule entry with this id.
                        break;
                    }
                }
                scheduleAdapter.setItems(scoreList);
            } else {
                // An empty Schedule leaves the previous scoreList in place, and the adapter just
                // receives it again.
                if (matchList.length() > 0) {
                    scoreList.clear();
                }

                for (int i = 0; i < matchList.length(); i++) {

                    // Filter precedence: ids in AppApplication.matchId, otherwise the saved ids in
                    // followRecords, otherwise none. An entry is added once for each time its
                    // Id[0] appears in the chosen id list.
                    if (AppApplication.matchId.size() > 0) {
                        for (int j = 0; j < AppApplication.matchId.size(); j++) {
                            if (AppApplication.matchId.get(j).equals(matchList.getJSONObject(i).getJSONArray("Id").getString(0))) {
                                // IsFocus and the live fields are written onto the Schedule object
                                // itself, which scoreList then holds by reference.
                                matchList.getJSONObject(i).put("IsFocus", isFollowed("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0)));
                                if (basicData.has(matchList.getJSONObject(i).getJSONArray("Id").getString(0))) {
                                    JSONObject o = basicData.getJSONObject("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0));
                                    matchList.getJSONObject(i).put("Half", o.getString("Half"));
                                    matchList.getJSONObject(i).put("RedCard", o.getJSONArray("RedCard"));
                                    matchList.getJSONObject(i).put("YellowCard", o.getJSONArray("YellowCard"));
                                    if (matchList.getJSONObject(i).has("Score")) {
                                        JSONArray beforeScoreArray = matchList.getJSONObject(i).getJSONArray("Score");
                                        JSONArray afterScoreArray = o.getJSONArray("Score");
                                        // This load compares the Score arrays, not ScoreAll as
                                        // applyLiveDataToScores does, and raises no toast;
                                        // ScoreAll is overwritten either way.
                                        int scoreState = afterScoreArray.getInt(0) > beforeScoreArray.getInt(0) ? 1 : (afterScoreArray.getInt(1) > beforeScoreArray.getInt(1)) ? 2 : 0;
                                        matchList.getJSONObject(i).put("ScoreState", scoreState);
                                        matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                    } else {
                                        matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                    }
                                    long startTime = 1;
                                    if (o.has("TStartTime")) {
                                        startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                                    }
                                    String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                                    matchList.getJSONObject(i).put("Status", msStatus);
                                    scoreList.add(matchList.getJSONObject(i));
                                } else {
                                    scoreList.add(matchList.getJSONObject(i));
                                }
                            }
                        }
                    } else {
                        if (followRecords.size() > 0 && followRecords != null) {
                            String resultJson = "";
                            // resultJson is overwritten on every pass, so the last record's JSON
                            // array of ids is used; e.g. with three records, the third one's.
                            for (int j = 0; j < followRecords.size(); j++) {
                                resultJson = followRecords.get(j).getResultJson();
                            }
                            // Parsed again for every Schedule entry; a string that is not a JSON
                            // array throws and ends the whole parse before the adapter is updated.
                            JSONArray savedMatchIds = new JSONArray(resultJson);
                            for (int j = 0; j < savedMatchIds.length(); j++) {
                                if (savedMatchIds.getString(j).equals(matchList.getJSONObject(i).getJSONArray("Id").getString(0))) {
                                    matchList.getJSONObject(i).put("IsFocus", isFollowed("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0)));
                                    if (basicData.has(matchList.getJSONObject(i).getJSONArray("Id").getString(0))) {
                                        JSONObject o = basicData.getJSONObject("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0));
                                        matchList.getJSONObject(i).put("Half", o.getString("Half"));
                                        matchList.getJSONObject(i).put("RedCard", o.getJSONArray("RedCard"));
                                        matchList.getJSONObject(i).put("YellowCard", o.getJSONArray("YellowCard"));
                                        if (matchList.getJSONObject(i).has("Score")) {
                                            JSONArray beforeScoreArray = matchList.getJSONObject(i).getJSONArray("Score");
                                            JSONArray afterScoreArray = o.getJSONArray("Score");
                                            int scoreState = afterScoreArray.getInt(0) > beforeScoreArray.getInt(0) ? 1 : (afterScoreArray.getInt(1) > beforeScoreArray.getInt(1)) ? 2 : 0;
                                            matchList.getJSONObject(i).put("ScoreState", scoreState);
                                            matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                        } else {
                                            matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                        }
                                        long startTime = 1;
                                        if (o.has("TStartTime")) {
                                            startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                                        }
                                        String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                                        matchList.getJSONObject(i).put("Status", msStatus);
                                        scoreList.add(matchList.getJSONObject(i));
                                    } else {
                                        scoreList.add(matchList.getJSONObject(i));
                                    }
                                }
                            }
                        } else {
                            matchList.getJSONObject(i).put("IsFocus", isFollowed("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0)));
                            if (basicData.has(matchList.getJSONObject(i).getJSONArray("Id").getString(0))) {
                                JSONObject o = basicData.getJSONObject("" + matchList.getJSONObject(i).getJSONArray("Id").getInt(0));
                                matchList.getJSONObject(i).put("Half", o.getString("Half"));
                                matchList.getJSONObject(i).put("RedCard", o.getJSONArray("RedCard"));
                                matchList.getJSONObject(i).put("YellowCard", o.getJSONArray("YellowCard"));
                                if (matchList.getJSONObject(i).has("Score")) {
                                    JSONArray beforeScoreArray = matchList.getJSONObject(i).getJSONArray("Score");
                                    JSONArray afterScoreArray = o.getJSONArray("Score");
                                    int scoreState = afterScoreArray.getInt(0) > beforeScoreArray.getInt(0) ? 1 : (afterScoreArray.getInt(1) > beforeScoreArray.getInt(1)) ? 2 : 0;
                                    matchList.getJSONObject(i).put("ScoreState", scoreState);
                                    matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                } else {
                                    matchList.getJSONObject(i).put("ScoreAll", o.getJSONArray("ScoreAll"));
                                }
                                long startTime = 1;
                                if (o.has("TStartTime")) {
                                    startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                                }
                                String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                                matchList.getJSONObject(i).put("Status", msStatus);
                                scoreList.add(matchList.getJSONObject(i));
                            } else {
                                scoreList.add(matchList.getJSONObject(i));
                            }
                        }
                    }
                }
                scheduleAdapter.setData(scoreList, teamInfo, competitionInfo);
                if (scoreList.size() > 0) {
                    // The 5-second live-data poll starts only when something is listed.
                    subscribeAttentionUpdates();
                    layoutNoData.setVisibility(View.GONE);
                } else {
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析关注数据
    private void parseAttentions(String data) {
        // Rebuilds attentionList and liveAttentionList from one reply holding info_get_attentions
        // and getlivedata. Every row goes to attentionList; a row also goes to liveAttentionList
        // when its base data has a Date that formats to today, after rows whose type name contains
        // "足球" have had their LiveData record merged in.
        if (data != null) {
            try {
                attentionList.clear();
                liveAttentionList.clear();
                JSONObject attentions = new JSONObject(data).getJSONObject(AppConstants.dataKey).getJSONObject("info_get_attentions");
                JSONObject jsonData = new JSONObject(data).getJSONObject(AppConstants.dataKey).getJSONObject("getlivedata");
                JSONObject basicData = jsonData.getJSONObject("LiveData");
                // Checked after both lists were cleared, so a reply with no rows empties them and
                // returns before any adapter or visibility change.
                if ("null".equals(attentions.getString("rows"))) {
                    return;
                }
                JSONArray rows = attentions.getJSONArray("rows");
                if (rows.length() > 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        boolean isCurrentDateToday = false;
                        AttentionsBean attentionsBean = new Gson().fromJson(rows.getString(i), AttentionsBean.class);
                        // Rows without base data go only to attentionList.
                        if (attentionsBean.getTarget_base_data() != null) {
                            JSONObject targetData = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                            // Rows flagged validGame 1 read Date without a has check; other rows
                            // need Date to be present. Both then apply the same today test.
                            if (targetData.has("validGame") && targetData.getInt("validGame") == 1) {
                                long jsTime = targetData.getLong("Date");
                                String currentTime = DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", jsTime);
                                String currentDate = DateUtils.getCurrentDate();
                                // DateUtils formats Date as "yyyy-MM-dd HH:mm" and the result must
                                // contain today's date string, so the game has to fall on today's
                                // date as DateUtils sees it.
                                isCurrentDateToday = currentTime.contains(currentDate);
                                if (isCurrentDateToday) {
                                    if (basicData.has(attentionsBean.getTarget_code())) {
                                        JSONObject o = basicData.getJSONObject(attentionsBean.getTarget_code());
                                        if (attentionsBean.getTarget_type_name().contains("足球")) {
                                            targetData.put("Status", o.getInt("Status"));
                                            targetData.put("RedCard", o.getJSONArray("RedCard"));
                                            targetData.put("YellowCard", o.getJSONArray("YellowCard"));
                                            targetData.put("ScoreAll", o.getJSONArray("ScoreAll"));
                                            targetData.put("Half", o.getString("Half"));
                                            // Same elapsed-time rule as elsewhere: 1 ms without
                                            // TStartTime, so status 1 shows "1'".
                                            long startTime = 1;
                                            if (o.has("TStartTime")) {
                                                startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                                            }
                                            String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                                            targetData.put("MatchState", msStatus);
                                            attentionsBean.setTarget_base_dataStr(targetData.toString());
                                        }
                                    }
                                    liveAttentionList.add(attentionsBean);
                                }
                            }else {
                                if (targetData.has("Date")) {
                                    long jsTime = targetData.getLong("Date");
                                    String currentTime = DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", jsTime);
                                    String currentDate = DateUtils.getCurrentDate();
                                    isCurrentDateToday = currentTime.contains(currentDate);
                                    if (isCurrentDateToday) {
                                        if (basicData.has(attentionsBean.getTarget_code())) {
                                            JSONObject o = basicData.getJSONObject(attentionsBean.getTarget_code());
                                            if (attentionsBean.getTarget_type_name().contains("足球")) {
                                                targetData.put("Status", o.getInt("Status"));
                                                targetData.put("RedCard", o.getJSONArray("RedCard"));
                                                targetData.put("YellowCard", o.getJSONArray("YellowCard"));
                                                targetData.put("ScoreAll", o.getJSONArray("ScoreAll"));
                                                targetData.put("Half", o.getString("Half"));
                                                long startTime = 1;
                                                if (o.has("TStartTime")) {
                                                    startTime = jsonData.getLong("current_time") - o.getLong("TStartTime");
                                                }
                                                String msStatus = formatMatchStatus(o.getInt("Status"), startTime);
                                                targetData.put("MatchState", msStatus);
                                                attentionsBean.setTarget_base_dataStr(targetData.toString());
                                            }
                                        }
                                        liveAttentionList.add(attentionsBean);
                                    }
                                }
                            }
                        }
                        attentionList.add(attentionsBean);
                    }
                }

                // Only the followed view updates an adapter here; lotteryId 72 and 73 use
                // attentionList through isFollowed.
                if (lotteryId == 0) {
                    attentionAdapter.setData(liveAttentionList);
                    if (liveAttentionList.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                        subscribeLiveDataUpdates();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search of attentionList by target code; an empty list, as before the first reply,
     * reports every match as not followed.
     */
    private boolean isFollowed(String match) {
        for (AttentionsBean att : attentionList) {
            if (match.equals(att.getTarget_code())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Page query for lotteryId 73. It also sets pageSize, 30 for lotteryId 74 and 15 otherwise,
     * which parseLiveScores compares with. offset is (page - 1) * pageSize, e.g. page 3 at 15
     * gives 30, while the limit stays 15 for every lotteryId.
     */
    private String buildMatchQuery() {
        if (lotteryId == 74) {
            pageSize = 30;
        } else {
            pageSize = 15;
        }
        int offset = (page - 1) * pageSize;
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + offset + ",limit:" + 15 + ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    /**
     * Query for the 90-second poll: from offset 0 it asks for every row loaded so far, limit being
     * the larger of page * pageSize and matchList.size(). E.g. page 2 at 15 gives 30; with 34 rows
     * held it gives 34.
     */
    private String buildLiveQuery() {
        int limit = page * pageSize;
        if (matchList.size() > limit) {
            limit = matchList.size();
        } else {
            limit = page * pageSize;
        }
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + 0 + ",limit:" + limit + ",order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    /**
     * Written by buildMatchIdsQuery and read by fetchScheduleByIds right after; empty means no
     * match qualified.
     */
    private String matchIds = "";
    /**
     * Collects ids of matches whose state is none of 未, 推迟, 完 or 腰斩, each quoted and followed by a
     * comma; e.g. ids 11 and 12 give matchIds:["11","12",].
     */
    private String buildMatchIdsQuery() {
        matchIds = "";
        for (MatchBean match : matchList) {
            if (!"未".equals(match.getMatchState()) && !"推迟".equals(match.getMatchState()) && !"完".equals(match.getMatchState()) && !"腰斩".equals(match.getMatchState())) {
                matchIds += "\"" + match.getId() + "\",";
            }
        }
        return "lotId:" + lotteryId + ",matchState:\"未\",offset:" + 0 + ",matchIds:[" + matchIds + "],order:[[\"IssueName\",\"ASC\"],[\"MatchNumber\",\"ASC\"]]";
    }

    /**
     * Restarts loading for the current lotteryId. A CompositeDisposable disposed by
     * releaseSubscriptions disposes anything added to it at once, so it is replaced before the new
     * subscriptions are added.
     */
    public void refresh() {
        try {
            if (recyclerViewImmediate == null || scheduleAdapter == null || immediateAdapter == null) {
                return;
            }
            if (disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            // The polls of the previous sport stop here; the loads below start those of this one.
            disposables.clear();
            // lotteryId 72 uses scheduleAdapter, 73 immediateAdapter, and every other value
            // attentionAdapter.
            if (lotteryId == 72) {
                recyclerViewImmediate.setAdapter(scheduleAdapter);
            } else if (lotteryId == 73) {
                recyclerViewImmediate.setAdapter(immediateAdapter);
            } else {
                recyclerViewImmediate.setAdapter(attentionAdapter);
            }
            // The cache read starts before the network requests; its result, when there is one,
            // can fill the list while they are in flight.
            subscribeLocalCache();
            requestAttentions();
            subscribeLiveScores();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取本地缓存
    private void subscribeLocalCache() {
        // Reads today's cached response on the io scheduler and, for lotteryId 72 only, parses it
        // as a page load. It also leaves liveCache set, which saveLocalCache writes into.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> queryLocalCache(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object data) {
                handleLocalCacheResult((String) data);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            public void handleLocalCacheResult(String data) {
                // When no row was found, liveCache is a new Score2Model, and only a non-null
                // result JSON is parsed.
                if (liveCache.getResultJSON() != null && lotteryId == 72) {
                    parseLiveGames(liveCache.getResultJSON(), 0);
                }
            }
        });
    }

    /**
     * Today's cache row for the current lotteryId, or a new model when none exists; saveLocalCache
     * fills and saves it.
     */
    private Score2Model liveCache;
    /**
     * First AllDefaultModel row from queryRecords, deleted there when it is not dated today.
     */
    private AllDefaultModel cacheRecord;

    /**
     * Looked up by both today's date and lotteryId, so each lottery has its own cached response
     * per day.
     */
    private void queryLocalCache(ObservableEmitter emitter) {
        liveCache = SQLite.select().from(Score2Model.class).where(Score2ModelAdapter.date.eq(DateUtils.getCurrentDate())).and(Score2ModelAdapter.lotteryId.eq(lotteryId)).querySingle();

        if (liveCache == null) {
            liveCache = new Score2Model();
        }
        emitter.onNext("");
    }

    /**
     * Disposing the composite stops every tracked poll and makes it reject later additions until
     * refresh replaces it.
     */
    public void releaseSubscriptions() {
        disposables.dispose();
        disposables.clear();
    }

    /**
     * Polls stop before the views are unbound, because their main-thread handlers write to
     * layoutNoData and the adapters; the SoundPool is built again by the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseSubscriptions();
        unbinder.unbind();
        soundPool.release();
    }

    /**
     * Overwrites liveCache with the whole response, today's date and the current lotteryId, then
     * saves it; liveCache has to have been set by queryLocalCache first.
     */
    private void saveLocalCache(String data) {
        liveCache.setDate(DateUtils.getCurrentDate());
        liveCache.setResultJSON(data);
        liveCache.setLotteryId(lotteryId);
        liveCache.save();
    }

    private void playGoalSound(String score) {
        // The global mute flag is checked before the throttle, so muted calls leave lastSoundTime
        // unchanged.
        if (AppApplication.isCloseVoice) {
            return;
        }
        // A call within 3000 ms of the last accepted one is dropped: accepted at 10,000 ms, a call
        // at 12,000 is dropped and one at 13,500 goes on. The time is stored before the sound is
        // chosen, so an accepted call that plays nothing still starts a new window.
        if (lastSoundTime != 0L) {
            if (Calendar.getInstance().getTimeInMillis() - lastSoundTime < 3000) {
                return;
            }
        }
        lastSoundTime = Calendar.getInstance().getTimeInMillis();
        // With lotteryId 73 every call plays key 7 whatever the score. With 72 the score string
        // picks the key, and any score not listed falls to key 1. Other lotteryId values play
        // nothing.
        if (lotteryId == 73) {
            playSound(7, 0);
        } else if (lotteryId == 72) {
            switch (score) {
                case "0-1":
                case "1-0":
                    playSound(8, 0);
                    break;
                case "0-2":
                    playSound(2, 0);
                    break;
                case "2-0":
                    playSound(3, 0);
                    break;
                case "2-1":
                    playSound(4, 0);
                    break;
                case "1-2":
                    playSound(5, 0);
                    break;
                case "1-1":
                    playSound(6, 0);
                    break;
                default:
                    if (!"0-0".equals(score)) {
                        playSound(1, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Up to 10 sounds can play at once. Keys 1 to 8 map to raw resources; SoundPool.load returns
     * at once and loading finishes in the background, reported through the listener.
     */
    public void initSounds() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .build();
        soundIds = new SparseIntArray();
        soundIds.put(1, soundPool.load(getContext(), R.raw.again, 1));
        soundIds.put(2, soundPool.load(getContext(), R.raw.mp02, 1));
        soundIds.put(3, soundPool.load(getContext(), R.raw.mp20, 1));
        soundIds.put(4, soundPool.load(getContext(), R.raw.mp21, 1));
        soundIds.put(5, soundPool.load(getContext(), R.raw.mp12, 1));
        soundIds.put(6, soundPool.load(getContext(), R.raw.mp11, 1));
        soundIds.put(7, soundPool.load(getContext(), R.raw.sound_basketball, 1));
        soundIds.put(8, soundPool.load(getContext(), R.raw.sound_goal, 1));
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onSoundLoaded(soundPool, sampleId, status));
    }

    /**
     * Any sample's completion sets the flag, whatever its status.
     */
    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        soundLoaded = true;
    }

    /**
     * Plays a key's sample at the music stream's current volume ratio on both channels, e.g.
     * volume 6 of 15 plays at 0.4. number is SoundPool's loop count, 0 playing once; a key with no
     * entry gives sample id 0 from SparseIntArray.
     */
    public void playSound(int id, int number) {
        // Returns once the fragment is detached, since the AudioManager comes from the context.
        if (getContext() == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volumeRatio = volumeCurrent / audioMaxVolume;
            soundPool.play(soundIds.get(id), volumeRatio, volumeRatio, 1, number, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
