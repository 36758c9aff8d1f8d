package cc.velledex.android.basicuse.util;

import java.util.Collection;
import java.util.Locale;

/**
 * 字符串和空值判断。几个名字是同一个方法。
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** 为null、空或只有空白 */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }

    /** 两个值相等（都为null也相等） */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
