package cc.velledex.android.basicuse.utils;

/**
 * 隐藏软键盘，见{@link cc.velledex.android.basicuse.util.KeyboardUtils}。
 */
public class KeyboardUtils extends cc.velledex.android.basicuse.util.KeyboardUtils {
}
