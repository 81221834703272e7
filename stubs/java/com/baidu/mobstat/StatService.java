// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat.StatService). The analytics service is
// not rebuilt: every call is accepted and nothing is recorded or sent.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void start(Context context) {
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannelWithCode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
