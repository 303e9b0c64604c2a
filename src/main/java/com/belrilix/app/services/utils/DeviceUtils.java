/*
 * Static helpers for checking a mobile number, reading the device name and IMEI from
 * OldUtils.DeviceInfo, getting the screen width, and formatting a distance.
 */
package com.belrilix.app.services.utils;

import android.content.res.Resources;

import com.belrilix.app.services.utils.OldUtils.DeviceInfo;

import java.util.regex.Pattern;

/**
 * Device and formatting helpers.
 */
public class DeviceUtils {
    /**
     * Exactly eleven digits: 1, then a digit from 3 to 9, then nine more. An 11-digit number
     * starting 15 passes, one starting 12 fails, and null is rejected before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public String getImei() {
        return DeviceInfo.imei;
    }

    public static String getDeviceName() {
        return DeviceInfo.getDeviceName();
    }

    public static int getScreenWidth() {
        // System resources need no Context; the width is in pixels for the current orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Metres as "850m" below one kilometre, else "1.2km". */
    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        // 999 gives "999m" and 1234 gives "1.2km". Format uses the default locale, so the
        // separator can be a comma.
        return String.format("%.1fkm", metres / 1000f);
    }

}
