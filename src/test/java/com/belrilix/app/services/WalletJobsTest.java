/*
 * Robolectric tests for the wallet flows reached from the mine tab: adding, defaulting and
 * deleting bank cards, setting the withdrawal password, withdrawing, and the withdrawal and
 * statement lists. signIn builds the nurse on the in-process server and stores the parsed profile
 * in UserSessionManager. addCard seeds cards straight into the server's wallet map, and openMine
 * then starts MainActivity on the mine tab. Some setup posts to the server's HTTP endpoints with
 * OkHttp, so balances and withdrawal records come from the server's own handlers. Tests also edit
 * the server's user JSON mid-flow to create conditions the screens did not cause, and assert on
 * both the screens and the server state.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.next;
import static com.belrilix.app.services.AppHost.screen;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.type;
import static com.belrilix.app.services.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.mine.bankcards.BillListActivity;
import com.belrilix.app.services.ui.mine.bankcards.CardListActivity;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashListActivity;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.SecurityUtils;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs from the mine tab: bank cards, withdrawal password, withdraw, withdrawal list, statement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Used both as the account's phone and as the key for looking up SMS codes on the server.
     */
    private static final String PHONE = "13900000031";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server's own JSON for the user, so edits made to it later in a test change what the
     * server returns.
     */
    private JsonObject me;
    /**
     * Set by openMine and read by tests and openWithdraw to start screens from the main activity.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Permissions are granted before any activity starts, so no permission prompt interrupts
        // the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The card cache is a singleton; clearing it makes openMine(true) wait for this test's own
        // card fetch, not a previous test's cards.
        CardSessionManager.getInstance().clearCards();
        // Stops a sticky event from an earlier test being redelivered to screens opened in this
        // one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /** A verified nurse signed in earlier, paid for a finished order (o2, 200 yuan) if asked and, if given, with a withdrawal password set. */
    private void signIn(boolean paid, String cashPwd) throws Exception {
        me = server.account.addUser(PHONE, "x", 2);
        for (String auth : new String[]{"authRealName", "authHeadImg", "authIdcard", "authQualification"}) {
            me.addProperty(auth, "4");
        }
        server.mine.profile(me);
        if (paid) {
            // Creates o2 in status 300 for this user and posts orderdone to the server, which is
            // where the 200.00 available balance on the withdraw screen comes from.
            server.orders.set("o2", 300, uid(), null);
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "orderdone.json")
                    .post(new FormBody.Builder().add("uid", uid()).add("ono", "o2").build()).build()).execute().close();
        }
        if (cashPwd != null) {
            // The password is stored in the encrypted form the server compares submissions
            // against, and needSetPwd "0" skips the set-password prompt.
            me.addProperty("cashPwd", SecurityUtils.encryptPassword(cashPwd));
            me.addProperty("needSetPwd", "0");
        }
        // The session user is built after all edits, so it already carries the password fields.
        UserSessionManager.getInstance().setUser(BackendServer.GSON.fromJson(server.mine.profile(me), NurseModel.class));
    }

    private String uid() {
        return me.get("id").getAsString();
    }

    /**
     * Returns null when the user has no cards yet, which the add-card test allows for.
     */
    private List<JsonObject> cards() {
        return server.wallet.cards.get(uid());
    }

    private void addCard(String bank, String number) {
        JsonObject card = new JsonObject();
        card.addProperty("id", server.newId());
        card.addProperty("bankName", bank);
        card.addProperty("accountName", "王芳");
        card.addProperty("accountNo", SecurityUtils.encryptCardNumber(number));
        // The first card for a user gets status 2 and later ones 1; for three adds that is 2, 1,
        // 1, with 2 being what the default card carries.
        card.addProperty("status", server.wallet.cards.containsKey(uid()) ? 1 : 2);
        // Cards are kept in insertion order, which the delete assertions rely on.
        server.wallet.cards.computeIfAbsent(uid(), k -> new java.util.ArrayList<>()).add(card);
    }

    private Activity openMine(boolean withCards) throws Exception {
        main = AppHost.start(new Intent(app, MainActivity.class));
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(MainActivity.BOTTOMBAR_INDEX_MINE));
        if (withCards) {
            // Waits until the card cache is filled, because screens opened next read cards from
            // it.
            waitFor(() -> CardSessionManager.getInstance().getCards() != null);
        }
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        // Toasts follow asynchronous server responses, so this waits rather than checking once.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    private static String smsCode() throws Exception {
        // The code exists only after the send tap reaches the server.
        waitFor(() -> server.account.smsCodes.containsKey(PHONE));
        return server.account.smsCodes.get(PHONE);
    }

    @Test
    public void cardIsAddedWithSmsCodeAndShownMasked() throws Exception {
        signIn(false, null);
        openMine(false);
        click(main.findViewById(R.id.credit_btn));
        Activity list = next(main);
        assertTrue(list instanceof CardListActivity);
        assertTrue(list.findViewById(R.id.tv_empty).isShown());
        click(list.findViewById(R.id.btn_card_add));
        Activity add = next(list);
        type(add, R.id.et_card_owner_name, "王芳");
        type(add, R.id.et_bank_name, "工商银行");
        type(add, R.id.et_card_num, "6222021234567890");
        click(add.findViewById(R.id.send_code_btn));
        // Types a code that is sure to differ from the real one, whatever the server sent.
        type(add, R.id.code_et, "000000".equals(smsCode()) ? "111111" : "000000");
        click(add.findViewById(R.id.btn_nextstep));
        toast("验证码错误");
        // A rejected code adds nothing; the list may be missing or empty.
        assertTrue(cards() == null || cards().isEmpty());

        type(add, R.id.code_et, smsCode());
        click(add.findViewById(R.id.btn_nextstep));
        waitFor(add::isFinishing);
        // Android destroys the closed screen while its 60 s code countdown still ticks
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(add);
        // Advances the clock so main-looper work still queued after the destroy runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("工商银行", cards().get(0).get("bankName").getAsString());
        // Round-trips the stored number through decryption to check the full number was saved.
        assertEquals("6222021234567890", SecurityUtils.decrypt(cards().get(0).get("accountNo").getAsString()));
        // The first card a user adds gets status 2, the default.
        assertEquals(2, cards().get(0).get("status").getAsInt());
        RecyclerView rv = list.findViewById(R.id.rv_card_list);
        waitFor(() -> rv.getChildCount() == 1);
        click(rv.getChildAt(0).findViewById(R.id.btn_union_check));
        Activity info = next(list);
        // Only the last four digits of the number are shown.
        assertEquals("**** **** **** 7890", text(info, R.id.et_card_num));
        // Only the owner's last character is shown.
        assertEquals("**芳", text(info, R.id.et_card_owner_name));
    }

    @Test
    public void unverifiedUserCannotAddACard() throws Exception {
        signIn(false, null);
        // The server now reports a lower qualification, but the session still says "4" until the
        // mine tab refreshes the profile; the wait below covers that.
        me.addProperty("authQualification", "2");
        openMine(false);
        waitFor(() -> "2".equals(((NurseModel) UserSessionManager.getInstance().getUser()).getAuthQualification()));
        click(main.findViewById(R.id.credit_btn));
        Activity list = next(main);
        click(list.findViewById(R.id.btn_card_add));
        assertTrue(ShadowToast.showedToast("资质认证未通过"));
        // Besides the toast, no add screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void cardIsMadeDefaultAndDeleted() throws Exception {
        signIn(false, null);
        addCard("工商银行", "6222021234567890");
        addCard("建设银行", "6217001234561111");
        addCard("农业银行", "6228481234562222");
        // Cards on the server now have statuses 2, 1, 1 in insertion order.
        openMine(true);
        click(main.findViewById(R.id.credit_btn));
        Activity list = next(main);
        RecyclerView rv = list.findViewById(R.id.rv_card_list);
        waitFor(() -> rv.getChildCount() == 3);
        // Making the second card default sets it to 2 and the first to 1 on the server, and the
        // list moves it to the top row.
        click(rv.getChildAt(1).findViewById(R.id.rb_default));
        waitFor(() -> cards().get(1).get("status").getAsInt() == 2);
        assertEquals(1, cards().get(0).get("status").getAsInt());
        waitFor(() -> "建设银行".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_union_name)).getText().toString()));
        // Rows are now second, first, third card, so row 2 is the third card; after this tap the
        // rows become third, second, first.
        click(rv.getChildAt(2).findViewById(R.id.rb_default));
        waitFor(() -> cards().get(2).get("status").getAsInt() == 2);
        waitFor(() -> "农业银行".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_union_name)).getText().toString()));
        // Only the top row stays checked once the default has moved.
        assertFalse(((CheckBox) rv.getChildAt(1).findViewById(R.id.rb_default)).isChecked());
        assertEquals("农业银行", CardSessionManager.getInstance().getCards().get(0).getBankName());

        // Row 1 is now the second-added card, so after deleting it the server's first card is the
        // first-added one.
        click(rv.getChildAt(1).findViewById(R.id.btn_union_delete));
        // Deletion waits for the confirm dialog's positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> cards().size() == 2);
        assertEquals("工商银行", cards().get(0).get("bankName").getAsString());
        waitFor(() -> rv.getChildCount() == 2);

        // deleting the default card makes the remaining one the default, on the server and on screen
        click(rv.getChildAt(0).findViewById(R.id.btn_union_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> cards().size() == 1 && cards().get(0).get("status").getAsInt() == 2 && rv.getChildCount() == 1);
        waitFor(() -> ((CheckBox) rv.getChildAt(0).findViewById(R.id.rb_default)).isChecked());
    }

    @Test
    public void withdrawalPasswordIsSetWithSmsCode() throws Exception {
        signIn(true, null);
        addCard("工商银行", "6222021234567890");
        openMine(true);
        click(main.findViewById(R.id.take_cash_btn));
        // With no password set, the withdraw button shows a dialog whose confirm opens the
        // set-password screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Activity set = next(main);
        assertEquals("设置提现密码", ((Toolbar) set.findViewById(R.id.toolbar)).getTitle().toString());
        // The phone field is prefilled from the account.
        assertEquals(PHONE, text(set, R.id.phone_dt));
        click(set.findViewById(R.id.send_code_btn));
        type(set, R.id.code_dt, smsCode());
        // A five-digit password is rejected on the client.
        type(set, R.id.pwd_et, "12345");
        click(set.findViewById(R.id.btn_ok));
        toast("密码必须由6位数字组成");
        type(set, R.id.pwd_et, "123456");
        click(set.findViewById(R.id.btn_ok));
        waitFor(set::isFinishing);
        // The server stores the encrypted form of the new password.
        assertEquals(SecurityUtils.encryptPassword("123456"), me.get("cashPwd").getAsString());
        assertEquals("0", me.get("needSetPwd").getAsString());
        // The session copy of the profile is updated as well, not only the server.
        assertEquals("0", ((NurseModel) UserSessionManager.getInstance().getUser()).getNeedSetPwd());
    }

    /**
     * A null pwd means the test expects a rejection before the password dialog; only when pwd is
     * given is the dialog filled and confirmed.
     */
    private void submit(Activity cash, String amount, String pwd) {
        type(cash, R.id.et_take_cash, amount);
        click(cash.findViewById(R.id.bt_submit));
        if (pwd != null) {
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_cash_pwd)).setText(pwd);
            click(dialog.getActionButton(DialogAction.POSITIVE));
        }
    }

    /** The withdraw screen from the mine tab, for a nurse with 200 yuan, a card and the password 123456. */
    private Activity openWithdraw() throws Exception {
        signIn(true, "123456");
        addCard("工商银行", "6222021234567890");
        click(openMine(true).findViewById(R.id.take_cash_btn));
        return next(main);
    }

    @Test
    public void cashIsWithdrawnWithinLimitsAndWithThePassword() throws Exception {
        Activity cash = openWithdraw();
        assertEquals("可提现金额:200.00元", text(cash, R.id.tv_aveilable_money));
        assertEquals("银行卡：**** **** **** 7890", text(cash, R.id.tv_bankCard));
        // 50 is below the 100 minimum, 600 is above the 200 available, and a wrong password leaves
        // the balance unchanged at 200.
        submit(cash, "50", null);
        toast("提现金额需要大于等于100元且小于等于100000元");
        submit(cash, "600", null);
        toast("提现金额大于可提现金额");
        submit(cash, "200", "654321");
        toast("提现密码错误");
        assertEquals(200f, me.get("withdrawalBalance").getAsFloat(), 0.001);

        submit(cash, "200", "123456");
        waitFor(cash::isFinishing);
        // A correct 200 withdrawal takes the balance to 0 on the server and in the session, and
        // stores a record of 200 for the card's bank.
        assertEquals(0f, me.get("withdrawalBalance").getAsFloat(), 0.001);
        assertEquals(0f, ((NurseModel) UserSessionManager.getInstance().getUser()).getWithdrawalBalance(), 0.001);
        JsonObject w = server.wallet.withdrawals.get(uid()).get(0);
        assertEquals(200f, w.get("amount").getAsFloat(), 0.001);
        assertEquals("工商银行", w.get("bankName").getAsString());
    }

    @Test
    public void serverRefusesAnAmountOverItsBalance() throws Exception {
        Activity cash = openWithdraw();
        // The balance is lowered on the server after the screen already shows 200, so the client's
        // check passes and the server's refusal produces the toast.
        me.addProperty("withdrawalBalance", 100);
        submit(cash, "200", "123456");
        toast("提现金额大于可提现金额");
        assertEquals(100f, me.get("withdrawalBalance").getAsFloat(), 0.001);
        // The refused request leaves no withdrawal list for the user at all.
        assertTrue(server.wallet.withdrawals.get(uid()) == null);
    }

    @Test
    public void withdrawalListAndStatementShowTheWithdrawal() throws Exception {
        Activity cash = openWithdraw();
        // Creates the withdrawal through the server endpoint, not the screen, so the lists have a
        // record to show.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "addwithdrawal.json").post(new FormBody.Builder()
                .add("uid", uid()).add("amount", "200").add("pwd", SecurityUtils.encryptPassword("123456")).add("bname", "工商银行")
                .add("account_no", SecurityUtils.encryptCardNumber("6222021234567890")).build()).build()).execute().close();
        // Each withdrawal row shows the amount, a status text and the bank with the card's last
        // four digits.
        click(cash.findViewById(R.id.btn_take_detail));
        Activity list = next(cash);
        assertTrue(list instanceof TakeCashListActivity);
        waitFor(() -> screen(list).contains("¥200.00"));
        assertTrue(screen(list).contains("申请中"));
        assertTrue(screen(list).contains("工商银行 尾号7890"));

        // Back on the mine tab, the statement shows the 200 withdrawal as -200 pending and the
        // settled 200 from the finished order o2.
        click(main.findViewById(R.id.income_btn));
        Activity bills = next(main);
        assertTrue(bills instanceof BillListActivity);
        waitFor(() -> screen(bills).contains("待结算:¥-200.00"));
        assertTrue(screen(bills).containsAll(Arrays.asList("已结算:¥200.00", "李强  居家保洁")));
    }
}
