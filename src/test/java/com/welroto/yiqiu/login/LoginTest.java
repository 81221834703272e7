/*
 * Runs the login screens against the Backend rule's server: SMS code login, the countdown on the
 * code button, validation toasts, QQ and WeChat login, routing by phone number to password or code
 * login, setting a password, and registration. The QqProfileAnswer shadow replaces QQ's profile
 * call and answers at once with a nickname the test sets. The helpers type text, click and then
 * idle the main looper, or wait for a toast and reset it, so each wait only sees toasts shown
 * after the last one. Tests that put a TestScheduler in place of RxJava's computation scheduler
 * get the real schedulers back in the @After hook.
 */
package com.welroto.yiqiu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.UserBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.Token2Model;
import unnamed.UserInfoQqModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginTest.QqProfileAnswer.class)
public class LoginTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void loggedOut() {
        AppApplication.userBean = new UserBean();
        AppConstants.token = "";
        AppApplication.userInfo_qq = new UserInfoQqModel();
        QqProfileAnswer.nickname = "小球迷";
    }

    @After
    public void realSchedulers() {
        // reset() removes the scheduler handler, so later tests do not run on a TestScheduler
        // whose time never moves.
        RxJavaPlugins.reset();
    }

    @Test
    public void codeLoginSavesTheNewTokenAndReturnsToTheUserTab() {
        // A stale token row is saved first; after login only one row may remain, so the auto-login
        // below must pick up the new token.
        Token2Model stale = new Token2Model();
        stale.setToken("tk-stale");
        stale.save();
        LoginVerification a = Robolectric.buildActivity(LoginVerification.class).setup().get();
        type(a, R.id.edit_mobile, "13800138000");
        click(a, R.id.text_code);
        awaitToast("验证码已发送。");
        assertEquals("验证码已发送", text(a, R.id.text_code));
        type(a, R.id.edit_phoneNo1, backend.server.store().lastSmsCode("13800138000"));
        click(a, R.id.loginAtDirect);
        // waitFor polls until a start is queued; peek leaves the intent in place for
        // getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so this fails unless the app sent
        // position 3.
        assertEquals(3, next.getIntExtra(AppConstants.positionKey, 0));
        assertTrue(a.isFinishing());
        String token = backend.server.store().tokenOf(1);
        assertEquals(token, AppConstants.token);
        assertTrue(AppApplication.getInstance().isLogin());
        assertEquals("1", AppApplication.userBean.getUser_id());
        // the stale row is gone, so the next auto-login takes the new token
        List<Token2Model> rows = SQLite.select().from(Token2Model.class).queryList();
        assertEquals(1, rows.size());
        // With the in-memory token cleared, autoLogin can only get the token back from the saved
        // row.
        AppConstants.token = "";
        AppApplication.getInstance().autoLogin(a);
        assertEquals(token, AppConstants.token);
    }

    @Test
    public void codeButtonCountsDownAndBadInputShowsTheMessage() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request now gets this clock, so the countdown moves only
        // when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LoginVerification a = Robolectric.buildActivity(LoginVerification.class).setup().get();
        click(a, R.id.text_code);
        awaitToast("请输入正确的手机号码.");
        type(a, R.id.edit_mobile, "23800138000");
        click(a, R.id.text_code);
        awaitToast("手机号码格式不正确");
        // A malformed number must never reach the server, so no SMS code is stored for it.
        assertNull(backend.server.store().lastSmsCode("23800138000"));
        // Sixty seconds on the test clock let any countdown finish; the button must then show the
        // getCode text and be enabled.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Backend.waitFor(() -> a.getString(R.string.getCode).equals(text(a, R.id.text_code)));
        assertTrue(a.findViewById(R.id.text_code).isEnabled());

        // Checks run in this order: a missing code first, then the phone format, then the server's
        // rejection of a wrong code.
        click(a, R.id.loginAtDirect);
        awaitToast("请输入验证码");
        type(a, R.id.edit_phoneNo1, "999999");
        click(a, R.id.loginAtDirect);
        awaitToast("手机号码格式不正确");
        type(a, R.id.edit_mobile, "13800138000");
        click(a, R.id.loginAtDirect);
        awaitToast("验证码错误，请输入正确的验证码");
        assertFalse(AppApplication.getInstance().isLogin());
        // After the server rejects the code, the progress dialog must be closed and no screen
        // started.
        assertFalse(a.progressDialog.dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void codeButtonIsOffWhileItCountsDownAfterASentCode() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LoginVerification a = Robolectric.buildActivity(LoginVerification.class).setup().get();
        type(a, R.id.edit_mobile, "23800138000");
        click(a, R.id.text_code);
        awaitToast("手机号码格式不正确");
        // A number rejected for format starts no countdown, so the button stays enabled.
        assertTrue(a.findViewById(R.id.text_code).isEnabled()); // the corrected number goes at once
        type(a, R.id.edit_mobile, "13800138000");
        click(a, R.id.text_code);
        awaitToast("验证码已发送。");
        // A sent code disables the button until the 60-second countdown on the test clock runs
        // out.
        assertFalse(a.findViewById(R.id.text_code).isEnabled()); // a tap sends no second code
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Backend.waitFor(() -> a.findViewById(R.id.text_code).isEnabled());
    }

    @Test
    public void qqLoginSavesTheProfileAndWechatNeedsTheApp() throws Exception {
        LoginVerification a = Robolectric.buildActivity(LoginVerification.class).setup().get();
        // The WeChat tap gives the not-installed toast; the QQ tap gives the authorization-failed
        // toast. The QQ result is then fed in by hand through onActivityResult.
        click(a, R.id.wx_login);
        awaitToast("用户未安装微信");
        click(a, R.id.qq_login);
        awaitToast("授权失败");

        // expires_in is passed as a string, in the same shape as the QQ response the app parses.
        JSONObject qq = new JSONObject().put("openid", "OID").put("access_token", "AT").put("expires_in", "7776000");
        a.onActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra(Constants.KEY_RESPONSE, qq.toString()));
        Backend.waitFor(() -> AppApplication.getInstance().isQQLogin());
        assertEquals("小球迷", AppApplication.userInfo_qq.getNickName());
        UserInfoQqModel saved = SQLite.select().from(UserInfoQqModel.class).querySingle();
        assertEquals("http://qq.example/face.png", saved.getImageUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A QQ login saves the profile and opens MainActivity, but it does not set the app's own
        // login.
        assertFalse(AppApplication.getInstance().isLogin());
    }

    @Test
    public void aSecondQqAccountReplacesTheFirst() throws Exception {
        JSONObject qq = new JSONObject().put("openid", "OID").put("access_token", "AT").put("expires_in", "7776000");
        // Each pass sets the shadow's nickname before login, and waiting for that nickname makes
        // sure the second profile has been applied before rows are counted.
        for (String nickname : new String[] {"小球迷", "老球迷"}) {
            QqProfileAnswer.nickname = nickname;
            LoginVerification a = Robolectric.buildActivity(LoginVerification.class).setup().get();
            click(a, R.id.qq_login);
            a.onActivityResult(Constants.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Constants.KEY_RESPONSE, qq.toString()));
            Backend.waitFor(() -> AppApplication.userInfo_qq != null && nickname.equals(AppApplication.userInfo_qq.getNickName()));
        }
        assertEquals(1, SQLite.select().from(UserInfoQqModel.class).queryList().size());
    }

    @Test
    public void mobileCheckRoutesToPasswordOrCodeLoginAndOnToSetPassword() {
        // A ten-digit number is rejected. 13800138000, which the registration test finds already
        // registered, goes to password login, while 13700137000 goes to code login.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edit_phoneNo, "1380013800");
        click(login, R.id.text_quick_login);
        awaitToast("手机号码不正确");
        type(login, R.id.edit_phoneNo, "13800138000");
        click(login, R.id.text_quick_login);
        Intent toPwd = awaitStarted(login, LoginByPhoneAndPwd.class);
        LoginByPhoneAndPwd byPwd = Robolectric.buildActivity(LoginByPhoneAndPwd.class, toPwd).setup().get();
        assertEquals("13800138000", text(byPwd, R.id.login_text_phoneNo));
        click(byPwd, R.id.textLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(byPwd).getNextStartedActivity().getComponent().getClassName());

        type(login, R.id.edit_phoneNo, "13700137000");
        click(login, R.id.text_quick_login);
        Intent toCode = awaitStarted(login, LoginVerification.class);
        LoginVerification code = Robolectric.buildActivity(LoginVerification.class, toCode).setup().get();
        assertEquals("13700137000", text(code, R.id.edit_mobile));
        type(code, R.id.edit_phoneNo1, "123456");
        click(code, R.id.go2setPwd);
        Intent toSet = shadowOf(code).getNextStartedActivity();
        // The code typed on the code screen travels to LoginSetPwd in the codeKey extra.
        assertEquals("123456", toSet.getStringExtra(AppConstants.codeKey));
        LoginSetPwd setPwd = Robolectric.buildActivity(LoginSetPwd.class, toSet).setup().get();
        // A password under 6 characters is refused with a toast before anything is sent.
        type(setPwd, R.id.edit_set_phoneNo2, "12345");
        click(setPwd, R.id.textRegLogin);
        awaitToast("至少6位密码");
        type(setPwd, R.id.edit_set_phoneNo2, "123456");
        click(setPwd, R.id.textRegLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setPwd.isFinishing());
    }

    @Test
    public void registrationStoresTheUserAndToken() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_edit_mobile, "13800138000");
        type(a, R.id.edit_pwd, "abcdef");
        type(a, R.id.edit_pwd_two, "abcdeg");
        // Checks run in this order: the agreement box, then matching passwords, then the server's
        // duplicate-number check.
        click(a, R.id.register_commit);
        awaitToast("请勾选同意协议");
        click(a, R.id.agree_check_box);
        click(a, R.id.register_commit);
        awaitToast("两次输入密码不一致");
        type(a, R.id.edit_pwd_two, "abcdef");
        click(a, R.id.register_commit);
        awaitToast("该手机号已注册");
        assertFalse(a.progressDialog.dialog.isShowing());

        type(a, R.id.register_edit_mobile, "13600136000");
        click(a, R.id.register_commit);
        // Registration ends by finishing the activity; the saved token must equal the server's
        // token for the new user id, and the store must hold the password.
        Backend.waitFor(a::isFinishing);
        int id = Integer.parseInt(AppApplication.userBean.getUser_id());
        assertEquals(backend.server.store().tokenOf(id), SQLite.select().from(Token2Model.class).querySingle().getToken());
        assertEquals("abcdef", backend.server.store().userByPhone("13600136000").get("password"));
        assertTrue(AppApplication.getInstance().isLogin());
    }

    /** QQ's user-info service answers with a profile, as it would for a signed-in QQ user. */
    @Implements(UserInfo.class)
    public static class QqProfileAnswer {
        /**
         * Read on each call, so a test sets it before triggering the profile fetch.
         */
        static String nickname = "小球迷";

        @Implementation
        protected void getUserInfo(IUiListener listener) throws Exception {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", nickname)
                    .put("figureurl_qq_1", "http://qq.example/face.png"));
        }
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs main-thread work posted by the handler before the test goes
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String expected) {
        Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The reset stops a later awaitToast from matching this same toast again.
        ShadowToast.reset();
    }

    private static Intent awaitStarted(Activity a, Class<?> screen) {
        // Peek waits without consuming the intent, and getNextStartedActivity then takes it for
        // the class check.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
