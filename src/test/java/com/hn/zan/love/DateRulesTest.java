/*
 * Checks the lunar calendar and date formatting helpers against fixed dates, using plain JUnit
 * asserts under Robolectric. DayUtil converts in both directions: solar to lunar gives {year,
 * month, day, leap flag 0 or 1}, and lunar to solar gives {year, month, day}. DayUtil also names
 * lunar months and days from numeric strings. TimeUtil turns a timestamp into a weekday label and
 * a relative "time ago" text measured against a given now.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hn.zan.utils.DayUtil;
import com.hn.zan.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The date rules the anniversaries and the diary rest on: lunar calendar conversions and names, week days, time ago. */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    @Test
    public void lunarCalendar() {
        // new year, a leap month, the last day of a long twelfth month, and the table's edges
        assertArrayEquals(new int[]{2020, 1, 1, 0}, DayUtil.solarToLunar(2020, 1, 25));
        // 2023-03-22 falls in a leap second month, so the last element is 1; the day before is day
        // 30 of the ordinary second month.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, DayUtil.solarToLunar(2023, 3, 22));
        assertArrayEquals(new int[]{2023, 2, 30, 0}, DayUtil.solarToLunar(2023, 3, 21));
        // The day before the 2024 new year still belongs to lunar year 2023, as day 30 of its
        // twelfth month.
        assertArrayEquals(new int[]{2023, 12, 30, 0}, DayUtil.solarToLunar(2024, 2, 9));
        // The first table year: 1900-01-31 is its new year, and the day before also reports year
        // 1900, month 1, day 30.
        assertArrayEquals(new int[]{1900, 1, 1, 0}, DayUtil.solarToLunar(1900, 1, 31));
        assertArrayEquals(new int[]{1900, 1, 30, 0}, DayUtil.solarToLunar(1900, 1, 30));

        assertArrayEquals(new int[]{2025, 1, 29}, DayUtil.lunarToSolar(2025, 1, 1, false));
        // The same lunar month and day map to different solar dates depending on the leap flag:
        // about a month apart in 2023.
        assertArrayEquals(new int[]{2023, 2, 20}, DayUtil.lunarToSolar(2023, 2, 1, false));
        assertArrayEquals(new int[]{2023, 3, 22}, DayUtil.lunarToSolar(2023, 2, 1, true));
        assertArrayEquals(new int[]{2023, 5, 19}, DayUtil.lunarToSolar(2023, 4, 1, false));
        // no leap fourth month in 2025: the leap flag is ignored
        assertArrayEquals(new int[]{2025, 5, 27}, DayUtil.lunarToSolar(2025, 5, 1, true));
        // Round trip: each solar date goes to lunar and back, and the leap element is turned into
        // the boolean that lunarToSolar expects.
        for (int[] d : new int[][]{{2024, 2, 10}, {2020, 5, 23}, {2033, 12, 22}, {1999, 12, 31}}) {
            int[] l = DayUtil.solarToLunar(d[0], d[1], d[2]);
            assertArrayEquals(d, DayUtil.lunarToSolar(l[0], l[1], l[2], l[3] == 1));
        }

        assertEquals("正月", DayUtil.monthToLua("1"));
        assertEquals("冬月", DayUtil.monthToLua("11"));
        assertEquals("腊月", DayUtil.monthToLua("12"));
        // A negative month string marks a leap month and gets the leap prefix.
        assertEquals("闰四月", DayUtil.monthToLua("-4"));
        // Month strings out of range come back unchanged.
        assertEquals("13", DayUtil.monthToLua("13"));
        assertEquals("初一", DayUtil.dayToLua("1"));
        assertEquals("初十", DayUtil.dayToLua("10"));
        assertEquals("十五", DayUtil.dayToLua("15"));
        assertEquals("二十", DayUtil.dayToLua("20"));
        assertEquals("廿一", DayUtil.dayToLua("21"));
        assertEquals("三十", DayUtil.dayToLua("30"));
        // Day 31 does not exist in the lunar calendar, so the input is returned as given.
        assertEquals("31", DayUtil.dayToLua("31"));
    }

    @Test
    public void weekDaysAndTimeAgo() {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds from the current time in place; 23:59
        // checks that a late-night time still maps to the same weekday, 2024-02-14.
        c.set(2024, Calendar.FEBRUARY, 14, 23, 59);
        assertEquals(" 星期三 ", TimeUtil.getWeekStr(c.getTimeInMillis()));
        c.set(2024, Calendar.FEBRUARY, 18, 0, 0);
        // The weekday label is padded with a space on each side.
        assertEquals(" 星期日 ", TimeUtil.getWeekStr(c.getTimeInMillis()));

        long now = c.getTimeInMillis();
        long minute = 60_000L;
        // One millisecond short of a minute still counts as the "just now" case.
        assertEquals("刚刚", TimeUtil.getTimeDifferenceString(now - 59_999, now));
        assertEquals("1分钟前", TimeUtil.getTimeDifferenceString(now - minute, now));
        // Minutes are floored: 60 minutes less 1 ms reports 59.
        assertEquals("59分钟前", TimeUtil.getTimeDifferenceString(now - 60 * minute + 1, now));
        assertEquals("1小时前", TimeUtil.getTimeDifferenceString(now - 60 * minute, now));
        assertEquals("23小时前", TimeUtil.getTimeDifferenceString(now - 24 * 60 * minute + 1, now));
        assertEquals("1天前", TimeUtil.getTimeDifferenceString(now - 24 * 60 * minute, now));
        // Thirty days is still shown as a day count.
        assertEquals("30天前", TimeUtil.getTimeDifferenceString(now - 30 * 24 * 60 * minute, now));
        c.set(2024, Calendar.JANUARY, 18, 0, 0);
        // Thirty-one days back, from 2024-02-18 to 2024-01-18, crosses the cutoff and gives an
        // absolute yyyy-MM-dd date.
        assertEquals("2024-01-18", TimeUtil.getTimeDifferenceString(c.getTimeInMillis(), now));
    }
}
