/*
 * Robolectric tests of the app's update prompt, welcome and consent flow, and WeChat sharing, all
 * run against the Backend rule's server. Each test seeds the server's Store or local state (DBFlow
 * rows, shared preferences) and builds an activity. It then runs the main looper, or polls with
 * Backend.waitFor, until the expected dialogs, started intents, toasts or stored rows appear.
 * Dialogs are found by a view they contain, because several can be shown at once. Two helpers
 * install a WeChat package the SDK accepts and set the consent flag directly.
 */
package com.welroto.yiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welroto.yiqiu.webview.MainWebViewActivity;
import com.welroto.yiqiu.wxapi.WXEntryActivity;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.AppConstants;
import unnamed.InfoConfig2Model;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;

@RunWith(RobolectricTestRunner.class)
public class SplashUpdateShareTest {
    /**
     * The rule gives every test its own server and Store.
     */
    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsApkToInstaller() {
        Store store = backend.server.store();
        // The second argument is the download way. As updateByBrowserWhenDownloadWayIsOne shows, 1
        // opens a browser; here 2 leads to the in-app download.
        store.publishVersion("2", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog update = waitForDialog(R.id.dialog_text_download);
        assertEquals("2", ((TextView) update.findViewById(R.id.version_number)).getText().toString());
        update.findViewById(R.id.dialog_text_download).performClick();

        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal lengths show that the whole APK from the store was written to the file handed to
        // the installer.
        assertEquals(store.apkBytes().length, new File(install.getData().getPath()).length());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog is the download progress dialog, and it is already dismissed by the
        // time the installer starts.
        assertFalse(progress.isShowing());
        TextView progressText = progress.findViewById(R.id.text_progress);
        // each progress step reaches the dialog on its own io thread, so only the total is certain
        Backend.waitFor(() -> progressText.getText().toString().endsWith("MB/0.06MB"));
        assertEquals("下载完成，跳转到安装界面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUpdateDownloadClosesItsProgressDialogOnMainAndInSettings() {
        backend.server.store().publishVersion("2", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog mainUpdate = waitForDialog(R.id.dialog_text_download);
        // The settings screen's update item opens a second update dialog for the same published
        // version.
        Robolectric.buildActivity(com.welroto.yiqiu.activity.SettingActivity.class).setup().get()
                .findViewById(R.id.setting_update_text).performClick();
        // waitForDialog keeps the last matching dialog, so this loops until one other than the
        // main dialog has shown. The inner call fails on its own after 10 seconds if none shows.
        Backend.waitFor(() -> waitForDialog(R.id.dialog_text_download) != mainUpdate);
        Dialog settingsUpdate = waitForDialog(R.id.dialog_text_download);
        backend.server.shutdown(); // the network drops
        for (Dialog update : new Dialog[] {mainUpdate, settingsUpdate}) {
            // Each click starts a download against the stopped server.
            update.findViewById(R.id.dialog_text_download).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog is recognised by its progress text view.
            assertTrue(progress.findViewById(R.id.text_progress) != null);
            // The download failure must dismiss the dialog.
            Backend.waitFor(() -> !progress.isShowing());
        }
    }

    @Test
    public void updateByBrowserWhenDownloadWayIsOne() {
        backend.server.store().publishVersion("2", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForDialog(R.id.dialog_text_download).findViewById(R.id.dialog_text_download).performClick();
        // The browser intent is started right in the click, so no waiting is needed. Its URL is
        // the server URL plus the APK path.
        Intent browse = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(backend.server.url() + "/download/yiqiu-release.apk", browse.getDataString());
    }

    @Test
    public void welcomeAsksConsentThenInitsFetchesConfigLogsInAndOpensMain() {
        Store store = backend.server.store();
        Token2Model token = new Token2Model();
        token.setToken(store.tokenOf(1));
        // A stored token for user 1 lets the login step after consent succeed.
        token.save();
        SharedPrefsHelper.saveString(app, AppConstants.publicKeyKey, store.publicKey());
        // Backend sets a new empty bean, so it is nulled here. The waitFor below then passes only
        // once login fills it in.
        AppApplication.userBean = null;
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The welcome delay runs out after two seconds. Consent has not been given, so the consent
        // dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();

        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes itself after opening main.
        assertTrue(welcome.get().isFinishing());
        assertTrue(SharedPrefsHelper.getBoolean(app, "privacy", false));
        Backend.waitFor(() -> AppApplication.userBean != null);
        assertEquals("13800138000", AppApplication.userBean.getUser_name());
        // The config is fetched in the background and saved, so the test polls the table.
        Backend.waitFor(() -> SQLite.select().from(InfoConfig2Model.class).querySingle() != null);
        InfoConfig2Model config = SQLite.select().from(InfoConfig2Model.class).querySingle();
        assertTrue(config.getInfoConfig().contains(store.publicKey()));
    }

    @Test
    public void welcomeLeftWithinTwoSecondsOpensNothing() {
        // Consent is already given, so no dialog blocks the delayed start.
        privacy(true);
        // created to resumed only: setup() also runs the main looper past the two seconds
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).create().start().resume();
        welcome.pause().stop().destroy();
        // The activity is destroyed before the delay ends, so running past it must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void welcomeOpensH5ShellFromCachedConfigAndDecliningEndsTheApp() {
        privacy(true);
        InfoConfig2Model cached = new InfoConfig2Model();
        // A cached config with an h5_url makes welcome open the web shell at that URL instead of
        // main.
        cached.setInfoConfig("{\"h5_url\":\"" + backend.server.url() + "/h5/\"}");
        cached.save();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent shell = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), shell.getComponent().getClassName());
        assertEquals(backend.server.url() + "/h5/", shell.getStringExtra("url_key"));

        // With consent withdrawn, a new welcome screen shows the consent dialog again.
        privacy(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Exit becomes an exception that carries the status, so the click throws instead
                // of stopping the JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
            // This line is reached only if declining returned without calling exit.
            throw new AssertionError("declining did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager keeps later tests able to exit normally.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void weChatRegistersOnRefreshAndShareAnswerReachesTheCallback() throws Exception {
        installWeChat();
        // The app reacts to WeChat's refresh broadcast by sending the SDK's register broadcast.
        // The looper is idled so that broadcast is delivered.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent register = null;
        // The loop keeps the last matching broadcast. If none matches, register stays null and the
        // assert below throws.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())) {
                register = i;
            }
        }
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("type", "1")).setup();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("https://d.app.example/share/app.html", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // WeChat's reply is simulated by calling onResp directly with ERR_OK.
        entry.get().onResp(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
    }

    /** WeChat as the SDK knows it: its package, signed with the certificate the SDK checks for. */
    private void installWeChat() throws Exception {
        // The SDK compares the installed package's signature with this constant, so the fake
        // package is signed with it.
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        // The package is only registered with the shadow package manager; no app code runs from
        // it.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private void privacy(boolean agreed) {
        // Mode 0 is private. commit() writes synchronously, so the activity built next sees the
        // value.
        app.getSharedPreferences("data", 0).edit().putBoolean("privacy", agreed).commit();
    }

    /**
     * The last dialog that contains the view and is still showing wins. The one-element array lets
     * the lambda store the match, and once found it stays set across polls. The wait fails after
     * 10 seconds.
     */
    private static Dialog waitForDialog(int viewId) {
        Dialog[] found = new Dialog[1];
        Backend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.findViewById(viewId) != null && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
