/*
 * Tests of message delivery. MainActivity starts AppService, which fetches messages from the
 * server. Every message is saved as a Message2Model row with a pushed flag, and due ones are shown
 * as notifications on channel "100001". A socket connection delivers live messages the same way,
 * and tapped notifications are routed by NotifyClickReceiver. RxJava's computation scheduler is
 * replaced by a TestScheduler, so service timers fire only when the test advances rxClock. Network
 * calls still run on real threads, which is why the tests poll with Backend.waitFor.
 */
package com.welroto.yiqiu.androidService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.html.HtmlData;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.receiver4message.NotifyClickReceiver;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.AppConstants;
import unnamed.Message2Model;
import unnamed.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Time on this scheduler stands still until advanceTimeBy is called.
     */
    private final TestScheduler rxClock = new TestScheduler();

    /** The service's timers (next check, request timeout) run on this clock, not on real time. */
    @Before
    public void holdRxTimers() {
        // Every computation scheduler the app asks for becomes rxClock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void appServiceStartedByMainNotifiesNewMessagesAndStoresAll() {
        long now = System.currentTimeMillis();
        // The app counts as installed 90 minutes ago.
        SharedPrefsHelper.saveString(app, AppConstants.firstInstallTimeKey, String.valueOf(now - 90 * 60_000L));
        // left unpushed by an earlier run, when its time was still ahead
        Message2Model earlier = new Message2Model();
        earlier.setMessageId("m0900");
        earlier.setMessageType("定时推送");
        earlier.setMessageTitle("午间提醒");
        earlier.setPublishTime(time(now - 30 * 60_000L));
        // m0900 is a scheduled message whose time passed 30 minutes ago, stored unpushed.
        earlier.save();
        Message2Model shown = new Message2Model();
        shown.setMessageId("again");
        shown.setPush(true);
        // Marked as already pushed locally, so the server's copy below must not be shown again.
        shown.save();
        Store store = backend.server.store();
        store.pushMessage(Map.of("message_id", "again", "message_title", "已推送过", "publish_time", time(now - 60_000L)));
        // This one is scheduled, fell due 10 minutes ago and falls after install, so it is shown.
        store.pushMessage(Map.of("message_id", "due", "message_type", "定时推送", "message_title", "开赛提醒",
                "publish_time", time(now - 10 * 60_000L)));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records the start, so the service is built from the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), started.getComponent().getClassName());
        ServiceController<AppService> service = Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("易球正在运行...", running.extras.getString(Notification.EXTRA_TEXT));

        // Six rows: the three seeded here and m1001 to m1003, which are not seeded here and so
        // come from the store itself.
        Backend.waitFor(() -> pushed().size() == 6);
        // Only two titles are shown: the repeat of "again" and the unpushed m0900 produce none on
        // this first pass.
        assertEquals(Set.of("今日热门推荐已更新", "开赛提醒"), Set.copyOf(titles()));
        Map<String, Boolean> pushed = pushed();
        assertTrue(pushed.get("m1001") && pushed.get("due") && pushed.get("again"));
        assertTrue(pushed.get("m1003")); // before install: stored as pushed, not shown
        assertFalse(pushed.get("m1002")); // scheduled two hours ahead
        assertFalse(pushed.get("m0900"));

        // Moving rxClock 10 seconds fires the service's timed check. The stored m0900, now past
        // its time, is shown and marked pushed, while m1002 stays ahead.
        rxClock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(Set.of("今日热门推荐已更新", "开赛提醒", "午间提醒"), Set.copyOf(titles()));
        assertTrue(pushed().get("m0900"));
        assertFalse(pushed().get("m1002"));

        // After AppService, the next recorded service start is GrayInnerService.
        Intent gray = shadowOf(app).getNextStartedService();
        assertEquals(GrayInnerService.class.getName(), gray.getComponent().getClassName());
        ServiceController<GrayInnerService> grayService = Robolectric.buildService(GrayInnerService.class, gray).create().startCommand(0, 1);
        // It stops itself and removes its foreground notification.
        Backend.waitFor(() -> shadowOf(grayService.get()).isStoppedBySelf());
        assertTrue(shadowOf(grayService.get()).isForegroundStopped());
    }

    @Test
    public void liveMessagesSubscribeNotifyStoreAndReconnect() throws Exception {
        SharedPrefsHelper.saveString(app, AppConstants.firstInstallTimeKey, String.valueOf(System.currentTimeMillis()));
        Robolectric.buildActivity(MainActivity.class).setup(); // its session query hands out the session cookie
        // The session cookie is saved by the prefs-backed cookie store before the service
        // connects.
        Backend.waitFor(() -> !new SharedPrefsCookiePersistor(app).loadAll().isEmpty());
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        Store store = backend.server.store();
        // socketInits counts socket handshakes, so 1 means exactly one connection so far.
        Backend.waitFor(() -> backend.server.socketInits() == 1);
        // The handshake carried the session value of the first stored cookie.
        assertEquals(new SharedPrefsCookiePersistor(app).loadAll().get(0).value(), backend.server.socketSession());
        assertEquals(0, store.messageSubscribers());
        // No subscription exists yet. Moving the main looper 15 seconds lets the delayed subscribe
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Backend.waitFor(() -> store.messageSubscribers() == 1);

        // With no type and no publish time, the live message is shown at once.
        store.pushMessage(Map.of("message_id", "live1", "message_title", "比赛开始了"));
        Backend.waitFor(() -> titles().contains("比赛开始了"));
        Backend.waitFor(() -> Boolean.TRUE.equals(pushed().get("live1")));
        // a scheduled message ahead of its time is stored unpushed and not shown
        store.pushMessage(Map.of("message_id", "live2", "message_type", "定时推送", "message_title", "明日提醒",
                "publish_time", time(System.currentTimeMillis() + 3600_000L)));
        // Waiting for the row first keeps the get below from returning null, which would fail on
        // unboxing.
        Backend.waitFor(() -> pushed().containsKey("live2"));
        assertFalse(pushed().get("live2"));
        assertFalse(titles().contains("明日提醒"));

        backend.server.dropConnections();
        // the client retries after its heartbeat period; the clock moves a second per poll
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A second handshake means exactly one reconnect after the drop.
            return backend.server.socketInits() == 2;
        });
    }

    @Test
    public void liveMessagesConnectOnceAnUnreachableServerComesUp() throws Exception {
        // Port 1 on loopback is closed, so the service's first connection fails.
        System.setProperty("server.url", "http://127.0.0.1:1");
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        Thread.sleep(1000); // the first connection is refused before it opens
        // The test expects a later retry to read this property again and reach the running server.
        System.setProperty("server.url", backend.server.url());
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return backend.server.socketInits() == 1;
        });
    }

    @Test
    public void tappingANotificationMarksItOpenedAndOpensItsPage() throws Exception {
        // The app counts as installed one minute before the message arrives.
        SharedPrefsHelper.saveString(app, AppConstants.firstInstallTimeKey, String.valueOf(System.currentTimeMillis() - 60_000L));
        Store store = backend.server.store();
        // Target type 1 with a URL, as the asserts below show, opens HtmlData with the message
        // title and URL.
        store.pushMessage(Map.of("message_id", "tap1", "message_title", "新方案上线", "message_target_type", "1",
                "message_target_url", backend.server.url() + "/pages/hot.html"));
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        Backend.waitFor(() -> titles().contains("新方案上线"));

        // Sending the content intent stands in for a tap; idling the looper delivers it.
        notification("新方案上线").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlData.class.getName(), page.getComponent().getClassName());
        assertEquals("新方案上线", page.getStringExtra(AppConstants.titleKey));
        assertEquals(backend.server.url() + "/pages/hot.html", page.getStringExtra(AppConstants.urlKey));
        // The opened report reaches the store asynchronously.
        Backend.waitFor(() -> store.openedMessages().size() == 1);
        assertEquals("tap1", store.openedMessages().get(0).get("message_id"));
    }

    @Test
    public void clickReceiverOpensTargetByTypeAlsoFromMainActivitysLaunchData() {
        String browse = "{\"message_id\":\"m1003\",\"message_title\":\"服务公告\",\"message_body\":\"客服时间调整\","
                + "\"message_target_type\":\"3\",\"message_target_url\":\"http://example.test/notice\"}";
        // A message in the launch data's extra is routed the same way a notification click is;
        // target type 3 opens the URL in a VIEW intent.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(AppConstants.dataKey, browse)).setup();
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.test/notice", view.getDataString());

        // Only the quoted target type matches "3" with quotes around it, so each replace changes
        // just that value: 2 opens login, 0 opens nothing.
        app.sendBroadcast(click(browse.replace("\"3\"", "\"2\"")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginVerification.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        app.sendBroadcast(click(browse.replace("\"3\"", "\"0\"")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(click(browse.replace("\"3\"", "\"9\"")));
        shadowOf(Looper.getMainLooper()).idle();
        // For the unlisted type 9, the toast shows the body followed by the type.
        assertEquals("客服时间调整9", ShadowToast.getTextOfLatestToast());
    }

    private Intent click(String message) {
        return new Intent(app, NotifyClickReceiver.class).putExtra(AppConstants.dataKey, message);
    }

    /**
     * The first notification with that title wins; if none matches, the test fails.
     */
    private Notification notification(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private static String time(long millis) {
        // Same format as the publish_time strings, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(millis);
    }

    private List<String> titles() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // The channel filter leaves out the service's own foreground notification.
            if ("100001".equals(n.getChannelId())) {
                out.add(n.extras.getString(Notification.EXTRA_TITLE));
            }
        }
        return out;
    }

    private static Map<String, Boolean> pushed() {
        Map<String, Boolean> out = new HashMap<>();
        // If two rows share an id, the later one in the list wins.
        for (Message2Model m : SQLite.select().from(Message2Model.class).queryList()) {
            out.put(m.getMessageId(), m.isPush());
        }
        return out;
    }
}
