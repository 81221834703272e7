/*
 * Builds today's competition picker from two server responses and confirms the ticked competitions
 * as the match filter. onCreateView fills the fixed name/id table and starts the schedule request.
 * Its callback parses match and competition ids, builds the hot divisions from the table and then
 * requests the competition list. The competition list supplies the remaining divisions. Ticks live
 * in each MatchDivision's state (1 ticked, 0 not) and are shared with the two adapters. The
 * confirm button copies ticked ids into AppApplication, rebuilds the match id list, stores
 * per-list "all ticked" flags and a database record, then opens MainActivity.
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
import com.welroto.yiqiu.screen.adapter.AllMatchAdapter;
import com.welroto.yiqiu.screen.adapter.OtherAllMatchAdapter;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Screen for choosing which competitions to follow today. The hot list comes from the fixed
 * name/id table and the other list from the competition-list response. Both are limited to
 * competitions that have a match in today's schedule. Confirming writes the ticked ids into
 * AppApplication.allMatchCompetitionIds and opens MainActivity.
 */
public class AllMatchFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.hot_match_recycler_view)
    RecyclerView hotMatchRecyclerView;
    @BindView(R.id.other_match_recycler_view)
    RecyclerView otherMatchRecyclerView;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.not_all_select)
    TextView notAllSelect;
    @BindView(R.id.determine)
    LinearLayout determine;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.hot_match)
    TextView hotMatch;
    @BindView(R.id.other_match)
    TextView otherMatch;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.layout_error_view)
    LinearLayout layoutErrorView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the generated binding
     * fills the ten view fields above.
     */
    Unbinder binder;

    /**
     * One map per table row with keys "name" and "id", rebuilt in onCreateView and read by
     * applySchedule to pick the hot divisions.
     */
    private List<Map<String ,String>> divisionTable = new ArrayList<>();
    /**
     * Paired with divisionIds by index: divisionNames[i] is the name shown for id divisionIds[i].
     * The fill loop runs over divisionNames.length, so divisionIds must be at least as long or it
     * throws ArrayIndexOutOfBoundsException.
     */
    private String divisionNames[] = {"世界杯","中超","英超","意甲","德甲","西甲","法甲","日职联","英冠","荷甲","英甲","比甲","德国杯",
            "欧冠杯","世俱杯","解放者杯","英足总","葡超","德乙","荷乙","法乙","俄超","欧洲杯","亚洲杯","美洲杯","巴甲"};
    private String divisionIds[] = {"149","152","92","34","39","85","93","102","177","99",
            "178","100","52","74","97","159","55","88","140","202","171","165","39","161","162","160"};

    /**
     * Preference keys holding "1" or "0". allSelectKey records whether every division in the other
     * list was ticked at confirm time; otherSelectKey records the same for the hot list.
     */
    private String allSelectKey = "isAllSelectAll";
    private String otherSelectKey = "isOtherSelectAll";

    /**
     * Starts the saved-record query and the schedule request before the adapters exist. The
     * request's callback later uses hotAdapter and otherAdapter, so it relies on finishing after
     * this method returns.
     */
    @Override
    @SuppressLint("SetTextI18n")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the layout's root are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_screen_allmatch, null);
        binder = ButterKnife.bind(this, view);
        //查询本地数据库保存的id
        loadSavedSelection();
        //填充表格id  name
        if (divisionTable != null && divisionTable.size() > 0) {
            // Cleared first so a second onCreateView on the same instance does not append the
            // table twice.
            divisionTable.clear();
        }

        //填充表格id  name
        for (int i = 0; i < divisionNames.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", divisionNames[i]);
            map.put("id", divisionIds[i]);
            divisionTable.add(map);
        }

        //请求当日所有赛事接口
        loadSchedule();
        // One decoration instance is added to both grids, giving the same spacing in each.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
        hotAdapter = new AllMatchAdapter(getActivity(), this::onHotItemClick);
        hotMatchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hotMatchRecyclerView.addItemDecoration(itemDecoration);
        hotMatchRecyclerView.setAdapter(hotAdapter);


        otherAdapter = new OtherAllMatchAdapter(getActivity(), this::onOtherItemClick);
        // Three-column grid that refuses vertical scrolling; together with nested scrolling off,
        // the list lays out all its rows rather than scrolling on its own.
        otherMatchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        otherMatchRecyclerView.setNestedScrollingEnabled(false);
        otherMatchRecyclerView.setHasFixedSize(true);
        otherMatchRecyclerView.setFocusable(false);
        otherMatchRecyclerView.addItemDecoration(itemDecoration);
        otherMatchRecyclerView.setAdapter(otherAdapter);

        raceColorAdapter = new RaceColorAdapter(getActivity(), AllMatchFragment::onRaceColorItemClick);
        determine.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        notAllSelect.setOnClickListener(this);
        // The error layout is shown only when there is no active network or it reports
        // unavailable; it is not hidden again later in this class.
        if (getContext() != null){
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()){
                layoutErrorView.setVisibility(View.GONE);
            }else {
                layoutErrorView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Reads the item's state as its new value: 0 removes its id from AppApplication.selectedDivisionIds and
     * anything else adds it. matchId is rebuilt from allMatchCompetitionIds, the last confirmed selection,
     * not from these pending clicks.
     */
    private void onHotItemClick(int position, Object o) {
        MatchDivision matchDivision = (MatchDivision) o;
        if (matchDivision.getState() == 0) {
            AppApplication.selectedDivisionIds.remove(matchDivision.getId());
        } else {
            AppApplication.selectedDivisionIds.add(matchDivision.getId());
        }
        //清空
        AppApplication.matchId.clear();
        // Every schedule entry whose competitionId is confirmed adds its matchId. Example:
        // allMatchCompetitionIds ["92"] with entries (m1,92), (m2,34), (m3,92) gives matchId [m1, m3].
        for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
            for (int j = 0; j < scheduleEntries.size(); j++) {
                if (AppApplication.allMatchCompetitionIds.get(i).equals(scheduleEntries.get(j).get("competitionId"))) {
                    AppApplication.matchId.add(scheduleEntries.get(j).get("matchId"));
                }
            }
        }
        updateMatchCount();
    }

    /**
     * Same logic as onHotItemClick for the other list: the clicked item's state is treated as its
     * new value and matchId is rebuilt from the last confirmed ids.
     */
    private void onOtherItemClick(int position, Object o) {
        MatchDivision matchDivision = (MatchDivision) o;
        if (matchDivision.getState() == 0) {
            AppApplication.selectedDivisionIds.remove(matchDivision.getId());
        } else {
            AppApplication.selectedDivisionIds.add(matchDivision.getId());
        }

        AppApplication.matchId.clear();
        for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
            for (int j = 0; j < scheduleEntries.size(); j++) {
                if (AppApplication.allMatchCompetitionIds.get(i).equals(scheduleEntries.get(j).get("competitionId"))) {
                    AppApplication.matchId.add(scheduleEntries.get(j).get("matchId"));
                }
            }
        }
        updateMatchCount();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Both buttons return to the default colour first, so only the one just pressed is
        // highlighted; a confirm click leaves both plain.
        allSelect.setTextColor(Color.parseColor("#333333"));
        notAllSelect.setTextColor(Color.parseColor("#333333"));
        switch (v.getId()) {

            case R.id.all_select:
                allSelect.setTextColor(Color.parseColor("#ff6744"));
                // The lists start as empty lists and are replaced, not set to null, by the
                // parsers, so this guard only shows its message if a list reference is null.
                if(otherDivisions == null || hotDivisions == null){
                    Toast.makeText(getContext() , "暂无赛区数据,请稍等片刻" , Toast.LENGTH_SHORT).show();
                } else {
                    // Ticks every division and redraws both grids, then updateMatchCount shows the
                    // sum of their match counts.
                    selectAllOther();
                    selectAllHot();
                    updateMatchCount();
                }
                // This runs even when the division lists are missing, and uses the confirmed
                // allMatchCompetitionIds, not the ticks just applied.
                AppApplication.matchId.clear();
                for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
                    for (int j = 0; j < scheduleEntries.size(); j++) {
                        if (AppApplication.allMatchCompetitionIds.get(i).equals(scheduleEntries.get(j).get("competitionId"))) {
                            AppApplication.matchId.add(scheduleEntries.get(j).get("matchId"));
                        }
                    }
                }
                break;

            case R.id.not_all_select:
                notAllSelect.setTextColor(Color.parseColor("#ff6744"));
                if(otherDivisions == null || hotDivisions == null){
                    Toast.makeText(getContext() , "暂无赛区数据,请稍等片刻" , Toast.LENGTH_SHORT).show();
                    break;
                }
                // Unticks every division in both lists; updateMatchCount then shows 0.
                clearSelections();
                updateMatchCount();
                break;

            case R.id.determine:
                int otherSelectedCount = 0;
                int hotSelectedCount = 0;
                // All four competition lists are emptied, but only allMatchCompetitionIds is refilled
                // here. If nothing is ticked they stay empty.
                AppApplication.raceColorCompetitionIds.clear();
                AppApplication.competitionId.clear();
                AppApplication.victoryOrDefeatCompetitionIds.clear();
                AppApplication.allMatchCompetitionIds.clear();
                AppApplication.matchId.clear();
                // If either list is null, the counts stay 0, so the check below takes the "pick at
                // least one" branch.
                if(hotDivisions == null || otherDivisions == null){
                    Toast.makeText(getContext() , "暂无赛区数据,请稍等片刻" , Toast.LENGTH_SHORT).show();
                } else {
                    // Each count is compared with its own list size below.
                    for (MatchDivision matchDivision : otherDivisions) {
                        if (matchDivision.getState() == 1) {
                            otherSelectedCount += 1;
                            AppApplication.allMatchCompetitionIds.add(matchDivision.getId());
                        }
                    }

                    for (MatchDivision matchDivision : hotDivisions) {
                        if (matchDivision.getState() == 1) {
                            hotSelectedCount += 1;
                            AppApplication.allMatchCompetitionIds.add(matchDivision.getId());
                        }
                    }

                    for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
                        for (int j = 0; j < scheduleEntries.size(); j++) {
                            if (AppApplication.allMatchCompetitionIds.get(i).equals(scheduleEntries.get(j).get("competitionId"))) {
                                AppApplication.matchId.add(scheduleEntries.get(j).get("matchId"));
                            }
                        }
                    }
                }

                // At least one tick is needed to confirm. Example: 2 ticked in the other list and
                // 0 in the hot list gives 2, so the flags are saved and MainActivity opens.
                if (otherSelectedCount + hotSelectedCount > 0) {
                    // Example: otherDivisions holds 5 and all 5 are ticked, so allSelectKey
                    // becomes "1"; with 4 of 5 it becomes "0". parseCompetitions reads this back
                    // to decide whether to tick the whole other list.
                    if (otherSelectedCount == otherDivisions.size()) {
                        if(getContext() != null){
                            SharedPrefsHelper.saveString(getContext() , allSelectKey, "1");
                        }
                    } else {
                        if(getContext() != null){
                            SharedPrefsHelper.saveString(getContext() , allSelectKey, "0");
                        }
                    }

                    // Hot-list counterpart, stored under otherSelectKey and read back by
                    // applySchedule.
                    if (hotSelectedCount == hotDivisions.size()) {
                        if(getContext() != null){
                            SharedPrefsHelper.saveString(getContext() , otherSelectKey, "1");
                        }
                    } else {
                        if(getContext() != null){
                            SharedPrefsHelper.saveString(getContext() , otherSelectKey, "0");
                        }
                    }

                    //保存所选赛事当日的比赛id字符串到本地
                    saveSelection();

                    //跳转mainActivity
                    AppApplication.defaultPosition = 0;
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(getContext(), "请至少选择一种赛事", Toast.LENGTH_SHORT).show();
                }
                // Pending clicks are dropped whether or not the confirm succeeded.
                AppApplication.selectedDivisionIds.clear();
                break;
        }
    }

    /**
     * competitionIds and matchIds are filled in step from the schedule, one entry per match, so a
     * competition id repeats once per match; competitionIdSet holds each id once.
     */
    List<String> competitionIds = new ArrayList<>();
    List<String> matchIds = new ArrayList<>();
    HashSet<String> competitionIdSet = new HashSet<>();
    AllMatchAdapter hotAdapter;
    OtherAllMatchAdapter otherAdapter;
    RaceColorAdapter raceColorAdapter;

    /**
     * scheduleEntries pairs each match with its competition for the matchId rebuild loops. The two
     * division lists are replaced by the parsers and their objects are the ones the adapters draw
     * and the click handlers receive.
     */
    List<Map<String, String>> scheduleEntries = new ArrayList<>();
    List<MatchDivision> hotDivisions = new ArrayList<>();
    List<MatchDivision> otherDivisions = new ArrayList<>();

    /**
     * Ticks every hot division and hands the same list to the adapter so the grid redraws.
     */
    private void selectAllHot() {
        for (MatchDivision hotDivision : hotDivisions) {
            hotDivision.setState(1);
        }
        hotAdapter.setDivisions(hotDivisions);
    }

    private void selectAllOther() {
        for (MatchDivision otherDivision : otherDivisions) {
            otherDivision.setState(1);
        }
        otherAdapter.setDivisions(otherDivisions);
    }

    /**
     * Unticks both lists and passes them to their adapters so both grids redraw.
     */
    private void clearSelections() {
        for (MatchDivision otherDivision : otherDivisions) {
            otherDivision.setState(0);
        }

        for (MatchDivision hotDivision : hotDivisions) {
            hotDivision.setState(0);
        }
        hotAdapter.setDivisions(hotDivisions);
        otherAdapter.setDivisions(otherDivisions);
    }

    /**
     * 更新 赛程场次
     */
    private void updateMatchCount() {
        // Adds the num of each ticked division. Example: ticked divisions with num "3" and "2"
        // show 5 plus the unit suffix. num comes from the parsers as a decimal string, so parseInt
        // does not fail on it.
        int sum = 0;

        for (MatchDivision otherDivision : otherDivisions) {
            if (otherDivision.getState() == 1) {
                sum += Integer.parseInt(otherDivision.getNum());
            }
        }

        for (MatchDivision hotDivision : hotDivisions) {
            if (hotDivision.getState() == 1) {
                sum += Integer.parseInt(hotDivision.getNum());
            }
        }
        number.setText(sum + "场");
    }

    /**
     * 查询当天赛事
     */
    public void loadSchedule() {
        // The response arrives in onScheduleLoaded, which must run before the competition request
        // so that competitionIdSet is ready for parseCompetitions.
        new RequestTask(LiveQueries.buildLiveGame(), this::onScheduleLoaded, getActivity());
    }

    /**
     * Order matters: applySchedule removes hot ids from competitionIdSet, and only then does
     * loadCompetitions fetch the list that parseCompetitions filters with that set.
     */
    private void onScheduleLoaded(String json) {
        applySchedule(json);
        loadCompetitions();
    }

    @SuppressLint("SetTextI18n")
    private void applySchedule(String info) {
        // The view fields are null when this runs before binding or after unbinding, as when
        // setUserVisibleHint triggers a load, so the UI reset is skipped then.
        if(number != null && allSelect != null && notAllSelect!= null){
            number.setText(AppApplication.matchId.size() + "场");
            allSelect.setTextColor(Color.parseColor("#333333"));
            notAllSelect.setTextColor(Color.parseColor("#333333"));
        }


        // Cleared before parsing so a repeated load does not add this schedule's matches twice; a
        // null response leaves them empty.
        scheduleEntries.clear();
        matchIds.clear();
        competitionIds.clear();
        if (info != null) {
            try {
                JSONObject jsonResult = new JSONObject(info);
                JSONArray scheduleBeanArray = jsonResult.getJSONObject(AppConstants.dataKey).getJSONObject("getlivegame").getJSONArray("Schedule");
                for (int i = 0; i < scheduleBeanArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    // Each schedule item's Id array holds the match id at index 0 and the
                    // competition id at index 1.
                    String competitionId = scheduleBeanArray.getJSONObject(i).getJSONArray("Id").getString(1);
                    String matchId = scheduleBeanArray.getJSONObject(i).getJSONArray("Id").getString(0);

                    //保存赛事id
                    competitionIds.add(competitionId);
                    matchIds.add(matchId);
                    map.put("competitionId", competitionId);
                    map.put("matchId", matchId);
                    scheduleEntries.add(map);
                }
                // Deduplicates, so each competition yields at most one division.
                competitionIdSet = new HashSet<>(competitionIds);

                List<MatchDivision> matchDivisionList = new ArrayList<>();
                // Two table rows share id 39; only the first of them names the division.
                HashSet<String> listedIds = new HashSet<>();

                //遍历填充的 table 中的id
                for (int i = 0; i < divisionTable.size(); i++) {
                    for (String id : competitionIdSet) {
                        if (id.equals(divisionTable.get(i).get("id")) && listedIds.add(id)) {
                            MatchDivision matchDivision = new MatchDivision();
                            String divisionsId = divisionTable.get(i).get("id");
                            String divisionsName = divisionTable.get(i).get("name");

                            matchDivision.setId(divisionsId);
                            matchDivision.setName(divisionsName);
                            //保存到list
                            matchDivisionList.add(matchDivision);
                        }
                    }
                }

                // With no table competition playing today, the hot header, the other header and
                // the hot grid are all hidden.
                if (matchDivisionList.isEmpty() && hotMatch != null && otherMatch != null && hotMatchRecyclerView != null) {
                    hotMatch.setVisibility(View.GONE);
                    otherMatch.setVisibility(View.GONE);
                    hotMatchRecyclerView.setVisibility(View.GONE);
                }

                List<String> hotIds = new ArrayList();
                hotDivisions = new ArrayList<>();

                // num is the number of schedule entries for that competition. Example:
                // competitionIds [92, 34, 92] gives num "2" for id 92 and "1" for id 34.
                for (int i = 0; i < matchDivisionList.size(); i++) {
                    MatchDivision matchDivision = new MatchDivision();
                    for (int j = 0; j < competitionIds.size(); j++) {
                        if (matchDivisionList.get(i).getId().equals(competitionIds.get(j))) {
                            hotIds.add(competitionIds.get(j));
                        }
                    }

                    matchDivision.setId(matchDivisionList.get(i).getId());
                    matchDivision.setName(matchDivisionList.get(i).getName());
                    matchDivision.setNum(String.valueOf(hotIds.size()));
                    hotDivisions.add(matchDivision);
                    hotIds.clear();
                }


                //读取保存的状态
                if(getContext() != null && number != null){
                    // An empty stored value or no confirmed ids also counts as "tick everything",
                    // so a first visit starts with the whole hot list ticked.
                    String isOtherSelectAll = SharedPrefsHelper.getString(getContext() , otherSelectKey);
                    if ("1".equals(isOtherSelectAll) || "".equals(isOtherSelectAll) || AppApplication.allMatchCompetitionIds.isEmpty()) {
                        selectAllHot();
                        updateMatchCount();
                    } else {
                        for (MatchDivision hotDivision : hotDivisions) {
                            for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
                                // Otherwise only divisions whose id is among the last confirmed
                                // ids are ticked; unmatched ones keep their initial state.
                                if (AppApplication.allMatchCompetitionIds.get(i).equals(hotDivision.getId()) && AppApplication.defaultPosition == 0) {
                                    hotDivision.setState(1);
                                }
                            }
                        }
                        updateMatchCount();
                    }
                }
                // Called whether or not the restore block ran, so the hot grid always shows the
                // fresh list.
                hotAdapter.setDivisions(hotDivisions);

                //查询完成后清除已经赛事
                for (int i = 0; i < divisionTable.size(); i++) {
                    // Strips every table id from the set, so the competition list parsed next adds
                    // only competitions outside the table.
                    competitionIdSet.remove(divisionTable.get(i).get("id"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 赛区其他
     */
    private void loadCompetitions() {
        // Chained from onScheduleLoaded; calling it before a schedule has loaded would filter
        // against a stale or empty competitionIdSet.
        new RequestTask(LiveQueries.buildCompetitionList(), this::onCompetitionsLoaded, getActivity());
    }

    private void onCompetitionsLoaded(String info) {
        parseCompetitions(info);
    }


    public void parseCompetitions(String result) {
        if (result != null) {
            try {
                JSONObject jsonResult = new JSONObject(result);
                List<MatchDivision> matchDivisionList = new ArrayList<>();
                // Walks Zone, then Country, then Competition; a competition becomes a division
                // only if its Id is in competitionIdSet.
                JSONArray jsonArray = jsonResult.getJSONObject(AppConstants.dataKey).getJSONObject("getcompetitionlist").getJSONArray("Zone");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray country = jsonArray.getJSONObject(i).getJSONArray("Country");
                    for (int j = 0; j < country.length(); j++) {
                        JSONArray competition = country.getJSONObject(j).getJSONArray("Competition");
                        for (int k = 0; k < competition.length(); k++) {
                            for (String id : competitionIdSet) {
                                if (id.equals(competition.getJSONObject(k).getString("Id"))) {
                                    MatchDivision matchDivision = new MatchDivision();
                                    String competitionId = competition.getJSONObject(k).getString("Id");
                                    String cName = competition.getJSONObject(k).getString("Name");
                                    matchDivision.setId(competitionId);
                                    matchDivision.setName(cName);
                                    //保存到list中
                                    matchDivisionList.add(matchDivision);
                                }
                            }
                        }
                    }
                }

                // Counts matches per division the same way as the hot list, using the full
                // competitionIds list.
                List<String> otherIds = new ArrayList();
                otherDivisions = new ArrayList<>();
                for (int i = 0; i < matchDivisionList.size(); i++) {
                    MatchDivision matchDivision = new MatchDivision();

                    for (int j = 0; j < competitionIds.size(); j++) {
                        if (matchDivisionList.get(i).getId().equals(competitionIds.get(j))) {
                            otherIds.add(competitionIds.get(j));
                        }
                    }
                    matchDivision.setId(matchDivisionList.get(i).getId());
                    matchDivision.setName(matchDivisionList.get(i).getName());
                    matchDivision.setNum(String.valueOf(otherIds.size()));
                    otherDivisions.add(matchDivision);
                    otherIds.clear();
                }

                // The no-data layout is shown when no non-table competition is playing today; it
                // is not hidden again here.
                if (otherDivisions.isEmpty() && layoutNoData != null) {
                    layoutNoData.setVisibility(View.VISIBLE);
                }

                if(getContext() != null && number != null){
                    String isAllSelectAll = SharedPrefsHelper.getString(getContext() , allSelectKey);
                    // Same restore rule as the hot list, but read from allSelectKey.
                    if ("1".equals(isAllSelectAll) || "".equals(isAllSelectAll) || AppApplication.allMatchCompetitionIds.isEmpty()){
                        selectAllOther();
                        updateMatchCount();
                    } else {
                        for (MatchDivision otherDivision : otherDivisions) {
                            for (int i = 0; i < AppApplication.allMatchCompetitionIds.size(); i++) {
                                if (AppApplication.allMatchCompetitionIds.get(i).equals(otherDivision.getId()) && AppApplication.defaultPosition == 0) {
                                    otherDivision.setState(1);
                                }
                            }
                        }
                        updateMatchCount();
                    }

                    //读取保存的状态
                    String isOtherSelectAll = SharedPrefsHelper.getString(getContext() , otherSelectKey);

                    //判断所有赛事是否全选
                    if (("1".equals(isAllSelectAll) || "".equals(isAllSelectAll) || AppApplication.allMatchCompetitionIds.isEmpty()) && ("1".equals(isOtherSelectAll) || "".equals(isOtherSelectAll) || AppApplication.allMatchCompetitionIds.isEmpty())) {
                        // The select-all button is highlighted only when both lists were restored
                        // as fully ticked.
                        allSelect.setTextColor(Color.parseColor("#ff6744"));
                    }

                }



                // Always passes the new list, even if the restore block was skipped.
                otherAdapter.setDivisions(otherDivisions);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * savedRecords holds every stored AllDefaultModel row once the query finishes; savedRecord is
     * updated in place or saved as a new row by saveSelection.
     */
    List<AllDefaultModel> savedRecords = new ArrayList<>();
    AllDefaultModel savedRecord = new AllDefaultModel();
    private void loadSavedSelection() {
        // Runs the database query on the io scheduler and delivers on the main thread; the
        // observer does nothing with the emitted value, so the effect is only the assignment to
        // savedRecords.
        Observable.create(this::queryRecords).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Object o) {
                        onResult((String) o);
                    }
                    public void onResult(String s) {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Emits a single empty string after the query and never calls onComplete.
     */
    private void queryRecords(ObservableEmitter emitter) {
        savedRecords = SQLite.select().from(AllDefaultModel.class).queryList();
        emitter.onNext("");
    }

    /**
     * 把所选赛事当日的比赛id保存数据库
     */
    private void saveSelection() {
        // Only the first stored row is reused; when the query has not returned or found nothing, a
        // new record is saved.
        if (savedRecords.size() > 0) {
            savedRecord = savedRecords.get(0);
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(0);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.update();
        } else {
            savedRecord.setResultJson(AppApplication.matchId.toString());
            savedRecord.setDefaultPosition(0);
            savedRecord.setDate(DateUtils.getCurrentDate());
            savedRecord.save();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call drops pending clicks and starts a full reload, which can happen before the views
     * are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppApplication.selectedDivisionIds.clear();
        loadSchedule();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so later callbacks see null views, which the null checks in
        // the parsers test for.
        binder.unbind();
    }

    private static void onRaceColorItemClick(int position, Object o) {

    }

}
