package cc.velledex.android.basicuse.utils;

/**
 * 日期格式化，见{@link cc.velledex.android.basicuse.util.DateUtils}。
 */
public class DateUtils extends cc.velledex.android.basicuse.util.DateUtils {
}
