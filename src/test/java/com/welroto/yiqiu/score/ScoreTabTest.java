/*
 * Exercises MainActivity's score tab, the match filter screens and the match and live web pages
 * against the Backend rule's server and its Store. Polling delays run on a TestScheduler installed
 * as RxJava's computation scheduler in setUp, so tests move the 5 s and 90 s polls on by hand.
 * Network answers arrive on other threads and are awaited through Backend.waitFor and settle.
 * Lists are read through rows, which lays each RecyclerView out tall enough to bind every row and
 * flattens each row into its visible texts joined by "|". Static app state is reset in setUp, and
 * every activity opened is kept so tearDown can destroy it before the schedulers are restored.
 */
package com.welroto.yiqiu.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.AttentionsBean;
import com.welroto.yiqiu.bean.MatchBean;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.home.ScoreFragment;
import com.welroto.yiqiu.home.adapter.AttentionTabAdapter;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.score.adapter.AttentionAdapter;
import com.welroto.yiqiu.score.adapter.ScoreImmediateAdapter;
import com.welroto.yiqiu.screen.AllMatchFragment;
import com.welroto.yiqiu.screen.MatchScreen;
import com.welroto.yiqiu.screen.RaceColorFragment;
import com.welroto.yiqiu.screen.VictoryOrDefeatFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.AllDefaultModel;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.LiveQueries;
import unnamed.Score2Model;
import unnamed.Score2ModelAdapter;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;
import unnamed.VoiceRecord;

