/*
 * Shows a three-column grid of competitions for the live-score query, each with its match count,
 * and lets the user select all, clear all or toggle single competitions before confirming. Data
 * arrives in two chained requests: fetchMatchSchedule leads to parseScheduleJson, which fills
 * matchInfos and competitionIds, and only then fetchCompetitionList leads to parseCompetitionJson.
 * That second parse reads those lists to build divisions and hand them to the adapter. Selections
 * are shared with other screens through static lists on AppApplication. Confirming rebuilds those
 * lists, persists AppApplication.matchId through saveRecord and starts MainActivity. Stored rows
 * are loaded on an io thread at view creation so that saveRecord can update the first row.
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
import com.welroto.yiqiu.screen.adapter.VictoryOrDefeatAdapter;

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

public class VictoryOrDefeatFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These views are set by ButterKnife in onCreateView and set back to null by unbind in
     * onDestroyView, which is why the parse methods check them for null.
     */
    @BindView(R.id.sfc_match_recycler_view) RecyclerView sfcMatchRecyclerView;
    @BindView(R.id.all_select) TextView allSelect;
    @BindView(R.id.not_all_select) TextView notAllSelect;
    @BindView(R.id.determine) LinearLayout determine;
    @BindView(R.id.layout_no_data) LinearLayout layoutNoData;
    @BindView(R.id.layout_error_view) LinearLayout layoutErrorView;
    @BindView(R.id.number) TextView number;
    /**
     * Stays null until parseCompetitionJson succeeds; the click handlers check for null and show a
     * toast instead.
     */
    private List<MatchDivision> divisions;
    private VictoryOrDefeatAdapter adapter;
    /**
     * SharedPreferences key; determine writes "1" when every division was selected and "0" for a
     * partial selection, and parseCompetitionJson reads it to choose the initial selection.
     */
    private String selectAllKey = "isSfcSelectAll";

    /**
     * These three values are passed unchanged to LiveQueries.buildLiveScore by fetchMatchSchedule.
     */
    int lotteryId = 74;
    int limit = 50;
    String matchState = "未";
    /**
     * Filled in step with matchInfos by parseScheduleJson, one entry per schedule item, so the
     * same index refers to the same match in all three lists.
     */
    List<String> competitionIds = new ArrayList<>();
    List<String> matchIds = new ArrayList<>();
    HashSet<String> competitionIdSet = new HashSet<>();
    /**
     * matchInfos holds competitionId/matchId pairs from the live-score response;
     * competitionMatches holds the same pairs from the competition-list response and is replaced
     * on every parse.
     */
    List<Map<String, String>> matchInfos = new ArrayList<>();
    List<Map<String, String>> competitionMatches = new ArrayList<>();

    /**
     * savedRecords is filled asynchronously by querySavedRecords; savedRecord is the fresh model
     * that saveRecord saves when no stored row exists.
     */
    List<AllDefaultModel> savedRecords = new ArrayList<>();
    AllDefaultModel savedRecord = new AllDefaultModel();

    @SuppressLint("SetTextI18n") @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_vitoryordefeat, null);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        binder = ButterKnife.bind(this, view);
        // Loads the stored AllDefaultModel rows into savedRecords, which saveRecord uses.
        getQueryData();

        fetchMatchSchedule();
        // The callback reads the division's state as it stands when the adapter calls back and
        // then refreshes the count from all division states.
        adapter = new VictoryOrDefeatAdapter(getContext(), (position, item) -> {
            MatchDivision division = (MatchDivision) item;
            // State 0 removes the division's id from AppApplication.selectedDivisionIds; any other state adds it.
            if(division.getState() ==0){
                AppApplication.selectedDivisionIds.remove(division.getId());

            }else{
                AppApplication.selectedDivisionIds.add(division.getId());
            }

            // Both lists are rebuilt from victoryOrDefeatCompetitionIds, which is the last confirmed choice, not
            // from this click.
            AppApplication.matchId.clear();
            AppApplication.victoryOrDefeatMatchIds.clear();
            for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                for (int j = 0; j < matchInfos.size(); j++) {
                    if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                        AppApplication.matchId.add(matchInfos.get(j).get("matchId"));
                    }
                }
            }

            // Local list of match ids from the competition-list response for the confirmed
            // competitions; the nested loop below intersects it with AppApplication.matchId.
            List<String> matchId = new ArrayList<>();
            for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                for (int j = 0; j < competitionMatches.size(); j++) {
                    if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(competitionMatches.get(j).get("competitionId"))) {
                        matchId.add(competitionMatches.get(j).get("matchId"));
                    }
                }
            }
            // victoryOrDefeatMatchIds ends up as the ids present in both responses for the confirmed
            // competitions. Its size is what parseScheduleJson shows.
            for (int i = 0; i < matchId.size(); i++) {
                for (int j = 0; j < AppApplication.matchId.size(); j++) {

                    if (matchId.get(i).equals(AppApplication.matchId.get(j))) {

                        AppApplication.victoryOrDefeatMatchIds.add(matchId.get(i));

                    }
                }

            }
            // The count is summed from division states, so it reflects this click even though the
            // id lists above do not.
            updateMatchCount();

        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        // Three columns, with SpaceItemDecoration(10) adding the spacing between cells.
        sfcMatchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        sfcMatchRecyclerView.addItemDecoration(spaceItemDecoration);
        sfcMatchRecyclerView.setAdapter(adapter);
        determine.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        notAllSelect.setOnClickListener(this);

        // The connectivity check runs once, at view creation; the error layout is shown when there
        // is no active network or it reports itself unavailable.
        if (getContext() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                layoutErrorView.setVisibility(View.VISIBLE);
            } else {
                layoutErrorView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Both options are reset to grey first, and only the option that was clicked is highlighted
     * again; confirming highlights neither.
     */
    @SuppressLint("SetTextI18n") @Override public void onClick(View v) {

        allSelect.setTextColor(Color.parseColor("#333333"));
        notAllSelect.setTextColor(Color.parseColor("#333333"));

        switch (v.getId()) {
            case R.id.not_all_select:
                notAllSelect.setTextColor(Color.parseColor("#00a0e9"));
                if (divisions != null) {
                    deselectAllDivisions();
                    updateMatchCount();
                }else{
                    Toast.makeText(getContext(),"暂无赛区数据,请稍等片刻",Toast.LENGTH_SHORT).show();
                }
                // Cleared whether or not divisions exist; the confirmed competition list is left
                // untouched until determine runs.
                AppApplication.matchId.clear();
                break;

            case R.id.determine:

                // Every competition list is cleared before victoryOrDefeatCompetitionIds is rebuilt from the
                // divisions with state 1.
                AppApplication.competitionId.clear();
                AppApplication.raceColorCompetitionIds.clear();
                AppApplication.victoryOrDefeatCompetitionIds.clear();
                AppApplication.allMatchCompetitionIds.clear();
                AppApplication.matchId.clear();

                // Number of divisions in state 1; it decides below whether confirming is allowed.
                int count = 0;
                if (divisions != null) {
                    for (MatchDivision division : divisions) {
                        if (division.getState() == 1) {
                            count++;
                            AppApplication.victoryOrDefeatCompetitionIds.add(division.getId());

                        }
                    }
                    // AppApplication.matchId gets every live-score match whose competition was
                    // just confirmed.
                    for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                        for (int j = 0; j < matchInfos.size(); j++) {
                            if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                               AppApplication.matchId.add(matchInfos.get(j).get("matchId"));


                            }
                        }
                    }
                }else {
                        Toast.makeText(getContext(),"暂无赛区数据,请稍等片刻",Toast.LENGTH_SHORT).show();
                }

                // count can only be positive when divisions is non-null, so divisions.size() is
                // reached only then. For example, 5 of 5 selected stores "1", and 3 of 5 stores
                // "0".
                if (count > 0) {
                    if (count == divisions.size()) {
                        if (getContext() != null) {
                            SharedPrefsHelper.saveString(getContext(), selectAllKey, "1");
                        }
                    } else {
                        if (getContext() != null) {
                            SharedPrefsHelper.saveString(getContext(), selectAllKey, "0");
                        }
                    }
                    // This persists AppApplication.matchId, the selected competitions' matches.
                    saveRecord();
                    // parseCompetitionJson checks for this same value before it restores a partial
                    // selection.
                    AppApplication.defaultPosition = 3;
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    Toast.makeText(getContext(), "请至少选择一种赛事", Toast.LENGTH_SHORT).show();
                }
                // Pending adapter toggles are dropped both after a successful confirm and after
                // the empty-selection toast.
                AppApplication.selectedDivisionIds.clear();
                break;
            case R.id.all_select:
                allSelect.setTextColor(Color.parseColor("#00a0e9"));
                if (divisions != null) {
                    selectAllDivisions();
                    updateMatchCount();
                }else {
                    Toast.makeText(getContext(),"暂无赛区数据,请稍等片刻",Toast.LENGTH_SHORT).show();
                }
                AppApplication.matchId.clear();
                AppApplication.victoryOrDefeatMatchIds.clear();
                // victoryOrDefeatCompetitionIds still holds the previous confirmation at this point.
                // selectAllDivisions changes only division states.
                for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                    for (int j = 0; j < matchInfos.size(); j++) {
                        if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(matchInfos.get(j).get("competitionId"))) {
                            AppApplication.matchId.add(matchInfos.get(j).get("matchId"));
                        }
                    }
                }


                // This is the same intersection the adapter callback builds: ids present in both
                // responses for the previously confirmed competitions.
                List<String> matchId = new ArrayList<>();
                for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                    for (int j = 0; j < competitionMatches.size(); j++) {
                        if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(competitionMatches.get(j).get("competitionId"))) {
                            matchId.add(competitionMatches.get(j).get("matchId"));
                        }
                    }
                }
                for (int i = 0; i < matchId.size(); i++) {
                    for (int j = 0; j < AppApplication.matchId.size(); j++) {

                        if (matchId.get(i).equals(AppApplication.matchId.get(j))) {

                            AppApplication.victoryOrDefeatMatchIds.add(matchId.get(i));

                        }
                    }

                }
                break;
        }
    }

    /**
     * Marks every division selected and passes the list back to the adapter so the grid redraws.
     */
    private void selectAllDivisions() {
        for (MatchDivision division : divisions) {
            division.setState(1);
        }
        adapter.setDivisions(divisions);
    }

    /**
     * Marks every division unselected and passes the list back to the adapter so the grid redraws.
     */
    private void deselectAllDivisions() {
        for (MatchDivision division : divisions) {
            division.setState(0);
        }
        adapter.setDivisions(divisions);
    }

    /**
     * Sums the num field of the selected divisions, parsing each as an int. For example, two
     * selected divisions with nums "3" and "2" show 5. Callers must make sure divisions is
     * non-null.
     */
    private void updateMatchCount() {
        int count = 0;
        for (MatchDivision division : divisions) {
            if (division.getState() == 1) {
                count += Integer.parseInt(division.getNum());
            }
        }
        number.setText(count + "场");
    }

    //获取赛程
    public void fetchMatchSchedule() {
        // RequestTask passes the response string to handleScheduleResponse, which starts the
        // second request.
        new RequestTask(LiveQueries.buildLiveScore(lotteryId, limit, matchState), this::handleScheduleResponse, getActivity());
    }

    /**
     * The order matters: parseCompetitionJson matches against matchInfos and competitionIds, so
     * the schedule must be parsed before the competition list is requested.
     */
    private void handleScheduleResponse(String response) {
        parseScheduleJson(response);
        fetchCompetitionList();
    }

    /**
     * Shows the count of confirmed match ids and greys both options; the view null checks cover a
     * response that arrives after onDestroyView has unbound the views.
     */
    @SuppressLint("SetTextI18n") private void parseScheduleJson(String json) {
        if (number != null) {
            if (allSelect != null) {
                if (notAllSelect != null) {

                    number.setText(AppApplication.victoryOrDefeatMatchIds.size()+"场");
                    allSelect.setTextColor(Color.parseColor("#333333"));
                    notAllSelect.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
        // Cleared before parsing so that repeated fetches do not pile up entries; a null response
        // leaves them empty, and a JSON error can leave them partly filled.
        matchInfos.clear();
        matchIds.clear();
        competitionIds.clear();
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The path is data key, then liveScore, then matchs; each entry's Sportsdt object
                // supplies both ids.
                JSONArray schedule = jsonObject.getJSONObject(AppConstants.dataKey)
                    .getJSONObject("liveScore")
                    .getJSONArray("matchs");
                for (int i = 0; i < schedule.length(); i++) {
                    Map<String, String> response = new HashMap<>();
                    String competitionId = schedule.getJSONObject(i)
                        .getJSONObject("Sportsdt")
                        .getString("SportsdtCompetitionId");
                    String matchId = schedule.getJSONObject(i).getJSONObject("Sportsdt").getString("SportsdtMatchId");
                    competitionIds.add(competitionId);
                    matchIds.add(matchId);
                    response.put("competitionId", competitionId);
                    response.put("matchId", matchId);
                    matchInfos.add(response);
                }
                // Rebuilt from this response's competition ids, which removes duplicates.
                competitionIdSet = new HashSet<>(competitionIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchCompetitionList() {
        new RequestTask(LiveQueries.buildCompetitionList(), this::handleCompetitionResponse, getActivity());
    }

    private void handleCompetitionResponse(String response) {

        parseCompetitionJson(response);
    }

    /**
     * Builds divisions through a chain of joins: competitions from the Zone tree, matches from
     * Schedule, a join by competition id, a filter to competitions in the live-score response, a
     * match to live-score match ids and a count per competition. It then applies the initial
     * selection and passes the divisions to the adapter.
     */
    public void parseCompetitionJson(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Distinct competition ids from the live-score parse; only these competitions can
                // become divisions.
                HashSet<String> competitionIdSets = new HashSet<>(competitionIds);
                List<MatchDivision> scheduledDivisions = new ArrayList<>();
                List<Map<String, String>> competitionInfos = new ArrayList<>();
                List<Map<String, String>> resultMap = new ArrayList<>();
                // The Zone, Country and Competition arrays are flattened into competitionInfos as
                // id/name maps.
                JSONArray zoneArray = jsonObject.getJSONObject(AppConstants.dataKey)
                    .getJSONObject("getcompetitionlist")
                    .getJSONArray("Zone");
                JSONArray schedule = jsonObject.getJSONObject(AppConstants.dataKey)
                    .getJSONObject("getlivegame")
                    .getJSONArray("Schedule");
                for (int i = 0; i < zoneArray.length(); i++) {
                    JSONArray countryArray = zoneArray.getJSONObject(i).getJSONArray("Country");
                    for (int j = 0; j < countryArray.length(); j++) {
                        JSONArray competitionArray = countryArray.getJSONObject(j).getJSONArray("Competition");
                        for (int k = 0; k < competitionArray.length(); k++) {
                            Map<String, String> map = new HashMap<>();
                            String competitionId = competitionArray.getJSONObject(k).getString("Id");
                            String competitionName = competitionArray.getJSONObject(k).getString("Name");
                            map.put("id", competitionId);
                            map.put("name", competitionName);
                            competitionInfos.add(map);
                        }
                    }
                }

                competitionMatches = new ArrayList<>();
                for (int i = 0; i < schedule.length(); i++) {
                    Map<String, String> scheduleMatch = new HashMap<>();
                    // Each Schedule entry's Id array holds the match id at index 0 and the
                    // competition id at index 1.
                    String competitionId = schedule.getJSONObject(i).getJSONArray("Id").getString(1);
                    String matchId = schedule.getJSONObject(i).getJSONArray("Id").getString(0);
                    scheduleMatch.put("competitionId", competitionId);
                    scheduleMatch.put("matchId", matchId);
                    competitionMatches.add(scheduleMatch);
                }

                // Joins matches to competition names by competition id, giving one resultMap entry
                // per match with id, name and matchId.
                for (int i = 0; i < competitionMatches.size(); i++) {
                    for (int j = 0; j < competitionInfos.size(); j++) {

                        if (competitionMatches.get(i).get("competitionId").equals(competitionInfos.get(j).get("id"))) {

                            Map<String, String> competitionMatch = new HashMap<>();
                            competitionMatch.put("id", competitionInfos.get(j).get("id"));
                            competitionMatch.put("name", competitionInfos.get(j).get("name"));
                            competitionMatch.put("matchId", competitionMatches.get(i).get("matchId"));
                            resultMap.add(competitionMatch);
                        }

                    }
                }

                // Keeps only the matches whose competition also appears in the live-score
                // response, one MatchDivision per match.
                for (String s : competitionIdSets) {
                    for (int m = 0; m < resultMap.size(); m++) {
                        if (s.equals(resultMap.get(m).get("id"))) {
                            MatchDivision bean = new MatchDivision();
                            String id = resultMap.get(m).get("id");
                            String name = resultMap.get(m).get("name");
                            String matchId = resultMap.get(m).get("matchId");
                            bean.setId(id);
                            bean.setName(name);
                            bean.setMatchId(matchId);
                            scheduledDivisions.add(bean);
                        }
                    }
                }

                // This local list shadows the field; the loop body reads the field through
                // this.competitionIds.
                List<String> competitionIds = new ArrayList<>();
                List<MatchDivision> liveDivisions = new ArrayList<>();
                // A scheduled match becomes a liveDivision only if its match id also appears in
                // matchInfos, so liveDivisions holds the matches present in both responses.
                for (int i = 0; i < scheduledDivisions.size(); i++) {
                    MatchDivision liveDivision = new MatchDivision();
                    for (int j = 0; j < matchInfos.size(); j++) {
                        if (scheduledDivisions.get(i).getMatchId().equals(matchInfos.get(j).get("matchId"))) {
                            // The index is valid because parseScheduleJson appends to matchInfos
                            // and competitionIds in the same loop, so index j refers to the same
                            // schedule entry in both.
                            competitionIds.add(this.competitionIds.get(j));
                        }
                    }
                    if (competitionIds.size() > 0) {
                        liveDivision.setId(scheduledDivisions.get(i).getId());
                        liveDivision.setName(scheduledDivisions.get(i).getName());
                        liveDivision.setNum(String.valueOf(competitionIds.size()));
                        liveDivisions.add(liveDivision);
                    }
                    competitionIds.clear();
                }

                // Distinct competition ids among the matches present in both responses.
                List<String> competition = new ArrayList<>();

                for (int i = 0; i < liveDivisions.size(); i++) {
                    competition.add(liveDivisions.get(i).getId());
                }
                HashSet<String> competitionSet = new HashSet<>(competition);

                List<MatchDivision> uniqueDivisions = new ArrayList<>();
                // Each distinct id gets one entry per competitionInfos row with that id, carrying
                // only id and name.
                for (String s : competitionSet) {
                    for (int m = 0; m < competitionInfos.size(); m++) {
                        MatchDivision division = new MatchDivision();
                        if (s.equals(competitionInfos.get(m).get("id"))) {
                            division.setId(competitionInfos.get(m).get("id"));
                            division.setName(competitionInfos.get(m).get("name"));
                            uniqueDivisions.add(division);
                        }
                    }
                }

                // A division's num is how many liveDivisions entries share its id, which is its number of
                // matches. For example, three liveDivisions entries with the same id give num "3".
                divisions = new ArrayList<>();
                for (int i = 0; i < uniqueDivisions.size(); i++) {
                    MatchDivision division = new MatchDivision();
                    int count = 0;
                    for (int j = 0; j < liveDivisions.size(); j++) {
                        if (uniqueDivisions.get(i).getId().equals(liveDivisions.get(j).getId())) {
                            count++;
                        }
                    }
                    division.setId(uniqueDivisions.get(i).getId());
                    division.setName(uniqueDivisions.get(i).getName());
                    division.setNum(String.valueOf(count));

                    divisions.add(division);
                }

                // Shows the no-data layout when no competition survives the joins.
                if (divisions.isEmpty()) {
                    if (layoutNoData != null) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }

                // Without a context or a bound view no selection is applied, but the adapter still
                // receives the divisions.
                if (getContext() != null && number != null) {
                    // Select everything unless a partial selection was saved before
                    String selectAllFlag = SharedPrefsHelper.getString(getContext(), selectAllKey);
                    // Everything is selected when the saved flag is "1", when the stored value
                    // equals the empty string, or when nothing has been confirmed yet.
                    if ("1".equals(selectAllFlag) || "".equals(selectAllFlag)||AppApplication.victoryOrDefeatCompetitionIds.isEmpty()) {
                        selectAllDivisions();
                        allSelect.setTextColor(Color.parseColor("#ff6744"));
                        updateMatchCount();
                    } else {
                        // Restores the confirmed competitions only while defaultPosition is 3. For
                        // example, confirmed ids A and C with divisions A, B and C select A and C,
                        // and the count sums their nums.
                        for (MatchDivision division : divisions) {
                            for (int i = 0; i < AppApplication.victoryOrDefeatCompetitionIds.size(); i++) {
                                if (AppApplication.victoryOrDefeatCompetitionIds.get(i).equals(division.getId())) {
                                    if (AppApplication.defaultPosition == 3) {
                                        division.setState(1);
                                    }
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

    private void getQueryData() {
        // The query runs on an io thread and its single item is delivered on the main thread;
        // onResult and the other callbacks have empty bodies, so a query failure leaves
        // savedRecords as the empty list it was given at declaration.
        Observable.create((ObservableOnSubscribe<Object>) this::querySavedRecords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(Object value) {
                onResult((String) value);
            }

            public void onResult(String s) {
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
        });
    }

    private void querySavedRecords(ObservableEmitter emitter) {
        // saveRecord relies on this list. If it is empty, savedRecord is saved as a new row.
        savedRecords = SQLite.select().from(AllDefaultModel.class).queryList();
        // One item is emitted so that onNext runs; the emitter is never completed here.
        emitter.onNext("");
    }

    /**
     * Updates the first stored row when one exists, otherwise saves savedRecord as a new row.
     * Either way it stores the text form of AppApplication.matchId, position 3 and the current
     * date.
     */
    private void saveRecord() {
        if (savedRecords.size() > 0) {
            savedRecord = savedRecords.get(0);
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(3);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.update();
        } else {
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(3);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.save();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Refetches on every visibility change, both shown and hidden, and also clears the pending ids
     * in AppApplication.selectedDivisionIds.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppApplication.selectedDivisionIds.clear();
        fetchMatchSchedule();
    }

    /**
     * Set in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder binder;

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which the null checks in the parse methods
        // rely on.
        binder.unbind();
    }
}
