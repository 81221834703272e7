/*
 * Tests that deep links reach the right screen. Each link is sent as a browsable VIEW intent and
 * must resolve through the manifest to URLReceiveActivity. That activity is launched and must
 * start the expected target and finish itself. The tests then check the target's position extra,
 * and one test feeds a link caught by a web page's WebViewClient through the same path.
 */
package com.welroto.yiqiu.aRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;


import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void linksOpenLoginMainOnTheUserTabOrTheirRoute() throws Exception {
        Intent login = open("matchapp://www.app.example?type=1001", LoginVerification.class);
        assertTrue(login != null);
        Intent userTab = open("appsports://www.scoreapp.example/x?type=4000", MainActivity.class);
        // The default 0 differs from 3, so a missing extra fails the assert.
        assertEquals(3, userTab.getIntExtra(AppConstants.positionKey, 0));
        Intent route = open("matchapp://www.app.example/com/mainActivity", MainActivity.class);
        // The default is -1 here, so the route link must leave the position unset or -1.
        assertEquals(-1, route.getIntExtra(AppConstants.positionKey, -1));
    }

    @Test
    public void aWebPagesSportsLinkReachesItsRoute() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.URL_KEY, "https://h5.example/a")).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();
        // true means the client handled the link itself. The intent it started then goes through
        // the same resolution check.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "appsports://www.sports.example/com/mainActivity"));
        assertEquals(-1, open(shadowOf(page).getNextStartedActivity(), MainActivity.class).getIntExtra(AppConstants.positionKey, -1));
    }

    /** Sends the link as a browser would: the manifest must route it to URLReceiveActivity. */
    private static Intent open(String link, Class<?> expected) {
        // The browsable category makes resolution require a filter that accepts links from a
        // browser.
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), expected);
    }

    private static Intent open(Intent view, Class<?> expected) {
        // Resolution uses the manifest's intent filters. If nothing matches, resolveActivity
        // returns null and the test fails here.
        assertEquals(URLReceiveActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        URLReceiveActivity a = Robolectric.buildActivity(URLReceiveActivity.class, view).setup().get();
        // The target may start only after background work, so the test polls for it before
        // consuming it.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Backend.waitFor(a::isFinishing);
        return next;
    }
}