@RunWith(RobolectricTestRunner.class)
public class ScoreTabTest {
    /**
     * Owns the server and Store; answerFirst and requests reach into it by reflection.
     */
    @Rule public Backend backend = new Backend();
    /** The polls' 5 s and 90 s delays run on this clock, which the tests move on. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every controller that open creates is recorded, so tearDown can destroy its screen and that
     * screen's polls stop with the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        // The handler must be in place before any screen starts. A poll created earlier would
        // otherwise wait on real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        store = backend.server.store();
        // These statics outlive a test. A filter choice, voice flag, user or token left by an
        // earlier test would otherwise change which rows appear.
        AppApplication.matchId.clear();
        AppApplication.allMatchCompetitionIds.clear();
        AppApplication.isCloseVoice = false;
        AppApplication.userBean = new UserBean();
        AppConstants.token = "";
    }

    @After
    public void tearDown() {
        // lets ButterKnife re-enable clicks (a static flag) before the next test
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            // Activities are paused, stopped and destroyed in order, so their fragments drop their
            // subscriptions.
            c.pause().stop().destroy();
        }
        // Restored last, once no screen is left to schedule on the test clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void liveFootballMergesScoresCardsAndMinuteAndShowsTheCachedReplyFirst() {
        store.setMatchStatus(1006, 3);
        MainActivity a = openScoreTab();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 6);
        String live = row(list, "利物浦");
        // The live row must start with a minute mark ending in an apostrophe, then show the team
        // names and the 1-0 score. The numbers just outside the names come from the card data
        // merged into the row.
        assertTrue(live, live.matches(".*\\d+'\\|1\\|利物浦\\|1\\|-\\|0\\|切尔西\\|2\\|"));
        assertTrue(row(list, "国际米兰").contains("45'|"));
        assertTrue(row(list, "尤文图斯").contains("|VS|"));
        // the raw reply is kept under today's date and the sport; the results tab keeps its reply
        // for today under the same key (a clash left as it is), so its row is dropped here
        Backend.waitFor(() -> cached().contains("getlivegame") && cached().contains("getschedulebydate"));
        for (Score2Model m : SQLite.select().from(Score2Model.class).queryList()) {
            if (m.getResultJSON().contains("getschedulebydate")) {
                m.delete();
            }
        }
        // following needs a login
        rowView(list, "利物浦").findViewById(R.id.item_attention_layout).performClick();
        assertEquals(LoginVerification.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With the server down, the second screen can fill its six rows only from the cached
        // Score2Model rows.
        backend.server.shutdown();
        MainActivity again = openScoreTab();
        RecyclerView cachedList = again.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(cachedList).size() == 6);
    }

    @Test
    public void goalHighlightsTheSideToastsTheScoreAndPlaysItsSound() {
        MainActivity a = openScoreTab();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 6);
        // A goal for match 1005 turns the right-hand score from 0 to 1 on the next poll.
        store.goal(1005, false);
        // ticking moves the poll clock on 5 s at a time until that poll has brought the new score
        // and its toast.
        ticking(() -> "利物浦 1-1 切尔西".equals(ShadowToast.getTextOfLatestToast()));
        View row = rowView(list, "利物浦");
        // A background on the right score's layout marks the side that scored.
        assertNotNull(row.findViewById(R.id.layout_right_score).getBackground());
        assertTrue(row(list, "利物浦").contains("|1|-|1|"));
        // Robolectric's SoundPool shadow records which resources were played.
        assertTrue(shadowOf(sounds(a)).wasResourcePlayed(R.raw.mp11));
    }

    @Test
    public void liveBasketballPagesFifteenAtATimePollsByIdsAndSoundsAScoreChange() {
        // Twelve copies plus the seeded basketball rows make 17 live rows. That is more than the
        // 15 shown by the first page, so a load-more brings exactly two more.
        copies(2004, 12);
        MainActivity a = openScoreTab();
        a.findViewById(R.id.title_basketBall).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 15);
        settle(); // a page read after load-more is appended: let every first-page answer land first
        // A pull with false asks for the next page. The refresh cases elsewhere pass true.
        Backend.pull(a.findViewById(R.id.refreshLayout_immediate), false);
        Backend.waitFor(() -> rows(list).size() >= 17);
        settle();
        // The exact count, checked after settle, catches a page appended twice by a late answer.
        assertEquals(17, rows(list).size());
        assertTrue(row(list, "热火").contains("|热火|70|-|78|凯尔特人|"));

        // Only the right-hand figure changes, from 78 to 80. The poll that asks by match ids must
        // pick it up.
        store.setScore(2002, 80, 70);
        ticking(() -> row(list, "热火").contains("|70|-|80|"));
        assertNotNull(rowView(list, "热火").findViewById(R.id.layout_right_score).getBackground());
        assertTrue(shadowOf(sounds(a)).wasResourcePlayed(R.raw.sound_basketball));
    }

    @Test
    public void resultsAndScheduleShowThePickedDaysMatchesPerSportAndCacheThem() {
        MainActivity a = openScoreTab();
        View results = fragment(a, ResultFragment.class).getView();
        RecyclerView days = results.findViewById(R.id.recyclerView_date);
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        // Seven date rows are shown, and index 5 is the sixth.
        assertEquals(7, rows(days).size());
        rowViews(days).get(5).findViewById(R.id.layout_item_issue).performClick();
        Backend.waitFor(() -> rows(list).size() == 2);
        assertTrue(row(list, "拜仁").contains("|拜仁慕尼黑|2|-|0|多特蒙德|") && row(list, "拜仁").contains("完"));
        assertTrue(row(list, "海港").contains("|上海海港|1|-|1|山东泰山|"));

        a.findViewById(R.id.title_basketBall).performClick();
        Backend.waitFor(() -> rows(list).size() == 1 && row(list, "勇士").contains("|勇士|108|-|112|湖人|"));
        // Both sports' replies for the picked day are cached under a date one day before today.
        // The sixth date row therefore stands for yesterday.
        assertEquals(2, SQLite.select().from(Score2Model.class).where(Score2ModelAdapter.date.eq(DateUtils.getDateOffsetFromToday(-1)))
                .queryList().size());

        // The view pager's third page holds the schedule, MatchFragment.
        lastPage(a);
        RecyclerView schedule = fragment(a, MatchFragment.class).getView().findViewById(R.id.recyclerView_result);
        Backend.waitFor(() -> rows(schedule).size() == 1 && row(schedule, "勇士").contains("|凯尔特人|VS|勇士|"));
        // Switching back to football reloads the schedule for the same day.
        a.findViewById(R.id.title_footBall).performClick();
        Backend.waitFor(() -> rows(schedule).size() == 2);
        assertTrue(row(schedule, "阿森纳").contains("|阿森纳|VS|利物浦|"));
    }

    @Test
    public void resultAndSchedulePagesLoadFifteenMoreAndRestartOnAnotherDay() {
        // Fifteen copies of a match a minute apart make its day hold 16 rows, one more than a
        // page.
        MainActivity a = basketballResultsOfTheSixthDay(15);
        View results = fragment(a, ResultFragment.class).getView();
        // Date row 6 holds a single basketball result, so its one row proves the list restarted
        // instead of appending.
        pagesRestartOnAnotherDay(results, 6, "|湖人|99|-|101|太阳|");

        lastPage(a);
        // The schedule page's day at index 1 has one basketball match.
        pagesRestartOnAnotherDay(fragment(a, MatchFragment.class).getView(), 1, "|广东|VS|辽宁|");
    }

    @Test
    public void switchingSportsLeavesOneNinetySecondPoll() throws Exception {
        MainActivity a = openScoreTab();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 6);
        a.findViewById(R.id.title_basketBall).performClick();
        // Each switch must have landed before the next, so no answer from the basketball load
        // arrives after the switch back.
        Backend.waitFor(() -> rows(list).toString().contains("热火"));
        a.findViewById(R.id.title_footBall).performClick();
        Backend.waitFor(() -> rows(list).size() == 6 && !rows(list).toString().contains("热火"));
        // the home tab's one-second reloads go first: after earlier tests, another thread can move the clock on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // Drains every request made so far, so only the ones sent while the clock moves are
        // counted.
        requests();
        List<Long> sent = new ArrayList<>();
        // Eighteen steps of 5 s cover 90 s, so exactly one 90 s reload falls inside the window.
        for (int i = 0; i < 18; i++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            settle();
            sent.addAll(requests());
        }
        // The two polls are told apart by body size in UTF-8 bytes, which is what getBodySize
        // reports for the fixed query each builds.
        long game = LiveQueries.buildLiveGame().getBytes("UTF-8").length;
        long data = LiveQueries.buildLiveData().getBytes("UTF-8").length;
        // one 90 s reload of the live games, the 5 s live-data poll, and no basketball poll left
        assertEquals(1, sent.stream().filter(n -> n == game).count());
        assertTrue(sent.toString(), sent.stream().allMatch(n -> n == game || n == data));
    }

    @Test
    public void followsAreToggledByTheHeartAndListedWithTheirLiveStateInTheFollowTab() {
        // Only a token is saved here. The login itself happens as MainActivity starts.
        logIn();
        // the tab's first load asks for the follows: the auto-login must have answered by then
        MainActivity a = open(MainActivity.class, null);
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        Backend.waitFor(() -> a.findViewById(R.id.recyclerView_immediate) != null);
        RecyclerView live = a.findViewById(R.id.recyclerView_immediate);
        // The wait needs the six rows and the follows answer together, because the hearts are set
        // only after both arrive.
        Backend.waitFor(() -> rows(live).size() == 6 && heart(rowView(live, "利物浦")).isSelected());
        assertFalse(heart(rowView(live, "尤文图斯")).isSelected());
        rowView(live, "尤文图斯").findViewById(R.id.item_attention_layout).performClick();
        Backend.waitFor(() -> heart(rowView(live, "尤文图斯")).isSelected());
        // the heart turns before the server answers
        Backend.waitFor(() -> store.follows(1).contains("1008"));

        // The follow tab lists two seeded follows plus the one just added, three rows in all, with
        // both sports mixed.
        a.findViewById(R.id.title_focus).performClick();
        View tab = fragment(a, ScoreFragment.class).getView();
        RecyclerView follows = tab.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows(follows).toString().contains("那不勒斯"));
        assertEquals(3, rows(follows).size());
        assertTrue(row(follows, "利物浦").contains("|利物浦|1-0|切尔西|"));
        assertTrue(row(follows, "热火").contains("第3节|") && row(follows, "热火").contains("|热火|70-78|凯尔特人|"));
        assertTrue(row(follows, "那不勒斯").contains("|尤文|VS|那不勒斯|"));

        // The goal makes match 1005 read 2-0. Only the pull with true, a refresh, makes the follow
        // tab read it again.
        store.goal(1005, true);
        Backend.pull(tab.findViewById(R.id.refresh), true);
        Backend.waitFor(() -> row(follows, "利物浦").contains("|2-0|"));
        // Tapping the heart in the follow tab unfollows the match and removes its row, leaving the
        // two seeded follows on the server.
        rowView(follows, "那不勒斯").findViewById(R.id.item_attention_layout).performClick();
        Backend.waitFor(() -> rows(follows).size() == 2);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1005", "2002"), store.follows(1));
    }

    @Test
    public void aReplyAfterTheTabsViewIsGoneIsDroppedAndAViewMadeAgainPollsAgain() {
        logIn();
        MainActivity a = openScoreTab();
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        ScoreFragment tab = fragment(a, ScoreFragment.class);
        a.findViewById(R.id.title_focus).performClick();
        // Detaching destroys the fragment's view while its requests may still be running. settle
        // lets their answers land during that gap without a view.
        a.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        settle();
        // Attaching builds a new view. It gets the two seeded follows only if the fragment asks
        // again.
        a.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView follows = tab.getView().findViewById(R.id.recycler_view);
        Backend.waitFor(() -> follows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aReusedFollowRowShowsOnlyItsOwnCardsAndClick() {
        List<Object> clicked = new ArrayList<>();
        // The adapter is driven without a RecyclerView, so one holder can be bound twice and its
        // leftovers inspected.
        AttentionTabAdapter adapter = new AttentionTabAdapter(open(android.app.Activity.class, null), (p, code) -> clicked.add(code));
        adapter.setData(List.of(follow("足球", "1005", ",\"YellowCard\":[1,2],\"RedCard\":[1,0]")));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(AppApplication.getInstance()), 0);
        adapter.onBindViewHolder(row, 0);
        // The card counts from YellowCard and RedCard sit on either side of the team names.
        assertTrue(texts(row.itemView), texts(row.itemView).contains("|1|1|利物浦|1-0|切尔西|2|"));
        row.itemView.findViewById(R.id.item_frame_intelligence).performClick();
        // Rebinding to a basketball follow without cards must hide every card count left by the
        // football bind.
        adapter.setData(List.of(follow("篮球", "2002", "")));
        adapter.onBindViewHolder(row, 0);
        for (int count : new int[]{R.id.left_yellowCount, R.id.left_redCount, R.id.item_right_yellowCount}) {
            assertEquals(View.GONE, row.itemView.findViewById(count).getVisibility());
        }
        row.itemView.findViewById(R.id.item_frame_intelligence).performClick();
        // The second tap, on the rebound row, reported neither the earlier code nor a new one.
        assertEquals(List.of("1005"), clicked);
    }

    @Test
    public void voiceToggleIsSavedMirroredAndSilencesGoals() {
        MainActivity a = openScoreTab();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 6);
        // One tap shows a toast, sets the static flag and the button's selected state, and saves a
        // VoiceRecord.
        a.findViewById(R.id.title_voice).performClick();
        assertEquals("声音关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(AppApplication.isCloseVoice && a.findViewById(R.id.title_voice).isSelected());
        assertTrue(((VoiceRecord) SQLite.select().from(VoiceRecord.class).querySingle()).isClosed());
        store.goal(1005, true);
        ticking(() -> "利物浦 2-0 切尔西".equals(ShadowToast.getTextOfLatestToast()));
        // A goal still shows its toast with the voice off, but its sound is not played.
        assertFalse(shadowOf(sounds(a)).wasResourcePlayed(R.raw.mp20));

        a.findViewById(R.id.title_voice).performClick();
        assertEquals("声音开启", ShadowToast.getTextOfLatestToast());
        assertFalse(AppApplication.isCloseVoice);
        assertFalse(((VoiceRecord) SQLite.select().from(VoiceRecord.class).querySingle()).isClosed());
    }

    @Test
    public void matchFilterStoresTheChoiceAndTheLiveTabShowsOnlyItsMatches() {
        MatchScreen screen = open(MatchScreen.class, null);
        View all = fragment(screen, AllMatchFragment.class).getView();
        RecyclerView tiles = all.findViewById(R.id.other_match_recycler_view);
        // Five competition tiles and a total of six matches must both be shown before choices are
        // made.
        Backend.waitFor(() -> rows(tiles).size() == 5 && "6场".equals(bar(all, R.id.number)));
        // A tile's texts are the competition name and its match count.
        assertEquals("|意大利甲级联赛|2|", row(tiles, "意大利"));
        View raceColor = fragment(screen, RaceColorFragment.class).getView();
        Backend.waitFor(() -> "5场".equals(bar(raceColor, R.id.number)));
        assertEquals(4, rows(raceColor.findViewById(R.id.jc_match_recycler_view)).size());
        lastPage(screen);
        View victory = fragment(screen, VictoryOrDefeatFragment.class).getView();
        Backend.waitFor(() -> "4场".equals(bar(victory, R.id.number)));

        // Deselecting all drops the count to 0. Confirming with nothing chosen is refused with a
        // toast and opens no screen.
        all.findViewById(R.id.not_all_select).performClick();
        assertEquals("0场", bar(all, R.id.number));
        all.findViewById(R.id.determine).performClick();
        assertEquals("请至少选择一种赛事", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Ticking one competition counts only its two matches.
        rowView(tiles, "意大利").findViewById(R.id.other_layout).performClick();
        assertEquals("2场", bar(all, R.id.number));
        all.findViewById(R.id.determine).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The chosen match ids go into AppApplication.matchId, and "0" is stored because not
        // everything was picked.
        assertEquals(List.of("1006", "1008"), AppApplication.matchId);
        assertEquals("0", SharedPrefsHelper.getString(screen, "isAllSelectAll"));
        // The choice is saved with today's date.
        assertEquals(DateUtils.getCurrentDate(), ((AllDefaultModel) SQLite.select().from(AllDefaultModel.class).querySingle()).getDate());

        // The main screen is opened with the very intent the filter started, and its live list
        // then shows only the two chosen matches.
        MainActivity main = open(MainActivity.class, back);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        Backend.waitFor(() -> main.findViewById(R.id.recyclerView_immediate) != null);
        RecyclerView list = main.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 2);
        assertTrue(row(list, "国际米兰").contains("|AC米兰|") && row(list, "尤文图斯").contains("|那不勒斯|"));
    }

    @Test
    public void eachFilterTabRestoresItsConfirmedChoice() {
        MatchScreen first = open(MatchScreen.class, null);
        View all = fragment(first, AllMatchFragment.class).getView();
        Backend.waitFor(() -> "6场".equals(bar(all, R.id.number)));
        all.findViewById(R.id.not_all_select).performClick();
        rowView(all.findViewById(R.id.other_match_recycler_view), "意大利").findViewById(R.id.other_layout).performClick();
        // Confirming on the first screen saves the choice that later screens must restore.
        all.findViewById(R.id.determine).performClick();

        MatchScreen second = open(MatchScreen.class, null);
        View all2 = fragment(second, AllMatchFragment.class).getView();
        // A new screen restores the count and ticks the same tile.
        Backend.waitFor(() -> "2场".equals(bar(all2, R.id.number)) && ticked(all2.findViewById(R.id.other_match_recycler_view), "意大利"));
        lastPage(second);
        View victory = fragment(second, VictoryOrDefeatFragment.class).getView();
        Backend.waitFor(() -> "4场".equals(bar(victory, R.id.number)));
        victory.findViewById(R.id.not_all_select).performClick();
        rowView(victory.findViewById(R.id.sfc_match_recycler_view), "意大利").findViewById(R.id.sfc_layout).performClick();
        victory.findViewById(R.id.determine).performClick();
        // Each filter page keeps its own static lists. This page's confirm put one competition id
        // into the win-or-lose list.
        assertEquals(List.of("4"), AppApplication.victoryOrDefeatCompetitionIds);

        MatchScreen third = open(MatchScreen.class, null);
        lastPage(third);
        View victory3 = fragment(third, VictoryOrDefeatFragment.class).getView();
        Backend.waitFor(() -> "2场".equals(bar(victory3, R.id.number)) && ticked(victory3.findViewById(R.id.sfc_match_recycler_view), "意大利"));
        // The race-colour list is emptied first. Select-all on the win-or-lose page must leave it
        // empty, showing that the page writes only its own list.
        AppApplication.raceColorMatchIds.clear();
        victory3.findViewById(R.id.all_select).performClick();
        assertEquals("4场", bar(victory3, R.id.number));
        assertEquals(List.of("1006", "1008"), AppApplication.victoryOrDefeatMatchIds);
        assertTrue(AppApplication.raceColorMatchIds.isEmpty());
    }

    @Test
    public void filterPagesTakeRepliesThatLandAfterTheirViewIsGone() {
        MatchScreen screen = open(MatchScreen.class, null);
        lastPage(screen);
        List<Fragment> pages = List.of(fragment(screen, AllMatchFragment.class), fragment(screen, RaceColorFragment.class),
                fragment(screen, VictoryOrDefeatFragment.class));
        // Names of the private fields that hold each page's list, read by reflection in the same
        // order as pages.
        List<String> lists = List.of("otherDivisions", "divisions", "divisions");
        Backend.waitFor(() -> "6场".equals(bar(pages.get(0).getView(), R.id.number))
                && "5场".equals(bar(pages.get(1).getView(), R.id.number)) && "4场".equals(bar(pages.get(2).getView(), R.id.number)));
        List<Object> before = new ArrayList<>();
        FragmentTransaction detach = screen.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            // The current list objects are kept. A reload that assigns a new list is then seen by
            // identity, not by content.
            before.add(field(pages.get(i), lists.get(i)));
            detach.detach(pages.get(i));
        }
        detach.commitNow();
        // a visibility change reloads each page while its view is gone
        pages.forEach(page -> page.setUserVisibleHint(true));
        // The != compares references, so the wait ends only when every page has stored a new list
        // from a reply that came while its view was gone.
        Backend.waitFor(() -> IntStream.range(0, 3).allMatch(i -> field(pages.get(i), lists.get(i)) != before.get(i)));
    }

    @Test
    public void aCompetitionOfTwoTableRowsIsOneHotTileWithItsOwnCount() {
        // Changing match 1008's competition before the screen loads leaves five tiles and a total
        // of six. The hot list still shows one tile.
        store.match(1008).put("competition", 39);
        MatchScreen screen = open(MatchScreen.class, null);
        View all = fragment(screen, AllMatchFragment.class).getView();
        Backend.waitFor(() -> rows(all.findViewById(R.id.other_match_recycler_view)).size() == 5);
        assertEquals(1, rows(all.findViewById(R.id.hot_match_recycler_view)).size());
        assertEquals("6场", bar(all, R.id.number));
    }

    @Test
    public void aPartialFilterChoiceIsSavedAsItsOwnMatches() {
        MatchScreen screen = open(MatchScreen.class, null);
        View raceColor = fragment(screen, RaceColorFragment.class).getView();
        RecyclerView tiles = raceColor.findViewById(R.id.jc_match_recycler_view);
        Backend.waitFor(() -> "5场".equals(bar(raceColor, R.id.number)));
        raceColor.findViewById(R.id.not_all_select).performClick();
        rowView(tiles, "意大利").findViewById(R.id.jc_layout).performClick();
        raceColor.findViewById(R.id.determine).performClick();
        // A partial choice is saved as the JSON of the chosen matches' ids.
        assertEquals("[1006, 1008, 1013]", ((AllDefaultModel) SQLite.select().from(AllDefaultModel.class).querySingle()).getResultJson());
    }

    @Test
    public void aRowOpensItsMatchPageWhoseLiveLinksOpenTheLiveScreens() {
        MainActivity a = openScoreTab();
        RecyclerView list = a.findViewById(R.id.recyclerView_immediate);
        Backend.waitFor(() -> rows(list).size() == 6);
        // A match that has not started opens its analysis URL.
        rowView(list, "尤文图斯").findViewById(R.id.item_frame_intelligence).performClick();
        assertEquals("https://data.score.example/soccer/game/match_analysis?gameid=1008",
                shadowOf(a).getNextStartedActivity().getStringExtra(AppConstants.urlKey));
        // The live match opens ScoreDetails with its situation URL.
        rowView(list, "利物浦").findViewById(R.id.item_frame_intelligence).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("https://data.score.example/soccer/game/match_situation?gameid=1005", details.getStringExtra(AppConstants.urlKey));

        ScoreDetails page = open(ScoreDetails.class, details);
        assertEquals("详情", ((TextView) page.findViewById(R.id.title_text2)).getText().toString());
        WebView web = page.findViewById(R.id.html_webView);
        // All three web views must refuse mixed content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A live link is taken over, returning true, and opens MatchLive instead of loading in
        // place.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://data.app.example/soccer/game/match_live?gameid=1005"));
        Intent liveIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchLive.class.getName(), liveIntent.getComponent().getClassName());

        MatchLive live = open(MatchLive.class, liveIntent);
        WebView liveWeb = live.findViewById(R.id.html2_webView);
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, liveWeb.getSettings().getMixedContentMode());
        String video = "https://data.scores.example/soccer/game/match_live_iframe?gameid=1005&url=" + store.baseUrl() + "/live/1005";
        // A link carrying a url parameter opens NetworkLive, and the whole link is passed on as
        // its URL.
        liveWeb.getWebViewClient().shouldOverrideUrlLoading(liveWeb, video);
        Intent videoIntent = shadowOf(live).getNextStartedActivity();
        assertEquals(NetworkLive.class.getName(), videoIntent.getComponent().getClassName());
        assertEquals(video, videoIntent.getStringExtra(AppConstants.urlKey));

        NetworkLive player = open(NetworkLive.class, videoIntent);
        // Refresh loads the passed URL into the player's web view.
        player.findViewById(R.id.refresh).performClick();
        WebView playerWeb = player.findViewById(R.id.html3_webView);
        assertEquals(video, shadowOf((android.webkit.WebView) playerWeb.getView()).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, playerWeb.getSettings().getMixedContentMode());
    }

    @Test
    public void theLivePlayersRefreshBringsThePageBackAfterALoadError() {
        String video = store.baseUrl() + "/live/1005";
        NetworkLive player = open(NetworkLive.class, new Intent().putExtra(AppConstants.urlKey, video));
        WebView web = player.findViewById(R.id.html3_webView);
        // -2 is WebViewClient's host-lookup error. The error hides the web view.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", video);
        assertEquals(View.GONE, web.getVisibility());
        // Refresh shows the web view again and hides the error layout.
        player.findViewById(R.id.refresh).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layout_error_view).getVisibility());
    }

    @Test
    public void resultAndSchedulePagesKeepEveryEarlierPageAndAPullDownStartsAgain() {
        // Thirty copies each make 31 rows a day: two full pages and one row more.
        MainActivity a = basketballResultsOfTheSixthDay(30);
        View results = fragment(a, ResultFragment.class).getView();
        threePages(results);

        lastPage(a);
        threePages(fragment(a, MatchFragment.class).getView());
    }

    @Test
    public void aLateResultsReplyForTheDayLeftIsNeitherShownNorCached() {
        String today = DateUtils.getCurrentDate();
        CountDownLatch late = new CountDownLatch(1);
        AtomicInteger held = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        // The step holds the server's answer to the results request for today. It counts the
        // requests held and the ones released.
        answerFirst(body -> {
            if (body.contains("getschedulebydate") && body.contains(today)) {
                held.incrementAndGet();
                await(late);
                answered.incrementAndGet();
            }
            return null;
        });
        MainActivity a = openScoreTab();
        View results = fragment(a, ResultFragment.class).getView();
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        // Waiting until a request is held makes sure the date tap comes while today's answer is
        // still pending.
        Backend.waitFor(() -> held.get() > 0);
        rowViews(results.findViewById(R.id.recyclerView_date)).get(5).findViewById(R.id.layout_item_issue).performClick();
        Backend.waitFor(() -> rows(list).size() == 2);
        late.countDown();
        // Every held request has returned. settle then lets its answer reach the screen if it were
        // going to.
        Backend.waitFor(() -> answered.get() == held.get());
        settle();
        assertEquals(2, rows(list).size());
        assertTrue(row(list, "拜仁").contains("|拜仁慕尼黑|2|-|0|多特蒙德|"));
        // The football reply kept for the day picked must contain one match id and lack the other.
        // A late reply for today has not overwritten it.
        String kept = SQLite.select().from(Score2Model.class).where(Score2ModelAdapter.date.eq(DateUtils.getDateOffsetFromToday(-1)))
                .and(Score2ModelAdapter.lotteryId.eq(72)).querySingle().getResultJSON();
        assertTrue(kept, kept.contains("[1003,") && !kept.contains("[1007,"));
    }

    @Test
    public void resultsLoadEvenWhenTheFollowsCannotBeRead() {
        // The follows request fails with a 500. The results must still load without it.
        answerFirst(body -> body.contains("info_get_attentions") ? new MockResponse().setResponseCode(500) : null);
        MainActivity a = openScoreTab();
        View results = fragment(a, ResultFragment.class).getView();
        RecyclerView list = results.findViewById(R.id.recyclerView_result);
        rowViews(results.findViewById(R.id.recyclerView_date)).get(5).findViewById(R.id.layout_item_issue).performClick();
        Backend.waitFor(() -> rows(list).size() == 2);
    }

    @Test
    public void aReboundRowShowsAndTapsOnlyItsOwnMatch() {
        MainActivity a = open(MainActivity.class, null);
        List<Object> taps = new ArrayList<>();
        AttentionAdapter follows = new AttentionAdapter(a, (p, item) -> taps.add(item));
        // The third bean has no base data at all, just a code and a sport.
        follows.setData(List.of(follow("1005", "YellowCard:[2,1],RedCard:[1,0],"), follow("1008", ""),
                new Gson().fromJson("{target_code:'1009',target_type_name:'足球'}", AttentionsBean.class)));
        RecyclerView.ViewHolder row = follows.onCreateViewHolder(new FrameLayout(a), 0);
        follows.onBindViewHolder(row, 0);
        // The first bind shows the red card count.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.left_redCount).getVisibility());
        follows.onBindViewHolder(row, 1);
        // Binding a follow without cards hides every badge left from the first bind.
        for (int badge : new int[] {R.id.left_yellowCount, R.id.item_right_yellowCount, R.id.left_redCount}) {
            assertEquals(View.GONE, row.itemView.findViewById(badge).getVisibility());
        }
        follows.onBindViewHolder(row, 2);
        row.itemView.findViewById(R.id.item_frame_intelligence).performClick();
        // Only the last bound row's code, 1009, is reported by a tap.
        assertEquals(List.of("1009"), taps);

        ScoreImmediateAdapter live = new ScoreImmediateAdapter(a, (p, item) -> taps.add(item));
        // The second match has no Sportsdt part. After it is bound, the tap below reports nothing,
        // so the row keeps no click from the first match.
        live.setMatches(List.of(match("Sportsdt:{SportsdtMatchId:1005},"), match("")));
        RecyclerView.ViewHolder liveRow = live.onCreateViewHolder(new FrameLayout(a), 0);
        live.onBindViewHolder(liveRow, 0);
        live.onBindViewHolder(liveRow, 1);
        liveRow.itemView.findViewById(R.id.item_frame_intelligence).performClick();
        assertEquals(List.of("1009"), taps);
    }

    @Test
    public void unfollowingTwoRowsAtOnceRemovesThoseTwo() {
        logIn();
        MainActivity a = open(MainActivity.class, null);
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        // Holds the server's answer to the unfollow of 2002 until the latch is released.
        CountDownLatch second = new CountDownLatch(1);
        answerFirst(body -> {
            if (body.contains("info_add_attention") && body.contains("2002")) {
                await(second);
            }
            return null;
        });
        AttentionAdapter follows = new AttentionAdapter(a, (p, item) -> { });
        follows.setData(List.of(follow("1005", ""), follow("2002", ""), follow("1009", "")));
        RecyclerView.ViewHolder row = follows.onCreateViewHolder(new FrameLayout(a), 0);
        // One holder is bound to rows 0 and 1 in turn, and each heart is tapped, so two unfollows
        // are in flight at once.
        for (int i = 0; i < 2; i++) {
            follows.onBindViewHolder(row, i);
            row.itemView.findViewById(R.id.item_attention_layout).performClick();
        }
        // The answer for 1005 has come, and 2002 now sits at position 0.
        Backend.waitFor(() -> follows.getItemCount() == 2);
        second.countDown();
        // The held answer for 2002 removes that match, not whatever now sits at its old position
        // 1. Only 1009 remains.
        Backend.waitFor(() -> follows.getItemCount() == 1);
        follows.onBindViewHolder(row, 0);
        assertEquals("1009", ((TextView) row.itemView.findViewById(R.id.item_team_text1)).getText().toString());
        // Both seeded follows are gone from the server. 1009 was never one of them.
        assertTrue(store.follows(1).isEmpty());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A followed football match whose home team is named by its code, with the given extra base-data fields. */
    private static AttentionsBean follow(String code, String extra) {
        // Gson parses leniently, so unquoted keys and single quotes are accepted. extra must end
        // with a comma because it is spliced in before HomeTeam.
        return new Gson().fromJson("{target_code:'" + code + "',target_type_name:'足球',target_base_data:{" + extra + "HomeTeam:{Name:'"
                + code + "'},AwayTeam:{Name:'x'},Competition:{ShortName:'c'},Date:0}}", AttentionsBean.class);
    }

