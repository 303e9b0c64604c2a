/*
 * Gathers device, build and network facts as strings for the server. The static fields are filled
 * when the class first loads, and that reads ANDROID_ID through BaseApplication, so the
 * application must exist before any member is touched. imei and machineId hold the same value as
 * deviceId.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.belrilix.app.services.BaseApplication;

/**
 * What the server is told about this device and this build.
 */
public class DeviceInfo {
    public static final String channel = "official";
    public static final String deviceName = Build.MANUFACTURER;
    public static final String deviceModel = Build.MODEL;
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String deviceId = androidId();
    public static final String imei = deviceId;
    public static final String machineId = deviceId;

    private static String androidId() {
        String id = Settings.Secure.getString(BaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so the derived fields are never null.
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return deviceName + " " + deviceModel;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static String getVersionName() {
        Context context = BaseApplication.getApplication();
        try {
            // The versionName comes from the app's own package info; any failure yields an empty
            // string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only a connected network counts: wifi reports "wifi", and every other connected type
        // reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
