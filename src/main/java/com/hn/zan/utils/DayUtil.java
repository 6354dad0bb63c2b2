package com.hn.zan.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for the anniversary screens: converts between solar (Gregorian) and lunar
 * dates for the years 1900 to 2100, and names lunar months and days ("正月", "初一").
 */
public class DayUtil {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /**
     * One entry per lunar year from 1900 to 2100. Bits 0-3: the leap month (0 = none); bit (16 - m)
     * set: month m has 30 days, else 29; bit 16 set: the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Lunar new year of 1900, the first day the table covers.
     */
    private static final long BASE_DAY = epochDay(1900, 1, 31);

    private DayUtil() {
    }

    /**
     * Converts a solar date to the lunar calendar.
     *
     * @return {lunar year, lunar month (1-12), lunar day (1-30), 1 if the month is the leap month
     * else 0}; a date outside 1900-01-31 .. 2100 is returned unchanged with 0
     */
    public static int[] solarToLunar(int year, int month, int day) {
        long offset = epochDay(year, month, day) - BASE_DAY;
        if (offset < 0 || year > MAX_YEAR + 1) {
            return new int[]{year, month, day, 0};
        }
        int lunarYear = MIN_YEAR;
        while (lunarYear <= MAX_YEAR && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear > MAX_YEAR) {
            return new int[]{year, month, day, 0};
        }
        int leap = leapMonth(lunarYear);
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leap) {
                int leapLength = leapDays(lunarYear);
                if (offset < leapLength) {
                    return new int[]{lunarYear, m, (int) offset + 1, 1};
                }
                offset -= leapLength;
            }
        }
        // Not reached: yearDays covers every month.
        return new int[]{year, month, day, 0};
    }

    /**
     * Converts a lunar date to the solar calendar.
     *
     * @param isLeap whether the month is the leap month of that year (ignored when the year has no
     *               such leap month)
     * @return {solar year, solar month (1-12), solar day}; a year outside 1900..2100 is returned
     * unchanged
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        if (year < MIN_YEAR || year > MAX_YEAR || month < 1 || month > 12) {
            return new int[]{year, month, day};
        }
        long offset = 0;
        for (int y = MIN_YEAR; y < year; y++) {
            offset += yearDays(y);
        }
        int leap = leapMonth(year);
        for (int m = 1; m < month; m++) {
            offset += monthDays(year, m);
            if (m == leap) {
                offset += leapDays(year);
            }
        }
        if (isLeap && leap == month) {
            offset += monthDays(year, month);
        }
        offset += day - 1;
        Calendar calendar = utc();
        calendar.setTimeInMillis((BASE_DAY + offset) * 86400000L);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Name of a lunar month: "1" gives "正月", "12" gives "腊月"; a leap month written "-4" gives
     * "闰四月". Anything that is not such a number is returned as it is.
     */
    public static String monthToLua(String month) {
        if (month == null) {
            return "";
        }
        String value = month.trim();
        boolean leap = false;
        int dash = value.indexOf('-');
        if (dash >= 0) {
            leap = true;
            value = value.substring(dash + 1);
        }
        try {
            int m = Integer.parseInt(value);
            if (m < 1 || m > 12) {
                return month;
            }
            return (leap ? "闰" : "") + MONTH_NAMES[m - 1] + "月";
        } catch (NumberFormatException e) {
            return month;
        }
    }

    /**
     * Name of a lunar day: "1" gives "初一", "10" "初十", "15" "十五", "20" "二十", "21" "廿一",
     * "30" "三十". Anything that is not a day number is returned as it is.
     */
    public static String dayToLua(String day) {
        if (day == null) {
            return "";
        }
        try {
            int d = Integer.parseInt(day.trim());
            if (d < 1 || d > 30) {
                return day;
            }
            if (d == 10) {
                return "初十";
            }
            if (d == 20) {
                return "二十";
            }
            if (d == 30) {
                return "三十";
            }
            return DAY_TENS[d / 10] + DIGITS[d % 10 - 1];
        } catch (NumberFormatException e) {
            return day;
        }
    }

    private static int yearDays(int year) {
        int info = LUNAR_INFO[year - MIN_YEAR];
        int sum = 12 * 29;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static long epochDay(int year, int month, int day) {
        Calendar calendar = utc();
        calendar.set(year, month - 1, day);
        return Math.floorDiv(calendar.getTimeInMillis(), 86400000L);
    }

    private static Calendar utc() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
