/*
 * Writes chat diagnostics to logcat under the tag Chat, at error level.
 */
package com.belrilix.app.services.ui.chat.util;

import android.util.Log;

public class ChatLogger {
    private static final String TAG = "Chat";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
