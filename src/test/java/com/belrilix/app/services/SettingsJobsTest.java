/*
 * Opens each screen in the settings area directly by intent, as a signed-in worker whose account
 * exists on the test server, and checks both the screen and the server's records. setUp starts the
 * server, grants storage and phone-state permissions and adds the user with an encrypted password.
 * It then puts the server's own profile JSON, parsed into NurseModel, into the session. Because me
 * is the server-side user object, tests read the server's changes straight from it. tearDown
 * clears the session and closes the server.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.mine.MyMessage.MyMessageActivity;
import com.belrilix.app.services.ui.mine.bankcards.ChangePasswordActivity;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashListActivity;
import com.belrilix.app.services.ui.mine.qualification.QualificaActivity;
import com.belrilix.app.services.ui.mine.setting.FeedBackActivity;
import com.belrilix.app.services.ui.mine.setting.SettingActivity;
import com.belrilix.app.services.ui.mine.share.InvitedFriendsActivity;
import com.belrilix.app.services.ui.mine.share.QRCodeActivity;
import com.belrilix.app.services.ui.mine.share.ShareActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;
import com.belrilix.app.services.utils.SecurityUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs, each from its screen's entry: messages, settings, password change, feedback, invite and share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Used as the account's login and as the inviter phone in registerInvitee; it also appears
     * inside the invite code.
     */
    private static final String PHONE = "13800000021";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The server's live user JSON. Writes such as pswitch show up on it.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The password is stored in the form SecurityUtils.encryptPassword produces.
        me = server.account.addUser(PHONE, SecurityUtils.encryptPassword("old-pass"), 2);
        UserSessionManager.getInstance().setUser(BackendServer.GSON.fromJson(server.mine.profile(me), NurseModel.class));
    }

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    private String uid() {
        return me.get("id").getAsString();
    }

    private Activity open(Class<? extends Activity> screen) throws Exception {
        // Starts any screen with a bare intent that carries no extras.
        return AppHost.start(new Intent(app, screen));
    }

    @Test
    public void messagesOpenTheirScreenAndAreDeletedAndCleared() throws Exception {
        // Three messages are added. Only the two added with 2 as the second argument are listed,
        // and the later-added one is shown first.
        server.settings.addMessage(uid(), 3, "100", "新订单", "订单已指派给您", "o1");
        server.settings.addMessage(uid(), 2, "21", "资质审核通过", "您的资质已通过审核", "");
        JsonObject cash = server.settings.addMessage(uid(), 2, "30", "提现申请已提交", "请等待审核", "w1");
        Activity list = open(MyMessageActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_push);
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(screen(list).contains("提现申请已提交"));
        assertFalse(screen(list).contains("新订单"));

        click(rv.getChildAt(0));
        assertTrue(next(list) instanceof TakeCashListActivity);
        // Opening a message marks it read, and its readTime moves off "0".
        waitFor(() -> !"0".equals(cash.get("readTime").getAsString()));
        click(rv.getChildAt(1));
        assertEquals(QualificaActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Deleting row 1 by long press leaves two messages on the server, counting the one never
        // listed, and one row on screen.
        rv.getChildAt(1).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        waitFor(() -> server.settings.messages.get(uid()).size() == 2);
        waitFor(() -> rv.getChildCount() == 1);

        // Clearing empties the server's list, including the unlisted message, and the screen list
        // too.
        click(list.findViewById(R.id.tv_clean));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> server.settings.messages.get(uid()).isEmpty());
        waitFor(() -> rv.getChildCount() == 0);
    }

    @Test
    public void settingsKeepSwitchesOnTheServerAndOpenPages() throws Exception {
        Activity settings = open(SettingActivity.class);
        // Each switch sets a session flag and a server field to "T". A newly opened
        // SettingActivity shows the push box checked.
        click(settings.findViewById(R.id.push_cb));
        waitFor(() -> UserSessionManager.getInstance().getUser().isPswitchOn());
        assertEquals("T", me.get("pswitch").getAsString());
        click(settings.findViewById(R.id.booking_open));
        waitFor(() -> UserSessionManager.getInstance().getUser().isBswitchOn());
        assertEquals("T", me.get("appointmentSwitch").getAsString());
        assertTrue(((android.widget.CompoundButton) open(SettingActivity.class).findViewById(R.id.push_cb)).isChecked());

        click(settings.findViewById(R.id.item_clear_cache));
        // Clearing the cache makes the size label show "0B".
        assertEquals("0B", ((TextView) settings.findViewById(R.id.cache_size_tv)).getText().toString());
        click(settings.findViewById(R.id.item_privacy));
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        click(settings.findViewById(R.id.item_feedback));
        assertTrue(next(settings) instanceof FeedBackActivity);
        click(settings.findViewById(R.id.item_update));
        // The update check ends in a MaterialDialog titled with version 2.1.0.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "版本更新:2.1.0".equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
    }

    @Test
    public void logoutClearsTheSessionAndANewStartShowsLogin() throws Exception {
        // With no active network, logout still finishes, clears the user and opens LoginActivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity settings = open(SettingActivity.class);
        click(settings.findViewById(R.id.item_logout));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(settings::isFinishing);
        assertNull(UserSessionManager.getInstance().getUser());
        assertTrue(next(settings) instanceof LoginActivity);
        // loadCount is set to 1 before the cold launch. With that value and no user, the splash's
        // next screen is LoginActivity.
        CacheUtils.put(app, "loadCount", 1);
        Activity splash = AppHost.launch();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void loginPasswordIsChangedWithSmsCodeAndSignsIn() throws Exception {
        Activity change = open(ChangePasswordActivity.class);
        // The phone field is filled in from the session user.
        assertEquals(PHONE, ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());
        click(change.findViewById(R.id.send_code_btn));
        // The server records the SMS code under the phone, and the test types that code back in.
        waitFor(() -> server.account.smsCodes.containsKey(PHONE));
        type(change, R.id.code_dt, server.account.smsCodes.get(PHONE));
        type(change, R.id.pwd_et, "new-pass");
        click(change.findViewById(R.id.btn_ok));
        waitFor(change::isFinishing);
        // The session is cleared so that the login below, with the new password, is the only thing
        // that can put a user back.
        UserSessionManager.getInstance().clearUser();

        Activity login = AppHost.start(new Intent(app, LoginActivity.class));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "new-pass");
        click(login.findViewById(R.id.btn_confirm));
        waitFor(() -> UserSessionManager.getInstance().getUser() != null);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity feedback = open(FeedBackActivity.class);
        // Input made only of spaces is refused with the input_feedback toast, and nothing is sent.
        type(feedback, R.id.content_et, "   ");
        click(feedback.findViewById(R.id.submit_btn));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.input_feedback)));
        type(feedback, R.id.content_et, "接单提醒太少");
        click(feedback.findViewById(R.id.submit_btn));
        waitFor(feedback::isFinishing);
        // The feedback record holds the text under "data" and the sender's id under "uid".
        assertEquals("接单提醒太少", server.settings.feedback.get(0).get("data"));
        assertEquals(uid(), server.settings.feedback.get(0).get("uid"));
    }

    /** Someone registers on the page the user's invite link opens, which names the user's phone and type. */
    private static void registerInvitee(String phone) throws Exception {
        // Makes two raw HTTP calls to the test server. The first requests an SMS code for the
        // invitee; the second registers them with that code, utype 1, and the inviter named by imb
        // = PHONE and itype 2. Each response is closed.
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(server.baseUrl() + "smscode.json?mb=" + phone).build()).execute().close();
        http.newCall(new Request.Builder().url(server.baseUrl() + "regappuser.json").post(new FormBody.Builder().add("mb", phone).add("pwd", "x")
                .add("scd", server.account.smsCodes.get(phone)).add("utype", "1").add("imb", PHONE).add("itype", "2").build()).build()).execute().close();
    }

    @Test
    public void inviteIsSharedAndItsQrCodeAndInviteesShown() throws Exception {
        registerInvitee("13900000001");
        registerInvitee("13900000002");
        // The session is reloaded from the server profile after both invitees have registered.
        UserSessionManager.getInstance().setUser(BackendServer.GSON.fromJson(server.mine.profile(me), NurseModel.class));
        Activity share = open(ShareActivity.class);
        // The invite code shown is the digit 2 followed by PHONE.
        assertEquals("我的邀请码:2" + PHONE, ((TextView) share.findViewById(R.id.tv_invite_code)).getText().toString());
        click(share.findViewById(R.id.rl_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sharing to QQ fails here with a toast. Toasts are then reset, so the check after cancel
        // sees that closing the sheet shows none.
        click(sheet.findViewById(R.id.rl_qq));
        assertTrue(ShadowToast.showedToast("分享失败"));
        ShadowToast.reset();
        click(sheet.findViewById(R.id.tv_cancel));
        assertFalse(sheet.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());

        click(share.findViewById(R.id.tv_right));
        Activity qr = next(share);
        assertTrue(qr instanceof QRCodeActivity);
        // The QR image is a generated bitmap. Saving it writes exactly one file into the app's
        // external pictures dir.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        click(qr.findViewById(R.id.tv_save));
        assertEquals(1, qr.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        click(share.findViewById(R.id.rl_share_invite));
        Activity invited = next(share);
        assertTrue(invited instanceof InvitedFriendsActivity);
        // The invitees' phones appear with the middle four digits masked, next to a count of 2.
        waitFor(() -> screen(invited).contains("139****0001"));
        assertTrue(screen(invited).containsAll(Arrays.asList("139****0002", "2人")));
    }
}
