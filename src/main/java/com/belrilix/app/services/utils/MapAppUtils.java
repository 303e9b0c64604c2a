/*
 * Probes the PackageManager for each package in PACKAGES, lists the names of the installed ones in
 * a dialog, and starts the picked app with the intent from buildIntent. PACKAGES, NAMES and the
 * uri array in buildIntent are parallel, so one index picks the same app in all three; a new app
 * must go at the same index in each.
 */
package com.belrilix.app.services.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed map apps (Baidu, Gaode, Tencent) through the PackageManager and starts the
 * chosen one, navigating to a destination when one is given.
 */
public class MapAppUtils {
    private static final String[] PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};
    private static final String[] NAMES = {"百度地图", "高德地图", "腾讯地图"};

    /** Lets the user pick an installed map app; destination is a place name or address, or null. */
    public static void openMap(final Context context, String title, final String destination) {
        // Holds indexes into PACKAGES rather than names, so a dialog row maps back to its app;
        // e.g. with only the second and third apps installed this is [1, 2], and picking row 0
        // opens PACKAGES[1].
        final List<Integer> installed = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < PACKAGES.length; i++) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, and that
                // exception is the test for whether the app is installed.
                pm.getPackageInfo(PACKAGES[i], 0);
                installed.add(i);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        if (installed.isEmpty()) {
            Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] items = new String[installed.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = NAMES[installed.get(i)];
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(buildIntent(context, installed.get(which), destination));
            }
        }).setNegativeButton("取消", null).show();
    }

    private static Intent buildIntent(Context context, int app, String destination) {
        if (destination == null) {
            // With no destination, the app is simply opened through its launch intent.
            return context.getPackageManager().getLaunchIntentForPackage(PACKAGES[app]);
        }
        // The destination is percent-encoded so that spaces and non-ASCII text fit in the query.
        // Each uri asks its own app for a driving route to the destination.
        String dest = Uri.encode(destination);
        String[] uris = {"baidumap://map/direction?destination=" + dest + "&mode=driving",
                "amapuri://route/plan/?dname=" + dest + "&dev=0&t=0",
                "qqmap://map/routeplan?type=drive&to=" + dest};
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uris[app]));
        // Pinning the package sends the view intent to the chosen app rather than to another
        // handler of the same scheme.
        intent.setPackage(PACKAGES[app]);
        return intent;
    }
}
