/*
 * Drives the orders tab end to end under Robolectric against the test server held in
 * AppHost.server. Each test first seeds orders with server.orders.set(oid, status, worker,
 * institution). It then signs in as a worker (type 2) or an institution (type 4) and opens either
 * the orders tab or one order's detail screen. Finally it acts on views and checks both the screen
 * and the server's stored order JSON. The private helpers find the tab's OrderFragment, a status
 * page's pull-to-refresh list, single rows as the adapter builds them, and each tab's red dot;
 * pull() calls the list's refresh listener directly instead of performing a gesture.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.next;
import static com.belrilix.app.services.AppHost.screen;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.texts;
import static com.belrilix.app.services.AppHost.waitFor;
import static com.belrilix.app.services.TakeOrderJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.ui.institution.AssignServerActivity;
import com.belrilix.app.services.ui.order.Estimate.BigImageActivity;
import com.belrilix.app.services.ui.order.Estimate.EstimateActivity;
import com.belrilix.app.services.ui.order.Evaluate.CommentListActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateActivity;
import com.belrilix.app.services.ui.order.Evaluate.EvaluateDisplayActivity;
import com.belrilix.app.services.ui.order.OrderCancelActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.order.OrderFragment;
import com.belrilix.app.services.ui.order.UserDetailActivity;
import com.belrilix.app.services.ui.order.orderpage.NurseCancelOrderListFragment;
import com.belrilix.app.services.ui.order.orderpage.NurseDoneOrderListFragment;
import com.belrilix.app.services.ui.order.orderpage.NurseUnCommentOrderListFragment;
import com.belrilix.app.services.ui.order.orderpage.NurseWorkingOrderListFragment;
import com.belrilix.app.services.ui.order.orderpage.OrgAssignOrderListFragment;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.ClickUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs: the orders tab by status, cancel, assign, finish, rate, reviews, photos, client profile. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test with the same fixed latitude and longitude, ahead of any seeding
        // through server.* in the test body.
        MainJobsTest.startWithFix(30.2741, 120.1551);
    }

    @After
    public void tearDown() throws Exception {
        // The session singleton is cleared first, so the next test's signIn never finds a user
        // left from this one.
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /**
     * Goes through the shared openMain and then clicks bottom-bar item 2, which is the orders tab.
     * Each test signs in before calling this.
     */
    private static MainActivity ordersTab() throws Exception {
        MainActivity main = MainJobsTest.openMain();
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2));
        return main;
    }

    /**
     * Searches the activity's support fragments for the orders tab. It throws AssertionError with
     * a readable message when the tab was never attached, for example if ordersTab() was not
     * called first.
     */
    private static OrderFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return (OrderFragment) f;
            }
        }
        throw new AssertionError("no orders tab");
    }

    private static void page(MainActivity main, int position) {
        ((ViewPager) tab(main).getView().findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling after the page switch lets the newly selected page's fragment attach and post its
        // load before list() searches for it.
        AppHost.idle();
    }

    /**
     * With a null page, the list is looked up on the activity itself; AssignServerActivity uses
     * this path. Otherwise the first attached fragment of the given class supplies the list.
     * Because of the cast, a non-null page only works on MainActivity.
     */
    private static PullToRefreshListView list(Activity activity, Class<? extends Fragment> page) {
        if (page == null) {
            return activity.findViewById(R.id.PullToRefreshListView);
        }
        for (Fragment f : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.PullToRefreshListView);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Counts data rows as the adapter count minus the ListView's header and footer views. For
     * example, 4 adapter items with one header and one footer give 2 rows. A list with no adapter
     * yet counts as 0, so waitFor(rows == n) can start polling before the first load arrives.
     */
    static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i as the list builds it, with its buttons wired. */
    private static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Builds the view at position headers + i with a null convertView, so it works before
        // layout. The returned view's buttons carry the same listeners as the on-screen row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** What releasing a pull does: the list's listener hears a pull from the top or from the end. */
    static void pull(PullToRefreshListView list, boolean fromEnd) {
        // The listener is read from the library's private field by reflection. This is how the
        // test simulates the release of a pull without a touch gesture.
        PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        if (fromEnd) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
        // Idling runs the requests and callbacks queued by the listener before the caller counts
        // rows.
        AppHost.idle();
    }

    /**
     * Returns the visibility constant of the red dot inside tab tabIndex's custom view. Tests
     * compare it with View.VISIBLE or View.INVISIBLE.
     */
    private static int dot(MainActivity main, int tabIndex) {
        return tab(main).getView().<TabLayout>findViewById(R.id.tabLayout)
                .getTabAt(tabIndex).getCustomView().findViewById(R.id.tab_red_dot).getVisibility();
    }

    /**
     * Reads a TextView inside the orders fragment, such as the counters in the stats strip.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) tab(main).getView().findViewById(id)).getText().toString();
    }

    private static JsonObject order(String oid) {
        // Returns the server's live stored JSON for the order. Changes the app makes through the
        // server show up here, and tests edit it directly to seed data.
        return server.orders.store.get(oid);
    }

    private static OrderDetailActivity detail(String oid) throws Exception {
        // The order id travels only in the "pushOrderId" extra, with no list involved. The wait
        // below ends once the screen shows the order-number line for that id, meaning the detail
        // has loaded.
        OrderDetailActivity detail = (OrderDetailActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("pushOrderId", oid));
        waitFor(() -> screen(detail).contains("订单号: " + oid));
        return detail;
    }

    /** A worker of the institution who can do the services with these type codes. */
    private static String member(String phone, String org, String codes) {
        // Adds a type-2 user with password "x" and ties it to the institution id. It then sets a
        // serviceCategory whose codes field is the comma-separated string given, and returns the
        // new user's id.
        JsonObject worker = server.account.addUser(phone, "x", 2);
        worker.addProperty("org", org);
        worker.add("serviceCategory", new JsonParser().parse("{\"id\": 1, \"codes\": \"" + codes + "\"}"));
        return worker.get("id").getAsString();
    }

    @Test
    public void workerTabsListOrdersByStatusWithCountsAndDots() throws Exception {
        NurseModel me = signIn(2, "4");
        // Two orders are given status 300 and one status 600, all for this worker. The working
        // page should list the two; the to-review page and the done page should each list the
        // single 600 order.
        server.orders.set("o1", 300, me.getId(), null);
        server.orders.set("o4", 300, me.getId(), null);
        server.orders.set("o2", 600, me.getId(), null);
        MainActivity main = ordersTab();
        PullToRefreshListView working = list(main, NurseWorkingOrderListFragment.class);
        waitFor(() -> rows(working) == 2);
        assertTrue(texts(row(working, 0)).containsAll(Arrays.asList("王丽", "服务内容:静脉输液", "订单状态:待服务")));
        // The total counter matches the two working orders. The seeded data puts one of them under
        // each of the today and tomorrow counters.
        waitFor(() -> "2".equals(text(main, R.id.tv_total_qty)));
        assertEquals("1", text(main, R.id.tv_today_qty));
        assertEquals("1", text(main, R.id.tv_tomorrow_qty));
        assertEquals(View.VISIBLE, dot(main, 0));
        assertEquals(View.VISIBLE, dot(main, 1));

        ListView lv = working.getRefreshableView();
        // Clicks the second data row, offset past the headers. It opens the detail with o4 as the
        // serialized "order_model", so o1 is listed first and o4 second.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        assertEquals("o4", ((OrderModel) shadowOf(main).getNextStartedActivity().getSerializableExtra("order_model")).getOid());
        page(main, 1);
        waitFor(() -> rows(list(main, NurseUnCommentOrderListFragment.class)) == 1);
        page(main, 2);
        waitFor(() -> rows(list(main, NurseDoneOrderListFragment.class)) == 1);
        // The stats strip is hidden once the done page is showing.
        assertEquals(View.GONE, tab(main).getView().findViewById(R.id.ll_order_stat).getVisibility());
    }

    @Test
    public void listsPageByOffsetAndAPullDownRefreshesTheTabDots() throws Exception {
        NurseModel me = signIn(2, "4");
        // Makes 22 copies of o1 with ids p0 to p21. Each copy is stored under its own id before
        // set() gives it status 300 and this worker. This puts more orders in the working list
        // than one load returns.
        for (int i = 0; i < 22; i++) {
            JsonObject copy = order("o1").deepCopy();
            copy.addProperty("oid", "p" + i);
            server.orders.store.put("p" + i, copy);
            server.orders.set("p" + i, 300, me.getId(), null);
        }
        MainActivity main = ordersTab();
        PullToRefreshListView working = list(main, NurseWorkingOrderListFragment.class);
        // The first load shows 20 of the 22 orders. The pull from the end fetches the remaining 2
        // by offset.
        waitFor(() -> rows(working) == 20);
        pull(working, true);
        waitFor(() -> rows(working) == 22);
        waitFor(() -> dot(main, 0) == View.VISIBLE);

        // Moving every copy to status 600 and pulling down reloads from the start. The working
        // list empties and tab 0's dot turns INVISIBLE, while tab 1's dot stays VISIBLE because
        // the 22 orders now belong to it.
        for (int i = 0; i < 22; i++) {
            server.orders.set("p" + i, 600, null, null);
        }
        pull(working, false);
        waitFor(() -> rows(working) == 0 && dot(main, 0) == View.INVISIBLE);
        assertEquals(View.VISIBLE, dot(main, 1));
        // a pull-up, then two tabs away (no scroll animation here) while its footer stays open
        pull(working, true);
        ((ViewPager) tab(main).getView().findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Idles two seconds of looper time so delayed work from the open footer runs after the
        // page switch. No assertion follows; the check is only that nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void cancellingAsksAReasonAndTheCancelledTabShowsIt() throws Exception {
        NurseModel me = signIn(2, "4");
        server.orders.set("o4", 300, me.getId(), null);
        MainActivity main = ordersTab();
        PullToRefreshListView working = list(main, NurseWorkingOrderListFragment.class);
        waitFor(() -> rows(working) == 1);
        ListView lv = working.getRefreshableView();
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        OrderDetailActivity detail = (OrderDetailActivity) next(main);
        waitFor(() -> screen(detail).contains("待服务"));
        click(detail.findViewById(R.id.btn_cancel_order));
        // The reason dialog is a MaterialDialog holding checkboxes and an OK view.
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(reasons.findViewById(R.id.tv_ok));
        // Pressing OK with no reason checked leaves the order at status 300 on the server.
        assertEquals(300, order("o4").get("status").getAsInt());
        ((AppCompatCheckBox) reasons.findViewById(R.id.cb_cancel_1)).setChecked(true);
        // With the first reason checked, OK cancels the order. That reason's text is stored under
        // the order's "oc" object and the dialog closes.
        click(reasons.findViewById(R.id.tv_ok));
        waitFor(() -> screen(detail).contains("已取消"));
        assertEquals("因有事暂时不能提供服务", order("o4").getAsJsonObject("oc").get("reason").getAsString());
        assertFalse(reasons.isShowing());
        // The working list on the main screen drops the cancelled order without any pull.
        waitFor(() -> rows(working) == 0);

        // Page 3 is the cancelled page.
        page(main, 3);
        PullToRefreshListView cancelled = list(main, NurseCancelOrderListFragment.class);
        waitFor(() -> rows(cancelled) == 1);
        // The cancel-reason button of a cancelled row opens OrderCancelActivity, which shows who
        // cancelled and the reason.
        click(row(cancelled, 0).findViewById(R.id.cancel_reason_btn));
        Activity why = next(main);
        assertTrue(why instanceof OrderCancelActivity);
        assertTrue(screen(why).containsAll(Arrays.asList("服务人员", "因有事暂时不能提供服务")));
    }

    @Test
    public void institutionAssignsAnOrderToAWorkerWhoCanServeIt() throws Exception {
        // Signs in as type 4. The institution's user id is the org that members and orders are
        // tied to.
        String org = signIn(4, "4").getId();
        member("13800000005", org, "1");
        // Only this member has service codes "1,2". The picker below lists the other member first,
        // so row 0 is refused and row 1, this one, is accepted.
        String can = member("13800000006", org, "1,2");
        // Status 250 with no worker and this institution places o2 on the to-assign page with an
        // assign button.
        server.orders.set("o2", 250, null, org);
        MainActivity main = ordersTab();
        PullToRefreshListView toAssign = list(main, OrgAssignOrderListFragment.class);
        waitFor(() -> rows(toAssign) == 1);
        assertTrue(texts(row(toAssign, 0)).containsAll(Arrays.asList("订单状态:待指派", "指派")));
        click(row(toAssign, 0).findViewById(R.id.btn_appointment));
        AssignServerActivity assign = (AssignServerActivity) next(main);
        PullToRefreshListView members = list(assign, null);
        waitFor(() -> rows(members) == 2);
        // A member with no reviews shows a combined score of 0.0, both in the row and on the
        // profile the avatar opens.
        assertTrue(texts(row(members, 0)).contains("综合评分:0.0分"));
        click(row(members, 0).findViewById(R.id.sdv_nurse));
        assertTrue(screen(next(assign)).contains("综合评分:0.0分"));

        ((AppCompatCheckBox) row(members, 0).findViewById(R.id.cb_check)).setChecked(true);
        // Choosing the first member gives a dialog saying that person cannot provide the service,
        // and the order still has no "nurse".
        click(assign.findViewById(R.id.tv_select));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该服务人员无法提供您需要的服务"));
        assertFalse(order("o2").has("nurse"));

        ((AppCompatCheckBox) row(members, 1).findViewById(R.id.cb_check)).setChecked(true);
        click(assign.findViewById(R.id.tv_select));
        // Choosing the capable member finishes the picker. The server then stores that member as
        // the order's nurse with assignStatus 20 and queues a new-assignment message for them. The
        // row stays on the to-assign page but its status text changes.
        waitFor(assign::isFinishing);
        assertEquals(can, order("o2").getAsJsonObject("nurse").get("id").getAsString());
        assertEquals(20, order("o2").get("assignStatus").getAsInt());
        assertEquals("您有新的指派订单", server.settings.messages.get(can).get(0).get("title").getAsString());
        waitFor(() -> texts(row(toAssign, 0)).contains("订单状态:已指派"));
    }

    @Test
    public void aWorkerWhoRefusesAnAssignedOrderIsNoLongerOfferedToAcceptIt() throws Exception {
        NurseModel me = signIn(2, "4");
        // Status 250 with this worker and institution "org1" makes the detail show the
        // accept-or-refuse strip.
        server.orders.set("o2", 250, me.getId(), "org1");
        OrderDetailActivity detail = detail("o2");
        View accept = detail.findViewById(R.id.ll_server_accept_assign);
        assertEquals(View.VISIBLE, accept.getVisibility());
        // Refusing removes "nurse" from the stored order, and the strip is then hidden.
        click(detail.findViewById(R.id.cancel_btn));
        waitFor(() -> !order("o2").has("nurse"));
        waitFor(() -> accept.getVisibility() == View.GONE);
    }

    @Test
    public void institutionFinishesAnOrderWithTheServiceHours() throws Exception {
        String org = signIn(4, "4").getId();
        // The stored order also gets issueMode 20 before the tab loads; the test then clicks the
        // row's finish button.
        server.orders.set("o2", 250, null, org).addProperty("issueMode", 20);
        MainActivity main = ordersTab();
        PullToRefreshListView toAssign = list(main, OrgAssignOrderListFragment.class);
        waitFor(() -> rows(toAssign) == 1);
        click(row(toAssign, 0).findViewById(R.id.btn_finish));
        MaterialDialog hours = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The finish dialog takes the service hours as text input; here the value is 2.
        hours.getInputEditText().setText("2");
        click(hours.getActionButton(DialogAction.POSITIVE));
        // Confirming moves the order to status 600, and the row leaves the to-assign list.
        waitFor(() -> order("o2").get("status").getAsInt() == 600);
        waitFor(() -> rows(toAssign) == 0);
    }

    @Test
    public void workerRatesTheClientAndTheOrderLeavesTheToReviewList() throws Exception {
        NurseModel me = signIn(2, "4");
        server.orders.set("o2", 600, me.getId(), null);
        // Gives client c2 one earlier review scored 90. The rating screen below shows 1 service
        // and a 4.5 score, which is 90 / 20.
        server.mine.addComment("c2", "赵护士", 90, "按时在家");
        MainActivity main = ordersTab();
        page(main, 1);
        PullToRefreshListView toReview = list(main, NurseUnCommentOrderListFragment.class);
        waitFor(() -> rows(toReview) == 1);
        click(row(toReview, 0).findViewById(R.id.comment_btn));
        EvaluateActivity rate = (EvaluateActivity) next(main);
        ViewGroup tags = rate.findViewById(R.id.tag_flowlayout);
        // The four selectable tags arrive from the server; the wait makes sure they exist before
        // one is clicked.
        waitFor(() -> tags.getChildCount() == 4);
        assertTrue(screen(rate).containsAll(Arrays.asList("李强", "服务次数: 1次", "综合评分: 4.5分")));
        click(tags.getChildAt(0));
        ((AppCompatRatingBar) rate.findViewById(R.id.choose_ratingbar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_comments)).setText("家属很配合");
        click(rate.findViewById(R.id.tv_submit));
        // Submission has reached the server once the order records servicerCommentId.
        waitFor(() -> order("o2").has("servicerCommentId"));
        // Index 1 is the new review, because index 0 is the one seeded above.
        JsonObject review = server.mine.comments.get("c2").get(1);
        // A 4-star rating is stored as a score of 80, which is 4 × 20, on the same scale as the
        // seeded 90.
        assertEquals(80, review.get("score").getAsInt());
        assertEquals("家属很配合", review.get("content").getAsString());
        assertEquals("态度友好", review.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        waitFor(() -> rows(toReview) == 0);
        // After submitting, the rating screen starts an activity with the "Evaluate" extra set to
        // "EvaluateSuccess".
        assertEquals("EvaluateSuccess", shadowOf(rate).getNextStartedActivity().getStringExtra("Evaluate"));
    }

    @Test
    public void theDoneTabShowsTheWorkersReviewOfTheClient() throws Exception {
        NurseModel me = signIn(2, "4");
        // The order already points at review r1, and that review's JSON sits in the server's
        // reviews map under the same id.
        server.orders.set("o2", 600, me.getId(), null).addProperty("servicerCommentId", "r1");
        server.orders.reviews.put("r1", new JsonParser().parse("{\"reviewerType\": 2, \"reviewerName\": \"张护士\", \"score\": 80,"
                + " \"content\": \"家属很配合\", \"ctime\": 1700000000000, \"tags\": [{\"name\": \"态度友好\"}]}").getAsJsonObject());
        MainActivity main = ordersTab();
        page(main, 2);
        PullToRefreshListView done = list(main, NurseDoneOrderListFragment.class);
        waitFor(() -> rows(done) == 1);
        // An order that has been reviewed hides its comment button. Its see-comment button opens
        // the review display.
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.comment_btn).getVisibility());
        click(row(done, 0).findViewById(R.id.see_comment_btn));
        EvaluateDisplayActivity review = (EvaluateDisplayActivity) next(main);
        waitFor(() -> screen(review).contains("家属很配合"));
        assertTrue(screen(review).containsAll(Arrays.asList("张护士", "态度友好")));
    }

    @Test
    public void theClientsProfileShowsTheirReviewsAndLeadsToAllOfThem() throws Exception {
        NurseModel me = signIn(2, "4");
        server.orders.set("o1", 300, me.getId(), null);
        // Client c1 gets two reviews, scored 90 and 40.
        server.mine.addComment("c1", "赵护士", 90, "老人很和善");
        server.mine.addComment("c1", "钱护士", 40, "约定时间不在家");
        OrderDetailActivity detail = detail("o1");
        click(detail.findViewById(R.id.userhead_avatar_iv));
        UserDetailActivity profile = (UserDetailActivity) next(detail);
        waitFor(() -> screen(profile).contains("老人很和善"));
        assertTrue(screen(profile).contains("王丽"));
        click(profile.findViewById(R.id.rl_commentmore));
        Intent more = shadowOf(profile).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), more.getComponent().getClassName());
        // The "FROM" extra tells CommentListActivity that it was opened from a user profile.
        assertEquals("user", more.getStringExtra("FROM"));
        // Starts the captured intent itself so its tab counts can be read.
        TabLayout tabs = AppHost.start(more).findViewById(R.id.tabLayout);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            counts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_comment_count)).getText().toString());
        }
        // The first tab counts both reviews. Across the other three tabs, each review is counted
        // exactly once.
        assertEquals(Arrays.asList("2", "1", "0", "1"), counts);
    }

    @Test
    public void servicePhotosArePickedUploadedShownAndDeleted() throws Exception {
        NurseModel me = signIn(2, "4");
        server.orders.set("o1", 300, me.getId(), null);
        // The storage permission is granted before the estimate screen opens, because that screen
        // immediately asks to pick content.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailActivity detail = detail("o1");
        click(detail.findViewById(R.id.estimate_btn));
        EstimateActivity estimate = (EstimateActivity) next(detail);
        // Opening EstimateActivity fires an ACTION_GET_CONTENT request for a result.
        Intent pick = shadowOf(estimate).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A four-byte file is written in the cache dir, and its file Uri is returned as the pick
        // result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wound.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(estimate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(estimate.findViewById(R.id.btn_summit));
        waitFor(estimate::isFinishing);
        // The server's album for o1 is a live array. The test checks it here and again after the
        // delete.
        JsonArray album = server.orders.albums.get("o1");
        assertEquals(1, album.size());

        OrderDetailActivity again = detail("o1");
        RecyclerView photos = again.findViewById(R.id.rv_pic_preview);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        click(again.findViewById(R.id.estimate_btn));
        EstimateActivity edit = (EstimateActivity) next(again);
        RecyclerView grid = edit.findViewById(R.id.rv_pic_preview);
        // The edit grid holds the one uploaded photo plus one more cell. Clicking the photo opens
        // BigImageActivity.
        waitFor(() -> grid.getChildCount() == 2);
        click(grid.getChildAt(0));
        assertEquals(BigImageActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        click(grid.getChildAt(0).findViewById(R.id.iv_photo_del));
        // Zeroes ClickUtils' static lastClickTime, which the app's click guard reads, so this
        // submit counts as a fresh click after the earlier ones.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        click(edit.findViewById(R.id.btn_summit));
        // After the delete is submitted, the same album array empties on the server.
        waitFor(() -> album.size() == 0);
        waitFor(edit::isFinishing);
    }
}
