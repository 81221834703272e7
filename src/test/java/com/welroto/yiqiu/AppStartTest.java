/*
 * Robolectric tests of app start-up: the splash timer, MainActivity's tabs and back key, the
 * config fetch and its cache, automatic login, the privacy tip, the first-order offer and the
 * notification prompt. Requests go through RequestTask to the server the Backend rule provides.
 * Tests therefore wait with Backend.waitFor, or with settle, which then idles the main looper
 * where replies are delivered. Static fields on AppApplication and AppConstants are read and set
 * directly.
 */
package com.welroto.yiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.home.IndexFragment;
import com.welroto.yiqiu.home.ScoreFragment;
import com.welroto.yiqiu.home.UserFragment;
import com.welroto.yiqiu.html.PrivacyPolicy;
import com.welroto.yiqiu.html.ServiceAgreement;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.InfoConfig2Model;
import unnamed.SharedPrefsHelper;
import unnamed.SweetTip;
import unnamed.Token2Model;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The rule supplies the server these tests talk to and its store of tokens, keys and orders.
     */
    @Rule public Backend backend = new Backend();

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a login token and the server's public key as a past login and config leave them. */
    private void storeLogin(String token) {
        Token2Model model = new Token2Model();
        model.setToken(token);
        model.save();
        // The key goes under publicKeyKey, where the config reply saves it, as the configuration
        // test checks.
        SharedPrefsHelper.saveString(app(), AppConstants.publicKeyKey, backend.server.store().publicKey());
    }

    /** Gives requests already sent on loopback time to answer, then runs their callbacks. */
    private static void settle() {
        try {
            // The half second lets worker threads finish their requests; idling the main looper
            // then runs the callbacks RequestTask posted there.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() {
        // setup drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog shownDialogWith(int viewId) {
        // ShadowDialog keeps every dialog shown during the test, so a dialog is picked by a view
        // only its layout has, and closed dialogs are passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void splashOpensMainActivityWithDataAfterTwoSeconds() {
        TestScheduler clock = new TestScheduler();
        // The test scheduler replaces the computation scheduler, so the splash delay moves only
        // when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Intent launch = new Intent().putExtra(AppConstants.dataKey, "msg-1");
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class, launch).setup();
        // The splash runs inside the app's single AppApplication instance.
        assertTrue(AppApplication.getInstance() == welcome.get().getApplication());
        assertNotNull(welcome.get().findViewById(R.id.welcome_img).getAnimation());
        // The channel string resource and AppConstants.channel must agree.
        assertEquals(welcome.get().getString(R.string.channel), AppConstants.channel);
        // The route path must resolve to MainActivity, the screen the splash is expected to open.
        Postcard route = ARouter.getInstance().build("/com/mainActivity");
        LogisticsCenter.completion(route);
        assertEquals(MainActivity.class, route.getDestination());
        // At 1999 ms nothing has started; one more millisecond reaches the 2-second mark and the
        // main screen starts.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome.get()).peekNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Resetting restores the real schedulers before later tests run.
        RxJavaPlugins.reset();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launch extra is passed on unchanged, and the splash finishes itself.
        assertEquals("msg-1", next.getStringExtra(AppConstants.dataKey));
        assertTrue(welcome.get().isFinishing());
    }

    /** A slight vertical jitter on the home tab stays with the row under the finger. */
    @Test
    public void homeScrollViewLeavesJitterToTheRows() {
        ViewGroup scroll = startMain().findViewById(R.id.nested_scroll_view);
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // A move of 3 pixels, 16 ms after the press, is not intercepted, so the row keeps the
        // gesture.
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 16, MotionEvent.ACTION_MOVE, 10, 13, 0)));
    }

    @Test
    public void tabsSwitchNewIntentSelectsTabAndBackTwiceLeaves() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(visible(main, IndexFragment.class));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The item with id navigation_home shows ScoreFragment and hides IndexFragment; idling
        // runs the fragment transaction the click queued.
        main.findViewById(R.id.navigation_home).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(main, ScoreFragment.class));
        assertFalse(visible(main, IndexFragment.class));
        // A new intent with positionKey 3 selects the user tab, both in the fragments and in the
        // navigation bar.
        controller.newIntent(new Intent().putExtra(AppConstants.positionKey, 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visible(main, UserFragment.class));
        assertEquals(R.id.navigation_user, navigation.getSelectedItemId());

        // The first back press only shows a toast; the second kills the process.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Only the first fragment of the type is checked; it counts when it is added and
                // not hidden.
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }

    @Test
    public void configIsSavedAppliedAndAppliedFromCacheAtTheNextStart() throws Exception {
        Intent launch = new Intent(app(), MainActivity.class).putExtra(AppConstants.dataKey, "msg-2");
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The InfoConfig2Model row appears once the config reply has been saved.
        Backend.waitFor(() -> SQLite.select().from(InfoConfig2Model.class).querySingle() != null);
        String adminUrl = backend.server.url() + "/pages/admin.html";
        assertEquals(adminUrl, AppApplication.admin_url);
        assertEquals(backend.server.store().publicKey(), SharedPrefsHelper.getString(app(), AppConstants.publicKeyKey));
        assertEquals(7, AppApplication.score.length());
        assertEquals("yiqiu_kefu", AppApplication.weixin);
        assertEquals(5, AppApplication.default_competitons.length());
        // The saved row holds the reply JSON, so the same admin_url is read back from it.
        JSONObject saved = new JSONObject(((InfoConfig2Model) SQLite.select().from(InfoConfig2Model.class).querySingle()).getInfoConfig());
        assertEquals(adminUrl, saved.getString("admin_url"));
        // the session reply hands the launch data on to the notification receiver
        Backend.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.xy.yq.net.action", broadcast.getAction());
        assertEquals("msg-2", broadcast.getStringExtra(AppConstants.dataKey));

        AppApplication.admin_url = "";
        AppApplication.weixin = "";
        // With the server shut down no reply can arrive, so the values seen after the next start
        // come from the cached row.
        backend.server.shutdown();
        startMain();
        assertEquals(adminUrl, AppApplication.admin_url);
        assertEquals("yiqiu_kefu", AppApplication.weixin);
    }

    @Test
    public void storedTokenLogsInAndRefusedTokenShowsServerError() {
        storeLogin(backend.server.store().tokenOf(1));
        startMain();
        // isLogin turns true once the login answer for the stored token has been handled.
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        assertEquals("1", AppApplication.userBean.getUser_id());
        // gameList and token come from user 1's login reply.
        assertEquals("1,2,5", AppApplication.gameList);
        assertEquals(backend.server.store().tokenOf(1), AppConstants.token);
        // the config reply signs in once more (after onResume's attempt): let that answer land first
        Backend.waitFor(() -> SQLite.select().from(InfoConfig2Model.class).querySingle() != null);
        settle();

        // After logout, a token the server does not know is rejected and reported in a toast, and
        // the app stays logged out.
        AppApplication.getInstance().quitLogin();
        storeLogin("tk-forged");
        AppApplication.getInstance().autoLogin(app());
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is passed as the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录已过期"));
        assertFalse(AppApplication.getInstance().isLogin());
    }

    @Test
    public void autoLoginSignsWithTheSavedKeyAndSkipsWithoutTokenOrKey() {
        // a token left from a logged-out session is not sent
        AppConstants.token = backend.server.store().tokenOf(1);
        SharedPrefsHelper.saveString(app(), AppConstants.publicKeyKey, backend.server.store().publicKey());
        AppApplication.getInstance().autoLogin(app());
        // a stored token without the server's key is not sent either
        SharedPrefsHelper.saveString(app(), AppConstants.publicKeyKey, "");
        Token2Model model = new Token2Model();
        model.setToken(backend.server.store().tokenOf(1));
        model.save();
        AppApplication.getInstance().autoLogin(app());
        // settle gives any request time to answer; no toast and no login show that neither attempt
        // reached the server.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AppApplication.getInstance().isLogin());

        // a sign made with another key is refused by the server
        SharedPrefsHelper.saveString(app(), AppConstants.publicKeyKey, "another-key");
        // With a wrong key stored, the request is sent, but the server answers with a signature
        // error toast.
        AppApplication.getInstance().autoLogin(app());
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签名错误"));
    }

    @Test
    public void privacyTipOpensItsPagesAndAgreeingKeepsItAway() {
        MainActivity main = startMain();
        // Window focus triggers the start-up dialogs, here the privacy tip.
        main.onWindowFocusChanged(true);
        Dialog tip = shownDialogWith(R.id.tip_content_1);
        assertNotNull(tip);
        TextView links = tip.findViewById(R.id.tip_content_1);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // The first link opens PrivacyPolicy and the second opens ServiceAgreement, each with its
        // page address in the url extra.
        spans[0].onClick(links);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.sports-app.example/AppRN/ppolicy_app_yq.html", privacy.getStringExtra("url"));
        spans[1].onClick(links);
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceAgreement.class.getName(), service.getComponent().getClassName());
        assertEquals("http://www.sports-app.example/AppRN/ppolicy_user_yq.html", service.getStringExtra("url"));

        tip.findViewById(R.id.agree).performClick();
        assertFalse(tip.isShowing());
        // Agreeing closes the tip and stores a SweetTip row with tag 1, which keeps the tip away
        // at the next start.
        assertEquals(1, ((SweetTip) SQLite.select().from(SweetTip.class).querySingle()).getTag());
        // Clearing the shadow's list means the later null check sees only dialogs from the new
        // start.
        ShadowDialog.reset();
        startMain().onWindowFocusChanged(true);
        assertNull(shownDialogWith(R.id.tip_content_1));
    }

    @Test
    public void firstOrderFreeShowsOnlyWithoutOrders() {
        storeLogin(backend.server.store().tokenOf(2));
        MainActivity main = startMain();
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
        main.onWindowFocusChanged(true);
        // User 2's order count is 0, so the offer dialog with R.id.desc appears.
        Backend.waitFor(() -> shownDialogWith(R.id.desc) != null);
        assertEquals(0, AppApplication.orderCount);

        ShadowDialog.reset();
        AppApplication.getInstance().quitLogin();
        storeLogin(backend.server.store().tokenOf(1));
        // Minus one marks the count as not yet known, so the wait below ends only once the new
        // answer sets it.
        AppApplication.orderCount = -1;
        MainActivity second = startMain();
        Backend.waitFor(() -> "1".equals(AppApplication.userBean.getUser_id()));
        second.onWindowFocusChanged(true);
        Backend.waitFor(() -> AppApplication.orderCount >= 0);
        // User 1's count equals their stored orders, and with orders the offer stays hidden.
        assertEquals(backend.server.store().orders(1).size(), AppApplication.orderCount);
        assertNull(shownDialogWith(R.id.desc));
    }

    @Test
    public void notificationsOffShowsDialogThatOpensTheirSettings() {
        ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // With notifications turned off, the first focus shows the prompt dialog.
        notifications.setNotificationsEnabled(false);
        MainActivity main = startMain();
        main.onWindowFocusChanged(true);
        Dialog dialog = shownDialogWith(R.id.dialog_text_open);
        assertNotNull(dialog);
        // Its open button goes to this app's notification settings page.
        dialog.findViewById(R.id.dialog_text_open).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        ShadowDialog.reset();
        notifications.setNotificationsEnabled(true);
        startMain().onWindowFocusChanged(true);
        // With notifications on again, a new start shows no prompt.
        assertNull(shownDialogWith(R.id.dialog_text_open));
    }
}
