/*
 * Shows a grid of competitions that have matches in both a live-score feed and a live schedule,
 * lets the user tick them, and on confirmation writes the chosen competition and match ids into
 * the static lists on AppApplication, records the choice, and opens MainActivity. Loading runs in
 * a fixed chain: requestDivisions fills matchInfos and competitionIds through parseMatches, then
 * requestCompetitions joins them with the competition tree and schedule in parseCompetitions,
 * which builds divisions for the adapter. The tap callback and onClick rebuild
 * AppApplication.matchId and raceColorMatchIds from matchInfos and liveMatches.
 * subscribeCompetitions loads savedRecords on a background thread so that saveRecord can update an
 * existing row.
 */
package com.welroto.yiqiu.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseFragment;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.MatchDivision;
import com.welroto.yiqiu.common.SpaceItemDecoration;
import com.welroto.yiqiu.screen.adapter.RaceColorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AllDefaultModel;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.LiveQueries;
import unnamed.RequestTask;
import unnamed.SharedPrefsHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class RaceColorFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.jc_match_recycler_view)
    RecyclerView jcMatchRecyclerView;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.not_all_select)
    TextView notAllSelect;
    @BindView(R.id.determine)
    LinearLayout determine;
    private RaceColorAdapter adapter;
    /**
     * Stays null until parseCompetitions first succeeds, which is why onClick checks it; each
     * entry carries an id, a name, num (its match count as a decimal string) and state, where 1
     * means ticked.
     */
    private List<MatchDivision> divisions;
    @BindView(R.id.number)
    TextView number;
    Unbinder binder;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.layout_error_view)
    LinearLayout layoutErrorView;
    /**
     * Stores "1" when every division was ticked at the last confirmation and "0" otherwise;
     * parseCompetitions reads it to choose the default ticks.
     */
    private String selectAllKey = "isSelectAll";
    /**
     * These three values go only into LiveQueries.buildLiveScore to build the first request URL.
     */
    int lotteryId = 72, limit = 50;
    String matchState = "未";
    /**
     * parseMatches fills both lists in step with matchInfos, so index j in competitionIds belongs
     * to the match at index j in matchInfos; parseCompetitions relies on this.
     */
    List<String>
            competitionIds = new ArrayList<>(),
            matchIds = new ArrayList<>();
    HashSet<String> uniqueCompetitionIds = new HashSet<>();
    /**
     * Holds one map per live-score match, with keys competitionId and matchId.
     */
    List<Map<String, String>> matchInfos = new ArrayList<>();
    /**
     * Holds one map per schedule entry with the same keys; parseCompetitions replaces it on each
     * load.
     */
    List<Map<String, String>> liveMatches = new ArrayList<>();
    /**
     * Filled by querySavedRecords on an io thread; saveRecord only checks whether it holds at
     * least one row.
     */
    List<AllDefaultModel> savedRecords = new ArrayList<>();
    AllDefaultModel savedRecord = new AllDefaultModel();

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params set on the root in the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_screen_racecolor, null);
        // binder is kept so that onDestroyView can release the bound views.
        binder = ButterKnife.bind(this, view);
//        获取当前已保存的记录
        subscribeCompetitions();
        requestDivisions();
        // The callback reads the state that the tapped division already carries and casts the
        // item, so the adapter must pass MatchDivision objects.
        adapter = new RaceColorAdapter(getActivity(), (position, item) -> {
            MatchDivision division = (MatchDivision) item;
            // A division whose state is 0 is taken out of AppApplication.selectedDivisionIds, and any other state
            // adds it.
            if (division.getState() == 0) {
                AppApplication.selectedDivisionIds.remove(division.getId());
            } else {
                AppApplication.selectedDivisionIds.add(division.getId());
            }
            // matchId is rebuilt from the last confirmed competitionId, not from the tapped
            // division. raceColorMatchIds keeps the ids that are in both matchId and the schedule. With
            // competitionId [A], matchInfos {A:m1, B:m2} and schedule {A:m1, A:m3}, matchId is
            // [m1] and raceColorMatchIds is [m1].
            AppApplication.matchId.clear();
            AppApplication.raceColorMatchIds.clear();
            // Because both loops are nested, matchId follows the order of competitionId, and
            // within each competition the order of matchInfos.
            for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                for (int j = 0; j < matchInfos.size(); j++) {
                    if (AppApplication.competitionId.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                        AppApplication.matchId.add(matchInfos.get(j).get("matchId"));
                    }
                }
            }
            // Collects the schedule match ids that belong to the same confirmed competitions.
            List<String> matchIdTemp = new ArrayList<>();
            for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                for (int j = 0; j < liveMatches.size(); j++) {
                    if (AppApplication.competitionId.get(i).equals(liveMatches.get(j).get("competitionId"))) {
                        matchIdTemp.add(liveMatches.get(j).get("matchId"));
                    }
                }
            }
