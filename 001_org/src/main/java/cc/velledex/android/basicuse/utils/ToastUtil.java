package cc.velledex.android.basicuse.utils;

/**
 * 短提示，见{@link cc.velledex.android.basicuse.util.ToastUtils}。
 */
public class ToastUtil extends cc.velledex.android.basicuse.util.ToastUtils {
}
