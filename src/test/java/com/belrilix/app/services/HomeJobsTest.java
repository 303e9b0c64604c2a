/*
 * Robolectric tests drive the home screen of MainActivity and the pages it opens against a local
 * backend that AppHost starts before each test and closes after it. Each test seeds a worker
 * account on that backend and puts it in UserSessionManager through signIn, may fake a GPS fix and
 * geocoder result through locate, then starts the home activity and polls with waitFor until
 * asynchronous loads have filled the views. Taps go through click, tapRow or raw touch events.
 * Assertions check the next started Intent, the shown dialogs and toasts, or what the backend
 * recorded. DeviceGeocoder.place is static and shared, so setUp clears it.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.server;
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.CityModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.server.BackendServer;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.helper.CityHelper;
import com.belrilix.app.services.ui.home.comments.WallListActivity;
import com.belrilix.app.services.ui.navArea.NavAreaNextActivity;
import com.belrilix.app.services.ui.org.RecommendOrgDetailActivity;
import com.belrilix.app.services.ui.serviceItem.ServiceItemListActivity;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.ui.mine.MyMessage.MyMessageActivity;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** Jobs on the home tab a signed-in worker reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.DeviceGeocoder.class, qualifiers = "w360dp-h2400dp")
public class HomeJobsTest {
    /**
     * Robolectric's application context, used to build Intents and to reach the shadowed
     * LocationManager in locate and in the unlocated case.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The device's geocoding service, which the JVM host lacks: names the place a test puts the user at. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so that the shadow of any Geocoder instance the app creates sees the same value.
         * Null means no place is known, and setUp resets it before every test.
         */
        static Address place;

        /**
         * Reports the geocoder as present, so the app asks it for a place rather than treating
         * reverse geocoding as unavailable on the JVM.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the single place locate set, or
            // an empty list when none is set, as after setUp or in tests that never call locate.
            return place == null ? Collections.<Address>emptyList() : Collections.singletonList(place);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started first because signIn writes accounts into server and the home activity calls the
        // backend as soon as it starts.
        AppHost.startServer();
        // Grants location, phone state and storage permissions so the app can locate without a
        // permission prompt. CALL_PHONE is granted only in the test that places a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceGeocoder.place = null;
    }

    @After
    public void tearDown() throws Exception {
        // Closes the backend from setUp so the next test starts with a fresh server and fresh
        // routes.
        server.close();
    }

    /** A worker of type 2 in Hangzhou, signed in as sign-in stores it; auth states as given. */
    private JsonObject signIn(String phone, int loginStatus, String auth) {
        // Registers the account on the backend with type 2. The welcome test changes loginStatus
        // on the returned object after signIn and then expects the session to pick up the new
        // value, so the tests treat this object as the record the backend serves.
        JsonObject user = server.account.addUser(phone, "x", 2);
        user.addProperty("provinceName", "浙江省");
        user.addProperty("cityName", "杭州市");
        user.addProperty("loginStatus", loginStatus);
        // All four auth states get the same value. Tests that pass "1" see an AuthDialog, while
        // tests that pass "4" can open order details.
        for (String state : new String[]{"authRealName", "authHeadImg", "authIdcard", "authQualification"}) {
            user.addProperty(state, auth);
        }
        // Builds the session user the way sign-in does: the backend's profile JSON for this record
        // is parsed into a NurseModel. The session therefore matches what the server would return
        // for the same account.
        UserSessionManager.getInstance().setUser(new Gson().fromJson(server.mine.profile(user), NurseModel.class));
        return user;
    }

    /** The last fix the device's GPS has, and the place its geocoder names. */
    private void locate(double lat, double lng, String province, String city) {
        // Sets both inputs the app reads: the LocationManager's last GPS fix, and the place
        // DeviceGeocoder returns, with the province as admin area and the city as locality.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DeviceGeocoder.place = new Address(Locale.CHINA);
        DeviceGeocoder.place.setAdminArea(province);
        DeviceGeocoder.place.setLocality(city);
    }

    private Activity home() throws Exception {
        // AppHost.start launches MainActivity and returns it, so a test can look up its views and
        // shadow.
        return AppHost.start(new Intent(app, MainActivity.class));
    }

    private static Dialog dialog() {
        // The most recently created dialog, or null if none. It may already be dismissed, so
        // callers also check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Object where) {
        // A Dialog is read through its window's decor view, and anything else must be a View. Any
        // other type fails the cast.
        return AppHost.texts(where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where);
    }

    /** The showing dialog that holds the text, if any. */
    private static Dialog dialogWith(String text) {
        // Walks every dialog shown so far, skips the dismissed ones, and returns the first that
        // still shows the exact text. It returns null when none does, so tests can wait on it or
        // assert its absence.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Taps the list or grid row that shows exactly the text. */
    private static void tapRow(View root, String text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop below keeps only exact matches. When several match exactly, the last one found
        // wins.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = null;
        // Precondition: at least one found view shows exactly the text, and each found view is a
        // TextView. Otherwise row stays null or the cast fails.
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                row = v;
            }
        }
        // Climbs from the TextView to the child directly under a RecyclerView or AdapterView, so
        // the whole row is clicked rather than its inner label.
        while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // AdapterView rows must go through performItemClick with their position and id to reach
        // the list's OnItemClickListener. A RecyclerView row handles its own click, so
        // performClick is enough.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        // Runs pending main-looper work, so a started activity or a changed list is visible to the
        // caller right after the tap.
        AppHost.idle();
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view containing the text, by substring match. It throws when the
        // dialog has none.
        return found.get(0);
    }

    @Test
    public void locatedCityIsStoredAndReportedAndProfileChecked() throws Exception {
        // Auth "1" is used here so that the AuthDialog check at the end applies.
        JsonObject user = signIn("13800000101", 2, "1");
        locate(30.2741, 120.1551, "浙江省", "杭州市");
        home();
        String uid = user.get("id").getAsString();
        // The backend keys geo reports by user id. Each entry is an array of the coordinates and
        // the "province,city" string, so 30.2741 and 120.1551 become "30.2741,120.1551".
        waitFor(() -> server.home.geos.containsKey(uid));
        assertEquals("30.2741,120.1551", server.home.geos.get(uid)[0]);
        assertEquals("浙江省,杭州市", server.home.geos.get(uid)[1]);
        // The located city must reach three places: the city session, Hawk under CITY_KEY, and the
        // stored location under BDLOC_KEY.
        assertEquals("杭州市", CitySessionManager.getInstance().getCity().getCityName());
        assertEquals("杭州市", ((CityModel) Hawk.get("CITY_KEY")).getCityName());
        assertEquals(30.2741, ((BDLocation) Hawk.get("BDLOC_KEY")).getLatitude(), 1e-6);
        // Waits for the quick-entry grid to be configured with five columns before checking
        // dialogs.
        waitFor(() -> H5JumpConfig.getNavCols() == 5);
        waitFor(() -> dialog() instanceof AuthDialog && dialog().isShowing());
        // The city is open, so the "not yet open" city dialog must not appear alongside the
        // AuthDialog.
        assertNull(dialogWith("当前城市尚未开通服务"));
    }

    @Test
    public void cityOutsideServiceOrUnlocatedShowsCityDialogAndWelcomeComesFirst() throws Exception {
        // The session starts with loginStatus 1 while the backend record is set to 2 right after.
        // The test expects the session to change to 2 only after the welcome dialog is dismissed.
        JsonObject user = signIn("13800000102", 1, "4");
        user.addProperty("loginStatus", 2);
        locate(22.5431, 114.0579, "广东省", "深圳市");
        Activity main = home();
        // This city is located as outside service, and the dialog must name the located city.
        waitFor(() -> dialogWith("当前城市尚未开通服务") != null);
        assertTrue(texts(dialogWith("当前城市尚未开通服务")).contains("深圳市"));
        // The welcome dialog must already be showing together with the city dialog.
        Dialog welcome = dialogWith("欢迎您回来！");
        assertEquals(1, ((NurseModel) UserSessionManager.getInstance().getUser()).getLoginStatus());
        // Even after the grid has loaded, the welcome dialog stays up and the session still holds
        // 1 until the button is pressed.
        waitFor(() -> texts(main.findViewById(R.id.main_nav_area)).contains("服务分类"));
        assertTrue(welcome.isShowing());
        click(find(welcome, "我知道了"));
        assertFalse(welcome.isShowing());
        waitFor(() -> ((NurseModel) UserSessionManager.getInstance().getUser()).getLoginStatus() == 2);

        // Clearing the GPS fix makes the second home start unable to locate. The dialog then names
        // the signed-in user's own city from the profile.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        home();
        waitFor(() -> dialogWith("当前城市无法正确定位") != null);
        assertTrue(texts(dialogWith("当前城市无法正确定位")).contains("杭州市"));
    }

    @Test
    public void bannerShowsHomeAdsAndOpensTheirTargetsAndBellOpensMessages() throws Exception {
        signIn("13800000103", 2, "4");
        Activity main = home();
        // The banner's first child is its ViewPager, whose children are the loaded ad pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.bv_home)).getChildAt(0);
        List<String> targets = new ArrayList<>();
        // Retries until three ad taps have each started an activity. Each target is recorded as
        // the simple class name plus the "url" extra. The regex strips everything up to the last
        // dot, so a fully qualified name becomes just the class name.
        waitFor(() -> {
            targets.clear();
            pager.setCurrentItem(1);
            AppHost.idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                click(pager.getChildAt(i).findViewById(R.id.iv_advs));
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null) {
                    targets.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("url"));
                }
            }
            return targets.size() == 3;
        });
        assertEquals(new HashSet<>(Arrays.asList("AdWebActivity https://app.example/festival.html",
                "AdWebActivity https://app.healthcare.example/faq.html", "ShareActivity null")), new HashSet<>(targets));
        // From page 0, six seconds of looper time must advance the banner by exactly one page.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());

        click(main.findViewById(R.id.iv_message));
        assertTrue(AppHost.next(main) instanceof MyMessageActivity);
    }

    @Test
    public void headlinesShowInTurnFromTheFirstWhenHomeOpensAgain() throws Exception {
        signIn("13800000104", 2, "4");
        // Finishing the first home and opening a second one checks that rotation restarts rather
        // than continuing where the first left off.
        home().finish();
        TextSwitcher switcher = home().findViewById(R.id.tvSwitcher);
        List<String> shown = new ArrayList<>();
        // A watcher on each TextSwitcher child records every non-empty text set, in order. That
        // captures the rotation sequence no matter which child is in front.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ((TextView) switcher.getChildAt(i)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        shown.add(s.toString());
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return shown.size() >= 4;
        });
        // Three headlines in order and then the first again, so the rotation wraps after the last
        // one.
        assertEquals(Arrays.asList("杭州新增三家社区护理站", "本周六开展护理技能培训", "平台服务规范更新", "杭州新增三家社区护理站"), shown.subList(0, 4));
    }

    @Test
    public void headlinesRotateOpenPageOrDialogAndMoreListsThem() throws Exception {
        signIn("13800000104", 2, "4");
        Activity main = home();
        TextSwitcher switcher = main.findViewById(R.id.tvSwitcher);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return "杭州新增三家社区护理站".equals(((TextView) switcher.getCurrentView()).getText().toString());
        });
        // Tapping the first headline opens its page through the "url" extra.
        click(switcher);
        assertEquals("https://news.app.example/h1.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return "本周六开展护理技能培训".equals(((TextView) switcher.getCurrentView()).getText().toString());
        });
        // The second headline opens a dialog with its text instead of starting an activity.
        click(switcher);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("本周六开展护理技能培训"));
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main.findViewById(R.id.ll_headline_more));
        Activity more = AppHost.next(main);
        RecyclerView rows = more.findViewById(R.id.rv_headline_more);
        waitFor(() -> rows.getChildCount() == 3);
        // Once the three rows are loaded, the pull-to-refresh indicator must be off.
        assertFalse(((SwipeRefreshLayout) more.findViewById(R.id.sl_headline_more)).isRefreshing());
        click(rows.getChildAt(2));
        assertEquals("https://news.app.example/h3.html", shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void orderDynamicsShowOpenCityOrdersAndOpenDetailOnlyWhenFullyAuthed() throws Exception {
        // Auth "1" makes the first tap on an order fail the auth check.
        JsonObject user = signIn("13800000105", 2, "1");
        locate(30.2741, 120.1551, "浙江省", "杭州市");
        Activity main = home();
        RecyclerView rows = main.findViewById(R.id.rv_home_dynorder);
        // Waits for three rows, one of which shows a distance of 0.0米, and this service title must
        // not appear on the home list.
        waitFor(() -> texts(rows).contains("0.0米") && rows.getChildCount() == 3);
        assertFalse(texts(rows).contains("伤口换药"));
        click(rows.getChildAt(0));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthDialog);

        // Raises every auth state to "4" and stores the profile again without restarting home. The
        // second tap shows that the check reads the session at tap time.
        for (String state : new String[]{"authRealName", "authHeadImg", "authIdcard", "authQualification"}) {
            user.addProperty(state, "4");
        }
        UserSessionManager.getInstance().setUser(new Gson().fromJson(server.mine.profile(user), NurseModel.class));
        click(rows.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is told it was opened from the order dynamics list.
        assertTrue(detail.getBooleanExtra("isFromOrderDynamic", false));

        click(main.findViewById(R.id.tv_order_more));
        Activity more = AppHost.next(main);
        RecyclerView all = more.findViewById(R.id.rv_dynorder_more);
        // The list on the "more" page is read after a single idle, and its row titles must come in
        // this exact order.
        AppHost.idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < all.getChildCount(); i++) {
            titles.add(((TextView) all.getChildAt(i).findViewById(R.id.tv_order_services)).getText().toString());
        }
        assertEquals(Arrays.asList("居家保洁", "静脉输液", "血糖监测"), titles);
    }

    @Test
    public void newsShowsThreeOnHomeAllInMoreAndOpensTheArticle() throws Exception {
        signIn("13800000106", 2, "4");
        Activity main = home();
        RecyclerView news = main.findViewById(R.id.rv_home_news);
        waitFor(() -> news.getChildCount() == 3);
        click(news.getChildAt(0));
        assertEquals("https://news.app.example/n1.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // Clicks "more news" repeatedly until the started Intent carries a serialized "adv" extra,
        // meaning the ads have loaded. peekNextStartedActivity leaves the Intent in place for
        // AppHost.next.
        waitFor(() -> {
            click(main.findViewById(R.id.tv_morenew));
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getSerializableExtra("adv") != null;
        });
        Activity more = AppHost.next(main);
        // The "more" page lists all five news items and shows the banner built from the passed
        // ads.
        assertEquals(5, ((RecyclerView) more.findViewById(R.id.rv_dynorder_more)).getAdapter().getItemCount());
        assertTrue(more.findViewById(R.id.bv_home).isShown());
    }

    @Test
    public void reviewWallShowsCardsAndFullListLikeRaisesTheCountTheServerHolds() throws Exception {
        JsonObject user = signIn("13800000108", 2, "4");
        Activity main = home();
        waitFor(() -> texts(main.findViewById(R.id.rv_commentwall)).contains("打针一点都不疼，很耐心"));
        click(main.findViewById(R.id.tv_comment_more));
        Activity wall = AppHost.next(main);
        RecyclerView rows = wall.findViewById(R.id.rv_comment);
        waitFor(() -> rows.getChildCount() == 3);
        View row = rows.getChildAt(0);
        // The first row shows the author, two tags and a like count of 7.
        assertTrue(texts(row).containsAll(Arrays.asList("张敏", "专业", "准时", "7")));
        View like = row.findViewById(R.id.iv_click);
        // Computes the like icon's centre in the list's coordinates: getDrawingRect gives the
        // icon's own bounds, and offsetDescendantRectToMyCoords shifts them into rows. The DOWN
        // and UP events 50 ms apart form a tap that the list dispatches to the view under that
        // point.
        Rect at = new Rect();
        like.getDrawingRect(at);
        rows.offsetDescendantRectToMyCoords(like, at);
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        waitFor(() -> "8".equals(((TextView) row.findViewById(R.id.tv_likenumber)).getText().toString()));
        // The backend must have raised the first comment's likes to 8 and recorded this user as a
        // liker of comment w1.
        assertEquals(8, server.home.comments.get(0).getAsJsonObject().get("likes").getAsInt());
        assertTrue(server.home.likers.get("w1").contains(user.get("id").getAsString()));
        // Rebinding row 0 checks that the adapter's data holds 8 too, not just the TextView.
        rows.getAdapter().notifyItemChanged(0);
        AppHost.idle();
        assertTrue(texts(rows.getChildAt(0)).contains("8"));

        // A fresh wall page reloads from the backend and must show the stored 8.
        Activity again = AppHost.start(new Intent(app, WallListActivity.class));
        RecyclerView reloaded = again.findViewById(R.id.rv_comment);
        waitFor(() -> reloaded.getChildCount() == 3 && texts(reloaded.getChildAt(0)).contains("8"));

        // From here on the wall's list request fails with status 500. The refresh is started by
        // hand because onRefresh alone does not show the indicator.
        server.routes.put("lwcomment.json", c -> {
            throw new BackendServer.Fail(500, "服务器繁忙");
        });
        SwipeRefreshLayout pull = again.findViewById(R.id.sl_comment);
        pull.setRefreshing(true);
        ((WallListActivity) again).onRefresh();
        // On failure the indicator must stop and a toast must report the load failure.
        waitFor(() -> !pull.isRefreshing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickEntriesActByTheirType() throws Exception {
        signIn("13800000109", 2, "4");
        locate(30.2741, 120.1551, "浙江省", "杭州市");
        Activity main = home();
        // Waits until the located city is open and the grid shows the "nursing mall" entry,
        // because some entries depend on the open city.
        waitFor(() -> CityHelper.isCityOpen("杭州市") && texts(main.findViewById(R.id.main_nav_area)).contains("护理商城"));
        List<String> opened = new ArrayList<>();
        // Each entry is tapped in turn and its started activity is recorded by simple class name,
        // or null if the tap starts nothing.
        for (String entry : new String[]{"上门护理", "服务分类", "服务介绍", "健康讲堂", "更多资讯", "常见问题", "分享", "我的消息"}) {
            tapRow(main.findViewById(R.id.main_nav_area), entry);
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(Arrays.asList("ServiceItemListActivity", "CategoryActivity", "ServicesIntroActivity", "AdWebActivity",
                "NewsMoreActivity", "AdWebActivity", "ShareActivity", "MyMessageActivity"), opened);
        // This entry must start no activity at all.
        tapRow(main.findViewById(R.id.main_nav_area), "护理商城");
        assertNull(shadowOf(main).getNextStartedActivity());

        // This entry opens a second-level grid with three columns, and its child entries carry
        // category id 1002 to the item list.
        tapRow(main.findViewById(R.id.main_nav_area), "护理服务");
        Activity sub = AppHost.next(main);
        assertTrue(sub instanceof NavAreaNextActivity);
        assertEquals(3, sub.getIntent().getIntExtra(NavAreaNextActivity.KEY_NAV_AREA_COLUMNS, 0));
        waitFor(() -> texts(sub.findViewById(R.id.main_nav_area)).containsAll(Arrays.asList("基础护理", "专科护理")));
        tapRow(sub.findViewById(R.id.main_nav_area), "专科护理");
        assertEquals(1002, shadowOf(sub).getNextStartedActivity().getIntExtra(ServiceItemListActivity.KEY_CATEGORY_TWO, 0));

        // The emergency entry switches the bottom bar to position 3 instead of starting an
        // activity.
        tapRow(main.findViewById(R.id.main_nav_area), "紧急救援");
        waitFor(() -> ((BottomBar) main.findViewById(R.id.bottomBar)).getCurrentItemPosition() == 3);
    }

    @Test
    public void catalogueLeadsToServiceItemAndItsPageCallsTheProvider() throws Exception {
        signIn("13800000110", 2, "4");
        // Granted only here, so the detail page can place the phone call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = home();
        waitFor(() -> texts(main.findViewById(R.id.main_nav_area)).contains("服务分类"));
        tapRow(main.findViewById(R.id.main_nav_area), "服务分类");
        Activity category = AppHost.next(main);
        View menu = category.findViewById(R.id.lv_menu);
        View right = category.findViewById(R.id.lv_home);
        // The left menu lists exactly two categories, and the right list starts on the first
        // category's items.
        waitFor(() -> texts(menu).equals(Arrays.asList("护理", "家政")) && texts(right).contains("基础护理"));
        // Tapping the second category replaces the right list. The first category is then
        // reselected before one of its items is picked.
        tapRow(menu, "家政");
        assertTrue(texts(right).contains("居家保洁"));
        tapRow(menu, "护理");
        tapRow(right, "基础护理");
        Activity list = AppHost.next(category);
        // The item list shows this category's items only. The item from the other test's catalogue
        // path is absent.
        waitFor(() -> texts(list.findViewById(R.id.gv_item)).containsAll(Arrays.asList("静脉输液", "导尿护理")));
        assertFalse(texts(list.findViewById(R.id.gv_item)).contains("压疮护理"));
        tapRow(list.findViewById(R.id.gv_item), "静脉输液");
        Activity detail = AppHost.next(list);
        // The service page loads its H5 page for the item's id into the WebView.
        assertEquals("https://h5.app.example/sp/11.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        click(detail.findViewById(R.id.ll_contact));
        PopupMenu contacts = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, contacts.getMenu().size());
        // The contact popup has two entries. Choosing the second one starts ACTION_CALL with the
        // provider's tel: number.
        shadowOf(contacts).getOnMenuItemClickListener().onMenuItemClick(contacts.getMenu().getItem(1));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-5550102", call.getDataString());
    }

    @Test
    public void organisationPageWithoutTokenGoesThroughSignInAndOpensWithToken() throws Exception {
        JsonObject user = signIn("13800000111", 2, "4");
        // The backend record holds the encrypted password, so typing the plain password on the
        // login page matches it.
        user.addProperty("pwd", SecurityUtils.encryptPassword("pw123456"));
        // An empty token sends the organisation tap through the login page.
        H5JumpConfig.setToken("");
        Activity main = home();
        // Waits until the jump parameters with the $token placeholder and the grid have both
        // loaded.
        waitFor(() -> H5JumpConfig.getH5JumpPara().contains("$token") && texts(main.findViewById(R.id.main_nav_area)).contains("上门护理"));
        tapRow(main.findViewById(R.id.main_nav_area), "上门护理");
        Activity list = AppHost.next(main);
        waitFor(() -> texts(list.findViewById(R.id.gv_item)).contains("压疮护理"));
        tapRow(list.findViewById(R.id.gv_item), "压疮护理");
        Activity detail = AppHost.next(list);
        click(detail.findViewById(R.id.ll_enterprise));
        // The login page carries the redirect event, so a successful sign-in continues to the
        // organisation page.
        Activity login = AppHost.next(detail);
        assertEquals("redirectViewOrg", login.getIntent().getStringExtra(LoginActivity.KEY_REDIRECT_EVENT_VALUE));
        AppHost.type(login, R.id.et_phone, "13800000111");
        AppHost.type(login, R.id.et_pwd, "pw123456");
        click(login.findViewById(R.id.btn_confirm));
        waitFor(login::isFinishing);
        Activity org = AppHost.next(detail);
        assertTrue(org instanceof RecommendOrgDetailActivity);
        WebView page = org.findViewById(R.id.webview);
        // The page URL is built from the token sign-in just stored, the user type 2 and the
        // organisation's parameters.
        assertEquals("https://h5.app.example/jump?token=" + H5JumpConfig.getToken() + "&utype=2&skip=1020&org=org1&kind=42",
                shadowOf(page).getLastLoadedUrl());
        // Links on the app's own H5 host stay in the WebView, while other hosts are handed to the
        // system browser through ACTION_VIEW.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.app.example/org/staff.html"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/"));
        Intent browser = shadowOf(org).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
    }

    @Test
    public void serviceIntroShowsEachServiceTabAndOpensTheItemPage() throws Exception {
        signIn("13800000112", 2, "4");
        Activity main = home();
        waitFor(() -> texts(main.findViewById(R.id.main_nav_area)).contains("服务介绍"));
        tapRow(main.findViewById(R.id.main_nav_area), "服务介绍");
        Activity intro = AppHost.next(main);
        // The first tab shows three service items.
        waitFor(() -> texts(intro.findViewById(R.id.vp_services_intro)).containsAll(Arrays.asList("静脉输液", "压疮护理", "导尿护理")));
        TabLayout tabs = intro.findViewById(R.id.tl_services_intro);
        // Selecting the sixth tab loads its items. Tapping one starts its page with both "url" and
        // "title" extras.
        tabs.getTabAt(5).select();
        waitFor(() -> texts(intro.findViewById(R.id.vp_services_intro)).contains("日间照料"));
        tapRow(intro.findViewById(R.id.vp_services_intro), "日间照料");
        Intent page = shadowOf(intro).getNextStartedActivity();
        assertEquals("https://h5.app.example/sp/61.html", page.getStringExtra("url"));
        assertEquals("日间照料", page.getStringExtra("title"));
    }

    @Test
    public void newsMoreOpensWithoutBannerWhenAdsFailToLoad() throws Exception {
        // Set before sign-in, so every ad request fails with error code 9 while the news list
        // still loads three items.
        server.routes.put("list-ad.json", c -> {
            throw new BackendServer.Fail(9, "广告服务暂停");
        });
        signIn("13800000107", 2, "4");
        Activity main = home();
        RecyclerView news = main.findViewById(R.id.rv_home_news);
        waitFor(() -> news.getChildCount() == 3);
        click(main.findViewById(R.id.tv_morenew));
        Activity more = AppHost.next(main);
        // With no ads loaded, the "more" page hides its banner.
        assertFalse(more.findViewById(R.id.bv_home).isShown());
    }
}
