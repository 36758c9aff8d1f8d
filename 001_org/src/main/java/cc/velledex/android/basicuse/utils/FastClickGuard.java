package cc.velledex.android.basicuse.utils;

/**
 * 防止重复点击，见{@link cc.velledex.android.basicuse.util.FastClickGuard}。
 */
public class FastClickGuard extends cc.velledex.android.basicuse.util.FastClickGuard {
}
