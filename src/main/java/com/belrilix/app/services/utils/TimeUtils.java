package com.belrilix.app.services.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and date arithmetic; times in milliseconds, dates as "yyyy-MM-dd[ ...]".
 */
public class TimeUtils {
    private static final String TAG = "TimeUtils";
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** e.g. "2024-05-01". */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** e.g. "2024-05-01 09:30". */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** The weekday of the date, e.g. "周三". */
    public static String formatDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday of a "yyyy-MM-dd ..." text, or "" when it does not start with a date. */
    public static String getWeekday(String time) {
        try {
            return formatDay(parseDate(time));
        } catch (ParseException e) {
            Log.e(TAG, "getWeekday: " + time);
            return "";
        }
    }

    /** Parses the leading "yyyy-MM-dd" of the text. */
    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /** Whole days from the date to now, or 0 when the text is not a date. */
    public static long daysSince(String date) {
        try {
            return (System.currentTimeMillis() - parseDate(date).getTime()) / (24L * 3600 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole years from the date to today, as in an age. */
    public static int yearsSince(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
