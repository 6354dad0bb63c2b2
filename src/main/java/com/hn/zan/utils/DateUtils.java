package com.hn.zan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Tells whether a chat time ("yyyy-MM-dd HH:mm", as HnUtil.getDateToString writes it, or with
 * seconds) is today or yesterday, so the list can show "今天"/"昨天" instead of the date. Only the
 * date part counts.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static boolean IsToday(String time) throws ParseException {
        return daysAgo(time) == 0;
    }

    public static boolean IsYesterday(String time) throws ParseException {
        return daysAgo(time) == 1;
    }

    /**
     * Whole calendar days between the time's date and today's (0 today, 1 yesterday, negative in
     * the future).
     */
    private static int daysAgo(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        Date date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        // Across a year boundary: count from midnight to midnight.
        startOfDay(then);
        startOfDay(now);
        return (int) Math.round((now.getTimeInMillis() - then.getTimeInMillis()) / 86400000d);
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
