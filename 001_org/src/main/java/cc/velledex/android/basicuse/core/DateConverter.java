package cc.velledex.android.basicuse.core;

/**
 * 日期格式化，见{@link cc.velledex.android.basicuse.util.DateUtils}。
 */
public class DateConverter extends cc.velledex.android.basicuse.util.DateUtils {
}
