package com.belrilix.app.services.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and formatting.
 */
public class StringUtils {

    /** True for null, "" and the text "null". */
    public static boolean isNull(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** A millisecond timestamp string in the given pattern, or "" when it is not a number. */
    public static String getTimeStrByTimeStamp(String timeStamp, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(timeStamp.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
