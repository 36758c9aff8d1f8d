package cc.velledex.android.basicuse.utils;

/**
 * 字符串和空值判断，见{@link cc.velledex.android.basicuse.util.StringUtils}。
 */
public class ObjectUtils extends cc.velledex.android.basicuse.util.StringUtils {
}
