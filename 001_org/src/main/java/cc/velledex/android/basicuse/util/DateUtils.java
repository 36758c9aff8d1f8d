package cc.velledex.android.basicuse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 2024-01-31 */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /** 服务器的"2024-01-31 08:30:00"只取日期 */
    public static String formatDate(String time) {
        return time == null || time.length() < 10 ? time : time.substring(0, 10);
    }

    /** 2024-01-31 08:30 */
    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** 月份1-12显示为"1月" */
    public static String formatMonth(int month) {
        return month + "月";
    }

    public static String convert(Date date) {
        return formatDate(date);
    }
}
