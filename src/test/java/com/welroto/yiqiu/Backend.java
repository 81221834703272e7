package com.welroto.yiqiu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.BackendServer;

/** Starts the backend stand-in on loopback for one test and points the app at it. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // the process-wide login state outlives one test's application
        AppApplication.userBean = new com.welroto.yiqiu.bean.UserBean();
        unnamed.AppConstants.pendingValue = "";
        // ButterKnife turns clicks back on with a task on the main looper, which a test may end before
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // the shared HTTP client keeps its cookies in the store of the application that built it
        for (Class<?> holder : new Class<?>[] {unnamed.ClientHolder.class, unnamed.HttpClientProvider.class}) {
            java.lang.reflect.Field client = holder.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        }
        server = new BackendServer();
        server.start();
        System.setProperty("server.url", server.url());
    }

    @Override
    protected void after() {
        io.reactivex.plugins.RxJavaPlugins.reset();
        server.shutdown();
        // what is still running after the test keeps to this machine: a closed loopback port
        System.setProperty("server.url", "http://127.0.0.1:1");
    }

    /** Runs the main looper until the condition holds: requests run on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
