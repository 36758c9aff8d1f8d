/*
 * Turns a millisecond timestamp into a short Chinese relative-time label. It picks the first
 * bucket that fits: under a minute, minutes, hours on the same calendar day, yesterday with clock
 * time, 2 to 7 days, then month-day with time and no year.
 */
package com.zenrifen.chuangye;

import java.util.Calendar;
import java.util.Locale;

public abstract class RelativeTime {
    public static String formatTimeAgo(long timestamp) {
        // Future timestamps are clamped to a diff of 0 and land in the first bucket.
        if (timestamp <= 0L) {
            return "";
        }
        long diff = Math.max(0L, System.currentTimeMillis() - timestamp);
        if (diff < 60_000L) {
            return "刚刚";
        }
        if (diff < 3_600_000L) {
            // The count is floored, so 125,000 ms gives 2 minutes.
            return (diff / 60_000L) + " 分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return (diff / 3_600_000L) + " 小时前";
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        boolean yesterday = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String hm = String.format(Locale.CHINA, "%02d:%02d", then.get(Calendar.HOUR_OF_DAY), then.get(Calendar.MINUTE));
        if (yesterday) {
            return "昨天 " + hm;
        }
        // For 30 hours back across two midnights, days is 1, which falls through to the dated
        // form.
        long days = diff / 86_400_000L;
        if (days >= 2 && days < 8) {
            return days + "天前";
        }
        return String.format(Locale.CHINA, "%d-%02d %s",
                then.get(Calendar.MONTH) + 1, then.get(Calendar.DAY_OF_MONTH), hm);
    }
}
