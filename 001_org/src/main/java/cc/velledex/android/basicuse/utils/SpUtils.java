package cc.velledex.android.basicuse.utils;

/**
 * 应用的SharedPreferences，见{@link cc.velledex.android.basicuse.util.SpUtils}。
 */
public class SpUtils extends cc.velledex.android.basicuse.util.SpUtils {
}
