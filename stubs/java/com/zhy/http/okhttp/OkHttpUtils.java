// Stand-in for OkHttpUtils (com.zhy:okhttputils 2.6.x): a GET over OkHttp 3 whose callbacks run on the
// main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /** The client every request goes through. */
    public static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Runs the runnable on the main thread. */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
