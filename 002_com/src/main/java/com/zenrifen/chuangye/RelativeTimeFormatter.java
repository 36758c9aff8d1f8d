/*
 * Turns a millisecond epoch timestamp into a short Chinese relative label: minutes or hours within
 * a day, then "昨天" or a year-month-day date.
 */
package com.zenrifen.chuangye;

import java.util.Calendar;
import java.util.Locale;

public abstract class RelativeTimeFormatter {
    public static String formatRelativeTime(long timestamp) {
        if (timestamp <= 0L) return "";
        long now = System.currentTimeMillis();
        // Future timestamps clamp to 0 and so read as "刚刚".
        long diff = Math.max(0L, now - timestamp);
        if (diff < 60_000L) return "刚刚";
        // Integer division rounds down: 150000 ms gives "2分钟前".
        if (diff < 60L * 60_000L) return (diff / 60_000L) + "分钟前";
        if (diff < 24L * 60L * 60_000L) return (diff / (60L * 60_000L)) + "小时前";

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        // "Yesterday" needs a day-of-year difference of exactly 1 within the same year; across a
        // new year, the date form is used instead.
        boolean yesterday = sameYear && today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1;
        if (yesterday) return "昨天";
        return String.format(Locale.CHINA, "%d-%02d-%02d",
                target.get(Calendar.YEAR),
                target.get(Calendar.MONTH) + 1,
                target.get(Calendar.DAY_OF_MONTH));
    }

}
