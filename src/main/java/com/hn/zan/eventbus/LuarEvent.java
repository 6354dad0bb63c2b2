package com.hn.zan.eventbus;

/**
 * A date picked on the lunar calendar. Values are numbers as text; a leap month is sent as "-" plus
 * the month number (for example "-4" for the leap fourth month).
 */
public class LuarEvent {

    private final String year;
    private final String month;
    private final String day;

    public LuarEvent(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
