package cc.velledex.android.basicuse.util;

/**
 * 格式检查，见{@link cc.velledex.android.basicuse.util.CheckUtil}。
 */
public class ValidateUtil extends cc.velledex.android.basicuse.util.CheckUtil {
}
