/*
 * A JUnit rule that gives each test a fresh backend server and clean process-wide state, plus two
 * static helpers for Robolectric tests. before() clears static state that would otherwise carry
 * over from an earlier test, starts a BackendServer and publishes its URL in the "server.url"
 * system property. after() resets the RxJava hooks, stops the server and points the property at a
 * closed port. waitFor polls a condition while draining the main looper. pull fakes a finger drag
 * by dispatching touch events to a layout.
 */
package com.welroto.yiqiu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.BackendServer;

/** Starts the backend stand-in on loopback for one test and points the app at it. */
public class Backend extends ExternalResource {
    /**
     * This is null until before() has run; tests reach the store and the URL through it.
     */
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // the process-wide login state outlives one test's application
        AppApplication.userBean = new com.welroto.yiqiu.bean.UserBean();
        unnamed.AppConstants.token = "";
        // ButterKnife turns clicks back on with a task on the main looper, which a test may end before
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so the target is null; setting it to true lets a test's first click
        // go through.
        clicks.set(null, true);
        // the shared HTTP client keeps its cookies in the store of the application that built it
        for (Class<?> holder : new Class<?>[] {unnamed.ClientHolder.class, unnamed.HttpClientProvider.class}) {
            // The field is looked up on each class, so both classes must declare "client", or
            // before() throws and the test fails before it starts.
            java.lang.reflect.Field client = holder.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        }
        server = new BackendServer();
        server.start();
        // This is set after start(), so the URL carries the port the server actually bound.
        System.setProperty("server.url", server.url());
    }

    @Override
    protected void after() {
        // This drops any handler a test installed, such as MessagesTest's computation scheduler.
        io.reactivex.plugins.RxJavaPlugins.reset();
        server.shutdown();
        // what is still running after the test keeps to this machine: a closed loopback port
        System.setProperty("server.url", "http://127.0.0.1:1");
    }

    /** Runs the main looper until the condition holds: requests run on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because requests run on real background threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // A condition that is already true returns at once, without running the looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger drawn over a refresh layout and lifted: down from its top (or up from its bottom), first as
     * far as the list in it still scrolls that way, then a tenth of the screen at a time for a screen more.
     */
    public static void pull(ViewGroup layout, boolean down) {
        int direction = down ? -1 : 1;
        // The finger moves against the scroll direction. For example, pulling down on a
        // 1920-pixel-high screen gives direction -1 and step +192.
        float step = -direction * layout.getResources().getDisplayMetrics().heightPixels / 10f;
        // The start point is clamped to 0, so a layout of height 0 still gets a valid y.
        float y = down ? 0 : Math.max(layout.getHeight() - 1, 0);
        long start = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, start, 0, y);
        int moves = 0;
        // pulled counts only the moves made once no child can scroll that way. After 100 moves,
        // every move counts, so the loop ends after at most 110 moves.
        for (int pulled = 0; pulled < 10; moves++) {
            if (moves >= 100 || !scrolls(layout, direction)) {
                pulled++;
            }
            y += step;
            // Each event is stamped 16 ms after the one before, counting from the down time.
            touch(layout, MotionEvent.ACTION_MOVE, start, moves + 1, y);
        }
        touch(layout, MotionEvent.ACTION_UP, start, moves + 1, y);
    }

    private static boolean scrolls(ViewGroup layout, int direction) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only direct children are checked; if any one can still scroll, the list counts as
            // scrolling.
            if (layout.getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private static void touch(View view, int action, long start, int moves, float y) {
        // x is the horizontal centre. The event comes from a pool and is recycled once dispatch
        // returns.
        MotionEvent e = MotionEvent.obtain(start, start + moves * 16L, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
