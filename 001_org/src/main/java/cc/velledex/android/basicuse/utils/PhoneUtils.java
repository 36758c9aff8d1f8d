package cc.velledex.android.basicuse.utils;

/**
 * 打开拨号界面，见{@link cc.velledex.android.basicuse.util.PhoneUtils}。
 */
public class PhoneUtils extends cc.velledex.android.basicuse.util.PhoneUtils {
}
