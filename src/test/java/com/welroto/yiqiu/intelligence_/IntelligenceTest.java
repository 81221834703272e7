/*
 * Drives the app's intelligence tab, the purchase-record screen and the history-same-odds screens
 * under Robolectric against a local backend, checking rendered rows, started intents and paging.
 * Each test builds activities and clicks views, then calls settle() so background request threads
 * can finish before anything is read. Rows are read through rows(), which lays the RecyclerView
 * out very tall so that every item gets a child view. The Backend rule supplies the default server
 * and its store, which tests change before a screen loads. One test starts its own BackendServer
 * and points the "server.url" system property at it, and the @After hook shuts that server down.
 */
package com.welroto.yiqiu.intelligence_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.history_compensate.Compensate;
import com.welroto.yiqiu.history_compensate.Compensate_explain;
import com.welroto.yiqiu.home.IntelligenceFragment;
import com.welroto.yiqiu.home.adapter.RecommendedAdapter;
import com.welroto.yiqiu.html.HtmlUrl;
import com.welroto.yiqiu.index.ExpertDetails_1;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.score.ScoreDetails;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Store;
import unnamed.AppConstants;
import unnamed.Token2Model;
import unnamed.UserInfoQqModel;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceTest {
    /**
     * Tests change this server's store (match fields, statuses, purchases) before opening a
     * screen, so the next request the app makes sees the change.
     */
    @Rule public Backend backend = new Backend();
    private BackendServer own;

    /**
     * The user bean and token are static, so they would carry over from an earlier test; tests
     * that need a login store a token or a QQ profile themselves.
     */
    @Before
    public void loggedOut() {
        AppApplication.userBean = new UserBean();
        AppConstants.token = "";
    }

    @After
    public void stopOwnServer() {
        if (own != null) {
            own.shutdown();
        }
    }

    @Test
    public void intelligenceTabListsGamesAndOpensThem() throws Exception {
        // The intelligence list in the default seed has six rows, and the tests below build on
        // that count.
        MainActivity main = openIntelligenceTab();
        List<View> rows = rows(main.findViewById(R.id.recyclerView));
        assertEquals(6, rows.size());
        View first = rows.get(0);
        assertEquals("尤文", text(first, R.id.item_team_text1));
        assertEquals("那不勒斯", text(first, R.id.item_team_text2));
        assertTrue(text(first, R.id.item_intelligence_data_no).matches("意甲 .*6条情报"));
        assertEquals("30积分查看", text(first, R.id.item_intelligence_integral));
        assertEquals("免费查看", text(rows.get(1), R.id.item_intelligence_integral));
        // each logo sits beside its own team's name
        int host = (Integer) backend.server.store().match(1008).get("host");
        assertTrue(glideModel(first.findViewById(R.id.item_team_logoLeft)).endsWith("/team_" + host + ".png"));

        // While logged out, tapping a row opens login instead of details; after a QQ profile is
        // saved and loaded, the same tap opens ScoreDetails for match 1008.
        first.findViewById(R.id.item_frame_intelligence).performClick();
        assertEquals(LoginVerification.class.getName(), nextStarted(main).getComponent().getClassName());
        new UserInfoQqModel().setNickName("qq").save();
        AppApplication.getInstance().getQQLoginInfo();
        // waitFor polls until the QQ login flag reports true, so the second tap happens only once
        // that state is set.
        Backend.waitFor(() -> AppApplication.getInstance().isQQLogin());
        first.findViewById(R.id.item_frame_intelligence).performClick();
        Intent match = nextStarted(main);
        assertEquals(ScoreDetails.class.getName(), match.getComponent().getClassName());
        assertEquals("https://data.scores.example/soccer/game/match_information?gameid=1008", match.getStringExtra(AppConstants.urlKey));
        assertEquals("详情", match.getStringExtra(AppConstants.titleKey));

        main.findViewById(R.id.intelligence_explain).performClick();
        Intent explain = nextStarted(main);
        assertEquals(HtmlUrl.class.getName(), explain.getComponent().getClassName());
        assertEquals("说明", explain.getStringExtra(AppConstants.titleKey));
        assertEquals("http://www.scores.example/AppRN/qb_exp.html", explain.getStringExtra(AppConstants.urlKey));
        // settle() lets requests started by the previous screen finish before the next click, so
        // they do not overlap with the next screen's requests.
        settle();
        main.findViewById(R.id.compensate).performClick();
        assertEquals(Compensate.class.getName(), nextStarted(main).getComponent().getClassName());
        settle();
        // Match 2004's info field is changed before the basketball tab is opened, so the
        // basketball request reads the changed store; the list then holds that single row.
        backend.server.store().match(2004).put("info", 2);
        main.findViewById(R.id.title_intelligence_basketBall).performClick();
        settle();
        assertTrue(main.findViewById(R.id.title_intelligence_basketBall).isSelected());
        assertFalse(main.findViewById(R.id.title_intelligence_footBall).isSelected());
        rows = rows(main.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        assertEquals("掘金", text(rows.get(0), R.id.item_team_text1));
    }

    @Test
    public void intelligencePagesLoadMoreRefreshAndResume() throws Exception {
        // The seed lists 6 games, and 12 copies give 18; the first page shows 15, and one
        // load-more adds the remaining 3.
        serveCopiesOfGame1008(12);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_dashboard).performClick();
        settle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        assertEquals(15, count(list));
        Backend.pull(refresh, false);
        settle();
        assertEquals(18, count(list));
        // Pausing and resuming must neither reload nor append, so the count stays at 18.
        controller.pause().resume();
        settle();
        assertEquals(18, count(list));
        // page 3 comes back empty; the load-more after it has no more data
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.pull(refresh, false);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.pull(refresh, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.pull(refresh, false);
        settle();
        assertTrue(showsNoMoreData(refresh));
        assertEquals(18, count(list));
        // A pull-down refresh (true) reloads from the first page, replacing the 18 items with the
        // first 15.
        Backend.pull(refresh, true);
        settle();
        assertEquals(15, count(list));
    }

    @Test
    public void emptyListOffersReloadThatRecoversAfterAnError() {
        // With these six seed games set to status 4, the tab lists nothing, as the no-data layout
        // being visible confirms.
        for (int id : new int[]{1008, 1009, 1010, 1011, 1012, 1014}) {
            backend.server.store().setMatchStatus(id, 4);
        }
        MainActivity main = openIntelligenceTab();
        View noData = main.findViewById(R.id.layout_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.refreshLayout).getVisibility());
        // The loop keeps the last IntelligenceFragment found among the fragments; the test needs
        // it to read the loading dialog.
        IntelligenceFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof IntelligenceFragment ? (IntelligenceFragment) f : fragment;
        }
        // Port 1 on localhost refuses connections, so the reload fails; the dialog must show, then
        // close, and the no-data layout must stay.
        System.setProperty("server.url", "http://127.0.0.1:1");
        main.findViewById(R.id.textLoadAgain).performClick();
        assertTrue(fragment.loadingDialog.dialog.isShowing());
        settle();
        assertFalse(fragment.loadingDialog.dialog.isShowing());
        assertEquals(View.VISIBLE, noData.getVisibility());

        // The real server comes back and game 1010 returns to status 0, so the next reload lists
        // exactly that one game and swaps the no-data layout for the list.
        System.setProperty("server.url", backend.server.url());
        backend.server.store().setMatchStatus(1010, 0);
        main.findViewById(R.id.textLoadAgain).performClick();
        settle();
        assertEquals(1, count(main.findViewById(R.id.recyclerView)));
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void purchaseRecordListsBoughtPlansAndIntelligence() {
        // The token is fetched before the screen opens; the match URL for a bought item must end
        // with that token appended.
        String token = backend.server.store().tokenOf(1);
        IntelligenceRecord record = openPurchaseRecord();
        List<View> plans = rows(record.findViewById(R.id.recycle_list_recommended));
        assertEquals(1, plans.size());
        assertEquals("免费", text(plans.get(0), R.id.money));
        assertEquals("命中", state(plans.get(0)));
        assertEquals(2, rows(plans.get(0).findViewById(R.id.recycle_match)).size());
        plans.get(0).performClick();
        settle();
        Intent plan = nextStarted(record);
        assertEquals(ExpertDetails_1.class.getName(), plan.getComponent().getClassName());
        // A bought plan opens ExpertDetails_1 with flag "1" and the plan's JSON, which must carry
        // its plan number.
        assertEquals("1", plan.getStringExtra("flag"));
        assertTrue(plan.getStringExtra("data").contains("\"P240003\""));

        // Switching to the intelligence tab must show its refresh layout and hide the recommend
        // one, since each tab has its own list and paging.
        record.findViewById(R.id.intelligence_record).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.intelligenceRefreshLayout).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.recommendRefreshLayout).getVisibility());
        List<View> infos = rows(record.findViewById(R.id.recycle_list_intelligence));
        assertEquals(2, infos.size());
        assertEquals("购买情报", text(infos.get(0), R.id.item_text_typeName));
        assertEquals("20积分", text(infos.get(0), R.id.item_text_coin));
        infos.get(0).performClick();
        Intent match = nextStarted(record);
        assertEquals(ScoreDetails.class.getName(), match.getComponent().getClassName());
        assertEquals("https://data.scores.example/soccer/game/match_information?gameid=1001&token=" + token,
                match.getStringExtra(AppConstants.urlKey));
    }

    @Test
    public void recordTabsPageOnTheirOwn() {
        // User 1 already has 2 bought items in the seed, as the test above shows; 14 more make 16,
        // so the first page holds 15 and one load-more adds 1.
        for (int k = 0; k < 14; k++) {
            backend.server.store().buyIntelligence(1, 1008);
        }
        IntelligenceRecord record = openPurchaseRecord();
        RecyclerView infos = record.findViewById(R.id.recycle_list_intelligence);
        SmartRefreshLayout infoRefresh = record.findViewById(R.id.intelligenceRefreshLayout);
        assertEquals(15, count(infos));
        // Loading more on the recommend tab first shows that the intelligence tab's paging is
        // separate: its count still goes from 15 to 16 on its own pull.
        Backend.pull(record.findViewById(R.id.recommendRefreshLayout), false);
        settle();
        record.findViewById(R.id.intelligence_record).performClick();
        Backend.pull(infoRefresh, false);
        settle();
        assertEquals(16, count(infos));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.pull(infoRefresh, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.pull(infoRefresh, false);
        assertTrue(showsNoMoreData(infoRefresh));
        Backend.pull(infoRefresh, true);
        settle();
        assertEquals(15, count(infos));
    }

    @Test
    public void boughtPlanShowsItsState() {
        // No login here: after the screen settles, rows are put straight into the adapter so each
        // state can be checked without the server.
        IntelligenceRecord record = Robolectric.buildActivity(IntelligenceRecord.class).setup().get();
        settle();
        RecyclerView list = record.findViewById(R.id.recycle_list_recommended);
        // With a past begin time, winstatus -1, 1, 2 and 3 show the first four states in order; a
        // begin time in 2099 overrides winstatus 2 and shows the fifth. A buymoney of "18" shows
        // as -18 with the unit, and buytime 2024-05-06 07:08:09 shows as month-day hour:minute.
        String past = "2020-01-01 10:00:00";
        ((RecommendedAdapter) list.getAdapter()).setItems(Arrays.asList(plan("18", past, "-1"), plan("0", past, "1"),
                plan("0", past, "2"), plan("0", past, "3"), plan("0", "2099-01-01 10:00:00", "2")));
        List<View> rows = rows(list);
        assertEquals("-18金币", text(rows.get(0), R.id.money));
        assertEquals("05-06 07:08", text(rows.get(0), R.id.buy_time));
        String[] states = {"比赛中", "未中", "命中", "取消", "未开赛"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], state(rows.get(i)));
        }
    }

    @Test
    public void historySameOddsListsUpcomingMatchesAndExplains() {
        ActivityController<Compensate> controller = Robolectric.buildActivity(Compensate.class).setup();
        settle();
        // Laying out the rows the first time binds them, and each bind makes a request; settle()
        // lets those requests finish, so the second layout reads the final text.
        rows(controller.get().findViewById(R.id.recycler_compensate));
        settle();
        List<String> shown = new ArrayList<>();
        for (View row : rows(controller.get().findViewById(R.id.recycler_compensate))) {
            shown.add(text(row, R.id.competition) + " " + text(row, R.id.host) + "-" + text(row, R.id.guest));
        }
        // The message holds every shown row, so a failure prints what was listed; game 1008 must
        // appear with its competition label, and the 曼城-阿森纳 game must not.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("周.008意甲 尤文-那不勒斯")));
        assertTrue(shown.stream().noneMatch(s -> s.contains("曼城-阿森纳")));

        controller.get().findViewById(R.id.explain).performClick();
        Intent next = nextStarted(controller.get());
        assertEquals(Compensate_explain.class.getName(), next.getComponent().getClassName());
        // The explain activity is built from the intent that was actually started, so it gets the
        // same extras the app sent.
        Compensate_explain explain = Robolectric.buildActivity(Compensate_explain.class, next).setup().get();
        assertEquals("1.什么是历史同赔", text(explain.getWindow().getDecorView(), R.id.title));
        explain.findViewById(R.id.explain_return).performClick();
        assertTrue(explain.isFinishing());
        settle();
        controller.get().findViewById(R.id.compensate_return).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aLateCompetitionAnswerKeepsOutOfARowReboundSince() throws Exception {
        // Rebinding row 0's holder to position 1 starts a competition request for position 1. The
        // sleep lets that answer get posted to the main looper. Binding the holder back to
        // position 0 and then running the looper must leave position 0's text, so an answer that
        // arrives late is not applied to a holder that was rebound since.
        ActivityController<Compensate> controller = Robolectric.buildActivity(Compensate.class).setup();
        settle();
        RecyclerView list = controller.get().findViewById(R.id.recycler_compensate);
        rows(list);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        String own = text(row.itemView, R.id.competition);
        list.getAdapter().bindViewHolder(row, 1);
        Thread.sleep(1000); // that bind's answer waits on the main looper
        list.getAdapter().bindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(own, text(row.itemView, R.id.competition));
        settle();
        assertEquals(own, text(row.itemView, R.id.competition));
    }

    private MainActivity openIntelligenceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        settle();
        return main;
    }

    /** Logs user 1 in as the app does (a stored token, auto-login) and opens 我的 → 购买记录. */
    private IntelligenceRecord openPurchaseRecord() {
        // A saved Token2Model makes app startup log in by itself; waitFor polls until the login
        // flag is true, before the user tab is opened.
        Token2Model token = new Token2Model();
        token.setToken(backend.server.store().tokenOf(1));
        token.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        main.findViewById(R.id.navigation_user).performClick();
        settle();
        // The tap goes to the row whose label matches; nextStarted then fails the test if no row
        // matched and nothing was started.
        for (View row : rows(main.findViewById(R.id.recycle_user))) {
            if ("购买记录".equals(text(row, R.id.item_text_content))) {
                row.findViewById(R.id.item_layout_view).performClick();
            }
        }
        Intent next = nextStarted(main);
        assertEquals(IntelligenceRecord.class.getName(), next.getComponent().getClassName());
        IntelligenceRecord record = Robolectric.buildActivity(IntelligenceRecord.class, next).setup().get();
        settle();
        return record;
    }

    /** Serves the seed with copies of the upcoming game 1008 added, so the list has more than a page. */
    private void serveCopiesOfGame1008(int copies) throws Exception {
        // seed.json is read from the classpath beside Store, so the copies start from the same
        // data the default server uses.
        JSONObject seed = new JSONObject(new String(Store.class.getResourceAsStream("/seed.json").readAllBytes(), StandardCharsets.UTF_8));
        JSONArray matches = seed.getJSONArray("matches");
        for (int k = 0; k < copies; k++) {
            // Entry 7 of the matches array is copied through a string round trip, so each copy is
            // a separate object; with 12 copies, ids run from 3001 to 3012.
            matches.put(new JSONObject(matches.getJSONObject(7).toString()).put("id", 3001 + k));
        }
        own = new BackendServer(new Store(seed.toString()));
        own.start();
        // The app builds its request URLs from this property, so from here on it talks to the new
        // server until a test resets the property.
        System.setProperty("server.url", own.url());
    }

    /** Runs the main looper until no request is in flight for a while. */
    private static void settle() {
        // The counter is a one-element array so that the lambda can change it. A poll that finds a
        // RUNNABLE thread named RequestTask resets it to zero, and waiting ends only after three
        // quiet polls in a row.
        int[] quiet = {0};
        Backend.waitFor(() -> {
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("RequestTask") && t.getState() == Thread.State.RUNNABLE);
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] >= 3;
        });
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // starts in order; null means nothing was started and fails with a message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }

    private static List<View> rows(RecyclerView list) {
        // Exact specs of 1080 by 20000 pixels make the list lay out enough children for every row
        // that fits in that height; count() reads the adapter instead, so it does not depend on
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Whether the layout's footer says there is no more to load, as the app's no-more-data call leaves it. */
    private static boolean showsNoMoreData(View layout) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the phrase, so any footer text
        // view showing it counts.
        layout.findViewsWithText(found, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String state(View row) {
        // Non-breaking spaces become plain spaces before trimming, so padded state text equals the
        // bare word.
        return text(row, R.id.result).replace('\u00a0', ' ').trim();
    }

    private static String plan(String money, String begin, String winstatus) {
        // plan_forecastitems is a JSON string holding "[]", not an array, and buytime is fixed so
        // the formatted time can be checked.
        return "{\"dbno\":\"P1\",\"buytime\":\"2024-05-06 07:08:09\",\"plan_begintime\":\"" + begin + "\",\"buymoney\":\""
                + money + "\",\"unscramble\":{\"winstatus\":\"" + winstatus + "\",\"plan_forecastitems\":\"[]\"}}";
    }

    /** The address Glide was asked to load into an image view. */
    private static String glideModel(View image) throws Exception {
        // The image view's tag holds the Glide request; its private model field is read by
        // reflection. A missing tag throws NullPointerException, and a request class without that
        // field throws NoSuchFieldException.
        Object request = image.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }
}
