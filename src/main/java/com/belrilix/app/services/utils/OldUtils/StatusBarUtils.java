package com.belrilix.app.services.utils.OldUtils;

import android.content.Context;

/**
 * Height of the system status bar, for screens that draw below it.
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
