/*
 * Tests the rescue tab. Each test sets a location fix, signs in as type 2, opens the main screen
 * and switches to the rescue tab. It then checks the SOS calls the server returns near that fix,
 * the empty state, handling of disabled location, a call's photos and the map-app chooser. Tests
 * count RecyclerView children, and those are only the rows laid out on screen, so the h1200dp
 * qualifier gives a screen tall enough for every row.
 */
package com.belrilix.app.services;

import static com.belrilix.app.services.AppHost.click;
import static com.belrilix.app.services.AppHost.server;
import static com.belrilix.app.services.AppHost.texts;
import static com.belrilix.app.services.AppHost.waitFor;
import static com.belrilix.app.services.MainJobsTest.openMain;
import static com.belrilix.app.services.MainJobsTest.shown;
import static com.belrilix.app.services.MainJobsTest.signIn;
import static com.belrilix.app.services.MainJobsTest.startWithFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.ui.rescue.RescueDetailActivity;
import com.belrilix.app.services.ui.rescue.RescueFragment;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.DeviceUtils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs from the rescue tab: SOS calls near me, their photos, navigation to them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RescueJobsTest {
    /**
     * Kept in a field so tests can use the activity after rescueTab has returned only the list.
     */
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().clearUser();
        server.close();
    }

    /**
     * The steps run in order: set the fix, sign in, open main, then wait until LocationService has
     * a last location. Only after that is the rescue tab clicked, so the tab opens with a position
     * already known.
     */
    private RecyclerView rescueTab(double lat, double lng) throws Exception {
        startWithFix(lat, lng);
        signIn(2);
        main = openMain();
        waitFor(() -> LocationService.getInstance().getLastLocation() != null);
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(MainActivity.BOTTOMBAR_INDEX_RESCUE));
        return main.findViewById(R.id.rv_rescue);
    }

    /**
     * Takes the first text of each laid-out row, which is the call's title.
     */
    private List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    @Test
    public void listsNearbyCallsNearestFirstAndRefreshesOnPull() throws Exception {
        RecyclerView list = rescueTab(22.8170, 108.3665);
        waitFor(() -> list.getChildCount() == 3);
        // At this fix three seeded calls are returned, ordered nearest first.
        assertEquals("[老人摔倒求助, 独居老人呼救, 突发胸痛求救]", rows(list).toString());
        // The expected distance is worked out the same way as on screen. The metres from the fix
        // to the nearest call's point (22.82, 108.37) are formatted by DeviceUtils, so the check
        // does not depend on the rounding rules.
        int metres = (int) DistanceUtil.getDistance(new LatLng(22.8170, 108.3665), new LatLng(22.82, 108.37));
        assertTrue(texts(list.getChildAt(0)).contains("距离:" + DeviceUtils.formatDistance(metres)));
        assertTrue(texts(list.getChildAt(0)).contains("南宁市青秀区民族大道100号"));

        // The new call's geo string is longitude first. The point 108.3666,22.8171 lies almost on
        // the fix, so after the refresh it becomes the first row.
        server.main.sos.add(new JsonParser().parse("{\"sid\":\"sos4\",\"title\":\"门口有人晕倒\",\"geo\":\"108.3666,22.8171\","
                + "\"ctime\":1700000400,\"addr\":\"南宁市青秀区民族大道1号\",\"attrs\":[]}"));
        ((RescueFragment) shown(main)).onRefresh();
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("门口有人晕倒", rows(list).get(0));
    }

    @Test
    public void noCallsNearbySaysSo() throws Exception {
        // This fix is far from every seeded call, so the list stays empty and the empty view shows
        // no_seek_help.
        RecyclerView list = rescueTab(39.9042, 116.4074);
        View empty = main.findViewById(R.id.empty);
        waitFor(empty::isShown);
        assertTrue(texts(empty).contains(main.getString(R.string.no_seek_help)));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void withLocationOffOffersTheSettingsAndSaysSoWhenLeftOff() throws Exception {
        startWithFix(22.8170, 108.3665);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both location providers are turned off before the main screen opens.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        signIn(2);
        main = openMain();
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(MainActivity.BOTTOMBAR_INDEX_RESCUE));
        // Entering the tab asks for the system location settings with startActivityForResult.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Returning RESULT_CANCELED while the providers are still off produces a toast, and the
        // tab is not entered.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        assertEquals("未开启GPS或定位服务，无法进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpensTheCallsPhotos() throws Exception {
        RecyclerView list = rescueTab(22.8170, 108.3665);
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The first row is sos1, and its id travels in the KEY_SOS_ID extra.
        assertEquals("sos1", open.getStringExtra(RescueDetailActivity.KEY_SOS_ID));
        RescueDetailActivity detail = (RescueDetailActivity) AppHost.start(open);
        RecyclerView photos = detail.findViewById(R.id.recyclerView);
        // The detail for sos1 shows its two photos.
        waitFor(() -> photos.getChildCount() == 2);
    }

    @Test
    public void navigationOffersInstalledMapAppsAndStartsTheChosenOne() throws Exception {
        RecyclerView list = rescueTab(22.8170, 108.3665);
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0).findViewById(R.id.map_view));
        Dialog choose = ShadowDialog.getLatestDialog();
        // With no map app installed, the chooser shows the "none" option, and clicking it shows a
        // toast.
        assertTrue(choose.findViewById(R.id.none).isShown());
        click(choose.findViewById(R.id.none));
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
        click(choose.findViewById(R.id.btn_cancel));

        // Registering a package named com.baidu.BaiduMap with the shadow package manager makes the
        // chooser offer it and hide "none".
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(main.getPackageManager()).installPackage(baidu);
        click(list.getChildAt(0).findViewById(R.id.map_view));
        choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.findViewById(R.id.baidu).isShown());
        assertTrue(!choose.findViewById(R.id.none).isShown());
        click(choose.findViewById(R.id.baidu));
        // The navigation Uri carries the call's point as latitude,longitude with four decimals.
        assertEquals("baidumap://map/direction?destination=22.8200,108.3700",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
