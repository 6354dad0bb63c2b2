package com.hn.zan.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for the music and recording lists and the diary.
 */
public class TimeUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtil() {
    }

    /**
     * A length in seconds as "mm:ss", or "h:mm:ss" from one hour on. 185 gives "03:05".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /**
     * A length in milliseconds as "mm:ss" (see formatTime). 185000 gives "03:05".
     */
    public static String getDateToString(long millis) {
        return formatTime(millis / 1000);
    }

    /**
     * How long ago "from" was, seen at "to" (both in milliseconds): "刚刚" under a minute, then
     * "N分钟前", "N小时前", "N天前" up to 30 days, and the date "yyyy-MM-dd" beyond.
     */
    public static String getTimeDifferenceString(long from, long to) {
        long diff = to - from;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        long minutes = diff / (60 * 1000L);
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days <= 30) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(from));
    }

    /**
     * The day of the week of a time (milliseconds) with a space on both sides, e.g. " 星期三 ",
     * to stand between a date and a clock time.
     */
    public static String getWeekStr(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
    }
}