    private static MatchBean match(String sportsdt) {
        // The sportsdt fragment must end with a comma for the same reason. An empty string leaves
        // the match without a Sportsdt part.
        return new Gson().fromJson("{" + sportsdt + "LotteryId:72,HostName:'h',GuestName:'g',QcBf:'',MatchState:'未',"
                + "MatchTime:'2024-01-01T12:00:00.000Z'}", MatchBean.class);
    }

    /** Puts a step before the stand-in: it sees each request's body and may answer it (null: the stand-in answers). */
    private void answerFirst(Function<String, MockResponse> step) {
        // Reads the private server and its current dispatcher by reflection. The new dispatcher
        // wraps the old one, so unmatched requests are still routed as before.
        MockWebServer web = (MockWebServer) field(backend.server, "server");
        Dispatcher routes = (Dispatcher) field(web, "dispatcher");
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // The body is read from a clone, so the wrapped dispatcher can still read the
                // original.
                MockResponse own = step.apply(r.getBody().clone().readUtf8());
                return own != null ? own : routes.dispatch(r);
            }
        });
    }

    private static void await(CountDownLatch latch) {
        try {
            // The result of the timed await is ignored. A latch never released lets the server
            // thread go on after 10 s.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** 31 rows of a day: 15, 30 after a load-more, all 31 after another; a pull-down shows the first 15 again. */
    private static void threePages(View page) {
        // Page size 15 gives 15, then 30, then the last single row, 31.
        RecyclerView list = page.findViewById(R.id.recyclerView_result);
        for (int n : new int[] {15, 30, 31}) {
            if (n > 15) {
                Backend.pull(page.findViewById(R.id.refreshLayout_result), false);
            }
            Backend.waitFor(() -> rows(list).size() >= n);
            settle();
            assertEquals(n, rows(list).size());
            // the layout takes the next pull once it has shown the last one finished
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // A pull with true refreshes, dropping the later pages and showing the first 15 again.
        Backend.pull(page.findViewById(R.id.refreshLayout_result), true);
        Backend.waitFor(() -> rows(list).size() == 15);
    }

    private <T extends android.app.Activity> T open(Class<T> c, Intent intent) {
        // The controller is kept so tearDown can destroy the screen.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private MainActivity openScoreTab() {
        MainActivity a = open(MainActivity.class, null);
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        // The home tab's fragment is added after the selection, so the live list exists only once
        // that has run.
        Backend.waitFor(() -> a.findViewById(R.id.recyclerView_immediate) != null);
        return a;
    }

    /** The replies kept for today's football. */
    private static String cached() {
        // Joins every kept reply into one string, so a caller can check for the names of several
        // requests at once.
        return SQLite.select().from(Score2Model.class).where(Score2ModelAdapter.date.eq(DateUtils.getCurrentDate()))
                .and(Score2ModelAdapter.lotteryId.eq(72)).queryList().stream().map(Score2Model::getResultJSON).collect(Collectors.joining());
    }

    /** The basketball results of the sixth date, with n more copies of two matches on the server. */
    private MainActivity basketballResultsOfTheSixthDay(int n) {
        copies(2001, n);
        copies(2006, n);
        MainActivity a = openScoreTab();
        a.findViewById(R.id.title_basketBall).performClick();
        View results = fragment(a, ResultFragment.class).getView();
        // Waits for the default day's basketball answer first. The tap on the sixth date is then
        // not overtaken by that first load.
        Backend.waitFor(() -> rows(results.findViewById(R.id.recyclerView_result)).toString().contains("|湖人|99|-|101|太阳|"));
        settle();
        rowViews(results.findViewById(R.id.recyclerView_date)).get(5).findViewById(R.id.layout_item_issue).performClick();
        return a;
    }

    private void copies(int matchId, int n) {
        // Copies start a minute apart from i = 1, so none shares the original's kickoff.
        long kickoff = (Long) store.match(matchId).get("kickoff");
        for (int i = 1; i <= n; i++) {
            store.copyMatch(matchId, kickoff + i * 60_000L);
        }
    }

    private static void lastPage(android.app.Activity a) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn() {
        // Saves only a token for user 1. The login happens when MainActivity starts and runs its
        // auto-login.
        Token2Model token = new Token2Model();
        token.setToken(store.tokenOf(1));
        token.save();
    }

    /** Moves the polls' clock on 5 s at a time until the condition holds. */
    private void ticking(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            // Each round fires any poll due within the next 5 s and then runs the work it posted
            // to the main thread.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** 15 of a day's 16 matches, all 16 after a load-more, then another day from its first page. */
    private static void pagesRestartOnAnotherDay(View page, int otherDay, String otherRow) {
        RecyclerView list = page.findViewById(R.id.recyclerView_result);
        // The first page shows 15 of the 16 rows.
        Backend.waitFor(() -> rows(list).size() == 15);
        settle();
        Backend.pull(page.findViewById(R.id.refreshLayout_result), false);
        Backend.waitFor(() -> rows(list).size() >= 16);
        settle();
        assertEquals(16, rows(list).size());
        // Tapping another date must clear the appended page and show that day's first page alone.
        rowViews(page.findViewById(R.id.recyclerView_date)).get(otherDay).findViewById(R.id.layout_item_issue).performClick();
        Backend.waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains(otherRow));
    }

    /** Lets pending replies arrive, so a count seen is the one that stays. */
    private static void settle() {
        // Ten rounds of idling and 50 ms of real sleep give background answers about half a second
        // to post and be drawn.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test when none is there.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static boolean ticked(RecyclerView tiles, String name) {
        for (View tile : rowViews(tiles)) {
            // The tile's label is the first child of the number's parent view.
            TextView label = (TextView) ((ViewGroup) tile.findViewById(R.id.number).getParent()).getChildAt(0);
            if (label.getText().toString().contains(name)) {
                // The first tile whose label contains the name decides, by its text colour against
                // the fixed value.
                return label.getCurrentTextColor() == 0xffff6744;
            }
        }
        return false;
    }

    /** The body sizes of the requests the server took since the last call. */
    private List<Long> requests() throws Exception {
        MockWebServer web = (MockWebServer) field(backend.server, "server");
        List<Long> sizes = new ArrayList<>();
        // takeRequest with a zero timeout returns null once the queue is empty. The loop therefore
        // drains exactly what has arrived.
        for (RecordedRequest r; (r = web.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            sizes.add(r.getBodySize());
        }
        return sizes;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, so the field must be
            // declared there and not in a superclass.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View heart(View row) {
        return row.findViewById(R.id.item_attention_img);
    }

    /** A text of the filter page's bottom bar (its count sits beside the confirm button). */
    private static String bar(View page, int id) {
        // The id is looked up inside the confirm button's parent, so only that bar's views can
        // match.
        return ((TextView) ((View) page.findViewById(R.id.determine).getParent()).findViewById(id)).getText().toString();
    }

    private static SoundPool sounds(FragmentActivity a) {
        return (SoundPool) field(fragment(a, ImmediateFragment.class), "soundPool");
    }

    /** The rows the list shows, each as its visible texts joined by "|". */
    private static List<String> rows(View list) {
        // The leading "|" fences every text on both sides, so a pattern like "|name|" matches
        // whole texts only.
        List<String> out = new ArrayList<>();
        for (View v : rowViews(list)) {
            StringBuilder b = new StringBuilder("|");
            texts(v, b);
            out.add(b.toString());
        }
        return out;
    }

    private static List<View> rowViews(View v) {
        RecyclerView list = (RecyclerView) v;
        // An exact 1080 by 40000 pixel measure lets the layout manager bind every row as a child.
        // Rows beyond 40000 pixels would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    private static void texts(View v, StringBuilder b) {
        // Views that are not VISIBLE are skipped with their children, so hidden badges never reach
        // the string.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /**
     * Every row built here has the same teams and scores, so only sport, code and cards differ.
     * cards must start with a comma because it follows Date.
     */
    private static AttentionsBean follow(String type, String code, String cards) {
        return new com.google.gson.Gson().fromJson("{\"target_type_name\":\"" + type + "\",\"target_code\":\"" + code + "\",\"type_id\":1,"
                + "\"target_base_data\":{\"HomeTeam\":{\"Name\":\"利物浦\"},\"AwayTeam\":{\"Name\":\"切尔西\"},\"Status\":1,"
                + "\"ScoreAll\":[1,0],\"QcBf\":\"70-78\",\"Competition\":{\"ShortName\":\"英超\"},\"Date\":0" + cards + "}}", AttentionsBean.class);
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder("|");
        texts(v, b);
        return b.toString();
    }

    private static String row(View list, String team) {
        for (String r : rows(list)) {
            if (r.contains(team)) {
                return r;
            }
        }
        throw new AssertionError(team + " not in " + rows(list));
    }

    private static View rowView(View list, String team) {
        // indexOf finds the first row with identical text, so of two identical rows the first
        // one's view is returned.
        return rowViews(list).get(rows(list).indexOf(row(list, team)));
    }
}
