/*
 * Robolectric tests that drive MainActivity against the in-process backend reached through
 * AppHost.server. Each test begins in setUp with startWithFix, which starts the server, grants
 * permissions and plants a last-known GPS fix. It then puts a user into UserSessionManager with
 * signIn before opening a screen. The tests check the bottom bar's tabs, the red dots, the upgrade
 * offer, where tapped pushes lead and the uploading of visit records. Helpers such as shown,
 * offered and dot call AppHost.idle before reading the UI, so that queued work has run. tearDown
 * clears the session and closes the server, so no state carries into the next test.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.launch;
import static com.belrilix.app.services.AppHost.next;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.events.SwitchToOrderTabEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.home.HomeFragment;
import com.belrilix.app.services.ui.institution.InstituQuaActivity;
import com.belrilix.app.services.ui.mine.MineFragment;
import com.belrilix.app.services.ui.mine.bankcards.TakeCashListActivity;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.order.OrderFragment;
import com.belrilix.app.services.ui.rescue.RescueFragment;
import com.belrilix.app.services.ui.takeorder.TakeOrderFragment;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** Jobs: the main screen's tabs, red dots, upgrade check, push routing and visit records. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Application context, used to write the launch counter and to open the downloaded package's
     * content URI.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fixed latitude and longitude that every test here starts from; tests that need a
        // location wait until LocationService has picked it up.
        startWithFix(22.8170, 108.3665);
    }

    /** A fresh process: the server, the user's grants and the device's last GPS fix. */
    static void startWithFix(double lat, double lng) throws Exception {
        // Starts the backend that signIn and tearDown both reach through AppHost.server, so it has
        // to run before either of them.
        AppHost.startServer();
        // Marks these three permissions as granted in Robolectric's application shadow, so any
        // screen that checks them finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Without this, Location keeps its default time of zero, and the fix would carry a
        // timestamp at the epoch instead of the moment the test ran.
        fix.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow hands this fix back from getLastKnownLocation for
        // the GPS provider.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the session before closing the server keeps a signed-in user from leaking into
        // the next test, which starts its own server.
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /** A user of this type signed in earlier; the session holds what sign-in stored. */
    static NurseModel signIn(int type) {
        // addUser returns the JsonObject that the server keeps for this account. The properties
        // set here therefore appear in the profile it answers.
        JsonObject user = server.account.addUser("13900000001", "x", type);
        user.addProperty("provinceName", "广西壮族自治区");
        user.addProperty("cityName", "南宁市");
        user.addProperty("area", "广西壮族自治区,南宁市");
        // Parses the server's profile answer with the app's own Gson into the NurseModel that the
        // session holds, in the same form a real sign-in would leave it.
        NurseModel model = BackendServer.GSON.fromJson(server.mine.profile(user), NurseModel.class);
        UserSessionManager.getInstance().setUser(model);
        return model;
    }

    /**
     * Launches MainActivity through AppHost with the session already set. The cast holds because
     * the intent names MainActivity.
     */
    static MainActivity openMain() throws Exception {
        return (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Idles first so that pending fragment transactions commit. It then returns the first fragment
     * in R.id.content that is not hidden, or null if there is none, which means tab fragments are
     * expected to be hidden and shown rather than removed.
     */
    static Fragment shown(AppCompatActivity activity) {
        AppHost.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Builds a bus event that carries only a title; the tab-switch checks below post these.
     */
    private static TitleContentHolder titled(String title) {
        TitleContentHolder event = new TitleContentHolder();
        event.setTitle(title);
        return event;
    }

    @Test
    public void signedInStartShowsFiveTabsThatSwitchOnTapAndOnEvents() throws Exception {
        signIn(2);
        // Sets the stored launch counter before launching, so that the splash moves on to a screen
        // the test can cast to MainActivity.
        CacheUtils.put(app, "loadCount", 1);
        Activity splash = launch();
        // waitFor polls until the splash has asked for its next activity; next(splash) then starts
        // that activity and returns it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) next(splash);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals(5, bar.getChildCount());
        assertTrue(AppHost.texts(bar).containsAll(java.util.Arrays.asList("首页", "接单", "订单", "救护", "我的")));
        assertTrue(shown(main) instanceof HomeFragment);
        // The array follows the bar's order from index 0 to 4. The loop starts at 1 because index
        // 0, HomeFragment, is already the shown tab.
        Class<?>[] tabs = {HomeFragment.class, TakeOrderFragment.class, OrderFragment.class, RescueFragment.class, MineFragment.class};
        for (int i = 1; i < 5; i++) {
            click(bar.getItem(i));
            assertTrue(tabs[i].isInstance(shown(main)));
            // isShown also requires the fragment's view to be visible on screen, which is more
            // than the fragment not being marked hidden.
            assertTrue(shown(main).getView().isShown());
        }
        // Each posted event moves main to a different tab: toOrder goes to orders, pushEmergence
        // to rescue, exchangeTab to mine, and SwitchToOrderTabEvent back to orders.
        EventBus.getDefault().post(titled("toOrder"));
        assertTrue(shown(main) instanceof OrderFragment);
        EventBus.getDefault().post(titled("pushEmergence"));
        assertTrue(shown(main) instanceof RescueFragment);
        EventBus.getDefault().post(titled("exchangeTab"));
        assertTrue(shown(main) instanceof MineFragment);
        EventBus.getDefault().post(new SwitchToOrderTabEvent());
        assertTrue(shown(main) instanceof OrderFragment);

        // The first back press only shows a toast and leaves the activity running; the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Reads whether the tab at the given bar index is showing its red dot.
     */
    private static boolean dot(BottomBar bar, int tab) {
        return bar.getItem(tab).isRedDotShowing();
    }

    @Test
    public void orderCountsAndNearbySosCallsMarkTheirTabsUntilOpened() throws Exception {
        // Two orders are tied to this user through the third argument of set. The assertions below
        // expect them to light the order and take-order dots.
        String uid = signIn(2).getId();
        server.orders.set("o2", 300, uid, null);
        server.orders.set("o3", 100, uid, null);
        // The first MainActivity is opened only so that LocationService obtains the fix. The
        // second one starts with a location already cached, and the rescue dot depends on it.
        MainActivity first = openMain();
        waitFor(() -> LocationService.getInstance().getLastLocation() != null);
        first.finish();
        BottomBar bar = openMain().findViewById(R.id.bottomBar);
        // All three dots may arrive from separate requests, so the test waits for them together.
        waitFor(() -> dot(bar, MainActivity.BOTTOMBAR_INDEX_RESCUE) && dot(bar, MainActivity.BOTTOMBAR_INDEX_ORDER)
                && dot(bar, MainActivity.BOTTOMBAR_INDEX_TAKEORDER));
        // Opening the rescue tab clears only its own dot; the order dot stays lit.
        click(bar.getItem(MainActivity.BOTTOMBAR_INDEX_RESCUE));
        assertFalse(dot(bar, MainActivity.BOTTOMBAR_INDEX_RESCUE));
        assertTrue(dot(bar, MainActivity.BOTTOMBAR_INDEX_ORDER));
    }

    @Test
    public void institutionsAssignedOrderMarksTheOrderTabOnly() throws Exception {
        String uid = signIn(4).getId();
        // For this account type, the order is tied through the fourth argument of set. The test
        // expects the order dot to light and the take-order dot to stay off.
        server.orders.set("o1", 250, null, uid);
        BottomBar bar = openMain().findViewById(R.id.bottomBar);
        waitFor(() -> dot(bar, MainActivity.BOTTOMBAR_INDEX_ORDER));
        assertFalse(dot(bar, MainActivity.BOTTOMBAR_INDEX_TAKEORDER));
    }

    /**
     * Scans the dialogs Robolectric recorded and returns the first one that is still showing, is a
     * MaterialDialog and has a title starting with the upgrade prefix; it returns null if none
     * matches.
     */
    private static MaterialDialog offered() {
        AppHost.idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && ((MaterialDialog) d).getTitleView().getText().toString().startsWith("版本更新")) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /**
     * Waits until an upgrade offer is on screen, then looks it up again to return it.
     */
    private static MaterialDialog upgradeDialog() throws Exception {
        waitFor(() -> offered() != null);
        return offered();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        signIn(2);
        MainActivity main = openMain();
        MaterialDialog offer = upgradeDialog();
        // The version in the title comes from the backend's default upgrade answer.
        assertTrue(offer.getTitleView().getText().toString().contains("2.1.0"));
        // On an upgrade that is not forced, the negative button only dismisses the offer and
        // leaves main running.
        click(offer.getActionButton(DialogAction.NEGATIVE));
        assertFalse(offer.isShowing());
        assertFalse(main.isFinishing());

        // Reopens the main screen so the offer appears again, this time to accept it.
        main = openMain();
        offer = upgradeDialog();
        click(offer.getActionButton(DialogAction.POSITIVE));
        // Effectively-final copy for the lambda, because main is reassigned above.
        MainActivity m = main;
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The buffer is one byte longer than the package. A single read that returns exactly the
        // package's length therefore shows the file is no longer than what the server sent.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            byte[] got = new byte[server.main.apk.length + 1];
            assertEquals(server.main.apk.length, in.read(got));
        }
    }

    @Test
    public void noDialogWhenUpToDateAndForcedUpgradeCancelExits() throws Exception {
        signIn(2);
        // With the backend offering this version no dialog is expected. Since there is nothing to
        // wait for, a fixed sleep gives the check time to run.
        server.main.upgrade.addProperty("version", "2.0.0");
        MainActivity main = openMain();
        Thread.sleep(500);
        assertNull(offered());

        // A newer version with type 1 is a forced upgrade; for it, the test expects the negative
        // button to finish main instead of just closing the dialog.
        server.main.upgrade.addProperty("version", "2.0.10");
        server.main.upgrade.addProperty("type", 1);
        main = openMain();
        click(upgradeDialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(main.isFinishing());
    }

    /**
     * Builds a push message whose custom payload holds businessKind, businessId, title and
     * content, with after_open set to go_custom. It passes the message to the push agent's
     * notification-click handler, idles, and returns the next activity started from the
     * application, or null if none was started.
     */
    private static Intent tapPush(String kind, String id, String content) throws Exception {
        JSONObject custom = new JSONObject().put("businessKind", kind).put("businessId", id)
                .put("title", "通知").put("content", content);
        JSONObject body = new JSONObject().put("after_open", "go_custom").put("custom", custom.toString())
                .put("title", "通知").put("text", content);
        JSONObject msg = new JSONObject().put("msg_id", "m" + kind).put("display_type", "notification").put("body", body);
        UHandler handler = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler();
        UMessage tapped = new UMessage(msg);
        // Marks the message as clicked rather than dismissed.
        tapped.clickOrDismiss = true;
        handler.handleMessage(RuntimeEnvironment.getApplication(), tapped);
        AppHost.idle();
        // Activities started from the application context are recorded on the application's shadow
        // rather than on main's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tappedPushesOpenTheScreenTheirKindNames() throws Exception {
        signIn(4);
        MainActivity main = openMain();
        // Kind 151 opens the order detail and passes businessId as pushOrderId. The next lines map
        // kinds 600, 20, 21, 400 and 30 to their screens; kind 400 takes its URL from content.
        Intent order = tapPush("151", "o9", "");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o9", order.getStringExtra("pushOrderId"));
        assertEquals(EvaluateDisplayActivity.class.getName(), tapPush("600", "c1", "").getComponent().getClassName());
        assertEquals(IdentityActivity.class.getName(), tapPush("20", "", "").getComponent().getClassName());
        assertEquals(InstituQuaActivity.class.getName(), tapPush("21", "", "").getComponent().getClassName());
        Intent ad = tapPush("400", "", "https://app.example/activity.html");
        assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://app.example/activity.html", ad.getStringExtra("url"));
        assertEquals(TakeCashListActivity.class.getName(), tapPush("30", "", "").getComponent().getClassName());
        // Kind 190 starts no activity; instead it switches main to the rescue tab.
        assertNull(tapPush("190", "", ""));
        assertTrue(shown(main) instanceof RescueFragment);
        // Kind 10 starts no activity; it shows the content in a dialog.
        assertNull(tapPush("10", "", "系统将于今晚维护"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The builder's context is main, which shows the notice is attached to the running
        // activity and not to the application.
        assertSame(main, ((MaterialDialog) notice).getBuilder().getContext());
        assertTrue(AppHost.texts(notice.getWindow().getDecorView()).contains("系统将于今晚维护"));
        // Starting the recorded intents proves that the push extras are enough to open these
        // screens.
        assertTrue(AppHost.start(order) instanceof OrderDetailActivity);
        assertTrue(AppHost.start(ad) instanceof AdWebActivity);
    }

    @Test
    public void visitsRecordedOnScreensAreUploadedByTheTimer() throws Exception {
        signIn(2);
        MainActivity main = openMain();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // The rescue list depends on the location, so the test waits for the fix before opening
        // the tab.
        waitFor(() -> LocationService.getInstance().getLastLocation() != null);
        click(bar.getItem(MainActivity.BOTTOMBAR_INDEX_RESCUE));
        RecyclerView list = main.findViewById(R.id.rv_rescue);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        // The test opens no other screen and waits on a timer that uploads the recorded visits, so
        // it has to poll for server.account.visits to fill.
        waitFor(() -> server.account.visits.size() > 0);
        // The first row is the backend's sos1 entry, and its visit is recorded with type 14.
        assertTrue(server.account.visits.get(0).contains("\"id\":\"sos1\""));
        assertTrue(server.account.visits.get(0).contains("\"type\":14"));
    }
}
