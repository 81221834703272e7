/*
 * Finds a process name by pid: first from the running-process list of the application context that
 * init stored, then from the kernel's /proc command line file. init must have run for the
 * ActivityManager path; without it only /proc is read.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Process facts for start-up code. init keeps the application context that getProcessName asks
 * the system with.
 */
public class AppUtil {

    private static Context appContext;

    public static void init(Activity activity) {
        // Keeps the application context rather than the activity, so the static field does not
        // hold a screen in memory.
        appContext = activity.getApplicationContext();
    }

    /**
     * The name of the running process with this pid: asked from the ActivityManager once init
     * has run, else read from /proc/pid/cmdline. Null when neither knows it.
     */
    public static String getProcessName(int pid) {
        if (appContext != null) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    activityManager != null ? activityManager.getRunningAppProcesses() : null;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Also reached when the pid is not in the running-process list.
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            // Only the first 256 bytes are read, so a longer command line is cut there; read
            // returns -1 at end of file, which leaves end at 0.
            int length = in.read(buffer);
            int end = 0;
            // The command line's fields are NUL-separated; the bytes before the first NUL are the
            // process name.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buffer, 0, end, Charset.forName("UTF-8")).trim();
            }
        } catch (Exception e) {
            // Any read error is logged and the method returns null.
            DebugLog.logError("AppUtil", "process name: " + e);
        }
        return null;
    }
}
