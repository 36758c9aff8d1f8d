package cc.velledex.android.basicuse.util;

/**
 * 应用的SharedPreferences，见{@link cc.velledex.android.basicuse.util.SpUtils}。
 */
public class PreferenceUtils extends cc.velledex.android.basicuse.util.SpUtils {
}
