/*
 * Compares an instant with a calendar day in the device's default time zone, where the same day
 * means the same year and the same day of the year. It also parses date text into millis.
 */
package com.velvoto.vpn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateJudgeUtil {

    public static boolean isToday(long millis) {
        return sameDay(millis, Calendar.getInstance());
    }

    public static boolean isYesterday(long millis) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar arithmetic rolls across months and years, so on 1 January yesterday is 31
        // December of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return sameDay(millis, yesterday);
    }

    /** The date's millis in the local time zone, or 0 when it does not parse. */
    public static long parseDateToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static boolean sameDay(long millis, Calendar day) {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return other.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && other.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
