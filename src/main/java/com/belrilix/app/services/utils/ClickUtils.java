package com.belrilix.app.services.utils;

import android.view.View;

/**
 * Tells a repeated tap on the same view within a time window.
 */
public class ClickUtils {
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime = 0;

    /** True when the same view's last accepted tap was less than interval ms ago. */
    public static boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        if (view.getId() == lastViewId && now - lastClickTime < interval) {
            return true;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return false;
    }
}
