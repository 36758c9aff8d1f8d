package cc.velledex.android.basicuse.util;

/**
 * 字符串和空值判断，见{@link cc.velledex.android.basicuse.util.StringUtils}。
 */
public class EmptyUtils extends cc.velledex.android.basicuse.util.StringUtils {
}
