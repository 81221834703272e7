/*
 * Bridges the cookies the app's OkHttp client keeps, read from their SharedPreferences store, to
 * the X5 WebView's CookieManager. route copies the cookies that fit a page before it loads.
 * getHeaders and getPageInfo supply the version header and a script that reads page details.
 * clearCookies empties both stores, and every cookie step catches and only logs its own failures.
 */
package unnamed;

import android.content.Context;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.tencent.smtt.sdk.CookieManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Prepares the app's web pages: before a page loads, the session cookies the app's HTTP client
 * keeps are handed to the WebView's cookie store for that address, and every load carries the
 * app version header.
 */
public class UrlRouter {

    /**
     * Copies the stored cookies that belong to url (same domain, path, and https when the cookie
     * asks for it) into the X5 CookieManager. A null context or url does nothing.
     */
    public static void route(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not an http or https address, so such
        // pages get no cookies.
        if (httpUrl == null) {
            return;
        }
        try {
            List<Cookie> cookies = new SharedPrefsCookiePersistor(context.getApplicationContext()).loadAll();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                // Expired cookies are skipped. Cookies without an expiry get a far-future
                // expiresAt from OkHttp, so they pass.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(httpUrl)) {
                    // Cookie.toString gives the Set-Cookie form, so the domain, path and flags
                    // reach the WebView along with the value.
                    cookieManager.setCookie(url, cookie.toString());
                }
            }
            cookieManager.flush();
        } catch (Exception e) {
            DebugLog.logError("UrlRouter", "cookie sync failed: " + e);
        }
    }

    /**
     * Extra headers for WebView loads: the app version under AppConstants.appVersionKey.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(AppConstants.appVersionKey, UserAgents.getAppVersion());
        return headers;
    }

    /**
     * Forgets the session: the cookies the app's HTTP client stored and those of the web views.
     */
    public static void clearCookies(Context context) {
        if (context != null) {
            // The two stores are cleared in separate try blocks, so a failure in one still lets
            // the other be emptied.
            try {
                new SharedPrefsCookiePersistor(context.getApplicationContext()).clear();
            } catch (Exception e) {
                DebugLog.logError("UrlRouter", "cookie store clear failed: " + e);
            }
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } catch (Exception e) {
            DebugLog.logError("UrlRouter", "web cookie clear failed: " + e);
        }
    }

    /**
     * A JavaScript expression that, run in a page, gives the page's address and title together
     * with the app's version as JSON text.
     */
    public static String getPageInfo(Context context) {
        String appName = context != null ? context.getPackageName() : "";
        // The package name and the version are placed inside single-quoted script literals.
        return "javascript:JSON.stringify({url: location.href, title: document.title, app: '"
                + appName + "', appVersion: '" + UserAgents.getAppVersion() + "'})";
    }
}
