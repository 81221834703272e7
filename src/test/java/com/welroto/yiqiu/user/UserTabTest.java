/*
 * Drives the user tab of MainActivity and the screens it opens (profile, nickname editor, account
 * details, both settings screens, account deletion and feedback) under Robolectric, against the
 * in-process server the Backend rule runs, and checks both what each screen shows and what reached
 * that server's Store. Each test starts from loggedOut, then signs in either by keeping a token
 * before MainActivity starts, so its own auto-login picks it up, or through logIn. Server answers
 * can arrive on other threads, so every check that depends on one polls with Backend.waitFor
 * rather than asserting at once.
 */
package com.welroto.yiqiu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.smtt.sdk.CookieManager;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.account.AccountDetails;
import com.welroto.yiqiu.activity.LogoutActivity;
import com.welroto.yiqiu.activity.SuggestActivity;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.html.HtmlUrl;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.recharge.Recharge;
import com.welroto.yiqiu.recharge.UpdateBankCard;
import com.welroto.yiqiu.setting.SettingActivity;
import com.welroto.yiqiu.webview.PrimitiveWebViewActivity;
import com.welroto.yiqiu.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import unnamed.AppConstants;
import unnamed.DefaultDataProvider;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;
import unnamed.UserInfoQqModel;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * The rule owns the server the app talks to; tests both seed its data through store() and read
     * back what the app sent.
     */
    @Rule public Backend backend = new Backend();

    /** The process state a fresh start has (static fields outlive one test in the same sandbox). */
    @Before
    public void loggedOut() {
        // All three are replaced, not cleared, so no test inherits the previous one's user or QQ
        // profile; one test sets userInfo_qq to null, which would otherwise carry over.
        AppApplication.userBean = new UserBean();
        AppApplication.userInfo_qq = new UserInfoQqModel();
        AppConstants.token = "";
    }

    private Store store() {
        return backend.server.store();
    }

    /** Keeps the user's token as a login does; MainActivity's auto-login then signs in with it. */
    private void keepToken(int userId) {
        Token2Model token = new Token2Model();
        // The token is taken from the store for the given user id, so it matches that user on the
        // running server.
        token.setToken(store().tokenOf(userId));
        // Saved as a Token2Model row, the same table the settings tests later expect to be empty
        // after quitting.
        token.save();
    }

    /** Signs in as the app does at start: the kept token and the server's public key, then auto-login. */
    private void logIn(int userId) {
        keepToken(userId);
        Context app = RuntimeEnvironment.getApplication();
        // The key is stored before autoLogin because logIn skips the config fetch that userTab
        // waits for.
        SharedPrefsHelper.saveString(app, AppConstants.publicKeyKey, store().publicKey());
        AppApplication.getInstance().autoLogin(app);
        // Login is only checked by polling, since its answer may come later and on another thread.
        Backend.waitFor(() -> AppApplication.getInstance().isLogin());
    }

    /** The tab as the app shows it: MainActivity (its config, then auto-login), then the 我的 item. */
    private ActivityController<MainActivity> userTab(boolean tokenKept) {
        // setup() drives the activity through create, start and resume, so the waits below depend
        // on work begun there.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the key and for the login state to equal tokenKept: with a kept token it waits
        // until signed in, without one it only confirms the state is still false once the key is
        // there.
        Backend.waitFor(() -> !SharedPrefsHelper.getString(main.get(), AppConstants.publicKeyKey).isEmpty()
                && AppApplication.getInstance().isLogin() == tokenKept);
        main.get().<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_user);
        // Idling runs whatever the selection posted to the main looper, so the tab's views can be
        // found afterward.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView or a subclass; a missing id throws a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click as the user makes it; ButterKnife takes the next click only after the looper ran. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity a) {
        // getNextStartedActivity consumes the intent, so calls report starts in order and null
        // once none are left; that is why each click is followed by exactly one check.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Binds each row of the menu as the list does and clicks the one showing the label. */
    private static void clickMenu(Activity a, String label) {
        RecyclerView menu = a.findViewById(R.id.recycle_user);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row gets a fresh holder of view type 0, so all rows are assumed to share one
            // layout.
            RecyclerView.ViewHolder row = adapter.createViewHolder(menu, 0);
            // Binding applies position i's data and listeners to the holder; the holder is never
            // attached to the list itself.
            adapter.bindViewHolder(row, i);
            if (label.equals(((TextView) row.itemView.findViewById(R.id.item_text_content)).getText().toString())) {
                row.itemView.findViewById(R.id.item_layout_view).performClick();
                return;
            }
        }
        // Fails with the label when no row matches, for example when asking for 后台管理 on a five or
        // six row menu.
        throw new AssertionError("no menu item " + label);
    }

    private static int menuSize(Activity a) {
        // Counts adapter items, not laid-out rows, so it follows the data even before anything is
        // drawn.
        return ((RecyclerView) a.findViewById(R.id.recycle_user)).getAdapter().getItemCount();
    }

    /** A picked image as the image picker hands it back. */
    private static Intent picked(int size) throws Exception {
        // The size is part of the file name, so picks of different sizes never overwrite one
        // another in the cache dir.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + size + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank square bitmap, size by size pixels, written as JPEG at quality 90; only its
            // dimensions matter to the tests.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The item carries only a path, wrapped in a list under the extra_result_items key.
        return new Intent().putExtra("extra_result_items", items);
    }

    @Test
    public void userTabShowsTheUserRefreshesOnResumeAndOpensItsEntries() {
        // The token is kept before MainActivity starts, so it is MainActivity's own auto-login
        // that signs user 1 in.
        keepToken(1);
        ActivityController<MainActivity> controller = userTab(true);
        MainActivity main = controller.get();
        // role_type comes with info_get_user only (not with the auto-login's user)
        Backend.waitFor(() -> AppApplication.userBean.getRole_type() != null);
        // Gold, name and score come from user 1 as seeded in the store; the menu has six rows, one
        // more than the five shown to a logged out user.
        assertEquals("金币: 100", text(main, R.id.text_user_gold));
        assertEquals("球迷小王", text(main, R.id.text_user_name));
        assertEquals("积分: 520", text(main, R.id.text_user_score));
        assertEquals(View.GONE, main.findViewById(R.id.layout_state_unLogin).getVisibility());
        assertEquals(6, menuSize(main));

        // Adds 30 points on the server only; the shown 520 must become 550 after pause and resume,
        // so resuming must fetch the user again.
        store().addPoints(1, 30);
        controller.pause().resume();
        Backend.waitFor(() -> text(main, R.id.text_user_score).equals("积分: 550"));

        click(main, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yiqiu_kefu", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Each of these clicks must start exactly one activity, whose class next() reports.
        click(main, R.id.recharge);
        assertEquals(Recharge.class.getName(), next(main));
        click(main, R.id.image_user_photo);
        assertEquals(PersonCenter.class.getName(), next(main));
        clickMenu(main, "设置");
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    @Test
    public void menuFollowsTheLevelAndEveryEntryNeedsALogin() {
        // buildHomeMenu grows with the level: five items at level 0, a sixth with content id 1005
        // at level 1, a seventh with 1006 at level 2.
        assertEquals(5, DefaultDataProvider.buildHomeMenu(0).size());
        assertEquals("1005", DefaultDataProvider.buildHomeMenu(1).get(5).getContentId());
        assertEquals("1006", DefaultDataProvider.buildHomeMenu(2).get(6).getContentId());

        // No token is kept, so MainActivity stays logged out.
        ActivityController<MainActivity> controller = userTab(false);
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_state_unLogin).getVisibility());
        assertEquals(5, menuSize(main));
        // Both the login button and a menu entry send a logged out user to LoginVerification.
        click(main, R.id.user2login);
        assertEquals(LoginVerification.class.getName(), next(main));
        clickMenu(main, "账户明细");
        assertEquals(LoginVerification.class.getName(), next(main));
        // A saved QQ profile loaded through getQQLoginInfo counts as a login for the menu, so the
        // same entry now opens AccountDetails.
        new UserInfoQqModel().setNickName("qq").save();
        AppApplication.getInstance().getQQLoginInfo();
        Backend.waitFor(() -> AppApplication.getInstance().isQQLogin());
        clickMenu(main, "账户明细");
        assertEquals(AccountDetails.class.getName(), next(main));
        AppApplication.getInstance().quitLogin();
        // Nulled after quitting so the QQ state does not carry into the user 2 part of the test.
        AppApplication.userInfo_qq = null;

        logIn(2);
        controller.pause().resume();
        // User 2's seven-row menu appears only once the tab has refreshed on resume.
        Backend.waitFor(() -> menuSize(main) == 7);
        // Idles once more so work posted after the count changed has run before the menu is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickMenu(main, "后台管理");
        Intent admin = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlUrl.class.getName(), admin.getComponent().getClassName());
        // The URL must be the admin_url from the server's config, not a fixed one.
        assertEquals(store().config().get("admin_url"), admin.getStringExtra(AppConstants.urlKey));
        // Creating HtmlUrl with that intent must leave a cookie starting with sid= for the URL.
        Robolectric.buildActivity(HtmlUrl.class, admin).setup();
        assertTrue(CookieManager.getInstance().getCookie(admin.getStringExtra(AppConstants.urlKey)).startsWith("sid="));
    }

    @Test
    public void profileUploadsThePickedAvatarAndOpensTheEditors() throws Exception {
        logIn(1);
        PersonCenter profile = Robolectric.buildActivity(PersonCenter.class).setup().get();
        click(profile, R.id.update_face_image);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult delivers a 40 px pick as the result of the pick intent, under the same
        // code every pick test uses.
        shadowOf(profile).receiveResult(pick, 1004, picked(40));
        Backend.waitFor(() -> "upload success".equals(ShadowToast.getTextOfLatestToast()));
        // face_image must point into /files/face_1_, and an upload_ file must also exist, so both
        // stored files are checked.
        Backend.waitFor(() -> String.valueOf(store().user(1).get("face_image")).contains("/files/face_1_"));
        assertTrue(store().files().keySet().stream().anyMatch(name -> name.startsWith("upload_")));

        click(profile, R.id.update_name);
        assertEquals(NickNameEdit.class.getName(), next(profile));
        click(profile, R.id.update_bank_info);
        assertEquals(UpdateBankCard.class.getName(), next(profile));
    }

    @Test
    public void aSecondAvatarPickSendsThatPickOnly() throws Exception {
        logIn(1);
        PersonCenter profile = Robolectric.buildActivity(PersonCenter.class).setup().get();
        // Two picks in a row; after each, toasts, face files and upload files must all equal the
        // picks so far, 1 then 2, so the second pick adds exactly one of each instead of resending
        // the first.
        for (int size : new int[] {120, 150}) {
            click(profile, R.id.update_face_image);
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), 1004, picked(size));
            int picks = size == 120 ? 1 : 2;
            Backend.waitFor(() -> ShadowToast.shownToastCount() == picks && files("face_1_") == picks && files("upload_") == picks);
        }
        // Waits and idles again so that any late extra upload would have landed before the counts
        // are checked once more.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, files("face_1_"));
        assertEquals(2, files("upload_"));
        String face = String.valueOf(store().user(1).get("face_image"));
        // The stored file's name is the last path segment of face_image.
        byte[] image = store().files().get(face.substring(face.lastIndexOf('/') + 1));
        // the second pick, 150 px, as the app decodes it (sample size 3)
        assertEquals(50, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
    }

    @Test
    public void aPickOfSeveralImagesSendsEachAndSkipsOneThatCannotBeRead() throws Exception {
        logIn(1);
        PersonCenter profile = Robolectric.buildActivity(PersonCenter.class).setup().get();
        click(profile, R.id.update_face_image);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no image decodes to null, as on a device
        // A text file placed first in the list, so the unreadable item comes before both images.
        File notImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.txt");
        java.nio.file.Files.write(notImage.toPath(), "no image".getBytes());
        ImageItem unreadable = new ImageItem();
        unreadable.path = notImage.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(unreadable);
        for (int size : new int[] {120, 150}) {
            // picked() is reused only for its ImageItem lists, adding the 120 and 150 px images
            // after the text file.
            items.addAll((ArrayList<ImageItem>) picked(size).getSerializableExtra("extra_result_items"));
        }
        ArrayList<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A collecting default handler records an exception thrown on any thread instead of losing
        // it; the finally block restores the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), 1004,
                    new Intent().putExtra("extra_result_items", items));
            // Two of each file, one per readable image; the text file adds none.
            Backend.waitFor(() -> files("face_1_") == 2 && files("upload_") == 2);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.isEmpty());
        // each image as the app decodes it (sample size 3): 40 and 50 px
        assertEquals(java.util.Set.of(40, 50), store().files().entrySet().stream().filter(f -> f.getKey().startsWith("face_1_"))
                .map(f -> BitmapFactory.decodeByteArray(f.getValue(), 0, f.getValue().length).getWidth())
                .collect(java.util.stream.Collectors.toSet()));
    }

    private long files(String prefix) {
        // Counts stored file names by prefix across everything uploaded during the test.
        return store().files().keySet().stream().filter(name -> name.startsWith(prefix)).count();
    }

    @Test
    public void nicknameIsSentAndTheServersAnswerToasted() {
        logIn(1);
        NickNameEdit edit = Robolectric.buildActivity(NickNameEdit.class).setup().get();
        EditText name = edit.findViewById(R.id.edit_nickName);
        // The editor opens filled with the current nickname.
        assertEquals("球迷小王", name.getText().toString());
        // Spaces only count as empty, so the empty-name toast must appear.
        name.setText("  ");
        click(edit, R.id.commit_nickName);
        Backend.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("看球的老王");
        click(edit, R.id.commit_nickName);
        Backend.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the store and the static userBean must hold the new name.
        assertEquals("看球的老王", store().user(1).get("nick_name"));
        assertEquals("看球的老王", AppApplication.userBean.getNick_name());
    }

    @Test
    public void accountDetailsListsRechargesRefreshesAndShowsTheEmptyView() {
        logIn(1);
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        RecyclerView list = details.findViewById(R.id.account_detail_recycler);
        // User 1 starts with one recharge record, shown as 正常充值 with +100.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("正常充值", ((TextView) row.itemView.findViewById(R.id.type)).getText().toString());
        assertEquals("+100", ((TextView) row.itemView.findViewById(R.id.money)).getText().toString());
        // Crediting 50 coins adds a second record; pulling the refresh layout must reload the list
        // to two rows.
        store().creditCoins(1, 50);
        Backend.pull(details.findViewById(R.id.smart_refresh), true);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Registers a new account over GraphQL; the test then signs in as user 3, expected to be
        // that account, with no records.
        backend.server.graphql("mutation{info_register(mobile:\"13700137000\" password:\"abcdef\"){token}}", null);
        // Quits first so user 1's session is gone before logIn(3).
        AppApplication.getInstance().quitLogin();
        logIn(3);
        AccountDetails empty = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Backend.waitFor(() -> empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        // With no data, the empty view is shown and the account view is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.account).getVisibility());
    }

    @Test
    public void settingsShareToWeChatAndQqAndQuitLogin() {
        logIn(1);
        // A saved QQ profile, so quitting must clear it as well.
        new UserInfoQqModel().setNickName("qq").save();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version text is appName plus appVersion, and appName must begin with the app_name
        // string resource.
        assertEquals(AppApplication.appName + " " + AppApplication.appVersion, text(settings, R.id.text_versionName));
        assertTrue(text(settings, R.id.text_versionName).startsWith(settings.getString(R.string.app_name)));

        click(settings, R.id.shareWX);
        Intent chat = shadowOf(settings).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), chat.getComponent().getClassName());
        // shareWX starts WXEntryActivity with type 1, shareFriend with type 2.
        assertEquals("1", chat.getStringExtra("type"));
        click(settings, R.id.shareFriend);
        assertEquals("2", shadowOf(settings).getNextStartedActivity().getStringExtra("type"));
        // With no WeChat client present, the entry activity toasts and finishes at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, chat).setup().get();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        click(settings, R.id.share_qq_friend);
        click(settings, R.id.share_qqQzone);
        // Neither QQ share starts an activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
        click(settings, R.id.share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_weixin).performClick();
        // The dialog's WeChat button sends type 1, the same as shareWX; close must dismiss the
        // dialog.
        assertEquals("1", shadowOf(settings).getNextStartedActivity().getStringExtra("type"));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        click(settings, R.id.update_bank_card);
        assertEquals(UpdateBankCard.class.getName(), next(settings));

        // Quitting clears both logins and both stored tables and finishes the settings screen.
        click(settings, R.id.text_quit_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppApplication.getInstance().isLogin());
        assertFalse(AppApplication.getInstance().isQQLogin());
        assertEquals(0, SQLite.select().from(Token2Model.class).queryList().size());
        assertEquals(0, SQLite.select().from(UserInfoQqModel.class).queryList().size());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void otherSettingsCheckTheVersionOpenThePagesAndDeleteTheAccount() {
        logIn(1);
        // The server now reports version 2, so the version row must show the update prompt.
        backend.server.store().publishVersion("2", 0);
        // This is the SettingActivity of the activity package, a different class from the imported
        // setting.SettingActivity.
        com.welroto.yiqiu.activity.SettingActivity settings =
                Robolectric.buildActivity(com.welroto.yiqiu.activity.SettingActivity.class).setup().get();
        Backend.waitFor(() -> text(settings, R.id.version).equals("发现新版本，立即更新"));
        click(settings, R.id.user_agreement);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrimitiveWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Pages are matched by URL suffix only, so the host may vary.
        assertTrue(page.getStringExtra("url_key").endsWith("/ppolicy_user_yq.html"));
        click(settings, R.id.privacy_policy);
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url_key").endsWith("/ppolicy_app_yq.html"));
        click(settings, R.id.logout);
        assertEquals(LogoutActivity.class.getName(), next(settings));
        click(settings, R.id.text_quit_login);
        assertFalse(AppApplication.getInstance().isLogin());
        assertEquals(0, SQLite.select().from(Token2Model.class).queryList().size());

        // Signs in again so account deletion runs with a session.
        logIn(1);
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // The mobile field shows a masked number, not an editable one.
        assertEquals("*******8000", text(logout, R.id.edit_mobile));
        EditText password = logout.findViewById(R.id.edit_pwd);
        password.setText("000000");
        click(logout, R.id.logout_commit);
        // A wrong password is refused with a toast.
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("123456");
        click(logout, R.id.logout_commit);
        Backend.waitFor(() -> "成功注销账号".equals(ShadowToast.getTextOfLatestToast()));
        // Success sets user_status to -1 in the store, opens LoginVerification and logs out.
        assertEquals(-1, store().user(1).get("user_status"));
        assertEquals(LoginVerification.class.getName(), next(logout));
        assertFalse(AppApplication.getInstance().isLogin());
    }

    @Test
    public void feedbackNeedsALoginAndTextAndSendsTheImages() throws Exception {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(suggest, R.id.title_right_tv);
        // Submitting while logged out opens LoginVerification before any content check.
        assertEquals(LoginVerification.class.getName(), next(suggest));
        logIn(1);
        click(suggest, R.id.title_right_tv);
        // Logged in but with an empty box, submit only toasts.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.content_edit)).setText("比分推送慢\n请改进");
        click(suggest, R.id.add_img_2_talk);
        Intent pick = shadowOf(suggest).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // One 40 px image is attached before submitting.
        shadowOf(suggest).receiveResult(pick, 1004, picked(40));
        click(suggest, R.id.title_right_tv);
        Backend.waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = store().suggestions().get(0);
        // Newlines in the content are sent as <br>.
        assertEquals("比分推送慢<br>请改进", sent.get("content"));
        assertEquals(1, ((java.util.List<?>) sent.get("images")).size());
        // A successful submit finishes the feedback screen.
        assertTrue(suggest.isFinishing());
    }
}
