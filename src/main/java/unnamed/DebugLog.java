package unnamed;

import android.util.Log;

/**
 * 日志管理类
 */
public class DebugLog {

    /**
     * 打印日志
     *
     * @param key - 关键字
     * @param msg - 日志信息
     */
    public static void logDebug(String key, String msg) {
        // Logs only while AppConstants.debug is true; otherwise the message is dropped.
        if (AppConstants.debug) {
            Log.d(key, msg);
        }
    }

    /**
     * 打印错误信息
     *
     * @param key - 关键字
     * @param msg - 日志信息
     */
    public static void logError(String key, String msg) {
        // Same condition as logDebug.
        if (AppConstants.debug) {
            Log.e(key, msg);
        }
    }

}
