/*
 * Runs the score screen. A title bar selects football (72), basketball (73) or the attention list
 * (0). Football and basketball drive three child pages in a ViewPager, while the attention list
 * shows a RecyclerView instead. onCreateView binds the views, loads the voice setting, builds the
 * pages and starts a one-minute timer. Each timer tick reaches the handler, which calls
 * requestScoreData. The response is parsed into attentions, with live football and basketball
 * fields merged into each followed match, and then handed to attentionAdapter. sportType is the
 * shared selection that updateTitleStyles reads and only title clicks change.
 */
package com.welroto.yiqiu.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.AttentionsBean;
import com.welroto.yiqiu.home.adapter.AttentionTabAdapter;
import com.welroto.yiqiu.home.adapter.ScorePageAdapter;
import com.welroto.yiqiu.score.ImmediateFragment;
import com.welroto.yiqiu.score.MatchFragment;
import com.welroto.yiqiu.score.ResultFragment;
import com.welroto.yiqiu.score.ScoreDetails;
import com.welroto.yiqiu.screen.MatchScreen;
import com.welroto.yiqiu.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.LiveQueries;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RequestTask;
import unnamed.VoiceRecord;

public class ScoreFragment extends Fragment {
    /**
     * Titles in page order: ScorePageAdapter pairs them with fragments, so index 0 is
     * ImmediateFragment, 1 ResultFragment and 2 MatchFragment, as initFragments fills them.
     */
    String[] tabTitles = new String[]{"即时", "赛果", "赛程"};
    Unbinder unbinder;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                requestScoreData();
            }
        }
    };
    @BindView(R.id.title_voice)LinearLayout titleVoice;
    @BindView(R.id.text_title_footBall)TextView textTitleFootBall;
    @BindView(R.id.text_title_basketBall)TextView textTitleBasketBall;
    @BindView(R.id.text_title_focus)TextView textTitleFocus;
    @BindView(R.id.tabs)PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager)ViewPager viewPager;
    ImmediateFragment immediateFragment;
    ResultFragment resultFragment;
    MatchFragment matchFragment;
    @BindView(R.id.title_screen)ImageView titleScreen;
    ScorePageAdapter pagerAdapter;
    @BindView(R.id.recycler_view)RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)LinearLayout layoutNoData;
    @BindView(R.id.refresh)SmartRefreshLayout refresh;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentPage = 0;
    String TAG = "ScoreFragment";
    AttentionTabAdapter attentionAdapter;
    List<AttentionsBean> attentions = new ArrayList<>();
    /**
     * Each created view starts its own timer, cancelled with the view. Passing true makes the
     * timer thread a daemon, so it does not keep the process alive by itself.
     */
    private Timer timer;
    /** A TimerTask runs on one schedule only, so each created view gets a new one. */
    private TimerTask newTimerTask() {
        // Runs on the timer thread, so it touches no views and only hands a what = 1 message to
        // handler.
        return new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
        };
    }
    /*
     * 声音设置管理类
     * */
    VoiceRecord voiceSettings;

    /**
     * Read by updateTitleStyles: 72 marks the football title, 73 basketball and 0 the attention
     * list. The default 72 makes the first call select football.
     */
    private int sportType = 72;
    /**
     * Reads the single stored VoiceRecord. When none exists, it uses an unsaved default with sound
     * on, which is written only once the voice title is clicked. The value is mirrored into
     * AppApplication.isCloseVoice for the rest of the app.
     */
    private void initVoiceSetting(){
        voiceSettings =   SQLite.select().from(VoiceRecord.class).querySingle();
        if (voiceSettings==null){
            voiceSettings = new VoiceRecord();
            voiceSettings.setClosed(false);
        }
        AppApplication.isCloseVoice = voiceSettings.isClosed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, null);
        // Binding must come before any use of a @BindView field below; onDestroyView releases it
        // through unbinder.
        unbinder = ButterKnife.bind(this, view);
       
        updateTitleStyles();
        initVoiceSetting();
        // Must run before the pager adapter is built, because the adapter takes the filled
        // fragments list.
        initFragments();
        // A delay of 0 makes the first request at once, then every 60000 ms (one minute);
        // onDestroyView cancels it.
        timer = new Timer(true);
        timer.schedule(newTimerTask(),0,60000);
        refresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            onRefresh(refreshLayout);
        });
        refresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            onLoadMore(refreshLayout);
        });
        // Row clicks come back as a position and an object, handled by onAttentionClicked.
        attentionAdapter = new AttentionTabAdapter(getContext(), (int position, Object object) -> {
            onAttentionClicked(position, object);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(attentionAdapter);
        // Without an attached activity, the pager, tabs and their listeners are left unset.
        if (getActivity() != null) {
            // Uses the activity's fragment manager, so the three pages are managed by the activity
            // rather than by this fragment.
            pagerAdapter = new ScorePageAdapter(getActivity().getSupportFragmentManager(), tabTitles, fragments);
            tabs.setIndicatorinFollower(true);
            tabs.setTypeface(null, Typeface.BOLD);
            viewPager.setAdapter(pagerAdapter);//设置适配器
            tabs.setViewPager(viewPager);
            tabs.setSelectedPosition(0);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // i is the page at the left edge while scrolling. The rules match
                    // updateTitleScreenVisibility, so swiping and tab clicks leave the filter icon
                    // in the same state.
                    if (i==1){
                        titleScreen.setVisibility(View.GONE);
                    }else if (i==2) {
                        titleScreen.setVisibility(View.GONE);
                    }else {
                        if (textTitleFootBall.isSelected()){
                            titleScreen.setVisibility(View.VISIBLE);
                        }else {
                            titleScreen.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onPageSelected(int i) {
                    // Read by onHiddenChanged to refresh the immediate page only while it is
                    // showing.
                    currentPage = i;
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            tabs.setTabItemOnClickListener((int position) -> {
                updateTitleScreenVisibility(position);
            });

        }
        return view;
    }

    /**
     * finishRefresh(2000) closes the pull animation after two seconds whether or not the response
     * has arrived; the list updates when the request returns.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        requestScoreData();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Loading more does no paging: it repeats the same request and closes after two seconds.
     */
    private void onLoadMore(RefreshLayout refreshLayout){
        requestScoreData();
        refreshLayout.finishLoadMore(2000);
    }

    /**
     * An object whose string is empty drops the row at position from attentions. Any other value
     * becomes the game id in the detail address; for example, an object "123" opens the analysis
     * page for game 123 in ScoreDetails.
     */
    private void onAttentionClicked(int position, Object object){
        if (object.toString().length() == 0){
            attentions.remove(position);
        }else {
            //详情
            Intent intent = new Intent(getContext(), ScoreDetails.class);
            intent.putExtra(AppConstants.urlKey, "https://data.sports.example/soccer/game/match_analysis?gameid=" + object.toString());
            intent.putExtra(AppConstants.titleKey, "详情");
            startActivity(intent);
        }
    }
    /**
     * Only page 0 can show the filter icon, and only while the football title is selected; pages 1
     * and 2 always hide it.
     */
    private void updateTitleScreenVisibility(int position){
        if (position==1){
            titleScreen.setVisibility(View.GONE);
        }else if (position==2) {
            titleScreen.setVisibility(View.GONE);
        }else {
            if (textTitleFootBall.isSelected()){
                titleScreen.setVisibility(View.VISIBLE);
            }else {
                titleScreen.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Clearing before adding keeps exactly three pages, in the order the tab titles assume, when
     * the view is recreated. The new instances become the ones dispatchSportType and
     * onHiddenChanged reach.
     */
    private void initFragments(){
        immediateFragment = new ImmediateFragment();
        resultFragment = new ResultFragment();
        matchFragment = new MatchFragment();
        fragments.clear();
        fragments.add(immediateFragment);
        fragments.add(resultFragment);
        fragments.add(matchFragment);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks before unbind nulls the views. A message already queued
        // can still call requestScoreData, but onScoreResponse drops the response once getView()
        // is null.
        timer.cancel();
        unbinder.unbind();
    }
    /**
     * Resets all three titles to unselected at 18sp, then marks the one matching sportType at
     * 20sp; any other sportType leaves none selected.
     */
    private void updateTitleStyles(){
        textTitleFootBall.setSelected(false);
        textTitleBasketBall.setSelected(false);
        textTitleFocus.setSelected(false);
        textTitleFootBall.setTextSize(18);
        textTitleBasketBall.setTextSize(18);
        textTitleFocus.setTextSize(18);
        switch (sportType){
            case 72:
                textTitleFootBall.setSelected(true);
                textTitleFootBall.setTextSize(20);
                break;
            case 73:
                textTitleBasketBall.setSelected(true);
                textTitleBasketBall.setTextSize(20);
                break;
            case 0:
                textTitleFocus.setSelected(true);
                textTitleFocus.setTextSize(20);
                break;
        }
    }
    /**
     * Pushes the sport id to each page and skips any not yet created: the immediate page gets it
     * through switchLottery, the other two through setLotteryId.
     */
    private  void dispatchSportType(int sport){
        if(immediateFragment!=null){
            immediateFragment.switchLottery(sport);
        }
        if(resultFragment!=null){
            resultFragment.setLotteryId(sport);
        }
        if(matchFragment!=null){
            matchFragment.setLotteryId(sport);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (immediateFragment != null) {
                immediateFragment.releaseSubscriptions();
            }
        } else {
            if (currentPage == 0 && immediateFragment !=null){
                immediateFragment.refresh();
            }
        }
    }
    private void requestScoreData(){
        // Uses fixed query arguments whatever sportType is; the reply goes through
        // onScoreResponse.
        new RequestTask(
                LiveQueries.buildAttentionsAndLiveScore("比赛", 73, "进行中", 50, "[[\"created_at\",\"ASC\"]]"),
                (String response) -> {
                    onScoreResponse(response);
                },getContext());
    }
    private void onScoreResponse(String response){
        // The response can arrive after onDestroyView has unbound the views, so it is parsed only
        // while a view exists.
        if (getView() != null)
            parseScoreResponse(response);
    }
    private void parseScoreResponse(String response){
        if (response == null)return;
        try {
            // Clearing first means a JSONException further on leaves attentions empty or partly
            // filled and skips the adapter update below.
            attentions.clear();
            // Expects data.info_get_attentions.rows, data.getlivedata with LiveData and
            // current_time, and data.liveScore.matchs. Any missing key throws, and parsing ends in
            // the catch.
            JSONObject info_get_attentions = new JSONObject(response).getJSONObject(AppConstants.dataKey).getJSONObject("info_get_attentions");
            JSONObject live_data = new JSONObject(response).getJSONObject(AppConstants.dataKey).getJSONObject("getlivedata");
            JSONArray match_live_score = new JSONObject(response).getJSONObject(AppConstants.dataKey).getJSONObject("liveScore").getJSONArray("matchs");
            JSONObject LiveData = live_data.getJSONObject("LiveData");
            if ("null".equals(info_get_attentions.getJSONArray("rows"))) return;
            JSONArray rows = info_get_attentions.getJSONArray("rows");
            if (rows.length()>0){
                AttentionsBean attentionsBean;
                // Each row is one followed target. Rows without target_base_data are skipped, and
                // allJson is a JSON copy of that data that live fields are later put into.
                for (int i = 0; i < rows.length(); i++) {
                    attentionsBean = new Gson().fromJson(rows.getString(i), AttentionsBean.class);
                    if (attentionsBean.getTarget_base_data()==null)continue;
                    JSONObject allJson = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                    // Rows with validGame 1 go here; all other rows are handled below, and only if
                    // they carry a Date.
                    if (allJson.has("validGame") && allJson.getInt("validGame") == 1){
                        // Live football fields are merged only when the Date, formatted as
                        // yyyy-MM-dd HH:mm, contains today's date string and the target code is a
                        // key in LiveData.
                        if (DateUtils.formatTimestamp("yyyy-MM-dd HH:mm",allJson.getLong("Date")).contains(DateUtils.getCurrentDate())){
                            if (LiveData.has(attentionsBean.getTarget_code())){
                                JSONObject liveMatch = LiveData.getJSONObject(attentionsBean.getTarget_code());
                                if (attentionsBean.getTarget_type_name().equals("足球")) {
                                    allJson.put("Half",liveMatch.getString("Half"));
                                    allJson.put("RedCard",liveMatch.getJSONArray("RedCard"));
                                    allJson.put("YellowCard",liveMatch.getJSONArray("YellowCard"));
                                    allJson.put("Status",liveMatch.getInt("Status"));
                                    allJson.put("ScoreAll",liveMatch.getJSONArray("ScoreAll"));
                                    // Without TStartTime the elapsed time stays 1, which
                                    // formatMatchState treats as 1 ms and labels 1' for status 1.
                                    // With it, current_time minus TStartTime is passed on.
                                    long timeS = 1L;
                                    if (liveMatch.has("TStartTime")){
                                        timeS = live_data.getLong("current_time") - liveMatch.getLong("TStartTime");
                                    }
                                    allJson.put("MatchState",formatMatchState(liveMatch.getInt("Status"),timeS));
                                    attentionsBean.setTarget_base_dataStr(allJson.toString());
                                }
                            }
                        }
                        // Records the size before the loop so the check below can tell whether a
                        // liveScore entry was added for this row.
                        int shown = attentions.size();
                        for (int j = 0; j < match_live_score.length(); j++) {
                            // A fresh bean is parsed from the row for each liveScore entry with
                            // the same match id. Basketball ones get that entry's QcBf and
                            // MatchState, while others are added without these fields.
                            AttentionsBean matchBean = new Gson().fromJson(rows.getString(i), AttentionsBean.class);
                            if (match_live_score.getJSONObject(j).getJSONObject("Sportsdt").getString("SportsdtMatchId").equals(matchBean.getTarget_code())){
                                if (matchBean.getTarget_type_name().equals("篮球")) {
                                    allJson.put("QcBf", match_live_score.getJSONObject(j).getString("QcBf"));
                                    allJson.put("MatchState", match_live_score.getJSONObject(j).getString("MatchState"));
                                    matchBean.setTarget_base_dataStr(allJson.toString());
                                }
                                attentions.add(matchBean);
                            }
                        }
                        // The row's own bean is added unless a liveScore match above already
                        // stands for it, so a live basketball match appears once.
                        if (attentions.size() == shown) {
                            attentions.add(attentionsBean);
                        }
                    }else{
                        // Rows outside validGame 1 that have no Date are dropped entirely.
                        if (allJson.has("Date")){
                            if (DateUtils.formatTimestamp("yyyy-MM-dd HH:mm",allJson.getLong("Date")).contains(DateUtils.getCurrentDate())){
                                if (LiveData.has(attentionsBean.getTarget_code())){
                                    JSONObject liveMatch = LiveData.getJSONObject(attentionsBean.getTarget_code());
                                    // Here the type name only needs to contain the football name,
                                    // unlike the equals test in the validGame branch.
                                    if (attentionsBean.getTarget_type_name().contains("足球")) {
                                        allJson.put("Status",liveMatch.getInt("Status"));
                                        allJson.put("RedCard",liveMatch.getJSONArray("RedCard"));
                                        allJson.put("YellowCard",liveMatch.getJSONArray("YellowCard"));
                                        allJson.put("ScoreAll",liveMatch.getJSONArray("ScoreAll"));
                                        allJson.put("Half",liveMatch.getString("Half"));
                                        long timeS = 1L;
                                        if (liveMatch.has("TStartTime")){
                                            timeS = live_data.getLong("current_time") - liveMatch.getLong("TStartTime");
                                        }
                                        allJson.put("MatchState",formatMatchState(liveMatch.getInt("Status"),timeS));
                                        attentionsBean.setTarget_base_dataStr(allJson.toString());
                                    }
                                }
                            }
                            for (int j = 0; j < match_live_score.length(); j++) {
                                AttentionsBean matchBean = new Gson().fromJson(rows.getString(i), AttentionsBean.class);
                                if (match_live_score.getJSONObject(j).getJSONObject("Sportsdt").getString("SportsdtMatchId").equals(matchBean.getTarget_code())){
                                    if (matchBean.getTarget_type_name().equals("篮球")) {
                                        allJson.put("QcBf", match_live_score.getJSONObject(j).getString("QcBf"));
                                        allJson.put("MatchState", match_live_score.getJSONObject(j).getString("MatchState"));
                                        matchBean.setTarget_base_dataStr(allJson.toString());
                                    }
                                    attentions.add(matchBean);
                                }
                            }
                            // In this branch the row's own bean is kept only for football, so
                            // basketball rows appear only through matching liveScore entries.
                            if (attentionsBean.getTarget_type_name().equals("足球")) {
                                attentions.add(attentionsBean);
                            }
                        }
                    }
                }

            }
            // An empty result swaps the list for the no-data layout; otherwise the list is shown.
            attentionAdapter.setData(attentions);
            if (attentions.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                return;
            }else {
                layoutNoData.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns a status code and elapsed milliseconds into a label, counting whole minutes as
     * time/60000. For status 1, 1,500,000 ms gives 25', 3,000,000 ms (50 minutes) gives 45+, and
     * under 60000 ms gives 1'. For status 3, 45 is added: 1,200,000 ms gives 65', because the long
     * and 45 are summed before the quote is appended, and over 45 minutes gives 90+. Codes 4, 10
     * and 12 share one label, and unknown codes show plain minutes.
     */
    private String formatMatchState(int status,long time){
        String result;
        switch (status){
            case 1:
                result = time/60000 + "'";
                if (time/60000>45){
                    result = "45+";
                }else if ((time/60000)==0){
                    result = "1'";
                }
                break;
            case 2:
                result = "中场";
                break;
            case 3:
                result = time/60000 + 45 + "'";
                if (time/60000>45){
                    result = "90+";
                }
                break;
            case 4:
                result = "完";
                break;
            case 5:
                result = "中断";
                break;
            case 6:
                result = "取消";
                break;
            case 10:
                result = "完";
                break;
            case 12:
                result = "完";
                break;
            case 13:
                result = "延期";
                break;
            case 14:
                result = "腰斩";
                break;
            case 15:
                result = "待定";
                break;
            default:
                result = time/60000 + "'";
                break;
        }
        return result;
    }
    @OnClick({R.id.title_voice, R.id.title_footBall, R.id.title_basketBall, R.id.title_focus,R.id.title_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_screen:
                startActivity(new Intent(getActivity(), MatchScreen.class));
                break;
            case R.id.title_voice:
                // The selected state becomes the sound-closed value after the toggle, computed
                // before isClosed is flipped below; the toast likewise reports the new state.
                titleVoice.setSelected(!voiceSettings.isClosed());
                if(!voiceSettings.isClosed()){
                    Toast.makeText(getContext(),"声音关闭", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(),"声音开启", Toast.LENGTH_SHORT).show();
                }
                // Flips the setting, publishes it to the app-wide flag and persists it, so the
                // next initVoiceSetting reads the same value.
                voiceSettings.setClosed(!voiceSettings.isClosed());
                AppApplication.isCloseVoice = voiceSettings.isClosed();
                voiceSettings.save();
                break;
            case R.id.title_footBall:
                // Football shows the filter icon and the pager, then pushes 72 to the pages;
                // basketball does the same with 73 and no icon.
                sportType = 72;
                titleScreen.setVisibility(View.VISIBLE);
                updateTitleStyles();
                tabs.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                dispatchSportType(sportType);
                break;
            case R.id.title_basketBall:
                sportType = 73;
                titleScreen.setVisibility(View.GONE);
                updateTitleStyles();
                tabs.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                dispatchSportType(sportType);
                break;
            case R.id.title_focus:
                // The attention list uses no pager pages, so it hides them and requests data at
                // once instead of waiting for the next timer tick.
                sportType = 0;
                titleScreen.setVisibility(View.GONE);
                updateTitleStyles();
                tabs.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                requestScoreData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
