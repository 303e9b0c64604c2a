/*
 * Robolectric tests that drive the take-order tab's three pages and the order detail screen
 * against the in-process `server`, whose order store the tests read and also change mid-flow. Each
 * test signs a user in with signIn, which builds the user on the server and puts the parsed
 * NurseModel into the UserSessionManager singleton. It then opens the main screen on one page with
 * takeOrderTab and reads that page's RecyclerView through list. setUp registers the instance on
 * the default EventBus so the two subscriber methods fill `seen`. tearDown unregisters it, clears
 * the session user and closes the server, so no state carries into the next test.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.next;
import static com.belrilix.app.services.AppHost.screen;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.texts;
import static com.belrilix.app.services.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.events.DispatchOrderNoticeEvent;
import com.belrilix.app.services.events.NewBookOrderEvent;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.mine.identity.IdentityActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.takeorder.TakeOrderFragment;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs: the take-order tab's three lists and the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderJobsTest {
    /**
     * Events received during one test, in arrival order; tests read its first element or search it
     * by type.
     */
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts the host with a fixed location before registering, so this instance is subscribed
        // before any screen opened by the test posts events.
        MainJobsTest.startWithFix(30.2741, 120.1551);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus is process-wide, so a leftover registration would keep this
        // finished test object receiving events from later tests.
        EventBus.getDefault().unregister(this);
        // UserSessionManager is a singleton, and a user left here would be seen as signed in by
        // the next test.
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /**
     * EventBus dispatches by the parameter's class, so each overload records only its own event
     * type.
     */
    @Subscribe
    public void on(NewBookOrderEvent event) {
        seen.add(event);
    }

    @Subscribe
    public void on(DispatchOrderNoticeEvent event) {
        seen.add(event);
    }

    /** A signed-in user in Hangzhou whose four auth states are all {@code auth}. */
    static NurseModel signIn(int type, String auth) {
        // A user of type 4 gets the first name and any other type the second, so the caller's type
        // decides which kind of account the screens show.
        JsonObject user = server.account.addUser("13800000002", "x", type);
        user.addProperty("name", type == 4 ? "康乐护理院" : "张护士");
        user.addProperty("provinceName", "浙江省");
        user.addProperty("cityName", "杭州市");
        // All four auth fields share one value; tests pass "4" for a verified worker and "1" for
        // one who gets the auth dialog.
        for (String state : new String[]{"authRealName", "authHeadImg", "authIdcard", "authQualification"}) {
            user.addProperty(state, auth);
        }
        // Parsing with the backend's own GSON instance keeps field mapping as the server uses it;
        // tests compare order nurse ids with this model's getId().
        NurseModel model = BackendServer.GSON.fromJson(user, NurseModel.class);
        UserSessionManager.getInstance().setUser(model);
        return model;
    }

    /** The main screen on the take-order tab, showing the given page of it. */
    static MainActivity takeOrderTab(int page) throws Exception {
        MainActivity main = MainJobsTest.openMain();
        // Bottom-bar item 1 must be the take-order tab, or the cast of the shown fragment on the
        // next line fails.
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        TakeOrderFragment tab = (TakeOrderFragment) MainJobsTest.shown(main);
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(page);
        // Runs the pager's page switch and page creation before callers look up the page's list.
        AppHost.idle();
        return main;
    }

    static RecyclerView list(MainActivity main, int page) {
        Fragment tab = MainJobsTest.shown(main);
        // Relies on the child fragments being in page order, so index 0, 1 and 2 give the grab,
        // booking and dispatch lists the tests expect.
        return (RecyclerView) tab.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_grab);
    }

    private static OrderDetailActivity open(RecyclerView list, MainActivity main) throws Exception {
        // Opens the first row and returns the next started activity, which must be the detail
        // screen for the cast to hold.
        click(list.getChildAt(0));
        return (OrderDetailActivity) next(main);
    }

    private static JsonObject order(String oid) {
        // Reads the server's stored JSON, so assertions check backend state rather than what a
        // screen shows.
        return server.orders.store.get(oid);
    }

    @Test
    public void grabListShowsTheCitysOpenOrdersAndAGrabbedOrderLeavesIt() throws Exception {
        NurseModel me = signIn(2, "4");
        MainActivity main = takeOrderTab(0);
        RecyclerView list = list(main, 0);
        // The grab list loads asynchronously; three rows is the server's open-order count for this
        // city.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("王**", "静脉输液", "¥120.0", "西湖社区")));

        OrderDetailActivity detail = open(list, main);
        waitFor(() -> screen(detail).contains("待接单"));
        // The shown total is the price less both deductions: 120.00 - 10.00 - 20.00 = 90.00.
        assertTrue(screen(detail).containsAll(Arrays.asList("订单号: o1", "王**", "杭州市西湖区文三路100号", "王建国", "男", "78岁",
                "高血压，行动不便", "¥120.00", "-¥10.00", "-¥20.00", "¥90.00", "请带好输液用品")));
        // The call icon stays hidden while the order is still open.
        assertEquals(View.GONE, detail.findViewById(R.id.userhead_call_iv).getVisibility());
        click(detail.findViewById(R.id.btn_grab));
        waitFor(() -> screen(detail).contains("待服务"));
        // Grabbing writes the signed-in user's id as the order's nurse on the server.
        assertEquals(me.getId(), order("o1").getAsJsonObject("nurse").get("id").getAsString());
        assertTrue(screen(detail).contains("王丽"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commit_btn).getVisibility());
        // The list refreshes on its own after the grab, dropping from three rows to two.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anOrderTakenMeanwhileCannotBeGrabbed() throws Exception {
        signIn(2, "4");
        MainActivity main = takeOrderTab(0);
        RecyclerView list = list(main, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        OrderDetailActivity detail = open(list, main);
        waitFor(() -> screen(detail).contains("待接单"));
        JsonObject other = server.account.addUser("13800000009", "x", 2);
        // Another worker takes o1 on the server after the detail screen showed it open, so the
        // screen is stale when grab is tapped.
        server.orders.set("o1", 300, other.get("id").getAsString(), null);
        click(detail.findViewById(R.id.btn_grab));
        waitFor(() -> "订单已被接走".equals(ShadowToast.getTextOfLatestToast()));
        // The failed grab left the other worker as the order's nurse.
        assertEquals(other.get("id").getAsString(), order("o1").getAsJsonObject("nurse").get("id").getAsString());
    }

    @Test
    public void unverifiedWorkerGetsTheAuthDialogInsteadOfOrders() throws Exception {
        signIn(2, "1");
        MainActivity main = takeOrderTab(0);
        // With auth "1" the dialog is already showing as soon as the tab opens, and the list below
        // stays empty.
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth instanceof AuthDialog && auth.isShowing());
        assertEquals(0, list(main, 0).getAdapter().getItemCount());
        click(auth.findViewById(R.id.bt_auth));
        // The dialog's button leads to the identity screen, checked through the next started
        // activity.
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The insurance tip opens the web screen and passes its title as an extra.
        click(main.findViewById(R.id.tv_insurance_tip));
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("温馨提示", tip.getStringExtra("title"));
    }

    @Test
    public void bookingListShowsOrdersBookedWithMeAndRefusingOneRemovesIt() throws Exception {
        NurseModel me = signIn(2, "4");
        // Order o2 is put in status 100 with this user as nurse before the tab opens, so the
        // booking page has one row.
        server.orders.set("o2", 100, me.getId(), null);
        MainActivity main = takeOrderTab(1);
        RecyclerView list = list(main, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("李**", "居家保洁")));
        // get(0) would throw if no event had arrived; a booking event is the first one recorded.
        assertTrue(seen.get(0) instanceof NewBookOrderEvent);
        // The grab page shows two rows here, one fewer than the three in the grab test, with o2
        // assigned to this user.
        assertEquals(2, list(main, 0).getAdapter().getItemCount());

        OrderDetailActivity detail = open(list, main);
        waitFor(() -> detail.findViewById(R.id.ll_booking).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_refuse));
        waitFor(() -> screen(detail).contains("已拒绝"));
        // Refusing sets the order's status on the server to -200.
        assertEquals(-200, order("o2").get("status").getAsInt());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dispatchListShowsAssignmentsToMeAndAcceptingTakesTheOrder() throws Exception {
        NurseModel me = signIn(2, "4");
        // A type-4 account is set as the order's second party, so o4 arrives as an assignment
        // rather than an open order.
        String org = server.account.addUser("13800000004", "x", 4).get("id").getAsString();
        server.orders.set("o4", 250, me.getId(), org);
        // Opens main once and waits until the server holds a location under this user's id before
        // the dispatch page is opened.
        MainJobsTest.openMain();
        waitFor(() -> server.home.geos.containsKey(me.getId()));
        MainActivity main = takeOrderTab(2);
        RecyclerView list = list(main, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The time is read back from the server's order, so the assertion need not fix its value.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("居家护理-血糖监测", "3.0千米", "西湖社区", "8",
                order("o4").get("time").getAsString())));
        assertTrue(seen.stream().anyMatch(e -> e instanceof DispatchOrderNoticeEvent));

        OrderDetailActivity detail = open(list, main);
        waitFor(() -> detail.findViewById(R.id.ll_server_accept_assign).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_accept_assign));
        waitFor(() -> screen(detail).contains("待服务"));
        // Accepting moves o4 from status 250 to 300, the status the detail test sets for an order
        // it can complete.
        assertEquals(300, order("o4").get("status").getAsInt());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void detailOpenedByIdCompletesDialsAndNavigates() throws Exception {
        NurseModel me = signIn(2, "4");
        server.orders.set("o1", 300, me.getId(), null);
        // The permission must be granted, or the call button does not start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Opens the detail by id through the extra, with no list involved.
        OrderDetailActivity detail = (OrderDetailActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("pushOrderId", "o1"));
        waitFor(() -> screen(detail).contains("待服务"));

        click(detail.findViewById(R.id.iv_call_patient));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());

        // With no map package installed, the first tap only shows a toast.
        click(detail.findViewById(R.id.rl_map));
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once the package is installed, the same tap shows a chooser whose first entry launches
        // that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        click(detail.findViewById(R.id.rl_map));
        AlertDialog maps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("高德地图", maps.getListView().getAdapter().getItem(0));
        shadowOf(maps).clickOnItem(0);
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The navigation intent carries the order address URL-encoded in its data.
        assertTrue(nav.getDataString().contains(Uri.encode("杭州市西湖区文三路100号")));

        click(detail.findViewById(R.id.commit_btn));
        waitFor(() -> screen(detail).contains("已完成"));
        // Completing sets the server status to 600.
        assertEquals(600, order("o1").get("status").getAsInt());
    }
}
