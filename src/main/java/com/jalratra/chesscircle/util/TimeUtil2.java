/*
 * Turns unix-second timestamps into display texts: fixed-pattern dates and times in the device's
 * default time zone, a relative "how long ago" text, and a same-day check. The string-taking
 * helpers parse their argument with Long.parseLong, so null or non-numeric input throws
 * NumberFormatException.
 */
package com.jalratra.chesscircle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of times given in unix seconds (as decimal strings where the callers hold them so).
 */
public class TimeUtil2 {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** "2016-05-08 14:30" */
    public static String formatTime(String seconds) {
        return format(Long.parseLong(seconds), "yyyy-MM-dd HH:mm");
    }

    /** Day of month, "08" */
    public static String formatDay(String seconds) {
        return format(Long.parseLong(seconds), "dd");
    }

    /** "05月08日" */
    public static String formatDate(String seconds) {
        return format(Long.parseLong(seconds), "MM月dd日");
    }

    /** "14:30" */
    public static String getTimeText(String seconds) {
        return format(Long.parseLong(seconds), "HH:mm");
    }

    /** "08" */
    public static String getDayText(String seconds) {
        return formatDay(seconds);
    }

    /** "5月" */
    public static String getMonthText(String seconds) {
        return format(Long.parseLong(seconds), "M月");
    }

    public static boolean isSameDay(long seconds1, long seconds2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(seconds1 * 1000);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(seconds2 * 1000);
        // Compares calendar year and day of year in the default time zone, so 23:59 and 00:01 the
        // next morning are different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * With a pattern, the time in that pattern. Without one, how long ago: "刚刚", "5分钟前",
     * "3小时前", then the date.
     */
    public static String format(long seconds, String pattern) {
        if (pattern != null) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
        }
        // A time in the future gives a negative difference and therefore falls into "刚刚".
        long passed = currentTimeMillis() / 1000 - seconds;
        if (passed < 60) {
            return "刚刚";
        } else if (passed < 3600) {
            // Integer division floors: 150 seconds ago gives "2分钟前", and 7300 seconds gives "2小时前"
            // below.
            return passed / 60 + "分钟前";
        } else if (passed < 86400) {
            return passed / 3600 + "小时前";
        }
        // From one full day ago on, the month, day and time are shown without a year.
        return format(seconds, "MM-dd HH:mm");
    }
}