//            取matchIdTemp和matchId相同值,再把相同值取出
            for (int i = 0; i < matchIdTemp.size(); i++) {
                for (int j = 0; j < AppApplication.matchId.size(); j++) {
                    if (matchIdTemp.get(i).equals(AppApplication.matchId.get(j))) {
                        AppApplication.raceColorMatchIds.add(matchIdTemp.get(i));
                    }
                }
            }
            // The counter sums the num of the selected divisions and does not use raceColorMatchIds.
            updateMatchCount();
        });
        // Three columns per row.
        jcMatchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        jcMatchRecyclerView.addItemDecoration(decoration);
        jcMatchRecyclerView.setAdapter(adapter);
        determine.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        notAllSelect.setOnClickListener(this);
//        判断网络连接状态，给出对应的提示
        if (getContext() != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network.
            if (ni == null || !ni.isAvailable()) {
                layoutErrorView.setVisibility(View.VISIBLE);
            } else {
                layoutErrorView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Both labels are reset to grey first, so only the tapped label turns orange; the confirm
        // button leaves both grey.
        allSelect.setTextColor(Color.parseColor("#333333"));
        notAllSelect.setTextColor(Color.parseColor("#333333"));
        switch (v.getId()) {
            case R.id.not_all_select:
                notAllSelect.setTextColor(Color.parseColor("#ff6744"));
                // divisions is null until the competition list has been parsed.
                if (divisions != null) {
                    deselectAllDivisions();
                    updateMatchCount();
                } else {
                    Toast.makeText(getContext(), "暂无赛区数据,请稍等片刻", Toast.LENGTH_SHORT).show();
                }
                // Deselecting clears matchId but leaves raceColorMatchIds as it was.
                AppApplication.matchId.clear();
                break;
            case R.id.all_select:
                allSelect.setTextColor(Color.parseColor("#ff6744"));
                if (divisions != null) {
                    selectAllDivisions();
                    updateMatchCount();
                } else {
                    Toast.makeText(getContext(), "暂无赛区数据,请稍等片刻", Toast.LENGTH_SHORT).show();
                }
                // As with a tap, the rebuild uses the last confirmed AppApplication.competitionId,
                // so ticking everything here adds no ids for divisions that have not been
                // confirmed.
                AppApplication.matchId.clear();
                AppApplication.raceColorMatchIds.clear();
                for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                    for (int j = 0; j < matchInfos.size(); j++) {
                        if (AppApplication.competitionId.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                            AppApplication.matchId.add(matchInfos.get(j).get("matchId"));
                        }
                    }
                }
                List<String> matchIdTemp = new ArrayList<>();
                for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                    for (int j = 0; j < liveMatches.size(); j++) {
                        if (AppApplication.competitionId.get(i).equals(liveMatches.get(j).get("competitionId"))) {
                            matchIdTemp.add(liveMatches.get(j).get("matchId"));
                        }
                    }
                }
//                取matchIdTemp和matchId相同值,再把相同值取出
                for (int i = 0; i < matchIdTemp.size(); i++) {
                    for (int j = 0; j < AppApplication.matchId.size(); j++) {
                        if (matchIdTemp.get(i).equals(AppApplication.matchId.get(j))) {
                            AppApplication.raceColorMatchIds.add(matchIdTemp.get(i));
                        }
                    }
                }
                break;
            case R.id.determine:
//                保存此次选择新的记录
                AppApplication.competitionId.clear();
                AppApplication.raceColorCompetitionIds.clear();
                AppApplication.competitionId.clear();
                AppApplication.victoryOrDefeatCompetitionIds.clear();
                AppApplication.allMatchCompetitionIds.clear();
                AppApplication.matchId.clear();
                // isAddData turns true only when at least one division is ticked, which also means
                // divisions is not null inside this branch.
                boolean isAddData = false;
                int count = 0;
                if (divisions != null) {
                    for (MatchDivision division : divisions) {
                        if (division.getState() == 1) {
                            isAddData = true;
                            count++;
                            AppApplication.competitionId.add(division.getId());
                        }
                    }
                    for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                        for (int j = 0; j < matchInfos.size(); j++) {
                            if (AppApplication.competitionId.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                                AppApplication.matchId.add(matchInfos.get(j).get("matchId"));
                            }
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "暂无赛区数据,请稍等片刻", Toast.LENGTH_SHORT).show();
                }
                if (isAddData) {
                    // With 5 divisions all ticked, count is 5, so "1" is stored; with 3 of 5
                    // ticked, "0" is stored.
                    if (count == divisions.size()) {
                        if (getContext() != null) {
                            SharedPrefsHelper.saveString(getContext(), selectAllKey, "1");
                        }
                    } else {
                        if (getContext() != null) {
                            SharedPrefsHelper.saveString(getContext(), selectAllKey, "0");
                        }
                    }
                    saveRecord();
                    // parseCompetitions restores the individual ticks from competitionId only
                    // while defaultPosition is 1.
                    AppApplication.defaultPosition = 1;
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    Toast.makeText(getContext(), "请至少选择一种赛事", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the confirmation went through.
                AppApplication.selectedDivisionIds.clear();
                break;
        }
    }

    /**
     * Requires divisions to be non-null; the same MatchDivision objects the adapter holds are
     * changed and then handed back to it.
     */
    private void selectAllDivisions() {
        for (MatchDivision division : divisions) {
            division.setState(1);
        }
        adapter.setDivisions(divisions);
    }

    private void deselectAllDivisions() {
        for (MatchDivision division : divisions) {
            division.setState(0);
        }
        adapter.setDivisions(divisions);
    }

    /**
     * Runs from onCreateView and from every setUserVisibleHint call, and each run starts a new
     * two-request chain.
     */
    public void requestDivisions() {
        String url = LiveQueries.buildLiveScore(lotteryId, limit, matchState);
        // The response body is passed to onDivisionsLoaded.
        new RequestTask(url, this::onDivisionsLoaded, getActivity());
    }

    /**
     * 赛区信息加载完成回调
     */
    private void onDivisionsLoaded(String json) {
        // parseMatches must fill matchInfos and competitionIds before the second request, because
        // parseCompetitions joins against them.
        parseMatches(json);
        requestCompetitions();
    }

    /**
     * 解析直播比分中的比赛列表
     */
    @SuppressLint("SetTextI18n")
    private void parseMatches(String json) {
        if (number != null && allSelect != null && notAllSelect != null) {
            // The counter shows the size of raceColorMatchIds until updateMatchCount replaces it
            // with the sum for the ticked divisions.
            number.setText(AppApplication.raceColorMatchIds.size() + "场");
            allSelect.setTextColor(Color.parseColor("#333333"));
            notAllSelect.setTextColor(Color.parseColor("#333333"));
        }
        // The lists are cleared first, so a null body leaves them empty and a bad one leaves only
        // the entries parsed before the failure.
        matchInfos.clear();
        matchIds.clear();
        competitionIds.clear();
        if (json != null) {
            try {
                // Each entry of data.liveScore.matchs supplies its competition id and match id
                // from its Sportsdt object; a missing key throws JSONException and ends the loop.
                JSONObject jsonObject = new JSONObject(json).getJSONObject(AppConstants.dataKey)
                        .getJSONObject("liveScore");
                JSONArray jsonArray = jsonObject.getJSONArray("matchs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    String competitionId = jsonArray.getJSONObject(i).getJSONObject("Sportsdt").getString("SportsdtCompetitionId");
                    String matchId = jsonArray.getJSONObject(i).getJSONObject("Sportsdt").getString("SportsdtMatchId");
                    competitionIds.add(competitionId);
                    matchIds.add(matchId);
                    map.put("competitionId", competitionId);
                    map.put("matchId", matchId);
                    matchInfos.add(map);
                }
                uniqueCompetitionIds = new HashSet<>(competitionIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestCompetitions() {
        String url = LiveQueries.buildCompetitionList();
        new RequestTask(url, this::onCompetitionsLoaded, getActivity());
    }

    /**
     * 比赛列表加载完成回调
     */
    private void onCompetitionsLoaded(String json) {
        parseCompetitions(json);
    }

    /**
     * Requires divisions to be non-null and each num to parse as an int. For example, states
     * [1,0,1] with nums ["2","5","1"] give 3 and show "3场".
     */
    private void updateMatchCount() {
        int matchCount = 0;
        for (MatchDivision division : divisions) {
            if (division.getState() == 1) {
                matchCount = matchCount + Integer.parseInt(division.getNum());
            }
        }
        number.setText(matchCount + "场");
    }

    /**
     * json解析获取可用比赛信息
     */
    public void parseCompetitions(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                HashSet<String> uniqueCompetitionIdsSet = new HashSet<>(competitionIds);
                List<MatchDivision> divisionTemp = new ArrayList<>();
                List<Map<String, String>>
                        divisionInfos = new ArrayList<>(),
                        divisionMatchInfos = new ArrayList<>();
                // The response carries two sections: the tree
                // getcompetitionlist.Zone[].Country[].Competition[] holding Id and Name, and
                // getlivegame.Schedule[].
                JSONArray jsonArray = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("getcompetitionlist")
                        .getJSONArray("Zone");
                JSONArray schedule = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("getlivegame").getJSONArray("Schedule");
                // Flattens the tree into divisionInfos, one id/name map per competition; a
                // competition listed under two countries appears twice.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray country = jsonArray.getJSONObject(i).getJSONArray("Country");
                    for (int j = 0; j < country.length(); j++) {
                        JSONArray competition = country.getJSONObject(j)
                                .getJSONArray("Competition");
                        for (int k = 0; k < competition.length(); k++) {
                            Map<String, String> map = new HashMap<>();
                            String
                                    id = competition.getJSONObject(k).getString("Id"),
                                    name = competition.getJSONObject(k).getString("Name");
                            map.put("id", id);
                            map.put("name", name);
                            divisionInfos.add(map);
                        }
                    }
                }
                liveMatches = new ArrayList<>();
                // In each schedule entry's Id array, index 0 is the match id and index 1 the
                // competition id.
                for (int i = 0; i < schedule.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    String
                            competitionId = schedule.getJSONObject(i).getJSONArray("Id").getString(1),
                            matchId = schedule.getJSONObject(i).getJSONArray("Id").getString(0);
                    map.put("competitionId", competitionId);
                    map.put("matchId", matchId);
                    liveMatches.add(map);
                }
                // Joins schedule matches to the tree by competition id, giving one entry for each
                // pair of schedule match and matching tree entry.
                for (int j = 0; j < liveMatches.size(); j++) {
                    for (int k = 0; k < divisionInfos.size(); k++) {
                        if (liveMatches.get(j).get("competitionId").equals(divisionInfos.get(k).get("id"))) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", divisionInfos.get(k).get("id"));
                            map.put("name", divisionInfos.get(k).get("name"));
                            map.put("matchId", liveMatches.get(j).get("matchId"));
                            divisionMatchInfos.add(map);
                        }
                    }
                }
                // Keeps only joined entries whose competition is also in the live-score feed.
                // HashSet iteration order is unspecified, so the order of the grid is not fixed.
                for (String s : uniqueCompetitionIdsSet) {
                    for (int i = 0; i < divisionMatchInfos.size(); i++) {
                        if (s.equals(divisionMatchInfos.get(i).get("id"))) {
                            MatchDivision division = new MatchDivision();
                            String
                                    id = divisionMatchInfos.get(i).get("id"),
                                    name = divisionMatchInfos.get(i).get("name"),
                                    matchId = divisionMatchInfos.get(i).get("matchId");
                            division.setId(id);
                            division.setName(name);
                            division.setMatchId(matchId);
                            divisionTemp.add(division);
                        }
                    }
                }
                List<String> divisionMatchIdTemp = new ArrayList<>();
                List<MatchDivision> liveDivisions = new ArrayList<>();
                // Keeps a division entry only when its match id is also in the live-score feed;
                // the competition id is read by the same index j, because competitionIds and
                // matchInfos run in step.
                for (int i = 0; i < divisionTemp.size(); i++) {
                    MatchDivision division = new MatchDivision();
                    for (int j = 0; j < matchInfos.size(); j++) {
                        if (divisionTemp.get(i).getMatchId().equals(matchInfos.get(j).get("matchId"))) {
                            divisionMatchIdTemp.add(competitionIds.get(j));
                        }
                    }
                    if (divisionMatchIdTemp.size() > 0) {
                        division.setId(divisionTemp.get(i).getId());
                        division.setName(divisionTemp.get(i).getName());
                        division.setNum(String.valueOf(divisionMatchIdTemp.size()));
                        liveDivisions.add(division);
                    }
                    // The buffer is reused across iterations, so it must be emptied after each
                    // one.
                    divisionMatchIdTemp.clear();
                }
                List<String> divisionIds = new ArrayList<>();
                for (int i = 0; i < liveDivisions.size(); i++) {
                    divisionIds.add(liveDivisions.get(i).getId());
                }
                HashSet<String> uniqueDivisionIds = new HashSet<>(divisionIds);
                List<MatchDivision> uniqueDivisions = new ArrayList<>();
                // Names are looked up again in divisionInfos, so each duplicate tree entry adds
                // another division with the same id.
                for (String s : uniqueDivisionIds) {
                    for (int i = 0; i < divisionInfos.size(); i++) {
                        MatchDivision division = new MatchDivision();
                        if (s.equals(divisionInfos.get(i).get("id"))) {
                            division.setId(divisionInfos.get(i).get("id"));
                            division.setName(divisionInfos.get(i).get("name"));
                            uniqueDivisions.add(division);
                        }
                    }
                }
                // num counts the liveDivisions entries with the same id. For example, if A has
                // schedule matches m1, m2 and m3 but only m1 and m3 are live, liveDivisions holds
                // A twice and num is "2".
                divisions = new ArrayList<>();
                for (int i = 0; i < uniqueDivisions.size(); i++) {
                    MatchDivision division = new MatchDivision();
                    int num = 0;
                    for (int j = 0; j < liveDivisions.size(); j++) {
                        if (uniqueDivisions.get(i).getId().equals(liveDivisions.get(j).getId())) {
                            num++;
                        }
                    }
                    division.setId(uniqueDivisions.get(i).getId());
                    division.setName(uniqueDivisions.get(i).getName());
                    division.setNum(String.valueOf(num));
                    divisions.add(division);
                }
                if (divisions.isEmpty()) {
                    if (layoutNoData != null) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }
//查询记录是否是全选,根据是否是全选的标志来确认默认选中
                if (getContext() != null && number != null) {
                    String value = SharedPrefsHelper.getString(getContext(), selectAllKey);
                    // Every division starts ticked when the last confirmation ticked all of them
                    // or when nothing has been confirmed; otherwise only the confirmed ids are
                    // ticked.
                    if ("1".equals(value) || "".equals(value) || AppApplication.competitionId.isEmpty()) {
                        selectAllDivisions();
                        allSelect.setTextColor(Color.parseColor("#ff6744"));
                        updateMatchCount();
                    } else {
                        for (MatchDivision division : divisions) {
                            for (int i = 0; i < AppApplication.competitionId.size(); i++) {
                                if (AppApplication.competitionId.get(i).equals(division.getId()) && AppApplication.defaultPosition == 1) {
                                    division.setState(1);
                                }
                            }
                        }
                        updateMatchCount();
                    }
                }
                adapter.setDivisions(divisions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 激活数据订阅操作
     */
    private void subscribeCompetitions() {
        // querySavedRecords runs on the io scheduler and the observer receives on the main thread;
        // the single emitted item only signals that savedRecords has been assigned.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> querySavedRecords(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void handleResult(String s) {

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
     * 查询获取已保存竞猜记录表中的竞猜数据
     */
    private void querySavedRecords(ObservableEmitter emitter) {
        // Reads every AllDefaultModel row through DBFlow.
        savedRecords = SQLite.select().from(AllDefaultModel.class).queryList();
        // Emits once and never calls onComplete.
        emitter.onNext("");
    }

    /**
     * 将查询出来的竞猜对象取出，并保存数据
     */
    private void saveRecord() {
        // The first saved record is updated if one exists. Otherwise the field instance is saved,
        // and later confirmations then reuse it. The value stored is the selected matches'
        // AppApplication.matchId in List.toString form.
        if (savedRecords.size() > 0) {
            // The first row is overwritten with the current matchId, defaultPosition 1 and today's
            // date.
            savedRecord = savedRecords.get(0);
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(1);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.update();
        } else {
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(1);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.save();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every change of visibility, whether the fragment is shown or hidden, clears the pending tap
     * ids and reloads both feeds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppApplication.selectedDivisionIds.clear();
        requestDivisions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are set to null here; calling unbind a second time throws.
        binder.unbind();
    }
}
