/*
 * Drives the app's points screens end to end under Robolectric against a local fake backend: the
 * task list, daily sign-in, the prize wheel, the match details pay wall and the task adapter. Each
 * test first logs a store user in through the app's own auto-login. It then builds an activity,
 * taps views and polls the main looper until the server's asynchronous answers appear on screen.
 * Results are checked both in the UI and in the server's store, so a view change with no saved
 * operation or score behind it fails. The static user bean, the score tables and the local DBFlow
 * records are shared state that logIn replaces for each user.
 */
package com.welroto.yiqiu.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.IntegralTaskBean;
import com.welroto.yiqiu.html.HtmlUrl;
import com.welroto.yiqiu.integral.adapter.IntegralAdapter;
import com.welroto.yiqiu.turntable.TurntableActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.DefaultDataProvider;
import unnamed.LotteryRecord;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;
import unnamed.UserConfig2ModelTable;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Its server's store holds the users, tokens, operations and next wheel prize that the tests
     * seed and read back.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void tasksShowTheirStatesClaimAddsPointsAndUnfinishedTasksLeadToTheirScreens() throws Exception {
        // User 1 starts at 520 points, so the claim of 100 below must end at 620 in both the app's
        // user bean and the store.
        logIn(1);
        Activity a = Robolectric.buildActivity(IntegralTask.class).setup().get();
        // Only the first row is awaited: once the list has loaded, rows 1 and 2 are bound as well,
        // so their labels are read directly.
        until(() -> "领取".equals(taskState(a, 0).getText().toString()));
        assertEquals("去完成", taskState(a, 1).getText().toString());
        assertEquals("去完成", taskState(a, 2).getText().toString());

        // Claiming must also disable the row and persist the score on the server, not just change
        // the label.
        click(taskState(a, 0));
        until(() -> "已完成".equals(taskState(a, 0).getText().toString()) && AppApplication.userBean.getScore() == 620);
        assertEquals("领取成功，积分+100", ShadowToast.getTextOfLatestToast());
        assertFalse(taskState(a, 0).isEnabled());
        assertEquals(620, ((Number) store().user(1).get("score")).intValue());

        // An unfinished task navigates instead of claiming: row 1 starts MainActivity with
        // position extra 1, and row 2 starts the wheel.
        click(taskState(a, 1));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra(AppConstants.positionKey, 0));
        click(taskState(a, 2));
        assertEquals(TurntableActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInMarksTheDaysAndAddsTodaysPointsOnce() throws Exception {
        logIn(1); // signed in yesterday: one day of the seven done
        SignIntegral a = Robolectric.buildActivity(SignIntegral.class).setup().get();
        // Reward labels are set at once from the config that logIn copied; only the day marks wait
        // for the server.
        assertEquals("+10", a.frameMonText.getText().toString());
        assertEquals("+100", a.frameSunText.getText().toString());
        until(() -> a.frameMon.isSelected());
        assertFalse(a.frameTues.isSelected());

        // With one day done, today is day two of the cycle, which is worth 20 points: 520 becomes
        // 540.
        click(a.text_signNow);
        until(() -> "已签到".equals(a.text_signNow.getText().toString()));
        assertEquals("签到成功，积分+20", ShadowToast.getTextOfLatestToast());
        assertTrue(a.frameTues.isSelected());
        assertFalse(a.text_signNow.isEnabled());
        // Exactly one sign-in operation dated today must exist, which shows the tap saved it once.
        assertEquals(1, store().operationsOf(1, "签到奖励").stream()
                .filter(op -> DateUtils.getCurrentDate().equals(day(op))).count());
        // Sign-in also flags today's local LotteryRecord for this user as active.
        assertTrue(todaysRecord().isActive());
        assertEquals(540, ((Number) store().user(1).get("score")).intValue());

        a.onViewClicked(a.text_signNow); // the button is disabled; its handler still refuses
        assertEquals("今日已签到!", ShadowToast.getTextOfLatestToast());
        assertEquals(540, ((Number) store().user(1).get("score")).intValue());
    }

    @Test
    public void wheelSpinCostsPointsTurnsToTheServersPrizeAndOpensItsRules() throws Exception {
        logIn(1);
        // Seeds the server's answer so the slot the wheel lands on is known in advance.
        store().setNextPrizeIndex(3); // 50 points
        TurntableActivity a = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        // With no record for today, the count shows 6 spins left; each spin uses one.
        assertEquals("剩余积分520，剩余", a.<TextView>findViewById(R.id.text_hold_score).getText().toString());
        assertEquals("6", a.<TextView>findViewById(R.id.text_score_count).getText().toString());

        click(goButton(a));
        // The toast names the server's prize; the balance then moves from 520 to 470 and the count
        // from 6 to 5, the local record counts 1 and the server holds one spin-cost operation.
        until(() -> "积分50".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "剩余积分470，剩余".equals(a.<TextView>findViewById(R.id.text_hold_score).getText().toString()));
        assertEquals("5", a.<TextView>findViewById(R.id.text_score_count).getText().toString());
        assertEquals(1, todaysRecord().getCount());
        assertEquals(470, ((Number) store().user(1).get("score")).intValue());
        assertEquals(1, store().operationsOf(1, "转盘消耗").size());

        // The start view opens the rules page in the HtmlUrl screen rather than spinning.
        click(a.findViewById(R.id.turntable_start));
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(HtmlUrl.class.getName(), rules.getComponent().getClassName());
        assertEquals("规则说明", rules.getStringExtra(AppConstants.titleKey));
        assertEquals("http://www.app.example/AppRN/zp_exp.html", rules.getStringExtra(AppConstants.urlKey));
    }

    @Test
    public void integralDetailsShowsTheGivenMatchAndItsPointsWall() {
        // This intent carries no lottery id, and the host team is shown on the left.
        Intent match = new Intent(RuntimeEnvironment.getApplication(), IntegralDetails.class)
                .putExtra(AppConstants.hostTeamNameKey, "主队").putExtra(AppConstants.guestTeamNameKey, "客队")
                .putExtra(AppConstants.matchTimeKey, "2030-01-02T12:00:00.000Z");
        IntegralDetails a = Robolectric.buildActivity(IntegralDetails.class, match).setup().get();
        assertEquals("主队", a.textLeftName.getText().toString());
        assertEquals("客队", a.textRightName.getText().toString());
        assertEquals(DateUtils.formatUtcToLocal("2030-01-02T12:00:00.000Z"), a.textMatchMatchTime.getText().toString());
        // The pay flow is checked on screen only: cancel keeps the pay prompt, and commit hides
        // both the prompt and the dialog; no store state is read here.
        assertEquals("请支付1000积分查看", a.textPay4Score.getText().toString());

        click(a.textPay4Score);
        assertEquals(View.VISIBLE, a.layoutPayTips.getVisibility());
        assertEquals("1000积分", a.textPayContent.getText().toString());
        click(a.findViewById(R.id.text_payCancel));
        assertEquals(View.VISIBLE, a.textPay4Score.getVisibility());
        click(a.textPay4Score);
        click(a.findViewById(R.id.text_payCommit));
        assertEquals(View.GONE, a.textPay4Score.getVisibility());
        assertEquals(View.GONE, a.layoutPayTips.getVisibility());

        // any lottery other than 72 puts the guest on the left, names and logos alike
        IntegralDetails b = Robolectric.buildActivity(IntegralDetails.class,
                new Intent(match).putExtra(AppConstants.lotteryIdKey, 73)).setup().get();
        assertEquals("客队", b.textLeftName.getText().toString());
        assertEquals("主队", b.textRightName.getText().toString());
    }

    @Test
    public void taskStatesFollowTodaysOperations() throws Exception {
        logIn(1);
        // Seeds today's operations for user 1: a bought intelligence item, a wheel prize and the
        // daily login reward; together they leave row 0 done and rows 1 and 2 claimable.
        store().buyIntelligence(1, 1003);
        backend.server.graphql("mutation{info_prize(option:\"\")}", store().tokenOf(1));
        backend.server.graphql("mutation{info_add_operation(type_name:\"每日登陆奖励\",type_id:1,coin:\"100\",ip:\"\",memo:\"\"){error}}",
                store().tokenOf(1));
        Activity a = Robolectric.buildActivity(IntegralTask.class).setup().get();
        until(() -> "已完成".equals(taskState(a, 0).getText().toString()));
        assertEquals("领取", taskState(a, 1).getText().toString());
        assertEquals("领取", taskState(a, 2).getText().toString());
        // Claiming one row must leave the other row's state unchanged.
        click(taskState(a, 1));
        until(() -> "已完成".equals(taskState(a, 1).getText().toString()));
        assertEquals("领取", taskState(a, 2).getText().toString());

        // no answer from the server: nothing is claimable and the login task only toasts
        backend.server.shutdown();
        Activity offline = Robolectric.buildActivity(IntegralTask.class).setup().get();
        click(taskState(offline, 0));
        assertEquals("请先完成任务!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, which shows that the login
        // task opened no screen.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void signInDayIndexFollowsTheSevenDayCycle() throws Exception {
        // Covers the seven days before yesterday; eight consecutive days are 7 + 1, so yesterday
        // was day one of the next cycle.
        for (int daysAgo = 2; daysAgo <= 8; daysAgo++) {
            store().signedIn(1, daysAgo); // with yesterday's: eight days in a row, the second cycle begun
        }
        logIn(1);
        SignIntegral a = Robolectric.buildActivity(SignIntegral.class).setup().get();
        until(() -> a.frameMon.isSelected());
        assertFalse(a.frameTues.isSelected());
        click(a.text_signNow);
        until(() -> "已签到".equals(a.text_signNow.getText().toString()));
        assertEquals("签到成功，积分+20", ShadowToast.getTextOfLatestToast());
        assertTrue(a.frameTues.isSelected()); // today is the second day of the cycle
        assertFalse(a.frameWed.isSelected());

        // A fresh activity must rebuild the same state from the server: day two marked and the
        // button already showing the signed-in label.
        SignIntegral again = Robolectric.buildActivity(SignIntegral.class).setup().get();
        until(() -> again.frameTues.isSelected());
        assertFalse(again.frameWed.isSelected());
        assertEquals("已签到", again.text_signNow.getText().toString());
    }

    @Test
    public void wheelRefusesWithoutSpinsLeftOrPoints() throws Exception {
        logIn(1);
        // A local record for today with count 5 leaves 1 of the 6 daily spins.
        LotteryRecord record = new LotteryRecord();
        record.setDate(DateUtils.getCurrentDate());
        record.setSafeCode(AppApplication.userBean.getSafe_code());
        record.setCount(5);
        record.save();
        TurntableActivity a = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        assertEquals("1", a.<TextView>findViewById(R.id.text_score_count).getText().toString());
        // The last spin still goes through and is charged once on the server.
        click(goButton(a));
        until(() -> "0".equals(a.<TextView>findViewById(R.id.text_score_count).getText().toString())
                && store().operationsOf(1, "转盘消耗").size() == 1);
        TurntableActivity spent = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        assertEquals("0", spent.<TextView>findViewById(R.id.text_score_count).getText().toString());
        // With 0 spins left the tap is refused, and four seconds of clock show that no second
        // charge reaches the server.
        click(goButton(spent));
        assertEquals("今日转盘次数已达上限!", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofSeconds(4));
        assertEquals(1, store().operationsOf(1, "转盘消耗").size());

        logIn(2); // 60 points
        // User 2's 60 points are too few for a spin, so the tap is refused and no charge appears
        // even after four seconds.
        TurntableActivity poor = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        click(goButton(poor));
        assertEquals("积分不足!", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofSeconds(4));
        assertTrue(store().operationsOf(2, "转盘消耗").isEmpty());
    }

    @Test
    public void aRowThatShowedADoneTaskTakesClicksForAnOpenOne() {
        // The adapter is used without a screen, and its click listener does nothing, because only
        // binding is under test.
        IntegralAdapter adapter = new IntegralAdapter(RuntimeEnvironment.getApplication(), (position, item) -> { });
        List<IntegralTaskBean> tasks = DefaultDataProvider.buildIntegralTasks();
        // State 2 makes task 0 the done task, so the first bind disables its label.
        tasks.get(0).setTaskState(2);
        adapter.setTasks(tasks);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1); // recycled for the open purchase task
        TextView state = row.itemView.findViewById(R.id.item_text_state);
        // Rebinding must reset both the label and the enabled flag; otherwise a holder reused from
        // a done row would stay disabled.
        assertEquals("去完成", state.getText().toString());
        assertTrue(state.isEnabled());
    }

    @Test
    public void wheelTurnsAgainAfterARefusedOrUnreadablePrizeAnswer() throws Exception {
        logIn(1);
        TurntableActivity a = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        store().user(1).put("score", 60); // the server's points are short; the app still shows 520
        click(goButton(a));
        // The server refuses the spin, so the app toasts, and the wheel must still be able to turn
        // again afterwards.
        until(() -> "积分不足!".equals(ShadowToast.getTextOfLatestToast()));
        store().user(1).put("score", 520);
        store().setNextPrizeIndex(-1); // a slot the wheel lacks: the answer holds no prize
        // Four seconds of clock let the refused spin settle before the next tap.
        idle(Duration.ofSeconds(4));
        click(goButton(a));
        // once that answer is in, a tap turns the wheel
        until(() -> {
            // Each poll advances four seconds and taps again, so the wait ends once any tap after
            // the empty answer reaches the server as a charge.
            idle(Duration.ofSeconds(4));
            goButton(a).performClick();
            return !store().operationsOf(1, "转盘消耗").isEmpty();
        });
    }

    // ---- support ----

    private Store store() {
        // The store of the rule's running server, used to seed data and inspect saved results.
        return backend.server.store();
    }

    /** Logs the user in as the app does at start: a saved token, the config's key, auto-login. */
    private void logIn(int userId) throws Exception {
        // Clears any previous user so the wait below sees the new id, not a stale one.
        AppApplication.getInstance().quitLogin();
        Token2Model token = new Token2Model();
        token.setToken(store().tokenOf(userId));
        token.save();
        // The store's public key is saved under publicKeyKey so that auto-login can use it.
        SharedPrefsHelper.saveString(RuntimeEnvironment.getApplication(), AppConstants.publicKeyKey, store().publicKey());
        AppApplication.getInstance().autoLogin(RuntimeEnvironment.getApplication());
        // Login is asynchronous; this blocks until the user bean holds the requested id.
        Backend.waitFor(() -> String.valueOf(userId).equals(AppApplication.userBean.getUser_id()));
        JSONObject config = new JSONObject(store().config());
        // The sign-in reward table and the task scores are copied into the app's statics, which
        // the screens read for their labels.
        AppApplication.score = config.getJSONObject("daily_in").getJSONArray("socre");
        AppApplication.task_score = config.getJSONArray("task_score");
    }

    private static LotteryRecord todaysRecord() {
        // Picks today's lottery record for the logged-in user's safe code; tests read its count
        // and active flag.
        return SQLite.select().from(LotteryRecord.class).where(UserConfig2ModelTable.DATE.eq(DateUtils.getCurrentDate()))
                .and(UserConfig2ModelTable.SAFE_CODE.eq(AppApplication.userBean.getSafe_code())).querySingle();
    }

    private static TextView taskState(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycle_integral_task);
        // Only rows the RecyclerView has laid out have holders, so callers let the list load
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_text_state);
    }

    private static View goButton(Activity a) {
        // The wheel's go button is the second child of the wheel view; tapping it starts a spin.
        return ((ViewGroup) a.findViewById(R.id.wheelSurfView)).getChildAt(1);
    }

    private static String day(java.util.Map<String, Object> op) {
        // Formats the operation's created_at timestamp as a yyyy-MM-dd day so it can be compared
        // with DateUtils.getCurrentDate.
        return DateUtils.formatTimestamp("yyyy-MM-dd", ((Number) op.get("created_at")).longValue());
    }

    /** A tap, then the main looper runs (ButterKnife turns its clicks back on by a posted runnable). */
    private static void click(View v) {
        // The assertion fails if the view has no click listener; idling for zero then runs tasks
        // already due on the main looper.
        assertTrue(v.performClick());
        idle(Duration.ZERO);
    }


    private static void idle(Duration d) {
        // Advances Robolectric's main-looper clock by d and runs every task posted up to that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Lets requests answer and the clock run (animations, layout) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            // Each poll advances the clock by 50 ms, so animations and delayed posts progress
            // between checks.
            idle(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
