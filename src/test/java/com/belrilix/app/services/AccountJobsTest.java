/*
 * Robolectric tests drive the app from its launcher through the account flows, against a local
 * backend started fresh for each test. The flows are first-run consent and guide, the privacy
 * page, the splash ad, registration, sign-in by password and by SMS code, and password reset.
 * setUp resets the app-wide state and starts the server through AppHost, and tearDown closes it.
 * Screens advance by clicking views and starting whatever activity the previous screen launched.
 * Results are read from the "loadCount" cache key, the session manager's user, the latest toast,
 * and the server's recorded users and SMS codes.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.launch;
import static com.belrilix.app.services.AppHost.next;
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.ui.Login.GuideActivity;
import com.belrilix.app.services.ui.helper.JsHelper;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.Login.RegisterActivity;
import com.belrilix.app.services.ui.Login.SplashActivity;
import com.belrilix.app.services.ui.mine.setting.ForgotPasswordActivity;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs from the launcher: consent and guide, splash ad, register, sign in, reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The application context, used to seed and read the same cache the app itself uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Grants storage and phone-state permissions before any screen starts, so every launch
        // runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Always returns the most recently created dialog, so after a new launch this sees that
     * launch's dialog, not an earlier one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunShowsConsentThenGuideAndIsNotAskedAgain() throws Exception {
        Activity splash = launch();
        assertTrue(dialog().isShowing());
        // Declining consent must close the dialog, start no activity and leave loadCount at 0.
        click(dialog().findViewById(R.id.tv_cancel));
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, CacheUtils.get(app, "loadCount", 0));

        // After the decline, the second launch still offers the consent dialog, and accepting it
        // leads to the guide.
        splash = launch();
        click(dialog().findViewById(R.id.tv_ok));
        Activity guide = next(splash);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumps to the fourth guide page (index 3). The pager keeps neighbouring pages as
        // children, so each child is searched and only the visible try-now button is clicked.
        pager.setCurrentItem(3);
        AppHost.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.iv_try_now).getVisibility() == View.VISIBLE) {
                click(pager.getChildAt(i).findViewById(R.id.iv_try_now));
            }
        }
        Activity again = next(guide);
        assertTrue(again instanceof SplashActivity);
        assertFalse(dialog().isShowing());
        // Once consent is given and the guide is finished, the splash returns without a consent
        // dialog and loadCount reads 2.
        assertEquals(2, CacheUtils.get(app, "loadCount", 0));
    }

    @Test
    public void privacyLinkOpensItsPageWhichTalksToTheAppThroughJsHelper() throws Exception {
        Activity splash = launch();
        // The privacy link opens a web page; its "android" JavaScript interface is then called
        // directly, as page script would call it.
        click(dialog().findViewById(R.id.tv_privacy));
        Activity page = next(splash);
        assertTrue(page instanceof AdWebActivity);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://app.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        JsHelper js = (JsHelper) shadowOf(web).getJavascriptInterface("android");
        js.showMsg("已阅读");
        assertEquals("已阅读", ShadowToast.getTextOfLatestToast());
        js.closeCurrentActivity();
        // waitFor keeps running the main looper until the page reports it is finishing.
        waitFor(page::isFinishing);
    }

    @Test
    public void splashShowsCachedAdWithSkipThenGoesToLogin() throws Exception {
        // loadCount 1 skips the consent dialog. The first launch only has to fetch and cache
        // advPicAddress, so that the second launch has an ad to show with its countdown skip text.
        CacheUtils.put(app, "loadCount", 1);
        Activity splash = launch();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        waitFor(() -> CacheUtils.readObject(app, "advPicAddress") != null);

        Activity withAd = launch();
        TextView skip = withAd.findViewById(R.id.tv_count_down);
        // The skip text must reach its countdown form with a single digit of seconds before the ad
        // counts as shown.
        waitFor(() -> skip.getText().toString().matches("跳过\\ds"));
        assertTrue(withAd.findViewById(R.id.rl_adv).isShown());
        click(skip);
        assertTrue(next(withAd) instanceof LoginActivity);
    }

    /**
     * Reaches the login screen with consent already given, whether the splash moves on by itself
     * or shows the ad countdown, which is then skipped. peekNextStartedActivity leaves the started
     * intent queued, so next can still consume it.
     */
    private Activity loginScreen() throws Exception {
        CacheUtils.put(app, "loadCount", 1);
        Activity splash = launch();
        TextView skip = splash.findViewById(R.id.tv_count_down);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || skip.getText().toString().matches("跳过\\ds"));
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            click(skip);
        }
        return next(splash);
    }

    /**
     * The code is sent by a request off the main thread, so this waits until the server has
     * recorded a code for that phone.
     */
    private String smsCode(String phone) throws Exception {
        waitFor(() -> server.account.smsCodes.containsKey(phone));
        return server.account.smsCodes.get(phone);
    }

    @Test
    public void newUserRegistersAndIsSignedIn() throws Exception {
        Activity login = loginScreen();
        click(login.findViewById(R.id.btn_register));
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = AppHost.start(toRegister);
        click(register.findViewById(R.id.rb_institution));
        type(register, R.id.phone_dt, "13800000001");
        click(register.findViewById(R.id.send_code_btn));
        // Types a code that surely differs from the one sent: "111111" if the server sent
        // "000000", otherwise "000000". The first submit must therefore fail with the wrong-code
        // toast and create no user.
        type(register, R.id.code_dt, "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        type(register, R.id.pwd_et, "secret1");
        click(register.findViewById(R.id.next_btn));
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.users.isEmpty());

        type(register, R.id.code_dt, smsCode("13800000001"));
        // Lets more than a second of real time pass before the same button is tapped again, as the
        // other tests also do before a repeated submit.
        Thread.sleep(1100);
        click(register.findViewById(R.id.next_btn));
        waitFor(register::isFinishing);
        assertEquals(1, server.users.size());
        // Register was started for a result, so its result code and intent are handed back to
        // login by hand. Login then signs in the new user, who must have type 4 after the
        // institution choice, and opens MainActivity.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        waitFor(() -> UserSessionManager.getInstance().getUser() != null);
        assertEquals(4, UserSessionManager.getInstance().getUser().getType());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInByPasswordAndBySmsCode() throws Exception {
        // Seeds an account whose stored password is SecurityUtils' encryption of "pw123456", so
        // signing in with that plain text can match it.
        server.account.addUser("13800000002", SecurityUtils.encryptPassword("pw123456"), 2);
        Activity login = loginScreen();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_pwd, "wrong");
        click(login.findViewById(R.id.btn_confirm));
        waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(UserSessionManager.getInstance().getUser());

        type(login, R.id.et_pwd, "pw123456");
        Thread.sleep(1100);
        click(login.findViewById(R.id.btn_confirm));
        waitFor(() -> UserSessionManager.getInstance().getUser() != null);
        assertEquals("13800000002", UserSessionManager.getInstance().getUser().getPhone());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Clears the session, so the SMS-code sign-in below starts signed out and its wait proves
        // a new sign-in.
        UserSessionManager.getInstance().clearUser();

        Activity byCode = loginScreen();
        click(byCode.findViewById(R.id.btn_changeLoginWay));
        type(byCode, R.id.et_phone, "13800000002");
        click(byCode.findViewById(R.id.btn_getpin));
        TextView getPin = byCode.findViewById(R.id.btn_getpin);
        // Right after a code is requested, the get-code button must show its remaining-time text
        // and be disabled.
        assertTrue(getPin.getText().toString().startsWith("剩余"));
        assertFalse(getPin.isEnabled());
        type(byCode, R.id.et_pin, smsCode("13800000002"));
        click(byCode.findViewById(R.id.btn_confirm));
        waitFor(() -> UserSessionManager.getInstance().getUser() != null);
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // Reset is checked from both sides: on a fresh login screen the old password must be
        // rejected and the new one accepted.
        server.account.addUser("13800000003", SecurityUtils.encryptPassword("old-pass"), 2);
        Activity login = loginScreen();
        click(login.findViewById(R.id.btn_forgot_pwd));
        Activity forgot = next(login);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        click(forgot.findViewById(R.id.rb_server));
        type(forgot, R.id.phone_dt, "13800000003");
        click(forgot.findViewById(R.id.send_code_btn));
        type(forgot, R.id.code_dt, smsCode("13800000003"));
        type(forgot, R.id.pwd_et, "new-pass");
        click(forgot.findViewById(R.id.btn_ok));
        waitFor(forgot::isFinishing);

        login = loginScreen();
        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_pwd, "old-pass");
        click(login.findViewById(R.id.btn_confirm));
        waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.et_pwd, "new-pass");
        Thread.sleep(1100);
        click(login.findViewById(R.id.btn_confirm));
        waitFor(() -> UserSessionManager.getInstance().getUser() != null);
    }
}
