package com.jalratra.chesscircle.util;

import java.util.Calendar;

/**
 * Day keys of the daily records: the start of a local day in unix seconds.
 */
public class DayTimeUtil {

    public static long getTodayTime() {
        return getDayTimeByOffset(0);
    }

    /** The start of the day offset days from today (negative for past days). */
    public static long getDayTimeByOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis() / 1000;
    }
}
