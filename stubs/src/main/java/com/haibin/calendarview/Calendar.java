package com.haibin.calendarview;

import java.io.Serializable;

/**
 * Stand-in for the calendar library's day (com.haibin:calendarview, not served): a date (month 1-12)
 * with an optional scheme mark and its colour.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** yyyyMMdd, the key of {@link CalendarView#setSchemeDate}. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
