/*
 * Drives the recharge screens in Robolectric against the server held by the Backend rule. Each
 * test logs a seeded user in through the app's own auto-login, opens Recharge, taps amount tiers
 * and payment channels, and follows the intents Recharge starts into the payment pages, the
 * identity check and the bank-card screens. Assertions read both the views and the server's Store,
 * so one test checks what the app sent and what the server kept. Every tap idles the main looper,
 * and every wait for a network answer goes through until. The seeded users differ: user 1 starts
 * without an id card, while user 2 has one and already has a bank card.
 */
package com.welroto.yiqiu.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.Backend;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.Store;
import unnamed.AppConstants;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for the bank lists under the forms
public class RechargeTest {
    /**
     * The rule owns the server and its Store. Tests reach the Store through store(), and payment
     * links are compared against the server's url().
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void tiersSelectAndDeselectAndAChannelOpensItsPaymentPage() throws Exception {
        logIn(2); // holds an id card
        Recharge a = open(Recharge.class);
        RecyclerView tiers = a.findViewById(R.id.recycler_view);
        assertEquals(6, tiers.getAdapter().getItemCount());
        assertEquals("500", text(row(tiers, 5), R.id.number));
        assertEquals("快捷支付", text(row(channels(a), 0), R.id.channel_name));
        assertEquals("连连支付", text(row(channels(a), 1), R.id.channel_name));

        // Tier 3 fills the amount with 100, and a second tap on the same tier empties the field
        // again. A selected tier therefore toggles off instead of being selected twice.
        click(row(tiers, 3));
        assertEquals("100", a.money.getText().toString());
        click(row(tiers, 3));
        assertEquals("", a.money.getText().toString());
        click(row(tiers, 1));
        assertEquals("38", a.money.getText().toString());

        // With user 2 already verified, channel 0 goes straight to the H5 page. That page gets an
        // HTML string under "data" that carries the chosen amount, 38 here from tier 1.
        Intent h5 = pay(a, 0);
        assertEquals(H5RechargePage.class.getName(), h5.getComponent().getClassName());
        assertEquals("充值界面", h5.getStringExtra(AppConstants.titleKey));
        assertTrue(h5.getStringExtra("data").contains("充值金额：38 元"));
        // Channel 1 gets a URL into the server instead of HTML, with the order number after
        // "order=" starting with CZ.
        Intent lianlian = pay(a, 1);
        assertEquals(LianLianRechargePage.class.getName(), lianlian.getComponent().getClassName());
        assertTrue(lianlian.getStringExtra("data").startsWith(backend.server.url() + "/pay/lianlian?order=CZ"));
        // Each pay call placed one charge on the server, so two channels leave exactly two
        // charges.
        assertEquals(2, store().charges().size());
    }

    @Test
    public void paymentPagesLoadTheServersAnswerAndNoCoinsAppearWithoutPayment() throws Exception {
        logIn(2);
        Recharge a = open(Recharge.class);
        click(row(a.findViewById(R.id.recycler_view), 0));
        Intent h5Intent = pay(a, 0);
        // The page is built from the very intent Recharge started, so the HTML its web view loads
        // through loadDataWithBaseURL must equal that intent's "data" extra.
        H5RechargePage h5 = Robolectric.buildActivity(H5RechargePage.class, h5Intent).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) h5.rechargeWebView.getView();
        ShadowWebView web = shadowOf(view);
        assertEquals(h5Intent.getStringExtra("data"), web.getLastLoadDataWithBaseURL().data);

        // A link back to the server is taken over by the client and loaded in the same view, which
        // is why the last loaded URL matches it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, backend.server.url() + "/pay/h5?order=x"));
        assertEquals(backend.server.url() + "/pay/h5?order=x", web.getLastLoadedUrl());
        // The payment success URL is also loaded in place, and on that load the page fills its
        // second title text.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://mpay.fuioupay.com/newpay/success?o=1");
        assertEquals("https://mpay.fuioupay.com/newpay/success?o=1", web.getLastLoadedUrl());
        assertNotEquals("", h5.titleText2.getText().toString());
        // The notice URL is not loaded. Instead the page starts Recharge again, which ends the
        // payment flow.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://payment-notice.example/n?o=1");
        assertEquals(Recharge.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());

        LianLianRechargePage ll = Robolectric.buildActivity(LianLianRechargePage.class, pay(a, 1)).setup().get();
        String url = shadowOf((android.webkit.WebView) ll.rechargeWebView.getView()).getLastLoadedUrl();
        assertTrue(url.startsWith(backend.server.url() + "/pay/lianlian?order="));

        // Opening the pages never completes a payment. Every charge stays in the pending status,
        // the balance stays 0, and the normal-recharge operations still count only the seeded one.
        for (Map<String, Object> charge : store().charges()) {
            assertEquals("待支付", charge.get("status"));
        }
        assertEquals(0, ((Number) store().user(2).get("balance")).intValue());
        assertEquals(1, store().operationsOf(2, "正常充值").size()); // the seeded one only
    }

    @Test
    public void identityCheckGivesTheUserTheIdCardAndRechargeGoesOnToPayment() throws Exception {
        logIn(1); // no id card yet
        Recharge a = open(Recharge.class);
        click(row(a.findViewById(R.id.recycler_view), 0));
        // User 1 has no id card, so the same pay tap opens ValidationIdentity instead. The
        // channel's id travels under the key "channeId", spelled as the screen reads it.
        Intent check = pay(a, 0);
        assertEquals(ValidationIdentity.class.getName(), check.getComponent().getClassName());
        assertEquals("46", check.getStringExtra("channeId"));

        // Submitting a name and an 18-character id binds them on the server and then refreshes
        // AppApplication.userBean. The wait is on that field because the toast and the next screen
        // follow the refresh.
        ValidationIdentity v = Robolectric.buildActivity(ValidationIdentity.class, check).setup().get();
        v.realName.setText("王小明");
        v.idCard.setText("11010119900101123X");
        click(v.findViewById(R.id.submit_binding));
        until(() -> AppApplication.userBean.getId_card_no() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Recharge.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        assertEquals("11010119900101123X", store().user(1).get("id_card_no"));
        assertEquals("王小明", store().user(1).get("real_name"));

        // A fresh Recharge sees the bound id card, so the same tier and channel now reach the H5
        // page.
        Recharge again = open(Recharge.class);
        click(row(again.findViewById(R.id.recycler_view), 0));
        assertEquals(H5RechargePage.class.getName(), pay(again, 0).getComponent().getClassName());
    }

    @Test
    public void bankCardsAreChosenFromTheServersBanksAndSentForTheUser() throws Exception {
        logIn(1);
        BindBankCard bind = open(BindBankCard.class);
        // The bank list becomes visible at once, but its rows come from the server. The wait
        // therefore needs both the count of 6 and the fifth row actually laid out before it can be
        // tapped.
        click(bind.findViewById(R.id.select_bank));
        assertEquals(View.VISIBLE, bind.recycleView.getVisibility());
        until(() -> bind.recycleView.getAdapter().getItemCount() == 6 && row(bind.recycleView, 4) != null);
        // Picking a row copies its bank name into bankName and hides the list again.
        click(row(bind.recycleView, 4).findViewById(R.id.layout));
        assertEquals("招商银行", bind.bankName.getText().toString());
        assertEquals(View.GONE, bind.recycleView.getVisibility());
        bind.editText.setText("6214830100112233");
        // Next sends the card number and the picked bank for user 1 and then opens the identity
        // check. The Store asserts below show both were saved.
        click(bind.findViewById(R.id.next));
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent check = shadowOf(bind).getNextStartedActivity();
        assertEquals(ValidationIdentity.class.getName(), check.getComponent().getClassName());
        assertEquals("6214830100112233", store().user(1).get("bank_card"));
        assertEquals("招商银行", store().user(1).get("bank_type_name"));
        // started without "channeId", the identity check still goes back to Recharge
        ValidationIdentity v = Robolectric.buildActivity(ValidationIdentity.class, check).setup().get();
        v.realName.setText("王小明");
        v.idCard.setText("110101199001011234");
        click(v.findViewById(R.id.submit_binding));
        until(() -> shadowOf(v).peekNextStartedActivity() != null);
        assertEquals(Recharge.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());

        logIn(2);
        UpdateBankCard update = open(UpdateBankCard.class);
        // User 2's existing card, bank and holder name are shown read-only before any change.
        assertEquals("6222020200112233445", update.oldNo.getText().toString());
        assertEquals("中国工商银行", update.oldBank.getText().toString());
        assertEquals("李明", update.oldName.getText().toString());
        click(update.selectBank);
        until(() -> row(update.recycleView, 1) != null);
        click(row(update.recycleView, 1).findViewById(R.id.layout));
        update.nowNo.setText("6227000011112222333");
        update.nowIdCard.setText("110101199003074514");
        update.name.setText("李明");
        // The update needs the new number, the id card and the name. Success shows a toast,
        // returns to MainActivity and dismisses the progress dialog.
        click(update.findViewById(R.id.update));
        until(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertFalse(update.progressDialog.dialog.isShowing());
        // A second login reloads the user from the server. That is how the old-number field and
        // the cached user's bank name come to reflect the update.
        logIn(2); // the user as the app reloads it
        assertEquals("6227000011112222333", open(UpdateBankCard.class).oldNo.getText().toString());
        assertEquals("中国建设银行", AppApplication.userBean.getBank_type_name());
    }

    @Test
    public void cardNumberCanBeEditedAgainAfterItsFieldLostFocus() {
        BindBankCard bind = open(BindBankCard.class);
        assertTrue(bind.editText.requestFocus());
        bind.editText.clearFocus();
        assertTrue(bind.editText.requestFocus());
    }

    @Test
    public void payChecksGoInTheirOrder() throws Exception {
        logIn(1);
        Recharge a = open(Recharge.class);
        // The checks run in order. The missing id card is caught before the missing tier, so user
        // 1 reaches ValidationIdentity even with no amount picked.
        click(row(channels(a), 0)); // no id card and no tier: the identity check comes first
        assertEquals(ValidationIdentity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logIn(2);
        Recharge b = open(Recharge.class);
        // With the id card present, the missing tier stops the tap with a toast and no screen is
        // started.
        click(row(channels(b), 0)); // id card, no tier
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());

        // Only the Store loses the id card, while the app's cached user still has one. The local
        // check therefore passes, and it is the server's answer that shows the toast and blocks
        // the charge.
        store().user(2).put("id_card_no", null); // the server no longer holds the check
        click(row(b.findViewById(R.id.recycler_view), 2));
        click(row(channels(b), 1));
        until(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(b).getNextStartedActivity());
        assertTrue(store().charges().isEmpty());

        ValidationIdentity v = open(ValidationIdentity.class);
        v.realName.setText("王小明");
        // The toast is read straight after the click with no wait, so the 17-character id is
        // refused locally before any request is made.
        v.idCard.setText("11010119900101123"); // 17 characters
        click(v.findViewById(R.id.submit_binding));
        assertEquals("请输入正确的身份信息", ShadowToast.getTextOfLatestToast());

        UpdateBankCard update = open(UpdateBankCard.class);
        // An empty form is likewise refused locally, with no wait needed.
        click(update.findViewById(R.id.update));
        assertEquals("身份证或姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A three-digit card number passes the local checks and is refused by the server, so this
        // case must wait for the toast. The dialog must also be dismissed on that failure.
        update.nowNo.setText("123");
        update.nowIdCard.setText("110101199003074514");
        update.name.setText("李明");
        click(update.findViewById(R.id.update));
        until(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.progressDialog.dialog.isShowing()); // the form is usable again
    }

    // ---- support ----

    private Store store() {
        return backend.server.store();
    }

    /** Logs the user in as the app does at start: a saved token, the config's key, auto-login. */
    private void logIn(int userId) {
        // quitLogin runs before the new token is saved, because some tests log in twice, once as
        // user 1 and again as user 2 or twice as the same user.
        AppApplication.getInstance().quitLogin();
        Token2Model token = new Token2Model();
        token.setToken(store().tokenOf(userId));
        token.save();
        // Auto-login reads both the saved token and this public key, so the key from the server's
        // Store is saved first.
        SharedPrefsHelper.saveString(RuntimeEnvironment.getApplication(), AppConstants.publicKeyKey, store().publicKey());
        AppApplication.getInstance().autoLogin(RuntimeEnvironment.getApplication());
        // The wait compares the user id as a string, which is how userBean holds it.
        Backend.waitFor(() -> String.valueOf(userId).equals(AppApplication.userBean.getUser_id()));
    }

