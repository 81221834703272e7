/*
 * Exercises the home tab, the plan lists, the expert and plan pages, search and recommend against
 * the Backend rule's server, and compares what the screens show with the server's own answers to
 * the app's queries. rows sends a body built by LiveQueries straight to backend.server and returns
 * one field of its data, so expected values always come from the same server the app talks to.
 * Every test starts logged out through loggedOut; login stores a token and the server's public
 * key, then runs autoLogin. Waits use Backend.waitFor, idle advances the main looper by time, and
 * settle waits for request threads to go quiet. DBFlow tables are read to check what the screens
 * cached.
 */
package com.welroto.yiqiu.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.home.IndexFragment;
import com.welroto.yiqiu.index.adapter.EvenRedAdapter;
import com.welroto.yiqiu.index.adapter.ExpertPlanAdapter;
import com.welroto.yiqiu.index.adapter.HitAdapter;
import com.welroto.yiqiu.index.adapter.PlayAdapter;
import com.welroto.yiqiu.index.adapter.ProfitAdapter;
import com.welroto.yiqiu.index.adapter.RecommendationReasonAdapter;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.recharge.Recharge;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.EvenRedModel;
import unnamed.HitModel;
import unnamed.LiveQueries;
import unnamed.ExpertsModel;
import unnamed.ProfitModel;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;
import unnamed.UnscrambleOrderModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void loggedOut() {
        AppApplication.userBean = new UserBean();
        AppApplication.orderCount = 1;
        AppApplication.resultData = null;
        AppConstants.token = "";
    }

    @Test
    public void homeShowsHotExpertsAndTheBannerAndShowsTheCachedOnesFirst() throws Exception {
        // Expected experts are taken from the server before any screen loads, so the assertions do
        // not depend on what the app parsed.
        List<Map<String, Object>> hot = rows(LiveQueries.buildHotExperts(), "HotExpert");
        View home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The grid fills asynchronously; the wait ends when it has one child per expert the server
        // returned.
        Backend.waitFor(() -> grid.getChildCount() == hot.size());
        String record = (String) hot.get(0).get("author_record");
        assertEquals(hot.get(0).get("author_name"), text(grid.getChildAt(0), R.id.name));
        // The rate text comes from author_record: its length is the number of recent results and
        // its non-zero characters are the hits, so a ten-character record with two zeros gives 10
        // and 8.
        assertEquals("近" + record.length() + "中" + record.replace("0", "").length(), text(grid.getChildAt(0), R.id.rate));
        // The reply is cached in ExpertsModel; finding the eighth expert's name in the cached JSON
        // shows the whole list was stored, not only its first rows.
        assertTrue(SQLite.select().from(ExpertsModel.class).querySingle().getResultData().contains((String) hot.get(7).get("author_name")));

        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.reports)).getChildAt(0);
        // The banner shows five experts in server order; child 4 carries the fifth expert's name
        // followed by the fixed suffix.
        assertEquals(5, banner.getChildCount());
        assertEquals(hot.get(4).get("author_name") + "新发布了推荐", ((TextView) banner.getChildAt(4)).getText().toString());
        // Clicking banner child 2 opens ExpertDetails with that expert's row as JSON in the data
        // extra; the grid row 5 below does the same for expert 5.
        Intent opened = click(banner.getChildAt(2));
        assertEquals(ExpertDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(hot.get(2).get("author_name"), new JSONObject(opened.getStringExtra("data")).getString("author_name"));
        opened = click(grid.getChildAt(5).findViewById(R.id.layout));
        assertEquals(ExpertDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(hot.get(5).get("author_name"), new JSONObject(opened.getStringExtra("data")).getString("author_name"));

        // With the server shut down, a new activity must fill the grid from the cache within 500
        // ms of looper time.
        backend.server.shutdown();
        RecyclerView again = home(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.recycler_view);
        idle(500);
        assertEquals(hot.size(), again.getChildCount());
        assertEquals(hot.get(0).get("author_name"), text(again.getChildAt(0), R.id.name));
        // settle lets the failing request finish; a third activity still shows the full list,
        // which shows that the failure did not clear the cache.
        settle(); // the failed request keeps the cache
        again = home(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.recycler_view);
        idle(500);
        assertEquals(hot.size(), again.getChildCount());
    }

    @Test
    public void homeViewMadeAgainHasThreePlanTabsAndFiveReportsAndItsRepliesAfterItIsGoneAreDropped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        android.support.v4.app.Fragment tab = fm.findFragmentById(R.id.main_content);
        // Detaching and attaching rebuilds the fragment's view, which must again end up with three
        // plan tabs and five banner reports once the replies land.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        settle();
        assertEquals(3, ((TabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(5, ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.reports)).getChildAt(0)).getChildCount());
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // Detaching right after the reattach leaves a request and posted layout work aimed at a
        // view that is gone; settle lets them run, and the test passes only if handling them
        // throws nothing.
        fm.beginTransaction().detach(tab).commitNow(); // before the new view's reply and posted layout work
        settle();
    }

    @Test
    public void planTabsListTheServersOrderCacheItAndSendLoggedOutUsersToLogin() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int[] lists = {R.id.hit_recycler, R.id.profit_recycler, R.id.even_red_recycler};
        // Visits tabs 0, 1 and 2 and then 0 again, so the first list is also checked after
        // switching back to it.
        for (int tab : new int[]{0, 1, 2, 0}) {
            View home = home(main.get());
            ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tab).select();
            // One second of looper time runs the tab change and the pager's scroll animation
            // before the final computeScroll.
            idle(1000);
            home.findViewById(R.id.view_page).computeScroll(); // the frame that ends the pager's scroll
            // Tab i lists the server's order i + 1, page 1, and the names must match in that
            // order.
            List<String> expected = names(rows(LiveQueries.buildUnscrambleListByOrder(tab + 1, 1), "UnscrambleList"));
            Backend.waitFor(() -> expected.equals(rowNames(main.get().findViewById(lists[tab]))));
        }
        // Each tab caches its reply in its own table, HitModel, ProfitModel and EvenRedModel, and
        // each cached JSON holds the list field.
        assertTrue(SQLite.select().from(HitModel.class).querySingle().getResultData().contains("UnscrambleList"));
        assertTrue(SQLite.select().from(ProfitModel.class).querySingle().getResultData().contains("UnscrambleList"));
        assertTrue(SQLite.select().from(EvenRedModel.class).querySingle().getResultData().contains("UnscrambleList"));
        RecyclerView hits = main.get().findViewById(R.id.hit_recycler);
        // While logged out, a plan row opens LoginVerification instead of the plan page.
        Intent opened = click(hits.getChildAt(0).findViewById(R.id.hit_layout));
        assertEquals(LoginVerification.class.getName(), opened.getComponent().getClassName());

        main.recreate(); // the system restores the pages
        // The restored list must reach as many rows as the list before recreate, whose child count
        // is read from the old RecyclerView.
        Backend.waitFor(() -> rowNames(main.get().findViewById(R.id.hit_recycler)).size() == hits.getChildCount());
    }

    @Test
    public void eachResumeCachesTheBoughtOrdersWhichMarkThePlanRows() throws Exception {
        List<Map<String, Object>> plans = rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList");
        // Plan 0 is bought before login and plan 2 only after the first resume, so the second
        // order can reach the cache only through the refresh on resume.
        String bought = (String) plans.get(0).get("dbno");
        String later = (String) plans.get(2).get("dbno");
        buy(1, bought);
        login(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        Backend.waitFor(() -> cachedOrders().contains(bought));
        // Adds 100 coins so the second purchase has enough balance.
        backend.server.store().creditCoins(1, 100);
        buy(1, later);
        // Pausing and resuming must fetch the orders again and cache them.
        main.pause().resume();
        idle(1000);
        Backend.waitFor(() -> cachedOrders().contains(later));
        RecyclerView hits = main.get().findViewById(R.id.hit_recycler);
        // Row 0 shows the bought label; row 1 is not bought and shows its sale price with the coin
        // suffix and a visible coin image.
        assertEquals("已购买", text(hits.getChildAt(0), R.id.price));
        assertEquals(plans.get(1).get("plan_saleprice") + "金币", text(hits.getChildAt(1), R.id.price));
        assertEquals(View.VISIBLE, hits.getChildAt(1).findViewById(R.id.coin_image).getVisibility());

        Intent opened = click(hits.getChildAt(0).findViewById(R.id.hit_layout));
        assertEquals(ExpertDetails_1.class.getName(), opened.getComponent().getClassName());
        // The bought row opens ExpertDetails_1 with flag "0" and the row's JSON, and
        // AppApplication.resultData holds the cached order JSON.
        assertEquals("0", opened.getStringExtra("flag"));
        assertEquals(bought, new JSONObject(opened.getStringExtra("data")).getString("dbno"));
        assertTrue(AppApplication.resultData.contains(bought));
    }

    @Test
    public void rowPriceIsFreeBeforeTheFirstOrderBoughtWhenOrderedAndElseInCoins() throws Exception {
        Map<String, Object> plan = rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A do-nothing listener, since only binding is under test.
        HitAdapter adapter = new HitAdapter(activity, (p, o) -> { });
        List<String> items = new ArrayList<>();
        items.add(new JSONObject(plan).toString());
        adapter.setItems(items);
        // One holder is rebound at every step, so each step also shows that the previous state is
        // overwritten.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        String coins = plan.get("plan_saleprice") + "金币";
        // Price label trace: orderCount 0 without order JSON gives the first-order-free label and
        // hides the coin; an order list without this dbno gives the coin price; one that holds it
        // gives the bought label; empty JSON with orderCount 1 goes back to the coin price.
        AppApplication.orderCount = 0;
        assertEquals("首单免费", bind(adapter, row));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.coin_image).getVisibility());
        adapter.setOrderJson("{\"data\":{\"GetUnscrambleOrder\":[{\"dbno\":\"other\"}]}}");
        assertEquals(coins, bind(adapter, row));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.coin_image).getVisibility());
        adapter.setOrderJson("{\"data\":{\"GetUnscrambleOrder\":[{\"dbno\":\"other\"},{\"dbno\":\"" + plan.get("dbno") + "\"}]}}");
        assertEquals("已购买", bind(adapter, row));
        adapter.setOrderJson("");
        AppApplication.orderCount = 1;
        assertEquals(coins, bind(adapter, row));
    }

    @Test
    public void expertProfileShowsRecordReturnAndPlansWhichOpenThePlanPage() throws Exception {
        login(1);
        Map<String, Object> expert = expert(1);
        ExpertDetails page = Robolectric.buildActivity(ExpertDetails.class, data(expert)).setup().get();
        RecyclerView badges = page.findViewById(R.id.recycler_view);
        String record = (String) expert.get("author_record");
        // One badge per author_record character; badge 2 shows one label when that character is
        // '1' and the other label otherwise.
        Backend.waitFor(() -> badges.getChildCount() == record.length());
        assertEquals(record.charAt(2) == '1' ? "红" : "黑", ((TextView) badges.getChildAt(2)).getText().toString());
        // Expert 1's record gives 10 results and 8 hits, shown as an 80.00 win rate; the seven-day
        // return shows 32.00, both with two decimals.
        assertEquals("近10中8", text(page, R.id.rate));
        assertEquals("80.00", text(page, R.id.win_rate));
        assertEquals("32.00", text(page, R.id.win_return));
        assertEquals(expert.get("author_description"), text(page, R.id.edit));
        RecyclerView plans = page.findViewById(R.id.recycler_view_1);
        // The expected plan count is the size of the server's answer to the by-expert query built
        // for (1, 0).
        int count = rows(LiveQueries.buildUnscrambleListByExpert(1, 0), "UnscrambleList").size();
        Backend.waitFor(() -> plans.getChildCount() == count);
        Intent opened = click(plans.getChildAt(0).findViewById(R.id.layout));
        assertEquals(ExpertDetails_1.class.getName(), opened.getComponent().getClassName());

        ExpertDetails_1 plan = Robolectric.buildActivity(ExpertDetails_1.class, opened).setup().get();
        // Tapping the head image on the plan page opens the profile again, and its plan list must
        // refill to the same count.
        Intent profile = click(plan.findViewById(R.id.head_image));
        RecyclerView again = Robolectric.buildActivity(ExpertDetails.class, profile).setup().get().findViewById(R.id.recycler_view_1);
        Backend.waitFor(() -> again.getChildCount() == count);
    }

    @Test
    public void sevenDayReturnIsAPercentageWhateverItsSignAndNullIsZero() throws Exception {
        Map<String, Object> losing = expert(4);
        // Expert 4's return is -0.12 and is shown multiplied by 100 with two decimals, -12.00;
        // expert 5 shows 0.00.
        assertEquals(-0.12, ((Number) losing.get("last7danreturn")).doubleValue(), 1e-9);
        assertEquals("-12.00", text(Robolectric.buildActivity(ExpertDetails.class, data(losing)).setup().get(), R.id.win_return));
        assertEquals("0.00", text(Robolectric.buildActivity(ExpertDetails.class, data(expert(5))).setup().get(), R.id.win_return));
        // The row is copied into a mutable HashMap so last7danreturn can be overridden;
        // ExpertDetails_1 must show the same -12.00 in R.id.profit.
        Map<String, Object> plan = new java.util.HashMap<>(rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0));
        plan.put("last7danreturn", -0.12);
        assertEquals("-12.00", text(Robolectric.buildActivity(ExpertDetails_1.class, data(plan).putExtra("flag", "0")).setup().get(), R.id.profit));
    }

    @Test
    public void planDescriptionShowsAsTextInAPageThatLoadsNoInsecureContent() {
        Map<String, Object> plan = new java.util.HashMap<>(rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0));
        // The description holds entity-escaped markup; the page must load it as data with the
        // entities kept, so no live script tag appears in the HTML.
        plan.put("plan_description", "<p>&lt;script&gt;run()&lt;/script&gt;</p>");
        ExpertDetails_1 page = Robolectric.buildActivity(ExpertDetails_1.class, data(plan).putExtra("flag", "0")).setup().get();
        // webReason is an X5 view; its inner system WebView is the one whose shadow records
        // loadDataWithBaseURL.
        android.webkit.WebView web = (android.webkit.WebView) page.webReason.getView();
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("&lt;script&gt;run()&lt;/script&gt;") && !html.contains("<script>"));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void timersEndWithThePlanPageAndTheHitFragment() throws Exception {
        ExpertDetails_1 page = Robolectric.buildActivity(ExpertDetails_1.class,
                data(rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0)).putExtra("flag", "0")).setup().destroy().get();
        // Real sleeps around a looper idle give any background timer time to post; afterwards the
        // handler must hold no message with what equal to 1.
        Thread.sleep(100);
        idle(0);
        Thread.sleep(1500);
        assertTrue(!((android.os.Handler) field(page, "handler")).hasMessages(1));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HitFragment hits = null;
        for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HitFragment) hits = (HitFragment) f;
        }
        main.destroy();
        // After destroy, the hit fragment's refreshTimer must be cancelled: scheduling on a
        // cancelled java.util.Timer throws IllegalStateException.
        java.util.Timer timer = (java.util.Timer) field(hits, "refreshTimer");
        org.junit.Assert.assertThrows(IllegalStateException.class, () -> timer.schedule(new java.util.TimerTask() { public void run() { } }, 0));
    }

    @Test
    public void anEmptyOrderListShowsThePriceAndCoinOnARowThatShowedBought() throws Exception {
        Map<String, Object> plan = rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0);
        List<String> items = java.util.Collections.singletonList(new JSONObject(plan).toString());
        // Two order JSON shapes: one listing this plan's dbno and one with an empty order array.
        String bought = "{\"data\":{\"GetUnscrambleOrder\":[{\"dbno\":\"" + plan.get("dbno") + "\"}]}}";
        String none = "{\"data\":{\"GetUnscrambleOrder\":[]}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null listeners, because the rows are only bound and never clicked.
        HitAdapter hit = new HitAdapter(activity, null);
        ProfitAdapter profit = new ProfitAdapter(activity, null);
        EvenRedAdapter evenRed = new EvenRedAdapter(activity, null);
        ExpertPlanAdapter expert = new ExpertPlanAdapter(activity, null);
        RecyclerView.Adapter<?>[] adapters = {hit, profit, evenRed, expert};
        hit.setItems(items); profit.setItems(items); evenRed.setItems(items); expert.setItems(items);
        hit.setOrderJson(bought); profit.setOrderJson(bought); evenRed.setOrderJson(bought); expert.setOrderJson(bought);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (RecyclerView.Adapter<?> a : adapters) {
            rows.add(a.onCreateViewHolder(new FrameLayout(activity), 0));
            // With the listing order JSON, every adapter first shows the bought label.
            assertEquals("已购买", bindAny(a, rows.get(rows.size() - 1), 0, R.id.price));
        }
        // Switching to the empty list and rebinding the same holders must restore the coin price
        // and make the coin view visible; ExpertPlanAdapter names that view R.id.coin, the others
        // R.id.coin_image.
        hit.setOrderJson(none); profit.setOrderJson(none); evenRed.setOrderJson(none); expert.setOrderJson(none);
        for (int i = 0; i < adapters.length; i++) {
            assertEquals(adapters[i].getClass().getSimpleName(), plan.get("plan_saleprice") + "金币", bindAny(adapters[i], rows.get(i), 0, R.id.price));
            View coin = rows.get(i).itemView.findViewById(adapters[i] == expert ? R.id.coin : R.id.coin_image);
            assertEquals(adapters[i].getClass().getSimpleName(), View.VISIBLE, coin.getVisibility());
        }
    }

    @Test
    public void aReusedOptionRowDropsTheRecommendedLookAndTheHandicap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayAdapter play = new PlayAdapter(activity, null);
        play.setItems(java.util.Arrays.asList("{\"item\":\"3\",\"sp\":\"1.50\",\"recommend\":true}", "{\"item\":\"1\",\"sp\":\"3.20\",\"recommend\":false}"));
        // With handicap -1, the recommended option in row 0 shows " (-1)".
        play.setHandicap("-1");
        RecyclerView.ViewHolder row = play.onCreateViewHolder(new FrameLayout(activity), 0);
        assertEquals(" (-1)", bindAny(play, row, 0, R.id.handicap));
        // Rebinding the same holder with option 1, which is not recommended, must clear the
        // handicap text, set the odds colour back to opaque 0x333333 and remove the row
        // background.
        assertEquals("", bindAny(play, row, 1, R.id.handicap));
        assertEquals(0xff333333, ((TextView) row.itemView.findViewById(R.id.odds)).getCurrentTextColor());
        assertEquals(null, row.itemView.getBackground());
    }

    @Test
    public void recommendationReasonsListTheirBeans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendationReasonAdapter reasons = new RecommendationReasonAdapter(activity,
                java.util.Collections.singletonList(new com.welroto.yiqiu.bean.RecommendationBean().setHost("主队").setGuest("客队").setContent("理由")));
        assertEquals(1, reasons.getItemCount());
        RecyclerView.ViewHolder row = reasons.onCreateViewHolder(new FrameLayout(activity), 0);
        assertEquals("理由", bindAny(reasons, row, 0, R.id.reason));
        assertEquals("客队", text(row.itemView, R.id.guest));
    }

    @Test
    public void planPageShowsTheForecastAndBuysWithCoinsOrOpensThePayDialog() throws Exception {
        login(1);
        List<Map<String, Object>> plans = rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList");
        Map<String, Object> first = plans.get(0);
        // plan_saleprice comes back as an Integer in the server's map, and the cast and the
        // balance arithmetic below rely on that.
        int price = (Integer) first.get("plan_saleprice");
        ExpertDetails_1 page = Robolectric.buildActivity(ExpertDetails_1.class, data(first).putExtra("flag", "0")).setup().get();
        JSONObject item = new org.json.JSONArray((String) first.get("plan_forecastitems")).getJSONObject(0);
        // texts gathers every visible TextView under the scroll view, so seeing the guest team
        // means the forecast list has been bound.
        Backend.waitFor(() -> texts(page.findViewById(R.id.scroll_view)).contains(item.optString("guestTeam")));
        String shown = texts(page.findViewById(R.id.scroll_view));
        assertTrue(shown, shown.contains(item.getString("homeTeam")) && shown.contains(item.getString("guestTeam")));
        assertTrue(shown, shown.contains(item.getJSONArray("playTypes").getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("sp")));
        // plan_lotterytype 1 is shown with one play-type label, any other value with the other
        // label.
        assertTrue(shown, shown.contains(first.get("plan_lotterytype").equals(1) ? "胜平负" : "让球玩法"));
        assertTrue(text(page, R.id.unscramble_pay).endsWith(": " + price + "金币"));
        // Waits until R.id.second holds a two-character value.
        Backend.waitFor(() -> text(page, R.id.second).length() == 2);
        // Not bought yet: the reading layout is hidden and the buy bar is visible.
        assertEquals(View.GONE, page.findViewById(R.id.layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bottom).getVisibility());

        // The purchase succeeds with the user's coins: the reading layout shows, the bar hides,
        // the server records the order and the balance ends at 100 - price.
        page.findViewById(R.id.zhifu).performClick();
        Backend.waitFor(() -> page.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());
        assertTrue(backend.server.store().orders(1).stream().anyMatch(o -> first.get("dbno").equals(o.get("dbno"))));
        assertEquals(100 - price, ((Number) backend.server.store().user(1).get("balance")).intValue());

        // Picks another plan that costs more than the remaining balance, so the second purchase
        // must fail with the not-enough-coins toast and open the pay dialog showing that price.
        Map<String, Object> dear = plans.stream().filter(p -> p != first && (Integer) p.get("plan_saleprice") > 100 - price).findFirst().get();
        ExpertDetails_1 next = Robolectric.buildActivity(ExpertDetails_1.class, data(dear).putExtra("flag", "0")).setup().get();
        next.findViewById(R.id.zhifu).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("金币不足"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("您将支付" + dear.get("plan_saleprice") + "金币查看专家解读", text(pay.getWindow().getDecorView(), R.id.pay_check));
        // Submitting the dialog opens Recharge while the reading layout stays hidden.
        pay.findViewById(R.id.submit).performClick();
        assertEquals(Recharge.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, next.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void readingShowsOnceThePlanBeganWasBoughtOrComesFromThePurchaseRecord() throws Exception {
        Map<String, Object> onSale = rows(LiveQueries.buildUnscrambleListByOrder(1, 1), "UnscrambleList").get(0);
        Map<String, Object> begun = rows(LiveQueries.buildUnscrambleListByDbno("P240003"), "UnscrambleList").get(0);
        // The helper returns the reading layout's visibility and also asserts that layout_1 shows
        // the opposite; for a plan on sale, flag "0" hides reading and flag "1" shows it.
        assertEquals(View.GONE, reading(onSale, "0"));
        assertEquals(View.VISIBLE, reading(onSale, "1"));
        // The plan fetched by dbno shows reading without a purchase, plus a stop layout whose hour
        // field fills once its timer has run.
        ExpertDetails_1 started = Robolectric.buildActivity(ExpertDetails_1.class, data(begun).putExtra("flag", "0")).setup().get();
        assertEquals(View.VISIBLE, started.findViewById(R.id.layout).getVisibility());
        Backend.waitFor(() -> text(started, R.id.hour).length() > 0);
        assertEquals(View.VISIBLE, started.findViewById(R.id.stop_layout).getVisibility());
        // With resultData listing the on-sale dbno, flag "0" now shows reading; with orderCount 0,
        // the pay label of that page ends with the free text.
        AppApplication.resultData = "{\"data\":{\"GetUnscrambleOrder\":[{\"dbno\":\"" + onSale.get("dbno") + "\"}]}}";
        AppApplication.orderCount = 0;
        assertEquals(View.VISIBLE, reading(onSale, "0"));
        ExpertDetails_1 free = Robolectric.buildActivity(ExpertDetails_1.class, data(onSale).putExtra("flag", "0")).setup().get();
        assertTrue(text(free, R.id.unscramble_pay).endsWith("免费"));
    }

    @Test
    public void searchListsTheExpertsWhoseNameHoldsTheText() {
        Intent opened = click(home(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.search));
        Search search = Robolectric.buildActivity(Search.class, opened).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("老");
        List<String> expected = new ArrayList<>();
        for (String name : names(rows(LiveQueries.buildHotExperts(), "HotExpert"))) {
            if (name.contains("老")) expected.add(name);
        }
        // More than one match is required, so the set comparison checks a real list and not a
        // single row.
        assertTrue(expected.size() > 1);
        Backend.waitFor(() -> new TreeSet<>(expected).equals(new TreeSet<>(rowNames(search.findViewById(R.id.recycler_view)))));
    }

    @Test
    public void recommendOpensFromHomeAndCloses() {
        Intent opened = click(home(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.recommend));
        Recommend recommend = Robolectric.buildActivity(Recommend.class, opened).setup().get();
        // The return button must finish the page.
        recommend.findViewById(R.id.introduced_return).performClick();
        assertTrue(recommend.isFinishing());
    }

    // ---- support ----

    private void buy(int userId, String dbno) {
        // Places an order on the server directly with that user's token, without going through any
        // screen.
        backend.server.graphql("mutation{CreateUnscrambleOrder(dbno:\"" + dbno + "\")}", backend.server.store().tokenOf(userId));
    }

    private static String cachedOrders() {
        UnscrambleOrderModel orders = SQLite.select().from(UnscrambleOrderModel.class).querySingle();
        // Returns an empty string when no row or no data is cached, so the contains checks simply
        // return false.
        return orders == null || orders.getResultData() == null ? "" : orders.getResultData();
    }

    private int reading(Map<String, Object> plan, String flag) throws Exception {
        ExpertDetails_1 page = Robolectric.buildActivity(ExpertDetails_1.class, data(plan).putExtra("flag", flag)).setup().get();
        // Asserts that layout_1 always shows the opposite of R.id.layout before returning the
        // latter's visibility.
        assertEquals(page.findViewById(R.id.layout).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE,
                page.findViewById(R.id.layout_1).getVisibility());
        return page.findViewById(R.id.layout).getVisibility();
    }

    private static String bind(HitAdapter adapter, RecyclerView.ViewHolder row) {
        // Always binds position 0 and returns the price text.
        adapter.onBindViewHolder(row, 0);
        return text(row.itemView, R.id.price);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String bindAny(RecyclerView.Adapter adapter, RecyclerView.ViewHolder row, int position, int id) {
        adapter.onBindViewHolder(row, position);
        return text(row.itemView, id);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private Map<String, Object> expert(int id) {
        for (Map<String, Object> e : rows(LiveQueries.buildHotExperts(), "HotExpert")) {
            // expertid is compared with equals against the boxed id, so a missing id or a
            // different numeric type ends in the AssertionError.
            if (e.get("expertid").equals(id)) return e;
        }
        throw new AssertionError("no expert " + id);
    }

    /** The server's answer to one of the app's own request bodies. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rows(String body, String field) {
        try {
            // Only the query string of the body is sent, with a null token; a body without a query
            // turns its JSONException into an AssertionError.
            Map<String, Object> data = (Map<String, Object>) backend.server.graphql(new JSONObject(body).getString("query"), null).get("data");
            return (List<Map<String, Object>>) data.get(field);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent data(Map<String, Object> row) {
        // The row is serialized with JSONObject into the data extra that the pages read.
        return new Intent().putExtra("data", new JSONObject(row).toString());
    }

    /** Logs the user in as the app does at start: a stored token, the server's public key, auto-login. */
    private void login(int userId) {
        Token2Model token = new Token2Model();
        token.setToken(backend.server.store().tokenOf(userId));
        token.save();
        SharedPrefsHelper.saveString(AppApplication.getInstance(), AppConstants.publicKeyKey, backend.server.store().publicKey());
        // autoLogin runs after the token and key are stored; the wait ends once isLogin reports
        // true.
        AppApplication.getInstance().autoLogin(AppApplication.getInstance());
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
    }

    private static View home(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The home fragment is found by type among the attached fragments; getView is null
            // while it is detached.
            if (f instanceof IndexFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    private static Intent click(View view) {
        Activity activity = activityOf(view);
        // Drains intents left by earlier actions so the one returned comes from this click, and
        // null means the click started nothing.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity activityOf(View view) {
        android.content.Context c = view.getContext();
        while (!(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    private static List<String> names(List<Map<String, Object>> rows) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add((String) r.get("author_name"));
        return out;
    }

    private static List<String> rowNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A null list yields an empty list; rows without R.id.name are read from R.id.author_name.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            out.add(text(list.getChildAt(i), name != null ? R.id.name : R.id.author_name));
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Collects text depth-first, each visible TextView followed by '|'; an invisible view
        // hides its whole subtree.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the main looper until no request has run for a while, so every reply has landed. */
    private static void settle() {
        // quiet counts consecutive polls with no runnable RequestTask thread; a busy poll resets
        // it to 0, and the wait ends at 3.
        int[] quiet = {0};
        Backend.waitFor(() -> (quiet[0] = Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("RequestTask") && t.getState() == Thread.State.RUNNABLE) ? 0 : quiet[0] + 1) >= 3);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs the tasks due within that
        // span; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
