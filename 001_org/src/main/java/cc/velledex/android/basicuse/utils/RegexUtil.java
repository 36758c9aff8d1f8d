package cc.velledex.android.basicuse.utils;

/**
 * 格式检查，见{@link cc.velledex.android.basicuse.util.CheckUtil}。
 */
public class RegexUtil extends cc.velledex.android.basicuse.util.CheckUtil {
}