    /** Starts the screen and lets its first requests answer. */
    private <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through create, start, resume and visible, so its first requests
        // are already sent when this returns.
        T a = Robolectric.buildActivity(screen).setup().get();
        if (screen == Recharge.class) {
            // Recharge loads its channels from the server. Tests tap channel rows 0 and 1, so the
            // second row must exist before the screen is returned.
            until(() -> row(channels(a), 1) != null);
        }
        return a;
    }

    /** Taps the channel and returns the screen Recharge starts once the server has answered. */
    private static Intent pay(Activity recharge, int channel) {
        // The tap only sends a request, and the next screen is started when the answer comes back.
        click(row(channels(recharge), channel));
        // peek waits without consuming the intent. The get below then removes it, so the next pay
        // call sees only its own intent.
        until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return shadowOf(recharge).getNextStartedActivity();
    }

    private static RecyclerView channels(Activity a) {
        return a.findViewById(R.id.recycler_channel_list);
    }

    private static View row(RecyclerView list, int position) {
        // Null while the row is not yet bound or laid out, which lets until keep polling instead
        // of failing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife turns its clicks back on by a posted runnable). */
    private static void click(View v) {
        // performClick returns false when no listener is set. The assertion catches a row that
        // silently ignores taps.
        assertTrue(v.performClick());
        // Idling runs ButterKnife's posted runnable, so the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Lets requests answer and the views lay out until the condition holds. */
    private static void until(BooleanSupplier condition) {
        Backend.waitFor(() -> {
            // Each poll moves the main looper's clock by 50 ms. Posted UI work and delayed
            // runnables therefore run between checks of the condition.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
