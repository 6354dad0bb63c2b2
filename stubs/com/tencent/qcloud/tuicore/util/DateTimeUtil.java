// Stand-in for TUICore's DateTimeUtil: the short time texts of conversation lists, and parsing a
// date string.
package com.tencent.qcloud.tuicore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * "HH:mm" for today, "昨天" for yesterday, the weekday within this week, "MM/dd" within this
     * year, else "yyyy/MM/dd". "" for null.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();

        Calendar week = (Calendar) today.clone();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        long weekStart = week.getTimeInMillis();

        Calendar year = (Calendar) today.clone();
        year.set(Calendar.DAY_OF_YEAR, 1);
        long yearStart = year.getTimeInMillis();

        long time = date.getTime();
        if (time >= dayStart) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (time >= dayStart - 24L * 3600 * 1000) {
            return "昨天";
        }
        if (time >= weekStart) {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
        }
        if (time >= yearStart) {
            return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }

    /**
     * Milliseconds since the epoch of dateString read with pattern; 0 when it can't be read.
     */
    public static long getStringToDate(String dateString, String pattern) {
        if (dateString == null || pattern == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
            return date != null ? date.getTime() : 0;
        } catch (ParseException | IllegalArgumentException e) {
            return 0;
        }
    }
}
