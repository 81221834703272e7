/*
 * Drives the app's web screens under Robolectric and checks what each one loads and how it reacts
 * to page events. Each test starts an activity and reaches the X5 view's inner system WebView
 * through sys. It then reads the ShadowWebView that Robolectric records for it: last loaded URL,
 * extra headers, the registered client, the download listener and the JavaScript interfaces. Tests
 * call the client callbacks directly (onPageFinished, onReceivedError, shouldOverrideUrlLoading)
 * and read the intents each screen started through next. The helpers keep no state, and the
 * Backend rule is recreated for every test.
 */
package com.welroto.yiqiu.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.activity.ScoreDetails;
import com.welroto.yiqiu.activity.SettingActivity;
import com.welroto.yiqiu.login.RegisterActivity;
import com.welroto.yiqiu.webview.MainWebViewActivity;
import com.welroto.yiqiu.webview.PrimitiveWebViewActivity;
import com.welroto.yiqiu.webview.WebViewActivity;

import java.util.Collections;
import java.util.Map;

import okhttp3.Cookie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppConstants;
import unnamed.InfoConfig2Model;
import unnamed.JsBridge;
import unnamed.UserAgents;
import unnamed.WebJsBridge;

/** The web screens: X5 views run on the system WebView (no X5 core), whose shadow records the loads. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Rule public Backend backend = new Backend();

    /**
     * The data tab is expected to load exactly this address; the bridge and HtmlData tests build
     * child links by appending paths to it, for example PORTAL + "/team?id=7".
     */
    static final String PORTAL = "https://data.portal.example/soccer";

    /** The system WebView the X5 view falls back to. */
    private static android.webkit.WebView sys(WebView x5) {
        // getView returns the view the X5 wrapper actually draws with; if that is not an
        // android.webkit.WebView, this cast throws ClassCastException and the test fails at once.
        return (android.webkit.WebView) x5.getView();
    }

    private static ShadowWebView shadow(WebView x5) {
        // Robolectric shadows only the system WebView, so every load and callback check goes
        // through the inner view rather than the X5 wrapper.
        return shadowOf(sys(x5));
    }

    private static Map<String, String> versionHeader() {
        // A one-entry header map that every screen is expected to pass along with loadUrl;
        // assertEquals compares maps by content, so any extra header sent by the app fails the
        // check.
        return Collections.singletonMap(AppConstants.appVersionKey, UserAgents.getAppVersion());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity has
        // already issued its first load.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call
        // consumes one started activity and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the index-th link of the text, in reading order. */
    private static void clickSpan(TextView text, int index) {
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans gives no promised order, so the spans are sorted by start offset and index 0
        // becomes the first link in the text; an index past the count throws
        // ArrayIndexOutOfBoundsException.
        java.util.Arrays.sort(spans, java.util.Comparator.comparingInt(spanned::getSpanStart));
        spans[index].onClick(text);
    }

    private MainActivity openDataTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.navigation_notifications).performClick();
        // The data fragment is built after the navigation click, so the helper waits until
        // R.id.data_webView exists before handing back the activity.
        Backend.waitFor(() -> main.findViewById(R.id.data_webView) != null);
        return main;
    }

    @Test
    public void dataTabLoadsPortalAndItsBridgeOpensHtmlData() {
        MainActivity main = openDataTab();
        WebView web = main.findViewById(R.id.data_webView);
        assertEquals(PORTAL, shadow(web).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(web).getLastAdditionalHttpHeaders());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        ((JsBridge) shadow(web).getJavascriptInterface("Android")).jump2Native(PORTAL + "/team?id=7");
        Intent detail = next(main);
        assertEquals(HtmlData.class.getName(), detail.getComponent().getClassName());
        assertEquals("资料库", detail.getStringExtra(AppConstants.titleKey));
        assertEquals(PORTAL + "/team?id=7", detail.getStringExtra(AppConstants.urlKey));

        // Error code -2 and the description are passed through as given; on any received error the
        // tab should hide the web view and show the error layout in its place.
        shadow(web).getWebViewClient().onReceivedError(sys(web), -2, "net::ERR", PORTAL);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_error_view).getVisibility());
    }

    @Test
    public void dataTabLinkGetsTheStoredCookiesOfTheClickedAddress() {
        MainActivity main = openDataTab();
        String link = "https://data.scores.example/soccer/rank";
        // A cookie for the clicked host is saved in the OkHttp persistor with one hour left
        // (3600000 ms), so it is still valid; on an overridden link the tab should copy it into
        // the X5 CookieManager before loading.
        new SharedPrefsCookiePersistor(main).saveAll(Collections.singletonList(new Cookie.Builder().name("uid").value("u1")
                .domain("data.scores.example").path("/").expiresAt(System.currentTimeMillis() + 3600000).build()));
        WebView web = main.findViewById(R.id.data_webView);
        assertTrue(shadow(web).getWebViewClient().shouldOverrideUrlLoading(sys(web), link));
        assertEquals(link, shadow(web).getLastLoadedUrl());
        // The cookie manager renders the single stored pair as name=value, so "uid=u1" proves the
        // value reached it under the clicked address.
        assertEquals("uid=u1", CookieManager.getInstance().getCookie(link));
    }

    @Test
    public void htmlDataAndHtmlUrlLoadWithHeadersAndTitles() {
        String page = PORTAL + "/team?id=7";
        HtmlData data = start(HtmlData.class, new Intent()
                .putExtra(AppConstants.titleKey, "资料库").putExtra(AppConstants.urlKey, page));
        WebView web = data.findViewById(R.id.html_webView);
        // HtmlData loads the urlKey extra as given, with the version header, and never allows
        // mixed content.
        assertEquals(page, shadow(web).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(web).getLastAdditionalHttpHeaders());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, sys(web).getSettings().getMixedContentMode());
        TextView title = data.findViewById(R.id.title_text2);
        assertEquals("资料库", title.getText().toString());
        // After a history entry is pushed, onPageFinished should replace the bar text with what
        // the view now reports for that entry, so the title extra shown at start is overwritten.
        shadow(web).pushEntryToHistory("球队资料");
        shadow(web).getWebViewClient().onPageFinished(sys(web), page);
        assertEquals("球队资料", title.getText().toString());

        HtmlUrl url = start(HtmlUrl.class, new Intent()
                .putExtra(AppConstants.titleKey, "情报说明").putExtra(AppConstants.urlKey, "http://www.scores.example/AppRN/qb_exp.html"));
        WebView web2 = url.findViewById(R.id.html_webView);
        assertEquals("http://www.scores.example/AppRN/qb_exp.html", shadow(web2).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(web2).getLastAdditionalHttpHeaders());
        // HtmlUrl keeps its title extra after onPageFinished, unlike HtmlData, which takes the
        // page's.
        shadow(web2).getWebViewClient().onPageFinished(sys(web2), "http://www.scores.example/AppRN/qb_exp.html");
        assertEquals("情报说明", ((TextView) url.findViewById(R.id.title_text2)).getText().toString());
        // Returning true means the client loaded the link itself, with the version header again,
        // instead of letting the view follow it.
        assertTrue(shadow(web2).getWebViewClient().shouldOverrideUrlLoading(sys(web2), "http://www.scores.example/x.html"));
        assertEquals("http://www.scores.example/x.html", shadow(web2).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(web2).getLastAdditionalHttpHeaders());
    }

    @Test
    public void htmlDataOpensMatchLinksInScoreDetailsAndDownloadsInABrowser() {
        HtmlData data = start(HtmlData.class, new Intent()
                .putExtra(AppConstants.titleKey, "资料库").putExtra(AppConstants.urlKey, PORTAL));
        WebView web = data.findViewById(R.id.html_webView);
        String match = "https://data.scores.example/soccer/game/match_analysis?gameid=5";
        // A match-analysis link is handed to the score screen and not loaded, so the last loaded
        // URL is still PORTAL afterwards.
        assertTrue(shadow(web).getWebViewClient().shouldOverrideUrlLoading(sys(web), match));
        Intent score = next(data);
        // Fully qualified because the imported ScoreDetails is the one in the activity package;
        // match links must go to the class of that name in the score package.
        assertEquals(com.welroto.yiqiu.score.ScoreDetails.class.getName(), score.getComponent().getClassName());
        assertEquals(match, score.getStringExtra(AppConstants.urlKey));
        assertEquals(PORTAL, shadow(web).getLastLoadedUrl());

        // Any other link stays in the view and is reloaded with the version header.
        assertTrue(shadow(web).getWebViewClient().shouldOverrideUrlLoading(sys(web), PORTAL + "/league"));
        assertEquals(PORTAL + "/league", shadow(web).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(web).getLastAdditionalHttpHeaders());

        // The arguments are url, user agent, content disposition, MIME type and length; the page
        // should pass the file to a browser as an ACTION_VIEW intent in the BROWSABLE category
        // with the url as its data.
        shadow(web).getDownloadListener().onDownloadStart("https://d.example/a.apk", "ua", "", "application/vnd.android.package-archive", 10);
        Intent browser = next(data);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://d.example/a.apk", browser.getDataString());
    }

    @Test
    public void privacyTipLinksOpenPagesThatLoadTheirUrlAndClose() {
        // windowFocusChanged(true) runs after setup, and the privacy tip dialog is then looked up
        // among the dialogs Robolectric has recorded as shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().windowFocusChanged(true).get();
        // Takes the first shown dialog that contains R.id.tip_content_1; get throws
        // NoSuchElementException if no dialog does.
        TextView links = ShadowDialog.getShownDialogs().stream()
                .map(d -> (TextView) d.findViewById(R.id.tip_content_1)).filter(t -> t != null).findFirst().get();
        // Span order pairs with these arrays: link 0 must open PrivacyPolicy at the first address,
        // link 1 ServiceAgreement at the second.
        Class<?>[] screens = {PrivacyPolicy.class, ServiceAgreement.class};
        String[] urls = {"http://www.sports-app.example/AppRN/ppolicy_app_yq.html", "http://www.sports-app.example/AppRN/ppolicy_user_yq.html"};
        for (int i = 0; i < 2; i++) {
            clickSpan(links, i);
            Intent opened = next(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // asSubclass lets the Class<?> entry reach the typed start helper, and the captured
            // intent is replayed so the page receives exactly what the link sent.
            Activity page = start(screens[i].asSubclass(Activity.class), opened);
            WebView web = page.findViewById(R.id.html_web_view);
            assertEquals(urls[i], shadow(web).getLastLoadedUrl());
            assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, sys(web).getSettings().getMixedContentMode());
            shadow(web).pushEntryToHistory("协议");
            shadow(web).getWebViewClient().onPageFinished(sys(web), urls[i]);
            assertEquals("协议", ((TextView) page.findViewById(R.id.title_text2)).getText().toString());
            // Both pages share the same return button id, and a click on it must finish the
            // activity.
            page.findViewById(R.id.top_return_white).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void settingsAgreementOpensTheSystemWebViewWithItsTitle() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        View titleBar = settings.findViewById(R.id.app_title_layout);
        // The settings title bar starts as a white ColorDrawable; setTitleBackgroundColor must
        // replace that colour, checked here with an opaque ARGB value.
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) titleBar.getBackground()).getColor());
        settings.setTitleBackgroundColor(0xff469bf4);
        assertEquals(0xff469bf4, ((android.graphics.drawable.ColorDrawable) titleBar.getBackground()).getColor());
        settings.findViewById(R.id.user_agreement).performClick();
        // PrimitiveWebViewActivity holds a plain system WebView, so shadowOf applies to
        // page.webView directly without going through sys.
        PrimitiveWebViewActivity page = start(PrimitiveWebViewActivity.class, next(settings));
        assertEquals("http://www.sportsapp.example/AppRN/ppolicy_user_yq.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_title_layout).getVisibility());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_name_tv)).getText().toString());
        page.findViewById(R.id.title_back_iv).performClick();
        assertTrue(page.isFinishing());

        PrimitiveWebViewActivity untitled = start(PrimitiveWebViewActivity.class,
                new Intent().putExtra(PrimitiveWebViewActivity.URL_KEY, "http://www.sportsapp.example/a.html"));
        // Without a title extra, the page hides its whole title bar instead of showing an empty
        // one.
        assertEquals(View.GONE, untitled.findViewById(R.id.app_title_layout).getVisibility());
    }

    @Test
    public void registerAgreementOpensThePooledX5ViewWithItsBridge() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Span 1 is the second link of the agreement text, the one that opens the policy page.
        clickSpan(register.findViewById(R.id.agree_content_tv), 1);
        WebViewActivity page = start(WebViewActivity.class, next(register));
        String url = "http://www.sportsapp.example/app/policy_app.html";
        assertEquals(url, shadow(page.webView).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(page.webView).getLastAdditionalHttpHeaders());
        // The page's webView must be the first child of R.id.web_view_container.
        assertEquals(page.webView, ((android.view.ViewGroup) page.findViewById(R.id.web_view_container)).getChildAt(0));
        assertEquals("隐私政策", page.getTitleTv().getText().toString());

        ((WebJsBridge) shadow(page.webView).getJavascriptInterface("Android")).jump2Native("http://www.sportsapp.example/more.html");
        Intent more = next(page);
        assertEquals(WebViewActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("http://www.sportsapp.example/more.html", more.getStringExtra(WebViewActivity.URL_KEY));
    }

    @Test
    public void pooledWebViewHandlesAppPartnerAndPaymentLinksAndKeepsImages() {
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra(WebViewActivity.URL_KEY, "https://h5.example/a"));
        android.webkit.WebViewClient client = shadow(page.webView).getWebViewClient();
        // After onPageFinished, network images must no longer be blocked.
        client.onPageFinished(sys(page.webView), "https://h5.example/a");
        assertFalse(sys(page.webView).getSettings().getBlockNetworkImage());
        // A custom app scheme and a payment scheme must each leave the view as an ACTION_VIEW
        // intent carrying the link unchanged, while an activity can still resolve them.
        for (String link : new String[] {"appsports://www.sports.example/match/1", "weixin://wap/pay?id=1"}) {
            assertTrue(client.shouldOverrideUrlLoading(sys(page.webView), link));
            Intent out = next(page);
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(link, out.getDataString());
        }
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // next link takes the not-installed path; the client must still return true and keep the
        // page open.
        shadowOf(page.getApplication()).checkActivities(true); // no app installed for the payment link
        assertTrue(client.shouldOverrideUrlLoading(sys(page.webView), "alipays://platformapi/startapp?x=1"));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, sys(page.webView).getSettings().getMixedContentMode());
        assertTrue(client.shouldOverrideUrlLoading(sys(page.webView), "https://h5.example/b"));
        assertEquals("https://h5.example/b", shadow(page.webView).getLastLoadedUrl());
        assertEquals(versionHeader(), shadow(page.webView).getLastAdditionalHttpHeaders());
        assertFalse(page.isFinishing());
        // A link on the partner host must finish the page instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(sys(page.webView), "https://app.partner.example/"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5ShellLoadsTheCachedHomeAndGoesBackThroughItsHistory() {
        InfoConfig2Model config = new InfoConfig2Model();
        // The saved config sets h5_url, which the shell must expose as homeUrl even though it
        // loads the separate index address from its intent.
        config.setInfoConfig("{\"h5_url\":\"https://h5.example/app/\"}");
        config.save();
        MainWebViewActivity shell = start(MainWebViewActivity.class,
                new Intent().putExtra(MainWebViewActivity.URL_KEY, "https://h5.example/app/index"));
        ShadowWebView web = shadow(shell.webView);
        assertEquals("https://h5.example/app/index", web.getLastLoadedUrl());
        assertEquals("https://h5.example/app/", shell.homeUrl);
        // The user agent must end with the app marker followed by AppApplication.versionCode.
        assertTrue(shell.webView.getSettings().getUserAgentString().endsWith(";app_yiqiu/" + AppApplication.versionCode));
        assertEquals(View.GONE, shell.findViewById(R.id.app_title_layout).getVisibility());

        // With canGoBack true and a later entry on top, back must call goBack once and be reported
        // as handled.
        web.setCanGoBack(true);
        web.pushEntryToHistory("https://h5.example/app/match");
        assertTrue(shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        // Once the current entry is the start address again, back must not call goBack, so the
        // count stays 1, and the exit-prompt toast appears instead.
        web.pushEntryToHistory("https://h5.example/app/index");
        shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());

        // Each payment link also calls goBack once, whether or not an app takes it: the count goes
        // 1, 2, 3.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys(shell.webView), "alipays://platformapi/startapp?x=1"));
        assertEquals("alipays://platformapi/startapp?x=1", next(shell).getDataString());
        assertEquals(2, web.getGoBackInvocations());
        shadowOf(shell.getApplication()).checkActivities(true); // no app installed for the payment link
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys(shell.webView), "weixin://wap/pay?id=1"));
        assertEquals(3, web.getGoBackInvocations());
    }

    @Test
    public void scoreDetailsShowsLoadingThenThePageOrTheErrorView() {
        String url = "https://data.scores.example/soccer/game/match_information?gameid=3";
        ScoreDetails page = start(ScoreDetails.class, new Intent()
                .putExtra(AppConstants.titleKey, "比赛详情").putExtra(AppConstants.urlKey, url));
        ShadowWebView web = shadow(page.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(versionHeader(), web.getLastAdditionalHttpHeaders());
        // The user agent marker here differs from the one the H5 shell appends.
        assertTrue(page.webView.getSettings().getUserAgentString().endsWith(";app_partnersite/" + AppApplication.versionCode));
        assertEquals("比赛详情", page.titleText.getText().toString());
        // The loading layout is shown and network images are blocked until onPageFinished, which
        // hides the first and unblocks the second.
        View loading = page.findViewById(R.id.loading_page_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(sys(page.webView).getSettings().getBlockNetworkImage());
        web.getWebViewClient().onPageFinished(sys(page.webView), url);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(sys(page.webView).getSettings().getBlockNetworkImage());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys(page.webView), "appsports://www.scoreapp.example/m/3"));
        assertEquals("appsports://www.scoreapp.example/m/3", next(page).getDataString());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, sys(page.webView).getSettings().getMixedContentMode());
        // From here nothing resolves intents, so the payment link below takes the not-installed
        // path and must still be handled.
        shadowOf(page.getApplication()).checkActivities(true); // no app installed for the payment link
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys(page.webView), "weixin://wap/pay?id=1"));
        // After an error the web view is gone and errorView is shown; the partner host link
        // afterwards must still finish the activity.
        web.getWebViewClient().onReceivedError(sys(page.webView), -2, "net::ERR", url);
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(sys(page.webView), "https://app.partnersite.example/"));
        assertTrue(page.isFinishing());
    }
}
