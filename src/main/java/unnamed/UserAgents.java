/*
 * Supplies the version string and user agent sent with requests, and runs the update check.
 * setVersionListener sends the update_app_version query through RequestTask, and onVersionResult
 * parses the reply on the main thread. When isNewer finds the server's version ahead of the
 * installed versionName, the update dialog is shown. A reply that cannot be parsed or names no
 * package ends the check silently.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.bean.CheckVersion;

import org.json.JSONObject;

/**
 * The app's user agent and version, and the version check MainActivity registers.
 */
public class UserAgents {

    /**
     * The version name AppApplication read from the PackageManager at start, or
     * AppConstants.channel while that is not known.
     */
    public static String getAppVersion() {
        if (AppApplication.appVersion != null && AppApplication.appVersion.length() > 0) {
            return AppApplication.appVersion;
        }
        return AppConstants.channel;
    }

    /**
     * Sent to the server as the login "option": app, version, system and device.
     */
    public static String getUserAgent() {
        // The agent is the app name, a slash and getAppVersion, followed in parentheses by the
        // Android release, manufacturer and model.
        return "yiqiu/" + getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    /**
     * Asks the server for the newest version (update_app_version). When it names a package that
     * is newer than this app, the update dialog is shown, and confirming it calls the listener
     * with (1, CheckVersion). No answer, no package or no newer version shows nothing.
     */
    public static void setVersionListener(final Activity activity, final OnItemClickListener listener) {
        // The request sends versionCode, or the channel while that is unknown, but the reply is
        // compared against versionName.
        String versionCode = AppApplication.versionCode != null ? AppApplication.versionCode : AppConstants.channel;
        new RequestTask(LiveQueries.buildUpdateAppVersion(versionCode),
                result -> onVersionResult(activity, listener, result), activity);
    }

    private static void onVersionResult(Activity activity, OnItemClickListener listener, String result) {
        // A failed request reaches here as "", which ends the check without a dialog.
        if (result == null || result.length() == 0) {
            return;
        }
        try {
            JSONObject data = new JSONObject(result).getJSONObject(AppConstants.dataKey);
            if (data.isNull("update_app_version")) {
                return;
            }
            CheckVersion checkVersion = new Gson().fromJson(
                    data.getJSONObject("update_app_version").toString(), CheckVersion.class);
            // The literal text "null" counts as no package, the same as a missing or empty URL.
            if (checkVersion == null || checkVersion.getPackage_Url() == null
                    || "null".equals(checkVersion.getPackage_Url()) || checkVersion.getPackage_Url().length() == 0) {
                return;
            }
            if (!isNewer(checkVersion.getVersion_Num(), AppApplication.versionName)) {
                return;
            }
            // The reply arrives later on the main thread, so a screen that has begun finishing
            // gets no dialog.
            if (activity.isFinishing()) {
                return;
            }
            DialogHelper.showUpdateDialog(activity, checkVersion, status -> {
                if (listener != null) {
                    listener.onItemClick(Integer.parseInt(status), checkVersion);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted version numbers part by part ("1.10" is newer than "1.9"). When either one
     * is unknown or not numeric, the server's answer alone decides, so it counts as newer.
     */
    private static boolean isNewer(String serverVersion, String appVersion) {
        if (serverVersion == null || appVersion == null) {
            return true;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] app = appVersion.trim().split("\\.");
        try {
            // Missing parts count as 0. "1.10" against "1.9" compares 1 with 1, then 10 with 9, so
            // it gives true; "2.0" against "2" finds no difference and gives false.
            for (int i = 0; i < Math.max(server.length, app.length); i++) {
                int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
                int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
                if (s != a) {
                    return s > a;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            // A part such as "1b" fails to parse, and the server's version is then taken as newer.
            return true;
        }
    }
}
