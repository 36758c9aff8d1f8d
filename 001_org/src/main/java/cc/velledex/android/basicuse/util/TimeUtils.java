package cc.velledex.android.basicuse.util;

/**
 * 日期格式化，见{@link cc.velledex.android.basicuse.util.DateUtils}。
 */
public class TimeUtils extends cc.velledex.android.basicuse.util.DateUtils {
}
